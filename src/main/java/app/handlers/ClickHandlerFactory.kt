/*
 * One-argument function whose kind selects the branch: kinds 1 and 2 cast the argument to
 * DriverViewModelOne and return Requester.DEFAULT, and every other kind returns performAction on a
 * MarkerClickListener. The companion holds five shared instances with kinds 0 to 4.
 */
package app.handlers

import app.actions.performAction
import kotlin.jvm.internal.Lambda

class ClickHandlerFactory(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as MarkerClickListener).performAction()
        1 -> {
            // Only the cast matters here; an argument of another type throws ClassCastException.
            p1 as DriverViewModelOne
            Requester.DEFAULT
        }
        2 -> {
            p1 as DriverViewModelOne
            Requester.DEFAULT
        }
        3 -> (p1 as MarkerClickListener).performAction()
        else -> (p1 as MarkerClickListener).performAction()
    }

    companion object {
        @JvmField
        val FIRST = ClickHandlerFactory(1, 0)

        @JvmField
        val SECOND = ClickHandlerFactory(1, 1)

        @JvmField
        val THIRD = ClickHandlerFactory(1, 2)

        @JvmField
        val FOURTH = ClickHandlerFactory(1, 3)

        @JvmField
        val FIFTH = ClickHandlerFactory(1, 4)
    }
}
