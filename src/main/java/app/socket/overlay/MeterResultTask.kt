package app.socket.overlay

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.util.Log
import app.preferences.NotificationPreferences
import app.tasks.ServiceTask
import com.google.android.gms.tasks.TaskCompletionSource
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.View.model.LiveMeterServiceResponseModel

/**
 * Runnable with two unrelated jobs chosen by constructor: mode 0 reports a live-meter result, mode
 * 1 sets up the notification delegate.
 */
class MeterResultTask : Runnable {
    val mode: Int
    val context: Context
    val flag: Boolean
    val extra: Any?

    constructor(context: Context, enabled: Boolean, source: TaskCompletionSource<Void?>) {
        mode = 1
        this.context = context
        this.flag = enabled
        this.extra = source
    }

    override fun run() {
        when (mode) {
            0 -> {
                val service = context as SocketService
                val rideId = extra as String
                // Repeated failures switch the meter to the interrupted state
                if (!flag && ++service.liveMeterState > 2) {
                    service.defaultSource = "INTERRUPT"
                    service.appExecutors.diskIO.execute(ServiceTask(29, service, rideId))
                }
                service.liveMeterActive = false
                val model = LiveMeterServiceResponseModel(
                    service.finalAmount,
                    service.currencySymbol,
                    false,
                    service.defaultSource,
                    service.liveMeterInfo,
                )
                val intent = Intent()
                intent.action = "METER_ACTION"
                // Setting the package keeps the broadcast inside this app.
                intent.setPackage(service.applicationContext.packageName)
                intent.putExtra("LIVE_METER_RESPONSE", model)
                service.sendBroadcast(intent)
            }
            else -> {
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
        }
    }

    constructor(success: Boolean, service: SocketService, rideId: String) {
        mode = 0
        this.flag = success
        this.context = service
        this.extra = rideId
    }
}
