/*
 * Forwards each onEvent call to callback, which must be assigned before the first event arrives.
 */
package app.handlers

import app.node.BaseNode
import kotlin.jvm.internal.Lambda

class EventForwarder : BaseNode(), RideRequestFragment {
    lateinit var callback: Lambda<*>

    override fun onEvent(event: ShareBaseFragment) {
        (callback as (ShareBaseFragment) -> Any?)(event)
    }
}
