/*
 * Two-argument composable lambda that passes its modifier and the composer to a callee chosen by
 * kind, with no skip check. Kind 0 goes to a.a_2.i, kind 1 to b0.p_2.a, and any other kind to
 * m4.m_2.d.
 */
package app.compose

import kotlin.jvm.internal.Lambda
import y0.l_2

class SwitchLambda(
    @JvmField val modifier: l_2,
    flags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        val composer = p1 as n0.u_2
        (p2 as Number).toInt()
        when (kind) {
            0 -> a.a_2.i(modifier, composer, n0.v_2.Q(1))

            // This callee gets a literal 1 rather than a value from n0.v_2.Q.
            1 -> b0.p_2.a(modifier, composer, 1)

            else -> m4.m_2.d(modifier, composer, n0.v_2.Q(1))
        }
    }
}
