/*
 * Contract for a log destination: a tag that identifies it, a minimum level, and one method per
 * severity taking an area, a message and an optional throwable.
 */
package com.sinch.android.rtc.internal.client.log

interface LogSink {
    val tag: String
    var minLogLevel: Int
    fun trace(area: String, message: String, e: Throwable? = null)
    fun info(area: String,  message: String, e: Throwable? = null)
    fun warn(area: String, message: String, e: Throwable? = null)
    fun error(area: String, message: String, e: Throwable? = null)
}
