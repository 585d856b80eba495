/*
 * Contract with one step that completes a capture session's pending close.
 */
package device

/** Manages a camera capture session; finishClose completes a close that was started. */
interface SessionManager {
    fun finishClose()
}
