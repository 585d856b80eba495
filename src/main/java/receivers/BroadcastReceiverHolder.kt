package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ride2.FareDisplayTask
import app.ride2.RideTrackingFragment
import com.talrador.baseapp.View.model.LiveMeterServiceResponseModel

/**
 * Receiver registered by a screen; kind picks the screen's action. Kind 7: the ride screen takes
 * the live meter's answer (METER_ACTION from SocketService's MeterResultTask): the reading type and
 * the move between two live-location sends it names, the fare with the ride's tolls and airport
 * fares (FareDisplayTask), and the end of the request (BackgroundTask set isRequestInProgress and
 * the refresh button's loading for it).
 */
class BroadcastReceiverHolder(private val owner: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            7 -> {
                val fragment = owner as RideTrackingFragment
                val meter = intent!!.getSerializableExtra("LIVE_METER_RESPONSE") as LiveMeterServiceResponseModel
                fragment.app_name = meter.meterReadingType
                fragment.defaultInterval = meter.liveMeterApiHitDistance
                fragment.setRefreshLoading(meter.apiLoading)
                fragment.appExecutors.singleExecutor.execute(
                    FareDisplayTask(fragment, RideTrackingFragment.rideId, meter.payableAmount, meter.currencyCode)
                )
                fragment.isRequestInProgress = false
            }
        }
    }
}
