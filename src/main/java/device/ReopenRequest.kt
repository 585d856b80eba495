/*
 * Pairs a device to reopen with a check on whether retrying is allowed.
 */
package device

/** A request to reopen a camera device; canRetry tells whether another open attempt is allowed. */
interface ReopenRequest {
    val camera: DeviceController
    fun canRetry(): Boolean
}
