/*
 * Receives Glide image load results for two profile screens and hands each one to a dispatcher as
 * a DispatchTask runnable, with the type code choosing the screen. Type 0 means a
 * DigitoDriverProfileActivity using appExecutors.dispatcher. Any other value means a
 * DriverProfileIDActivity using its pickerDialog's dispatcher. On error, the screen's action or
 * share flag is cleared before the error is passed on.
 */
package app.profile.callbacks

import android.graphics.Bitmap
import app.tasks.DispatchTask
import com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity
import app.base.BaseLocaleActivity
import com.bumptech.glide.load.engine.GlideException
import callback.ResultCallback

class ProfileImageCallback(
    private val holder: BaseLocaleActivity,
    private val type: Int
) : ResultCallback {

    override fun onSuccess(result: Any) {
        // The cast happens before the type switch, so a non-Bitmap result throws for both screens.
        val bitmap = result as Bitmap
        when (type) {
            0 -> {
                val activity = holder as DigitoDriverProfileActivity
                activity.appExecutors.dispatcher.execute(
                    DispatchTask(24, activity, bitmap) as Runnable
                )
            }
            else -> {
                val activity = holder as DriverProfileIDActivity
                // pickerDialog must be set before a result arrives, or the !! throws a
                // NullPointerException.
                activity.pickerDialog!!.dispatcher.execute(
                    DispatchTask(25, activity, bitmap) as Runnable
                )
            }
        }
    }

    override fun onError(error: GlideException) {
        when (type) {
            0 -> {
                val activity = holder as DigitoDriverProfileActivity
                activity.setActionEnabled(false)
                activity.appExecutors.dispatcher.execute(
                    DispatchTask(23, activity, error) as Runnable
                )
            }
            else -> {
                val activity = holder as DriverProfileIDActivity
                activity.setShareEnabled(false)
                activity.pickerDialog!!.dispatcher.execute(
                    DispatchTask(26, activity, error) as Runnable
                )
            }
        }
    }
}
