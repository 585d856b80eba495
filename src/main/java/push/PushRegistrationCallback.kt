/*
 * Receives the result of a push token registration and logs it under the owning manager's tag,
 * with failures also going to ErrorLogger.
 */
package push

import com.sinch.android.rtc.PushTokenRegistrationCallback
import com.sinch.android.rtc.SinchError
import logging.LoggerFactory
import logging.ErrorLogger

class PushRegistrationCallback(
    val manager: PushRegistrationManager,
) : PushTokenRegistrationCallback {

    override fun onPushTokenRegistered() {
        LoggerFactory.forTag(manager.tag).log()
    }

    override fun onPushTokenRegistrationFailed(sinchError: SinchError) {
        LoggerFactory.forTag(manager.tag)
        sinchError.toString()
        ErrorLogger.log()
    }
}
