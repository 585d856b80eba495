package app.context

import timber.log.Timber

import org.greenrobot.eventbus.EventBus

import kotlin.Any
import kotlin.jvm.functions.Function1
import location.LocationUtils

// The success value the tracking stop runs on (an R8-renamed Play services result type) is not read.
object StopTrackingAction : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        Timber.tag("e")
        try {
            // Only stop when location updates are still connected
            if (LocationUtils.isConnected()) {
                EventBus.getDefault().post(LocationUtils(16))
                LocationUtils.disconnect()
            }
        } catch (e: Exception) {
            Timber.tag("e")
        }
    }


}
