/*
 * Reports the outcome of one live-meter request by broadcasting a LiveMeterServiceResponseModel to
 * receivers in the app's own package. The only constructor sets mode 0, so run takes only the
 * first branch, casting context back to SocketService and extra to the ride id.
 */
package app.socket.overlay

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.util.Log
import app.tasks.DispatchTask
import com.google.android.gms.tasks.TaskCompletionSource
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.View.model.LiveMeterServiceResponseModel

class MeterResultTask : Runnable {
    val mode: Int
    val context: Context
    val flag: Boolean
    val extra: Any?


    override fun run() {
        when (mode) {
            0 -> {
                val service = context as SocketService
                val rideId = extra as String
                // Repeated failures switch the meter to the interrupted state
                if (!flag && ++service.liveMeterState > 2) {
                    service.defaultSource = "INTERRUPT"
                    // The dispatch is queued on the disk executor, so the broadcast below does not
                    // wait for it.
                    service.appExecutors.diskIO.execute(DispatchTask(29, service, rideId))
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
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(service.applicationContext.packageName)
                intent.putExtra("LIVE_METER_RESPONSE", model)
                service.sendBroadcast(intent)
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
