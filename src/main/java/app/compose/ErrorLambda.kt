/*
 * Two-argument lambda that, on every call and with no skip check, forwards its four stored fields
 * in declaration order to c_2.g, together with the composer from the first argument.
 */
package app.compose

import Hf.l0
import kotlin.jvm.internal.Lambda

class ErrorLambda(
    @JvmField val states: B0.m_2,
    @JvmField val entry: l0,
    @JvmField val defaultText: Boolean,
    @JvmField val text: Throwable?,
    flags: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        val composer = p1 as n0.u_2
        (p2 as Number).toInt()
        com.bumptech.glide.c_2.g(states, entry, defaultText, text, composer, n0.v_2.Q(4167))
    }
}
