/*
 * Two-argument lambda that, on every call and with no skip check, forwards its six stored title,
 * icon, text and callback fields to a.a_2.h, together with the composer taken from the first
 * argument.
 */
package app.compose

import kotlin.jvm.internal.Lambda
import sg.h_2

class FormLambda(
    @JvmField val title: String?,
    @JvmField val icon: h_2?,
    @JvmField val subtitle: String?,
    @JvmField val description: String?,
    @JvmField val onAction: h_2?,
    @JvmField val onDismiss: h_2?,
    @JvmField val changedFlags: Int,
    @JvmField val mask: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        val composer = p1 as n0.u_2
        (p2 as Number).toInt()
        // The value given to n0.v_2.Q has its lowest bit forced on, so changedFlags = 0x30 becomes
        // 0x31. mask is passed through unchanged as the last argument.
        a.a_2.h(
            title,
            icon,
            subtitle,
            description,
            onAction,
            onDismiss,
            composer,
            n0.v_2.Q(changedFlags or 1),
            mask
        )
    }
}
