/*
 * Forwards log calls to a fixed set of SinchLogCallback listeners and drops calls below
 * minLogLevel. Each severity method passes its numeric level to notifyWithLevel, which converts it
 * to an android.util.Log priority before it notifies the listeners.
 */
package com.sinch.android.rtc.internal.client.log

import com.sinch.android.rtc.SinchLogCallback

internal class SinchLogCallbackSink (
    private val listeners: Set<SinchLogCallback>,
    override val tag: String,
    override var minLogLevel: Int = 1
) : LogSink {

    private fun notifyWithLevel(level: Int, area: String, message: String, e: Throwable?) {
        // Levels are compared as numbers, so with the default minLogLevel of 1, trace (0) is
        // dropped and info, warn and error pass.
        if (minLogLevel <= level) {
            val param = toAndroidLogLevel(level)
            listeners.forEach {
                it.onLogMessage(param, area, message, e)
                // Each listener gets every message twice: once through the overload that takes the
                // throwable and once through the one without it.
                it.onLogMessage(param, area, message)
            }
        }
    }

    // Levels: 0 trace, 1 info, 2 warn, 3 error.
    private fun toAndroidLogLevel(level: Int): Int {
        // Any level outside 0 to 3 is reported as Log.INFO.
        return when (level) {
            1 -> android.util.Log.INFO
            2 -> android.util.Log.WARN
            3 -> android.util.Log.ERROR
            0 -> android.util.Log.VERBOSE
            else -> android.util.Log.INFO
        }
    }

    override fun trace(area: String,  message: String, e: Throwable?) {
        notifyWithLevel(0, area, message, e)
    }

    override fun info(area: String, message: String, e: Throwable?) {
        notifyWithLevel(1, area, message, e)
    }

    override fun warn(area: String, message: String, e: Throwable?) {
        notifyWithLevel(2, area, message, e)
    }

    override fun error(area: String, message: String, e: Throwable?) {
        notifyWithLevel(3, area, message, e)
    }
}
