/*
 * Implementers receive the three date parts as separate strings, not as one date object.
 */
package socket

/** Receives the date picked in a date dialog, as day, month and year text. */
interface SocketListener {
    fun onDateSelected(day: String, month: String, year: String)
}
