/*
 * Handles clicks on the driver profile ID screen by type code, in the reverse order of the Digito
 * profile listener. Type 0 opens a yes, no and cancel confirm bottom sheet about sharing the
 * profile, and any other type closes the activity. The sheet reports its answer to a
 * DriverProfileIdCallback built with code 2.
 */
package app.profile.callbacks

import android.view.View
import app.data.service.ConfirmBottomSheetFragment
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity
import logging.ErrorLogger

class DriverProfileIDClickListener(
    private val activity: DriverProfileIDActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val tag = activity.logTag
                try {
                    val title = activity.resources.getString(R.string.share_digito_profile)
                    val message = activity.resources.getString(R.string.share_digito_profile_message)
                    val positive = activity.resources.getString(R.string.YES_TEXT)
                    val negative = activity.resources.getString(R.string.NO_TEXT)
                    val neutral = activity.resources.getString(R.string.CANCEL_TEXT)
                    val callback = DriverProfileIdCallback(activity, 2)
                    ConfirmBottomSheetFragment(title, message, positive, negative, neutral, callback)
                        .show(activity.supportFragmentManager, tag)
                } catch (e: Exception) {
                    // Failures while reading the strings or showing the sheet are logged under the
                    // activity's logTag instead of crashing the click.
                    ErrorLogger.log(tag, e)
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
