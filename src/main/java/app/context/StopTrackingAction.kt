package app.context

import Y5.q_2
import kotlin.jvm.functions.Function1
import location.LocationUtils

object StopTrackingAction : Function1<q_2, Unit> {
    override fun invoke(p1: q_2) {
        com.sinch.android.rtc.a_2.s("e")
        try {
            // Only stop when location updates are still connected
            if (LocationUtils.isConnected()) {
                hi.d_2.b().e(LocationUtils(16))
                LocationUtils.disconnect()
            }
        } catch (e: Exception) {
            mi.a_2.a("e")
            ad.b_2.x()
        }
    }


}
