/*
 * Implementations decide what releasing does; the interface adds no state or call order of its
 * own.
 */
package camera

/** An open camera session; release frees it. */
interface CameraSession {
    fun release()
}
