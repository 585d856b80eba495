/*
 * Three-argument lambda that, unless the skip check passes, hands its stored text and the composer
 * to W1_2.b with fixed default arguments. Kinds 0 and 1 pass text as it is. Any other kind
 * replaces a null text with the value of a_2.w for a fixed number.
 */
package app.compose

import b0.T_2
import k0.W1_2
import kotlin.jvm.internal.Lambda

class ButtonLabelLambda(
    @JvmField val text: String?,
    @JvmField val kind: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        p1 as T_2
        val composer = p2 as n0.u_2
        val changed = (p3 as Number).toInt()
        // Skip when the inputs are unchanged and the composer allows it.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.O()
            return
        }
        when (kind) {
            0 -> W1_2.b(
                text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            1 -> W1_2.b(
                text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            else -> W1_2.b(
                text ?: android.support.v4.media.session.a_2.w(2131953010, composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
        }
    }
}
