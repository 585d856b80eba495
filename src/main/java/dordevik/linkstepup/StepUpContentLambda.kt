/*
 * Three-argument function object taking a receiver, a composer and flags; its tag picks one of
 * four bodies over four stored arguments. Tag 0 hands the state's payload to one of three calls
 * chosen by the payload's kind. Tag 1 builds a b0.n_2 sized from the receiver's constraints. Tag 2
 * returns a modifier. Any other tag finds the entry for a route string and passes it on. Tags 0
 * and 1 and the last body first test the flags and composer.x() to decide whether to call
 * composer.O() instead of their work.
 */
package dordevik.linkstepup

import D0.I_2
import Hf.E0_2
import R2.A_2
import Y.G0_2
import Y0.z_2
import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationState
import e1.B_2
import app.api.typetokens.s1_2
import i0.e0_2
import i0.s0_2
import androidx.compose.runtime.State
import z3.W_2

internal class StepUpContentLambda(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val tag: Int
) : (Any?, Any?, Any?) -> Any? {

    constructor(
        transform: (Any?) -> Any?,
        request: b5.a_2,
        listener: b5.b_2,
        state: V_2
    ) : this(transform, request, listener, state, 1)

    /**
     * Fixes tag 0 and stores arg2 = onErrorAction, arg3 = onTextAction and arg4 = onLoadedAction;
     * changed is dropped.
     */
    constructor(
        state: LinkStepUpVerificationState,
        onErrorAction: E0_2,
        changed: Int,
        onTextAction: G0_2,
        onLoadedAction: E0_2
    ) : this(state, onErrorAction, onTextAction, onLoadedAction, 0)

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (tag) {
            0 -> {
                val composer = composerArg as n0.u_2
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x51) == 16 && composer.x()) {
                    composer.O()
                } else {
                    val state = arg1 as LinkStepUpVerificationState
                    val payload = state.c()
                    // Each branch opens composer.U with its own number and closes with
                    // composer.q(false), so every path makes exactly one matching pair, including
                    // the last one, which has no content.
                    if (payload == W_2.b || payload is z3.l_2) {
                        composer.U(-1041529126)
                        a3.e_2.f(0, composer)
                        composer.q(false)
                    } else if (payload is z3.g) {
                        composer.U(-1041529076)
                        a.a_2.q(payload.b, arg2 as E0_2, composer, 8)
                        composer.q(false)
                    } else if (payload is z3.V_2) {
                        composer.U(-1041528909)
                        // The loaded value must be a Payload, or the cast throws.
                        val loaded = payload.b as Payload
                        a3.e_2.o(state.b(), state.d(), arg3 as G0_2, loaded, arg4 as E0_2, composer, 4168)
                        composer.q(false)
                    } else {
                        composer.U(-1041528596)
                        composer.q(false)
                    }
                }
                return Unit
            }
            1 -> {
                val scope = receiver as b0.s_2
                val composer = composerArg as n0.u_2
                val flags = (changedArg as Number).toInt()
                // When the flag bits under 0xe are all 0, 4 or 2 is added from composer.e(scope).
                // Example: flags 0 with composer.e true gives 4, and 4 and 0x5b is 0, not 18, so
                // the body runs.
                val changed = if ((flags and 0xe) == 0) flags or (if (composer.e(scope)) 4 else 2) else flags
                if ((changed and 0x5b) == 18 && composer.x()) {
                    composer.O()
                } else {
                    val constraints = scope.b
                    // -1 fills the bounded dimension, -2 wraps an unbounded one
                    val width = if (k1.a_2.f(constraints)) -1 else -2
                    val height = if (k1.a_2.e(constraints)) -1 else -2
                    m1.l_2.a(
                        b0.n_2(
                            width, height, arg1 as (Any?) -> Any?, arg2 as b5.a_2,
                            arg3 as b5.b_2, arg4 as V_2
                        ), null, null, composer, 0, 6
                    )
                }
                return Unit
            }
            2 -> {
                val modifier = receiver as y0.l_2
                val composer = composerArg as n0.u_2
                var remembered = U7.h_2.i(1634330012, -492369756, composer)
                // Only when the fetched value equals n0.k.a is a new one made from G.g.b(1.0F) and
                // handed to composer.g0. Otherwise the fetched value is used as alpha.
                if (remembered == n0.k.a) {
                    remembered = G.g.b(1.0F)
                    composer.g0(remembered)
                }
                composer.q(false)
                val alpha = remembered as X.c_2
                val brush = arg1 as D0.n_2
                // Only an I_2 brush whose a equals D0.r_2.i counts as unspecified.
                val brushSpecified = !(brush is I_2 && brush.a == D0.r_2.i)
                val selectionState = arg2 as s0_2
                val result: y0.l_2
                // All three are needed: selectionState.b(), z_2.b on arg3's b, and a specified
                // brush; otherwise y0.i_2.a is returned. Only this tag returns a value other than
                // Unit.
                if (selectionState.b() && z_2.b((arg3 as B_2).b) && brushSpecified) {
                    val value = arg3 as B_2
                    n0.v_2.f(value.a, z_2(value.b), e0_2(alpha, null), composer)
                    result = androidx.compose.ui.draw.a_2.c(
                        modifier,
                        e.b_2(alpha, arg4 as e1.q_2, arg3 as B_2, selectionState, brush, 1)
                    )
                } else {
                    result = y0.i_2.a
                }
                composer.q(false)
                return result
            }
            else -> {
                val route = receiver as String
                val composer = composerArg as n0.u_2
                val flags = (changedArg as Number).toInt()
                // Same bit rule as tag 1, but masked with 0x5b here, so the test below compares
                // with 18 directly.
                val changed = (if ((flags and 0xe) == 0) flags or (if (composer.e(route)) 4 else 2) else flags) and 0x5b
                if (changed != 18 || !composer.x()) {
                    val entries = arg2 as V_2
                    val value = entries.value as List<*>
                    // lastOrNull picks the latest match. With entries whose f values are "a", "b",
                    // "a", route "a" gets the third; no match gives null.
                    val entry = value.lastOrNull { route == (it as q2.j).f } as q2.j?
                    composer.U(-3686095)
                    val visibleEntries = arg1 as V_2
                    val navigator = arg3 as r2.f_2
                    // Unlike ||, or evaluates all three composer.e calls every time.
                    val changedAny = composer.e(visibleEntries) or composer.e(entries) or composer.e(navigator)
                    var effect = composer.z()
                    // A new s1_2 is made and handed to composer.g0 only when a composer.e check is
                    // true or composer.z() returned n0.k.a.
                    if (changedAny || effect == n0.k.a) {
                        effect = s1_2(visibleEntries, entries, navigator, 19)
                        composer.g0(effect)
                    }
                    composer.q(false)
                    n0.v_2.c(Unit, effect as (Any?) -> Any?, composer)
                    // The effect call above runs even when no entry matches the route; only the
                    // content step is skipped.
                    if (entry == null) {
                        return Unit
                    }
                    val content = A_2.L(composer, -631736544, Sd.i_2(entry))
                    a3.e_2.l(entry, arg4 as v0.f_2, content, composer, 456)
                    return Unit
                }
                composer.O()
                return Unit
            }
        }
    }
}
