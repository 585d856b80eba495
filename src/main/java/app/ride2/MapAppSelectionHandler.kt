/*
 * Runs a two-argument callback for RideTrackingFragment, chosen by kind. Kind 0 stores a key
 * string and a Boolean on the fragment; any other kind opens the chosen navigation app.
 */
package app.ride2

import com.talrador.baseapp.View.model.ChooseMapAppModel

/** Two-argument callbacks of [RideTrackingFragment]; [kind] selects which one runs. */
class MapAppSelectionHandler(
    private val owner: RideTrackingFragment,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // Arguments of the wrong type, or null, throw at these casts.
                val fcm = p1 as String
                val loadChatView = p2 as Boolean
                owner.userFcmKey = fcm
                owner.isUserIosDevice = loadChatView
            }

            else -> {
                val model = p1 as ChooseMapAppModel
                val isWaveUp = p2 as Boolean
                owner.openNavigationApp(model, isWaveUp)
            }
        }
    }
}
