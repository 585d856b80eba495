/*
 * Performs one of five two-argument calls chosen by mode. Modes 0, 1 and 2 and the default use the
 * stored values and treat receiver as the composer, returning Unit. Mode 3 treats both arguments
 * as numbers and returns true.
 */
package app.ui2

import java.io.Serializable

class ComposeActionLambda : Function2<Any?, Any?, Any?> {
    val mode: Int
    val first: Any?
    val flag: Boolean
    val second: Any?
    constructor(first: Serializable, second: Any?, flag: Boolean, arity: Int, tag: Int) { this.mode = tag; this.first = first; this.second = second; this.flag = flag }
    constructor(flag: Boolean, scope: Vg.e_2, state: e0.x_2) { this.mode = 3; this.flag = flag; this.first = scope; this.second = state }
    constructor(flag: Boolean, first: Any?, second: Any?, arity: Int, tag: Int) { this.mode = tag; this.flag = flag; this.first = first; this.second = second }
    override fun invoke(receiver: Any?, value: Any?): Any? {
        when (mode) {
            0 -> {
                Oc.f_2.k(first as String, second as y0.i_2, flag, receiver as n0.u_2, n0.v_2.Q(1))
                return Unit
            }
            1 -> {
                val composer = receiver as n0.u_2
                // When value and 11 equals 2 and composer.x() returns true, composer.O() is called
                // instead of G.g.d.
                if (((value as Number).toInt() and 11) == 2 && composer.x()) composer.O()
                else G.g.d(flag, first as InputController, second as B0.m_2, composer, 24640, 12)
                return Unit
            }
            2 -> {
                Oc.f_2.h(first as sg.h_2, second as Cb.g, flag, receiver as n0.u_2, n0.v_2.Q(9))
                return Unit
            }
            3 -> {
                val start = (receiver as Number).toFloat()
                val end = (value as Number).toFloat()
                // flag selects the second number, otherwise the first: with receiver 0 and value
                // 1, flag true targets 1f.
                val target = if (flag) end else start
                Qg.G_2.y(first as Vg.e_2, null, e0.A_2(second as e0.x_2, target, null), 3)
                // Only this branch returns true; every other branch returns Unit.
                return true
            }
            else -> {
                O5.a_2.f(flag, first as j1.k, second as j0.u_2, receiver as n0.u_2, n0.v_2.Q(519))
                return Unit
            }
        }
    }
}
