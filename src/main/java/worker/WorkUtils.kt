/*
 * Closes a handle if present; exceptions from close reach the caller.
 */
package worker

object WorkUtils {
    /** Closes a work item's handle; a missing handle is skipped. */
    fun release(handle: AutoCloseable?) {
        handle?.close()
    }
}
