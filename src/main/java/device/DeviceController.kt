/*
 * Contract for a camera device's state and for its open, reopen and close steps.
 */
package device

/** Controls one camera device: its state (7 = reopening), opening, scheduling a reopen, closing. */
interface DeviceController {
    val state: Int
    fun openDevice(force: Boolean)
    fun scheduleReopen(force: Boolean)
    fun close()
}
