/*
 * Singleton that fans log messages out to registered LogSinks and also receives messages from
 * WebRTC (as a Loggable) and from the HTTP client (as a Logger). Incoming WebRTC severities and
 * HTTP debug lines are converted to numeric levels and routed through log to the per-severity
 * methods, which call each sink while holding the lock on the sinks list. Only one sink per tag is
 * kept, and when both the SINCH_CLIENT and USER_CONTROLLER sinks are present, the latter receives
 * nothing. minLogLevel is copied to every current sink and remembered for sinks added later.
 */
package com.sinch.android.rtc.internal.client.log

import com.sinch.httpclient.Logger

import org.webrtc.Loggable
import org.webrtc.Logging

object SinchLogger : LogSink, Loggable, Logger {
    const val TAG = "SinchLogger"

    private val sinks = mutableListOf<LogSink>()
    const val SINCH_CLIENT_SINK_TAG = "SINCH_CLIENT"
    const val USER_CONTROLLER_SINK_TAG = "USER_CONTROLLER"

    /**
     * Returns null for any severity not listed, and onLogMessage then drops the message.
     */
    private fun asSinchLogLevel(severity: Logging.Severity): Int? {
        return when (severity) {
            Logging.Severity.LS_VERBOSE -> 0
            Logging.Severity.LS_INFO -> 0
            Logging.Severity.LS_WARNING -> 0
            Logging.Severity.LS_ERROR -> 3
            else -> null
        }
    }

    private fun getSinksToNotify() = ignoringUCSinkIfNeeded(sinks)
    /**
     * Callers hold the sinks lock. If both a SINCH_CLIENT and a USER_CONTROLLER sink are
     * registered, the USER_CONTROLLER one is filtered out; if only one of them or neither is
     * registered, the list is returned as is. The tag lookup searches sinks rather than the
     * argument, which gives the same result only because the single caller passes sinks.
     */
    private fun ignoringUCSinkIfNeeded(list: List<LogSink>): List<LogSink> {
        fun sinkForTag(tag: String): LogSink? {
            return sinks.firstOrNull { it.tag == tag }
        }
        if (sinkForTag(SINCH_CLIENT_SINK_TAG) == null) {
            return list
        }
        if (sinkForTag(USER_CONTROLLER_SINK_TAG) == null) {
            return list
        }
        return list.filterNot {
            it.tag == USER_CONTROLLER_SINK_TAG
        }
    }

    override val tag = TAG

    /**
     * Setting the level rewrites it on every registered sink under the lock, then stores it so
     * that add can apply it to sinks registered later. Reading it returns that stored value, not
     * any sink's own level.
     */
    override var minLogLevel: Int
        get() = defaultMinLogLevel
        set(value) {
            synchronized(sinks) {
                sinks.forEach { it.minLogLevel = value }
            }
            defaultMinLogLevel = value
        }

    private var defaultMinLogLevel = 1

    /**
     * The lock is held while the sinks run, so a slow sink delays add, remove and log calls made
     * on other threads.
     */
    override fun trace(area: String, message: String, e: Throwable?) {
        synchronized(sinks) {
            getSinksToNotify().forEach { it.trace(area, message, e) }
        }
    }

    override fun info(area: String, message: String, e: Throwable?) {
        synchronized(sinks) {
            getSinksToNotify().forEach { it.info(area, message, e) }
        }
    }

    override fun warn(area: String, message: String, e: Throwable?) {
        synchronized(sinks) {
            getSinksToNotify().forEach { it.warn(area, message, e) }
        }
    }

    override fun error(area: String, message: String, e: Throwable?) {
        synchronized(sinks) {
            getSinksToNotify().forEach { it.error(area, message, e) }
        }
    }

    /**
     * Debug lines from the HTTP client are logged at info level, and a null area or message is
     * silently dropped.
     */
    override fun d(area: String?, message: String?) {
        if (area == null || message == null) return
        log(
            level = 1,
            area = area,
            message = message,
            e = null
        )
    }

    // Levels: 0 trace, 1 info, 2 warn, 3 error.
    fun log(level: Int, area: String, message: String, e: Throwable?) {
        // Levels 0 to 3 map to trace, info, warn and error. Any other value, for example 7, is
        // turned into an error under area "Logging" whose message carries the original level, area
        // and text.
        when (level) {
            0 -> {
                trace(
                    area = area,
                    message = message,
                    e = e
                )
            }
            1 -> {
                info(
                    area = area,
                    message = message,
                    e = e
                )
            }
            2 -> {
                warn(
                    area = area,
                    message = message,
                    e = e
                )
            }
            3 -> {
                error(
                    area = area,
                    message = message,
                    e = e
                )
            }
            else -> {
                error(
                    area = "Logging",
                    message = "Got unexpected log message with level $level " +
                            "area: $area, message: $message",
                    e = e
                )
            }
        }
    }

    /**
     * WebRTC messages are dropped if the severity, tag or message is null, or if asSinchLogLevel
     * cannot map the severity. The rest are logged with area "webrtc_" plus the tag.
     */
    override fun onLogMessage(message: String?, severity: Logging.Severity?, logTag: String?) {
        if (severity == null) return
        val asSinchLogLevel = asSinchLogLevel(severity) ?: return
        if (logTag == null || message == null) return
        // The filter applies only when minLogLevel is not 0, so setting trace level lets these
        // messages through.
        val ignoredMessage = isIgnoredWebRTCMessage(message) && 0 != minLogLevel
        if (ignoredMessage) { return }

        log(
            level = asSinchLogLevel,
            area = "webrtc_$logTag",
            message = message,
            e = null
        )
    }

    // Known noisy WebRTC messages that are dropped unless trace logging is enabled.
    private fun isIgnoredWebRTCMessage(message: String): Boolean {
        // Matching is by substring, so an entry such as "UDP send of " hides every message that
        // contains it.
        return IGNORED_WEBRTC_LOG_MESSAGES.any { message.contains(it) }
    }

    private val IGNORED_WEBRTC_LOG_MESSAGES = listOf(
        "UDP bind failed with error",
        "TCP bind failed with error",
        "TCP connect failed with error",
        "Tried to get DTMF sender from video sender",
        "Fix test",
        "Failed to create TURN client socket",
        "Binding error response: class=4 number=1 reason=Unauthorized",
        "Failed to send TURN message, error: 101",
        "Failed to send TURN message, error: 22",
        "UDP send of ",
        "Received TURN CreatePermission error response, code=403; pruned connection.",
        "Binding request timed out from 0.0.0.x",
        "Binding request timed out from 127.0.0"
    )

    /**
     * A sink with the same tag is removed first and a warning is logged. The new sink has not been
     * added yet, so that warning reaches only the remaining sinks. The warn call takes the same
     * monitor again, which JVM reentrant monitors allow.
     */
    fun add(sink: LogSink) {
        synchronized(sinks) {
            sinks.firstOrNull { it.tag == sink.tag }?.let {
                sinks.remove(it)
                warn(
                    area = TAG,
                    message = "Removed previous sink with tag ${sink.tag}." +
                            " Only one sink with same tag is allowed",
                    e = null
                )
            }
            // The new sink takes the current default level, overwriting whatever level it was
            // built with.
            sink.minLogLevel = defaultMinLogLevel
            sinks.add(sink)
        }
    }

    fun remove(sink: LogSink) {
        synchronized(sinks) {
            // Removal matches the sink by equals, not by its tag.
            sinks.remove(sink)
        }
    }

    fun clear() {
        // Like add and remove, this runs while holding the sinks lock.
        synchronized(sinks) {
            // defaultMinLogLevel is kept, so sinks added after clearing still get the last level
            // that was set.
            sinks.clear()
        }
    }
}
