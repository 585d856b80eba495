/*
 * Formats voice-message durations for the chat rows.
 */
package app.chat.ui

import java.util.Locale
import java.util.concurrent.TimeUnit

/** A duration in milliseconds as "mm:ss" (minutes keep counting past an hour). */
fun Long.milliDurationFormat(): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this)
    // For example, 3,725,000 ms is 62 minutes and 3725 % 60 = 5 seconds, which gives "62:05".
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
}
