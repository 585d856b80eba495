/*
 * The sheet is created once along with the dialog, so every show and setNewVehicle call acts on
 * that same sheet and forwards taps to the same onItem.
 */
package menu

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.RecyclerListBinding
import app.recaptcha.RecaptchaTokenCallback

/**
 * The registration screens' profile menu (help, privacy, logout rows), shown as the top sheet that
 * RecaptchaTokenCallback builds; a tapped row goes to [onItem]. [setNewVehicle] shows the sheet's
 * back icon for the new-vehicle flow. Written from its caller (ActionClickListener).
 */
class ProfileMenuDialog(activity: FragmentActivity, private val onItem: (Any?) -> Unit) {
    private val sheet = RecaptchaTokenCallback(activity) { onItem(it) }

    fun show() {
        sheet.showSheet(false)
    }

    fun setNewVehicle(isNewVehicle: Boolean) {
        // Returns silently when extra holds no RecyclerListBinding, and the back icon is left as
        // it was.
        val binding = sheet.extra as RecyclerListBinding? ?: return
        (binding.titleView as View).visibility = if (isNewVehicle) View.VISIBLE else View.GONE
    }
}
