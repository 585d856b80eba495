/*
 * Bundles many unrelated zero-argument actions into one Function0 whose integer kind picks the
 * branch that invoke runs. The two untyped slots, first and second, carry that branch's inputs and
 * are cast on each call, so a kind paired with arguments of the wrong types fails with
 * ClassCastException only when invoked. Branches return a computed value or Unit, which is why
 * invoke's result is Any?. The work ranges from building a name-to-index map and writing state
 * only when it changed, to locating a point on a text line, running an HTTP request with logging,
 * and starting a card-scan screen.
 */
package e0

import Hf.E0_2

import Qg.G_2

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.compose.ui.platform.W_2
import androidx.compose.ui.platform.e0_2
import androidx.lifecycle.g0_2

import com.stripe.android.dordevik.ui.ResourceResultLambda
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.cardscan.CardScanActivity

import i0.Y_2
import i0.s0_2

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import n0.V_2

/**
 * Holds a branch selector and two arguments; nothing is computed until invoke, and each call
 * repeats the casts and the work.
 */
class LazyFactory(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val recordingState = first as x_2
                // When a() is true the result is second's f() plus 1.0f, otherwise the recording
                // state's own e().
                if (recordingState.a()) (second as q_2).f() + 1.0f else recordingState.e()
            }
            1 -> {
                // Returns first when it is non-null; otherwise it derives a value from second's c,
                // and yields null when c is null or its g() is false.
                first as C0.d_2? ?: (second as f0.h_2).c?.takeIf { it.g() }
                    ?.let { s4.l_2.h(C0.c_2.b, s4.l_2.B(it.h())) }
            }
            2 -> {
                val kEnumConstants = first as fh.u_2
                // Reuses the cached c when present; otherwise it builds a t_2 named by second,
                // sized to the number of entries in b, and registers every entry's name with
                // false.
                kEnumConstants.c as fh.t_2? ?: fh.t_2(second as String, kEnumConstants.b.size).apply {
                    for (enumC in kEnumConstants.b) {
                        k(enumC.name, false)
                    }
                }
            }
            3 -> Y_2.o(first as String, dh.j.f, emptyArray<dh.g>(), e0_2(second as fh.u_2, 19))
            4 -> {
                (first as E0_2).invoke((second as Qe.Y_2).b)
                Unit
            }
            5 -> {
                (first as E0_2).invoke(android.support.v4.media.session.a_2.z(second as Qe.Y_2))
                Unit
            }
            6 -> {
                (first as W_2?)?.a()
                (second as Function0<Unit>).invoke()
            }
            7 -> {
                // Maps each suggested name to the index of the property that declares it; only the
                // first w_2 annotation of each property is read.
                val linkedHashMap = LinkedHashMap<String, Int>()
                val descriptor = first as dh.g
                hh.k.l(descriptor, second as gh.b_2)
                var i = 0
                val size = descriptor.f()
                while (i < size) {
                    descriptor.h(i).filterIsInstance<gh.w_2>().firstOrNull()?.names()?.forEach { name ->
                        if (linkedHashMap.containsKey(name)) {
                            // Example: if property 0 and property 2 both suggest "id", the second
                            // sighting finds "id" already mapped to 0 and throws, naming both
                            // properties.
                            throw bh.h_2("The suggested name '$name' for property ${descriptor.g(i)} is already one of the names for property ${descriptor.g(linkedHashMap.getValue(name))} in $descriptor")
                        }
                        linkedHashMap[name] = i
                    }
                    i++
                }
                // With no suggested names the result is an empty map rather than the mutable one.
                if (linkedHashMap.isEmpty()) emptyMap<String, Int>() else linkedHashMap
            }
            8 -> {
                val newValue = first as e1.B_2
                val state = second as V_2
                // only write when the stored value actually differs
                if (!(Y0.z_2.a(newValue.b, (state.getValue() as e1.B_2).b) &&
                        newValue.c == (state.getValue() as e1.B_2).c)
                ) {
                    // Reached when either b (compared by Y0.z_2.a) or c differs from the stored
                    // value; equal values leave the state untouched.
                    state.setValue(newValue)
                }
                Unit
            }
            9 -> {
                val state = first as s0_2
                val other = second as B0.m_2
                // When b() is false the other object's b() runs; otherwise a ShowKeyboard request
                // is sent only if d exists and d.a() holds. The branch always returns true.
                if (!state.b()) {
                    other.b()
                } else {
                    val d = state.d
                    if (d != null && d.a()) {
                        d.b.k(e1.E_2.ShowKeyboard)
                    }
                }
                true
            }
            10 -> {
                val baseSheetViewModel = first as BaseSheetViewModel
                // The final argument is true only when the view-model is a
                // PaymentOptionsViewModel; the callback is a kind-20 ResourceResultLambda over the
                // view-model and the application.
                if_.p_2(
                    baseSheetViewModel.y,
                    baseSheetViewModel.s,
                    baseSheetViewModel.k.h,
                    baseSheetViewModel.E,
                    ResourceResultLambda(20, baseSheetViewModel, second as Application),
                    baseSheetViewModel is PaymentOptionsViewModel
                )
            }
            11 -> {
                val viewModel = first as BaseSheetViewModel
                // Starts i_2 in the scope that g0_2.l gives for the view-model, passing null and 3
                // as the remaining arguments.
                G_2.y(g0_2.l(viewModel), null, if_.i_2(viewModel, second as xe.x_2, null), 3)
                Unit
            }
            12 -> {
                // a is a packed Long; only its high 32 bits are used below, as the width for the
                // distance limit.
                val scrollAxisRange = ((second as V_2).getValue() as k1.i_2).a
                val manager = first as j0.u_2
                // Empty text yields the C0.c_2.d sentinel at once, as does every missing piece of
                // state below.
                val center: Long = if (manager.h().a.a.length == 0) {
                    C0.c_2.d
                } else run {
                    val handle = manager.n.getValue() as i0.C_2?
                    // branch index from the generated enum mapping; -1 when there is no handle
                    val branch = if (handle == null) -1 else j0.w_2.`$SwitchMap$i0$C_2`[handle.ordinal]
                    if (branch == -1) return@run C0.c_2.d
                    val rawOffset = when (branch) {
                        // b packs two offsets: the high 32 bits are the start and the low 32 bits
                        // the end. For b = (5 shl 32) or 9, branches 1 and 2 take 5 and branch 3
                        // takes 9.
                        1, 2 -> manager.h().b shr 32
                        3 -> manager.h().b and 0xffffffffL
                        else -> throw E3.i_2(0)
                    }
                    var offset = manager.b.r(rawOffset.toInt())
                    val layout = manager.d?.c() ?: return@run C0.c_2.d
                    val textLayout = layout.a
                    val text = manager.d?.a?.a ?: return@run C0.c_2.d
                    // Keeps the offset inside the text; with a length of 4, an offset of 7 becomes
                    // 3.
                    offset = offset.coerceIn(0..(text.length - 1))
                    val lineOffset = textLayout.b(offset).a()
                    val state = manager.d ?: return@run C0.c_2.d
                    val coordinates = state.g ?: return@run C0.c_2.d
                    val innerCoordinates = state.c()?.b ?: return@run C0.c_2.d
                    val position = manager.o.getValue() as C0.c_2? ?: return@run C0.c_2.d
                    val x = C0.c_2.d(innerCoordinates.d(coordinates, position.a))
                    val line = textLayout.f(offset)
                    val lineStart = textLayout.j(line)
                    val lineEnd = textLayout.e(line, true)
                    // A start past the end marks a reversed selection, which changes how the
                    // line's edge positions are measured.
                    val reversed = (manager.h().b shr 32).toInt() > (manager.h().b and 0xffffffffL).toInt()
                    val startX = Oc.f_2.z(textLayout, lineStart, true, reversed)
                    val endX = Oc.f_2.z(textLayout, lineEnd, false, reversed)
                    // Limits x to the span between the line's two edge positions, whichever order
                    // they come in.
                    val clampedX = Hg.a_2.h(x, min(startX, endX), max(startX, endX))
                    // too far from the line bounds: no center
                    if (abs(x - clampedX) > (scrollAxisRange shr 32).toInt() / 2) {
                        C0.c_2.d
                    } else {
                        coordinates.d(innerCoordinates, p4.i_2.f(clampedX, C0.c_2.e(lineOffset)))
                    }
                }
                C0.c_2(center)
            }
            13 -> {
                val items = first as o0.b_2
                val size = items.a
                // Passes the first a items to t in index order.
                for (i in 0 until size) {
                    (second as n0.A_2).t(items.get(i))
                }
                Unit
            }
            14 -> {
                (first as q2.l_2).d(second as q2.j)
                Unit
            }
            15 -> {
                val host = first as r2.h_2
                val backStackEntry = second as q2.j
                // Passes the entry to e of b() together with false.
                host.b().e(backStackEntry, false)
                Unit
            }
            16 -> {
                val holder = first as Mb.d_2
                val argument = second as sa.i_2
                (holder.f as ic.l_2).invoke(argument)
                Unit
            }
            17 -> {
                val pending = (first as w0.v_2).e as tg.f_2
                w0.q_2.d(second as Function0<Unit>, pending)
                Unit
            }
            18 -> {
                val holder = first as Xb.b_2
                val argument = second as yb.a_2
                (holder.g as n1.g).invoke(argument)
                Unit
            }
            19 -> {
                val requestExecutor = first as yd.q_2
                val request = second as yd.D_2
                // The cast to HttpURLConnection assumes the URL from f() uses an HTTP or HTTPS
                // scheme.
                val openConnection = URL(request.f()).openConnection()
                val httpURLConnection = openConnection as HttpURLConnection
                // Applies the request to the connection before it is wrapped and executed.
                yd.l_2.a.invoke(httpURLConnection, request)
                val connection = yd.C_2(httpURLConnection)
                val url = request.f()
                val logger = requestExecutor.e
                // On success the response is logged and returned; on failure the error is logged,
                // an IOException is rethrown wrapped with the URL, and anything else is rethrown
                // unchanged.
                runCatching {
                    connection.a().also {
                        logger.d(it.toString())
                    }
                }.getOrElse { error ->
                    logger.a("Exception while making Stripe API request", error)
                    throw if (error is IOException) A8.v_2.y(error, url) else error
                }
            }
            else -> {
                // Covers every kind not matched above; it starts CardScanActivity through first's
                // a with no options.
                val context = second as Context
                val intent = Intent(context, CardScanActivity::class.java)
                (first as e.h_2).a(intent, null)
                Unit
            }
        }

    /**
     * Selects kind 6, which calls a() on the view when one is present and then runs the action.
     */
    constructor(view: W_2?, action: Function0<Unit>) : this(
        6,
        view,
        action
    )

    /**
     * Selects kind 14, storing the owner and entry so invoke passes the entry to the owner's d.
     */
    constructor(owner: q2.l_2, entry: q2.j, flag: Boolean) : this(
        14,
        owner,
        entry
    )
}
