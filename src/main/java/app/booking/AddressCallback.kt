/*
 * Observes values for SavedLocationsFragment and writes them into it, with the branch picked by
 * the kind fixed at construction. With kind 0 the value is an address JSONObject: its coordinates
 * and text become the fragment's drop fields, and then the search text and the button follow. Any
 * other kind treats the value as a location-permission Boolean. When that Boolean is true, the
 * search field gets a string resource and toggleSavedLocations(false) is called.
 */
package app.booking

import androidx.lifecycle.Observer

import logging.ErrorLogger
import app.util2.getDoubleFromKeys

import org.json.JSONObject

class AddressCallback(
    private val owner: SavedLocationsFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val addresDetails = value as JSONObject?
                if (addresDetails != null) {
                    try {
                        // An empty object changes nothing, so the earlier drop fields stay as they
                        // were.
                        if (addresDetails.length() > 0) {
                            owner.dropLatitude = getDoubleFromKeys("lat", "la", addresDetails)
                            owner.dropLongitude = getDoubleFromKeys("lng", "ln", addresDetails)
                            // getString throws when a key is missing. The catch then logs it, the
                            // coordinates already written stay in place, and the button is not
                            // enabled.
                            owner.dropLocation = addresDetails.getString("address")
                            owner.dropShortAddress = addresDetails.getString("short_address")
                            owner.dropAddressName = addresDetails.getString("short_address")
                            if (owner.dropLocation.isEmpty()) {
                                // The fragment's one reverse lookup is fetchAddress; with true, its
                                // answer (ChatResultHandler kind 0) is stored in the drop fields and
                                // put in the search field.
                                owner.fetchAddress(owner.dropLatitude, owner.dropLongitude, true)
                            } else {
                                owner.setSearchText(owner.dropLocation)
                            }

                            owner.setButtonEnabled(true)

                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(owner.logTag, e)
                    }
                }
            }
            else -> {
                val locationPermission = value as Boolean
                if (locationPermission) {
                    val searchTag = owner.resources.getString(2131952182)
                    owner.setSearchText(searchTag)
                    owner.toggleSavedLocations(false)
                }
            }
        }
    }
}
