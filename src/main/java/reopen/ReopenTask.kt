package reopen

/** A scheduled reopen of a camera device; request is the device.ReopenRequest it was made for. */
interface ReopenTask {
    val cancelled: Boolean
    val request: Any
}
