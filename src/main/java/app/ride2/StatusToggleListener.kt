package app.ride2

import android.widget.CompoundButton
import com.talrador.baseapp.View.model.ServerRequestModel.SubcategoryStatusServerRequestModel

class StatusToggleListener(
    val owner: HomeFragment,
    val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {

        when (type) {
            0 -> {
                // Only presses by the user send a request; setChecked from code also fires this
                // listener but is ignored here.
                if (buttonView?.isPressed == true) {

                    val preferences = owner.sessionPref.sharedPreferences
                    val key = owner.sessionPref.subCategoryOnlineStatusKey
                    // Stored value, or null when nothing is saved under the key
                    val subNetworkModel =
                        if (preferences != null && preferences.contains(key)) {
                            // A missing key or missing preferences is sent as false for the
                            // share-ride status.
                            preferences.getBoolean(key, false)
                        } else {
                            null
                        }

                    // The first value is the new sub-category option and the second is the stored
                    // share-ride state.
                    val request = SubcategoryStatusServerRequestModel(
                        isChecked,
                        subNetworkModel ?: false,
                        owner.sessionPref.driverProfile?.professionalId.toString()
                    )

                    owner.handleSubCategoryStatus(request)

                }
            }
            else -> {
                if (buttonView?.isPressed == true) {

                    // Here the stored sub-category option comes from the session, false when unset,
                    // and the toggle supplies the share-ride state.
                    val request = SubcategoryStatusServerRequestModel(
                        owner.sessionPref.onlineStatus
                            ?: false,
                        isChecked,
                        owner.sessionPref.driverProfile?.professionalId.toString()

                    )

                    owner.handleSubCategoryStatus(request)

                }
            }

        }

    }

}
