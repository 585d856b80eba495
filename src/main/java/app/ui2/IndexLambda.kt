/*
 * A one-argument function that uses kind to choose a call made with position. Kind 0 passes its
 * argument to W0.q_2.d with an "OTP-" label and returns Unit. Kinds 1 to 8 call methods on a
 * Q0.x_2.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class IndexLambda(val position: Int, val kind: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            W0.q_2.d(p1 as W0.h_2, "OTP-$position")
            Unit
        }

        1 -> (p1 as Q0.x_2).b(position)
        2 -> (p1 as Q0.x_2).n(position)
        3 -> (p1 as Q0.x_2).N(position)
        4 -> (p1 as Q0.x_2).j(position)
        // Kinds 5 to 8 repeat the calls of kinds 1 to 4 exactly. Any other kind returns the
        // argument's a minus position.
        5 -> (p1 as Q0.x_2).b(position)
        6 -> (p1 as Q0.x_2).n(position)
        7 -> (p1 as Q0.x_2).N(position)
        8 -> (p1 as Q0.x_2).j(position)
        else -> (p1 as d0.B_2).a - position
    }
}
