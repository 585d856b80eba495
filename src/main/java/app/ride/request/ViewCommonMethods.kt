/*
 * Ends a session by starting the registration screen on a cleared task and finishing the calling
 * activity.
 */
package app.ride.request

import android.app.Activity
import android.content.Intent
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity

/** Screen helpers shared by the ride request screens. */
object ViewCommonMethods {
    /** The session has ended (server code 99): back to registration on a fresh task. */
    @JvmStatic
    fun sessionFinish(activity: Activity) {
        val intent = Intent(activity, RegistrationNewActivity::class.java)
        // CLEAR_TASK only works together with NEW_TASK. It removes every earlier activity in the
        // task, so pressing back cannot return to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
