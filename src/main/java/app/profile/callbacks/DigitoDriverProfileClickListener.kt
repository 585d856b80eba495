/*
 * Handles clicks on the driver profile screen by type code. Type 0 closes the activity. Any other
 * type shows a confirm bottom sheet with yes, no and cancel choices that asks whether to share the
 * profile. The sheet's answer goes to a DigitoDriverProfileResultHandler of type 2, which either
 * captures and shares the profile card or submits a TaskRunnable to the activity's executor.
 */
package app.profile.callbacks

import android.view.View
import app.data.service.ConfirmBottomSheetFragment
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity
import logging.ErrorLogger

class DigitoDriverProfileClickListener(
    private val activity: DigitoDriverProfileActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                activity.finish()
            }
            else -> {
                val tag = activity.TAG
                try {
                    val title = activity.resources.getString(R.string.share_digito_profile)
                    val message = activity.resources.getString(R.string.share_digito_profile_message)
                    val positive = activity.resources.getString(R.string.YES_TEXT)
                    val negative = activity.resources.getString(R.string.NO_TEXT)
                    val neutral = activity.resources.getString(R.string.CANCEL_TEXT)
                    val callback = DigitoDriverProfileResultHandler(activity, 2)
                    ConfirmBottomSheetFragment(title, message, positive, negative, neutral, callback)
                        .show(activity.supportFragmentManager, tag)
                } catch (e: Exception) {
                    ErrorLogger.log(tag, e)
                }
            }
        }
    }
}
