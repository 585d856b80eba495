package push

import com.sinch.android.rtc.PushTokenUnregistrationCallback
import com.sinch.android.rtc.SinchError
import logging.LoggerFactory
import logging.ErrorLogger

class PushUnregistrationCallback(val manager: PushRegistrationManager) : PushTokenUnregistrationCallback {
    override fun onPushTokenUnregistered() {
        com.sinch.android.rtc.a_2.s(manager.tag)
    }

    override fun onPushTokenUnregistrationFailed(sinchError: SinchError) {
        // Failures are only logged; unregistration is not retried here.
        LoggerFactory.forTag(manager.tag)
        sinchError.toString()
        ErrorLogger.log()
    }
}
