/*
 * Callback contract for a capture session's ready and closed events.
 */
package device

/** Told when a camera capture session becomes ready or is closed; the session is passed along. */
interface SessionStateCallback {
    fun notifyClosed(session: SessionStateCallback)
    fun notifyReady(session: SessionStateCallback)
}
