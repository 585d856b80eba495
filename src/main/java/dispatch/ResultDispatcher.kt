/*
 * Global slot for the one screen awaiting a permission result, which is read as lateinit and
 * throws if read before it is set.
 */
package dispatch

import listener.PermissionListener

/**
 * Holds the screen waiting for a permission answer: the asking screen stores itself in
 * [permission_listener] before the check and is called back through it.
 */
object ResultDispatcher {
    @JvmStatic
    lateinit var permission_listener: PermissionListener
}
