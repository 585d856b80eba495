/*
 * Forwards each camera device state event to the wrapped callback by posting it to the executor.
 * The bridge keeps no state, so the thread and order of delivery are whatever the executor gives.
 */
package app.callbacks

import android.hardware.camera2.CameraDevice
import java.util.concurrent.Executor

/** Runs a camera device's state callbacks on executor instead of the camera handler thread. */
class CameraDeviceStateBridge(
    private val executor: Executor,
    private val callback: CameraDevice.StateCallback
) : CameraDevice.StateCallback() {

    override fun onOpened(camera: CameraDevice) = executor.execute { callback.onOpened(camera) }

    override fun onClosed(camera: CameraDevice) = executor.execute { callback.onClosed(camera) }

    override fun onDisconnected(camera: CameraDevice) = executor.execute { callback.onDisconnected(camera) }

    override fun onError(camera: CameraDevice, error: Int) = executor.execute { callback.onError(camera, error) }
}
