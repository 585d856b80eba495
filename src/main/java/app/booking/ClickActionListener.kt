/*
 * Handles clicks for SavedLocationsFragment, with kind picking one action per listener. The
 * actions are: set the booking status to "000", call handleSelection, launch pickerLauncher for
 * the audio-recording permission, clear the drop destination, or publish a stop list. The clear
 * and publish branches share the drop fields that AddressCallback fills. So publishing after a
 * clear sends a stop at 0.0, 0.0 with an empty address.
 */
package app.booking

import android.view.View
import android.widget.EditText

import app.binding.DetailBinding
import logging.ErrorLogger
import com.talrador.baseapp.View.model.ServerRequestModel.AddMultiStopItemModel

import java.util.ArrayList

class ClickActionListener(
    private val owner: SavedLocationsFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.dataShareModel.set_booking_fragment_status("000")
            }
            1 -> {
                owner.handleSelection()
            }
            2 -> {
                owner.pickerLauncher.launch(android.Manifest.permission.RECORD_AUDIO, null)
            }
            3 -> {
                owner.dropLatitude = 0.0
                owner.dropLongitude = 0.0
                owner.dropLocation = ""
                owner.dropAddressName = ""
                owner.dropShortAddress = ""
                val searchBinding = owner.binding
                // With no binding, only the fields are cleared and the search input keeps its
                // text.
                if (searchBinding != null) {
                    ((searchBinding.searchBar as DetailBinding).searchInput as EditText).setText("")
                }
                owner.toggleSavedLocations(true)
            }
            else -> {
                try {
                    val addMultiStopItemModels = ArrayList<AddMultiStopItemModel>()

                    // The pickup becomes the ORIGIN entry only when both coordinates are non-zero
                    // and the address is non-empty; otherwise the list starts with the drop stop.
                    if (owner.pickupLatitude != 0.0 && owner.pickupLongitude != 0.0 && owner.pickupLocation.length > 0) {
                        addMultiStopItemModels.add(
                            AddMultiStopItemModel(
                                owner.pickupLatitude,
                                owner.pickupLongitude,
                                owner.pickupLocation,
                                "ORIGIN",
                                "",
                                "",
                                false
                            )
                        )
                    }

                    addMultiStopItemModels.add(
                        AddMultiStopItemModel(
                            owner.dropLatitude,
                            owner.dropLongitude,
                            owner.dropLocation,
                            "STOP",
                            "",
                            "",
                            false
                        )
                    )

                    // A blank STOP always ends the list. So a set pickup gives three entries
                    // (ORIGIN, drop, blank) and an unset one gives two.
                    val addMultiStopItemModel = AddMultiStopItemModel(
                        0.0, 0.0, "",
                        "STOP",
                        "",
                        "",
                        false
                    )
                    addMultiStopItemModels.add(addMultiStopItemModel)
                    owner.dataShareModel.setAddMultiStopAddModelList(addMultiStopItemModels)
                    // The status changes only after the list is stored in dataShareModel. An
                    // exception while building skips both and is logged.
                    owner.dataShareModel.set_booking_fragment_status("10")
                } catch (e: Exception) {
                    ErrorLogger.log(owner.logTag, e)
                }
            }
        }
    }
}
