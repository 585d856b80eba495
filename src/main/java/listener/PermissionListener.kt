/*
 * Has a single no-argument callback, and a denied permission has no counterpart here.
 */
package listener

/** Told when the permission a screen asked for is granted (set on ResultDispatcher before asking). */
interface PermissionListener {
    fun onPermissionGranted()
}
