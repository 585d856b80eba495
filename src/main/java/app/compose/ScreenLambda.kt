/*
 * Two-argument composable lambda whose kind picks one of four paths. Kind 0 passes the value of
 * a_2.w for a fixed number to W1_2.b. Kind 1 calls Z5.b_2.e with the two shared UnitLambda
 * instances. Kind 2 calls a3.e_2.f, and every other kind calls a3.e_2.k. Only kinds 0 and 1 test
 * the changed bits before calling.
 */
package app.compose

import k0.W1_2
import kotlin.jvm.internal.Lambda

class ScreenLambda(
    arity: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(arity), Function2<Any?, Any?, Unit> {

    /**
     * arity and flag are ignored, so an instance built this way always has arity 2.
     */
    constructor(arity: Int, kind: Int, flag: Boolean) : this(2, kind)

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as n0.u_2
        val changed = (p2 as Number).toInt()
        when (kind) {
            0 -> {
                // Skip when the inputs are unchanged and the composer allows it.
                if ((changed and 0xb) == 2 && composer.x()) {
                    // For example, changed = 10 gives 10 after masking with 0xb, not 2, so the
                    // text call proceeds without consulting composer.x().
                    composer.O()
                } else {
                    W1_2.b(
                        android.support.v4.media.session.a_2.w(2131952927, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }

            1 -> {
                if ((changed and 0xb) == 2 && composer.x()) {
                    composer.O()
                } else {
                    Z5.b_2.e(
                        com.stripe.android.financialconnections.ui.w_2(2131952925),
                        UnitLambda.NO_OP_PRIMARY,
                        UnitLambda.NO_OP_SECONDARY,
                        composer,
                        440
                    )
                }
            }

            // Kinds 2 and above run on every call. Any kind other than 0, 1 or 2, including a
            // negative one, goes to a3.e_2.k.
            2 -> a3.e_2.f(n0.v_2.Q(1), composer)

            else -> a3.e_2.k(n0.v_2.Q(1), composer)
        }
    }

    /**
     * Shared instances for kinds 0 and 1, both built with arity 2.
     */
    companion object {
        @JvmField
        val LABEL = ScreenLambda(2, 0)

        @JvmField
        val CONTENT = ScreenLambda(2, 1)
    }
}
