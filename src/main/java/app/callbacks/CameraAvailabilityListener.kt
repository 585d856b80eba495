/*
 * Wraps an availability callback so that its events run on a chosen executor and stop once
 * disabled is set. Each event checks disabled under lock before it is queued, and again on the
 * executor. Once the flag is set under the lock, no new or already queued event reaches the
 * callback.
 */
package app.callbacks

import android.hardware.camera2.CameraManager
import java.util.concurrent.Executor

/**
 * Passes camera availability changes on to callback through executor until disabled is set (under
 * lock) when the callback is unregistered.
 */
class CameraAvailabilityListener(
    private val executor: Executor,
    private val callback: CameraManager.AvailabilityCallback
) : CameraManager.AvailabilityCallback() {

    @JvmField
    val lock = Any()

    @JvmField
    var disabled = false

    private fun post(action: () -> Unit) {
        synchronized(lock) {
            if (!disabled) {
                executor.execute {
                    synchronized(lock) {
                        // The lock is held while action runs, so a thread that sets disabled under
                        // the same lock waits until the delivery in progress ends.
                        if (!disabled) action()
                    }
                }
            }
        }
    }

    override fun onCameraAvailable(cameraId: String) = post { callback.onCameraAvailable(cameraId) }

    override fun onCameraUnavailable(cameraId: String) = post { callback.onCameraUnavailable(cameraId) }

    override fun onCameraAccessPrioritiesChanged() = post { callback.onCameraAccessPrioritiesChanged() }
}
