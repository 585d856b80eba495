/*
 * Receives the result of removing a push token and logs it under the owning manager's tag, with
 * failures also going to ErrorLogger.
 */
package push

import com.sinch.android.rtc.PushTokenUnregistrationCallback
import com.sinch.android.rtc.SinchError
import logging.LoggerFactory
import logging.ErrorLogger

class PushUnregistrationCallback(val manager: PushRegistrationManager) : PushTokenUnregistrationCallback {
    override fun onPushTokenUnregistered() {
        LoggerFactory.forTag(manager.tag).log()
    }

    override fun onPushTokenUnregistrationFailed(sinchError: SinchError) {
        LoggerFactory.forTag(manager.tag)
        sinchError.toString()
        ErrorLogger.log()
    }
}
