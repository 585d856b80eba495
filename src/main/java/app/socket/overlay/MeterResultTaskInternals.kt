/*
 * Sets or clears the notification delegate on the system NotificationManager and records in
 * NotificationPreferences that proxying was initialised. It always completes a
 * TaskCompletionSource, so the caller waiting on it resumes. The constructor stores its three
 * inputs in the shared context, flag and extra fields and selects mode 1; the case below reads
 * them back with the same types.
 */
package app.socket.overlay

import android.app.NotificationManager
import android.content.Context
import android.os.Binder
import android.util.Log
import app.preferences.NotificationPreferences
import com.google.android.gms.tasks.TaskCompletionSource

/*
 * Out of the build. The messaging library's role R8 had merged into MeterResultTask (mode 1:
 * setting or clearing the notification delegate for proxied notifications, then completing the
 * waiting task): its constructor and its case, moved here unchanged. No app code builds a
 * MeterResultTask that way.
 */
    constructor(context: Context, enabled: Boolean, source: TaskCompletionSource<Void?>) {
        mode = 1
        this.context = context
        this.flag = enabled
        this.extra = source
    }
            else -> {
                // The type argument is erased at runtime, so this cast cannot be checked and its
                // warning is suppressed.
                @Suppress("UNCHECKED_CAST")
                val source = extra as TaskCompletionSource<Void?>
                try {
                    // Configuration happens only when the caller runs under this app's uid;
                    // otherwise it just logs.
                    if (Binder.getCallingUid() != context.applicationInfo.uid) {
                        Log.e(
                            "FirebaseMessaging",
                            "error configuring notification delegate for package " + context.packageName,
                        )
                    } else {
                        // The preference flag is written before the delegate changes, and apply
                        // saves it asynchronously.
                        val editor = NotificationPreferences.get(context).edit()
                        editor.putBoolean("proxy_notification_initialized", true)
                        editor.apply()
                        val systemService = context.getSystemService(NotificationManager::class.java)
                        // Enabling always sets the delegate; disabling clears it only when it is
                        // currently the Play services package.
                        if (flag) {
                            com.onesignal.a1_2.h(systemService)
                        } else if ("com.google.android.gms" == systemService.notificationDelegate) {
                            com.onesignal.a1_2.r(systemService)
                        }
                    }
                } finally {
                    // Completed in finally, so waiters are never left hanging, even on error or a
                    // rejected caller.
                    source.trySetResult(null)
                }
            }
