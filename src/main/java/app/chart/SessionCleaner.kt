/*
 * Logs the driver out by stopping the running socket service, unregistering push with the stored
 * call settings, marking the session logged out and clearing its preferences, wiping the app's
 * data through the package manager, and opening the registration screen. Unregistering and
 * starting the screen have their own catch blocks, and so do the service stop and the data wipe,
 * so their failures are only logged and the later steps still run. A failure in the remaining
 * steps is reported by the outer catch, and the steps after it are skipped.
 */
package app.chart

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import app.activity.callbacks.ActivityTaskB
import app.ride.request.ApiCompat
import app.socket.overlay.SocketServiceClass
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity
import session.SessionPreferences
import push.PushRegistrationManager
import androidx.core.content.ContextCompat
import logging.LoggerFactory
import logging.ErrorLogger

class SessionCleaner(
    val context: Context,
    val session: SessionPreferences,
    val executors: AppExecutors,
    val cacheStore: PushRegistrationManager
) {
    val tag: String = SessionCleaner::class.java.simpleName

    /**
     * Clears all app data through the package manager unless a retained key is stored.
     */
    fun clearAppData() {
        try {
            if (!session.getRetainKey().equals("")) {
                return
            }
            val pkg: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager
                    .getPackageInfo(context.packageName, ApiCompat.packageInfoFlagsDefault())
                    .packageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0).packageName
            }
            // The shell command clears the data of this app's own package, using the package name
            // found above.
            Runtime.getRuntime().exec("pm clear $pkg")
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }

    fun logout() {
        try {
            // Runs first, before the preferences are cleared and the app data is wiped.
            stopBackgroundService()
            try {
                // The call settings are read before the editor clears the preferences below.
                cacheStore.unregisterPush(cacheStore.settings.getCallSettings())
            } catch (e: Exception) {
                LoggerFactory.forTag(cacheStore.tag).log(e.toString())
            }
            session.setLoggedIn(false)
            val editor = session.editor
            editor?.clear()
            editor?.apply()
            clearAppData()
            try {
                val intent = Intent(context, RegistrationNewActivity::class.java)
                // NEW_TASK lets a context that is not an activity start the screen, and CLEAR_TASK
                // drops the existing back stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                LoggerFactory.forTag(tag).log(e.toString())
            }
            // Queued on the single-thread executor, so it runs after any work already posted
            // there.
            executors.singleExecutor.execute(ActivityTaskB(this,1 ))
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }

    fun stopBackgroundService() {
        try {
            val serviceClass: Class<*> = SocketServiceClass.socketServiceClass.java
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Scans the running services for the socket service's class; only the first match is
            // sent the stop action, and then the method returns.
            for (info in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.name == info.service.className) {
                    val intent = Intent(context, serviceClass)
                    intent.action = "test.action.stop"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O onward the intent carrying the stop action is delivered
                        // through the foreground-service start call.
                        ContextCompat.startForegroundService(context, intent)
                    } else {
                        context.startService(intent)
                    }
                    return
                }
            }
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }
}
