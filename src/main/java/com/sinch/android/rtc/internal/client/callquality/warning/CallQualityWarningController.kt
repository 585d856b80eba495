/*
 * Base for call quality warning controllers. Subclasses choose when to emit a Trigger or Recover
 * event. emitWarning records whether the last event was a Trigger before passing it to the
 * listener, and subclasses read that as isInTriggeredState.
 */
package com.sinch.android.rtc.internal.client.callquality.warning

import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEvent
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventListener
import com.sinch.android.rtc.callquality.warnings.CallQualityWarningEventType

import kotlin.math.ceil

abstract class CallQualityWarningController(
    private val listener: CallQualityWarningEventListener
) {

    /**
     * Indicates whether current state of controller in triggered one.
     * */
    var isInTriggeredState: Boolean = false
        private set

    internal fun emitWarning(callQualityWarningEvent: CallQualityWarningEvent) {
        // Any event type other than Trigger clears the state.
        isInTriggeredState = callQualityWarningEvent.type == CallQualityWarningEventType.Trigger
        listener.onCallQualityWarningEvent(callQualityWarningEvent)
    }

    companion object {
        internal fun getBufferSize(warningTriggerDelayMs: Double, updateFrequencyMs: Long): Int {
            // Example: a 1000 ms delay at 500 ms updates gives ceil(2.5) = 3.
            return ceil((warningTriggerDelayMs / updateFrequencyMs) + 0.5).toInt()
        }
    }
}
