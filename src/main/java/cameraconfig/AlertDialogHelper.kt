/*
 * Both fields are exposed as Java fields, and registry is a plain HashMap that starts empty and
 * has no synchronization of its own.
 */
package cameraconfig

import android.os.Handler

/**
 * The camera manager's shared state: the handler its callbacks are registered on and the
 * availability listeners registered so far, keyed by the caller's callback.
 */
class AlertDialogHelper(@JvmField val handler: Handler) {
    @JvmField
    val registry = HashMap<Any, Any>()
}
