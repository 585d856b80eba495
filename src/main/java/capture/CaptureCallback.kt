/*
 * The only event, onError, carries no details with it.
 */
package capture

/**
 * Receives the outcome of a camera capture. Like CameraX's capture callbacks, every event has an
 * empty default, so an implementation overrides only the events it needs.
 */
interface CaptureCallback {
    fun onError() {}
}
