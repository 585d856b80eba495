/*
 * Reacts to a failed Play services Task on the splash screen by action code: 0 sends the user on
 * to registration, and any other code continues with the host's dynamic link handling.
 */
package app.activity.callbacks

import com.google.android.gms.tasks.OnFailureListener
import com.talrador.baseapp.View.activity.SplashActivity

class SplashFailureListener(
    val activity: SplashActivity,
    val action: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        val host = activity
        when (action) {
            0 -> {
                val defaultValue = SplashActivity.DEFAULT_STATE
                e.toString()
                host.navigateToRegistration()
            }
            else -> {
                val defaultValue = SplashActivity.DEFAULT_STATE
                e.toString()
                host.handleDynamicLink()
            }
        }
    }
}
