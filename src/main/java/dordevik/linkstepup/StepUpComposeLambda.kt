/*
 * Two-argument function object whose tag picks one of five calls. Each call gets the four stored
 * arguments cast to the types it expects, plus the first argument cast to n0.u_2. A wrong argument
 * type surfaces as a ClassCastException only on invoke, not at construction. The result is always
 * Unit.
 */
package dordevik.linkstepup

import A4.C_2
import Hf.E0_2
import R2.A_2
import Tg.J_2
import Tg.f0_2
import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationState
import ff.G_2

internal class StepUpComposeLambda(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    flags: Int,
    private val tag: Int
) : (Any?, Any?) -> Any? {

    /**
     * Builds tag 3 from an entry, its state holder, handler and navigator, with flags passed as 0.
     */
    constructor(
        entry: q2.j,
        stateHolder: v0.f_2,
        entryHandler: r2.h_2,
        entryNavigator: r2.g
    ) : this(entry, stateHolder, entryHandler, entryNavigator, 0, 3)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as n0.u_2
        when (tag) {
            0 -> {
                a3.e_2.g(
                    arg1 as LinkStepUpVerificationState, arg2 as NetworkingSignupPaneLambda,
                    arg3 as E0_2, arg4 as E0_2, composer, n0.v_2.Q(9)
                )
            }
            1 -> {
                C_2.i(
                    arg1 as e0.q_2, arg2 as y0.l_2, arg3 as W3.i_2,
                    arg4 as (Any?, Any?) -> Any?, composer, n0.v_2.Q(1)
                )
            }
            2 -> {
                C.d_2.i(
                    arg1 as G_2, arg2 as Zd.h_2, arg3 as Zd.h_2,
                    arg4 as y0.l_2, composer, n0.v_2.Q(1)
                )
            }
            3 -> {
                // The second argument must be a Number. When its bits under 0xb equal 2 and
                // composer.x() is true, only composer.O() runs and the entry calls are skipped.
                if (((changedArg as Number).toInt() and 0xb) == 2 && composer.x()) {
                    composer.O()
                } else {
                    val entryHandler = arg3 as r2.h_2
                    val entry = arg1 as q2.j
                    // The entry and an n1.g value built from the handler and entry are passed
                    // before the navigator's content is built.
                    n0.v_2.c(entry, n1.g(8, entryHandler, entry), composer)
                    val entryNavigator = arg4 as r2.g
                    val content = A_2.L(composer, -497631156, n1.k(1, entryNavigator, entry))
                    a3.e_2.l(entry, arg2 as v0.f_2, content, composer, 456)
                }
            }
            else -> {
                // Every tag above 3, and any negative tag, lands here.
                s4.l_2.c(
                    arg1 as Tg.r_2, arg2 as f0_2, arg3 as f0_2,
                    arg4 as J_2, composer, n0.v_2.Q(4681)
                )
            }
        }
        return Unit
    }
}
