/*
 * Provides a one-argument callback bound to a Compose MutableState, where kind decides whether the
 * state is read to compute a result or overwritten with a value derived from the input. Kinds 0,
 * 4, 5, 6 and 8 return a computed value; every other kind returns Unit.
 */
package ixridex

import Q0.U_2
import Q0.n_2
import R2.A_2
import W0.o_2
import W0.q_2
import Y0.y_2
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import com.airbnb.mvrx.MavericksState
import k1.i_2
import kotlin.jvm.internal.Lambda

class StateUpdateLambda(@JvmField val state: MutableState<Any?>, @JvmField val kind: Int) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val reducer = input as MavericksState
                return (state.value as Function1<MavericksState, Any?>).invoke(reducer)
            }
            1 -> {
                // Low 32 bits of the packed size, converted from pixels to dp.
                val density = (((input as i_2).a and 0xFFFFFFFFL).toInt()).toFloat() / Resources.getSystem().displayMetrics.density
                state.value = k1.d_2(density)
                return Unit
            }
            2 -> {
                val text = input as W0.h_2
                q_2.b(text, state.value as String)
                o_2.u.a(text, q_2.a[10], Y0.e_2(6, null, ""))
                return Unit
            }
            3, 10, 12 -> {
                // Stores the input as it is, with no cast, so any value is accepted, null
                // included.
                state.value = input
                return Unit
            }
            // Ignores the input and returns a new U_2 built around the state.
            4 -> return U_2(state, 0)
            // Only reads the state: it returns the negation of the stored Boolean and leaves the
            // state unchanged.
            5, 6 -> return !(state.value as Boolean)
            7 -> {
                val networkSize = input as n_2
                val layoutState = A_2.h0(networkSize)
                state.value = C0.c_2(layoutState)
                return Unit
            }
            8 -> {
                val value = (input as Number).toFloat()
                return (state.value as Function1<Float, Float>).invoke(value)
            }
            9 -> {
                val newConfig = input as Configuration
                state.value = newConfig
                return Unit
            }
            11 -> {
                val pagingState = (input) as C0.c_2
                (state.value as Function1<C0.c_2, Any?>).invoke(C0.c_2(pagingState.a))
                return Unit
            }
            else -> {
                // Every kind not matched above, including negative ones, must receive a y_2, which
                // then replaces the state.
                val newState = input as y_2
                state.value = newState
                return Unit
            }
        }
    }
}
