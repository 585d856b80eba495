/*
 * Routes a two-argument composable lambda to one of eleven callees chosen by kind. It casts the
 * untyped slots primary, secondary and tertiary to that callee's parameter types. The secondary
 * constructors fix which value lands in which slot, so reordering a constructor must be matched by
 * the casts in its branch. Only kinds 1 and 5 test the changed bits and may skip. Every other kind
 * calls through on each invocation.
 */
package app.compose

import Hf.E0_2
import R2.A_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.M_2
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationState
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import kotlin.jvm.internal.Lambda
import n0.V_2

/**
 * flags is accepted but not kept. Any kind other than 0 to 9, including a negative one, reaches
 * the last branch of invoke.
 */
class RouteLambda(
    flags: Int,
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Builds kind 8. modifier goes into primary, content into secondary and config into tertiary.
     * Branch 8 passes them back in content, modifier, config order.
     */
    constructor(
        content: Function3<Any?, Any?, Any?, Any?>,
        modifier: y0.l_2,
        config: m1.a_2,
        flags: Int,
    ) : this(flags, 8, modifier, content, config)

    /**
     * Here kind comes last, while the primary constructor takes it second. modifier always lands
     * in primary.
     */
    constructor(
        secondary: Any?,
        modifier: y0.l_2,
        tertiary: Any?,
        flags: Int,
        kind: Int,
    ) : this(flags, kind, modifier, secondary, tertiary)

    /**
     * Fixes kind 1 with flags 0. Branch 1 reads navController, activity and viewState back from
     * primary, secondary and tertiary.
     */
    constructor(
        navController: q2.x_2,
        activity: AddressElementActivity,
        viewState: qd.q_2,
    ) : this(0, 1, navController, activity, viewState)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        val composer = p1 as n0.u_2
        val changed = (p2 as Number).toInt()
        // Every cast below targets a nullable type except the activity cast. A null slot therefore
        // passes through, while a value of the wrong type throws ClassCastException.
        when (kind) {
            0 -> a3.e_2.i(
                primary as y0.l_2?,
                secondary as String?,
                tertiary as String?,
                composer,
                n0.v_2.Q(1)
            )

            1 -> {
                // Skip when the inputs are unchanged and the composer allows it.
                if ((changed and 0xb) == 2 && composer.x()) {
                    composer.O()
                } else {
                    // Worked example for the test above: changed = 2 or 6 gives 2 after masking
                    // with 0xb, so skipping depends on composer.x(). changed = 3 gives 3 and
                    // always reaches this branch.
                    val navController = primary as q2.x_2?
                    val navigateToContent = A7.e_2(
                        0, navController, Re.j::class.java, "navigateToContent",
                        "navigateToContent(Landroidx/navigation/NavHostController;)V", 1, 20
                    )
                    // This cast is to a non-null type, so a null secondary fails here. The value
                    // read from activity.l0 must be an Re.m_2. Its a field goes to Pd.g along with
                    // Re.k and the name and signature of dismiss.
                    val activity = secondary as AddressElementActivity
                    val dismiss = Pd.g(
                        0, (activity.l0.value as Re.m_2).a,
                        Re.k::class.java, "dismiss",
                        "dismiss(Lcom/stripe/android/paymentsheet/addresselement/AddressLauncherResult;)V", 0,
                        2
                    )
                    // The Re.e_2 result over navController and activity goes through A_2.L with
                    // the composer and a fixed integer. S2.s_2.H then receives viewState, dismiss,
                    // navigateToContent and that result, with constants 24584 and 2.
                    val content = A_2.L(composer, -106257567, Re.e_2(navController, activity, 1))
                    S2.s_2.H(tertiary as qd.q_2?, dismiss, navigateToContent, content, composer, 24584, 2)
                }
            }

            2 -> o4.c_2.g(
                primary as NetworkingLinkVerificationState?,
                secondary as Vd.d_2?,
                tertiary as E0_2?,
                composer,
                n0.v_2.Q(9)
            )

            3 -> a9.b_2.l(
                primary as a0.l_2?,
                secondary as V_2?,
                tertiary as Map<*, *>?,
                composer,
                n0.v_2.Q(561)
            )

            4 -> A8.v_2.k(
                primary as z3.b_2?,
                secondary as Yd.b_2?,
                tertiary as E0_2?,
                composer,
                n0.v_2.Q(9)
            )

            5 -> {
                // Same test as kind 1: bits 0, 1 and 3 of changed must equal exactly 2 before
                // composer.x() is consulted.
                if ((changed and 0xb) == 2 && composer.x()) {
                    composer.O()
                } else {
                    androidx.compose.ui.platform.V_2.a(
                        primary as AndroidComposeView?,
                        secondary as M_2?,
                        tertiary as u0.a_2?,
                        composer,
                        72
                    )
                }
            }

            6 -> a9.b_2.d(
                primary as y0.l_2?,
                secondary as j0.u_2?,
                tertiary as u0.a_2?,
                composer,
                n0.v_2.Q(449)
            )

            // Unlike the other branches, this callee takes the Q value and the composer first,
            // then the slots in secondary, tertiary, primary order.
            7 -> k0.s_2.a(
                n0.v_2.Q(391),
                composer,
                secondary as u0.a_2?,
                tertiary as u0.a_2?,
                primary as y0.l_2?
            )

            8 -> m1.l_2.b(
                secondary as Function3<Any?, Any?, Any?, Any?>?,
                primary as y0.l_2?,
                tertiary as m1.a_2?,
                composer,
                n0.v_2.Q(49)
            )

            // Kinds 5 and 9 pass the raw constants 72 and 457 rather than a value from n0.v_2.Q.
            // Any kind past 9 reaches the final branch, which reads secondary as the String and
            // primary as the y0.l_2.
            9 -> a3.e_2.l(
                primary as q2.j?,
                secondary as v0.f_2?,
                tertiary as u0.a_2?,
                composer,
                457
            )

            else -> m4.g.c(
                secondary as String?,
                primary as y0.l_2?,
                tertiary as m4.i_2?,
                composer,
                n0.v_2.Q(49)
            )
        }
    }
}
