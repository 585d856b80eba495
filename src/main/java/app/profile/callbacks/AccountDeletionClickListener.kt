/*
 * One click listener serves several buttons of the account deletion screen, and the type code
 * given at construction picks the action. Types 0 and 1 both close the activity. Any other type
 * opens DeleteThisAccountActivity, and a failed launch is logged rather than thrown.
 */
package app.profile.callbacks

import android.content.Intent
import android.view.View
import com.talrador.baseapp.View.activity.Profile.AccountDeletionActivity
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity
import logging.ErrorLogger

class AccountDeletionClickListener(
    private val activity: AccountDeletionActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.finish()
            }
            else -> {
                try {
                    activity.startActivity(Intent(activity, DeleteThisAccountActivity::class.java))
                } catch (e: Exception) {
                    ErrorLogger.log(activity.TAG, e)
                }
            }
        }
    }
}
