/*
 * Implements one Flow whose collect behaviour is chosen by the integer kind, which is set either
 * through the primary constructor or by the two secondary constructors. Most kinds wrap the
 * downstream collector together with the operand in a new collector and have the upstream collect
 * into that wrapper, so each value passes from the upstream through the wrapper to the downstream
 * collector. The upstream and operand fields are untyped, and each branch casts them to the types
 * it expects. A kind paired with values of the wrong type therefore fails with ClassCastException
 * only when collect runs. Kinds 9, 14 and 15 instead suspend directly on helper calls rather than
 * collecting into a wrapper.
 */
package ixridex

import Hf.A0_2
import Hf.A1_2
import Hf.N_2
import Hf.e1_2
import Hf.k
import Hf.l0
import Hf.m_2
import Hf.n1_2
import Hf.q_2
import Hf.v_2
import Hf.w1_2
import Qe.Y0_2
import Qe.t_2
import Re.E_2
import Tg.J_2
import Tg.K_2
import Tg.L_2
import Tg.S_2
import Tg.b0_2
import Tg.d0_2
import Tg.f0_2
import Tg.r_2
import Ug.p_2
import We.z_2
import androidx.compose.runtime.MutableState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.session.C_2
import zf.T_2
import zf.Z_2
import zf.a1_2
import zf.g0_2
import zf.u2_2

class FlowTransformOperator(
    @JvmField val kind: Int,
    @JvmField val upstream: Any?,
    @JvmField val operand: Any?,
) : Flow<Any?> {

    /**
     * Fixes kind at 13, so collect passes the suspend transform through the two-argument k
     * overload.
     */
    constructor(upstream: Flow<*>, transform: suspend (Any?) -> Any?) : this(13, upstream, transform)

    /**
     * Fixes kind at 14, so collect treats the upstream as an array of flows that are combined
     * through the operand.
     */
    constructor(upstream: Array<Flow<*>>, transform: Fg.h_2<*, *, *, *, *>) : this(14, upstream, transform)

    override suspend fun collect(flow: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // Kind 0 requires a SafeFlowBuilder upstream holding an L_2 source, and collects
                // that source directly without calling the builder's own collect. The wrapper maps
                // each MavericksState through the selector currently held in the operand state.
                val guardedFlowCollector = GuardedFlowCollector(
                    flow,
                    operand as MutableState<Any?>,
                    0,
                )
                (upstream as SafeFlowBuilder).let {
                    (it.source as L_2)
                        .collect(guardedFlowCollector)
                }
            }
            1 -> {
                (upstream as Flow<*>).collect(k(0, flow, operand as m_2))
            }
            2 -> {
                val async = q_2(flow, operand as v_2, 1)
                (upstream as J_2).collect(async)
            }
            3 -> {
                val sharedFlow = k(1, flow, operand as N_2)
                (upstream as f0_2).collect(sharedFlow)
            }
            4 -> (upstream as Flow<*>).collect(k(2, flow, operand as l0))
            5 -> {
                (upstream as d0_2).collect(k(3, flow, operand as A0_2))
            }
            6 -> {
                (upstream as SafeFlowBuilder).collect(k(4, flow, operand as e1_2))
            }
            7 -> (upstream as Flow<*>).collect(k(5, flow, operand as n1_2))
            8 -> {
                val sharedFlow = w1_2(flow, operand as A1_2, 1)
                (upstream as J_2).collect(sharedFlow)
            }
            9 -> {
                // Kind 9 lets the helper either finish at once or suspend. A Throwable returned as
                // its result is not rethrown here; it is handed to the operand along with the
                // collector instead.
                val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    S_2.e(upstream as Flow<*>, flow, continuation)
                }
                if (result is Throwable) {
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        (operand as Hf.d_2).invoke(flow, result, continuation)
                    }
                }
            }
            10 -> {
                // A new w_2 is created on every collect, so separate collections never share it.
                val produce = w_2()
                val produce2 = E_2(produce, (flow), operand as b0_2)
                (upstream as p_2).collect(produce2)
            }
            11 -> {
                (upstream as Flow<*>).collect(k(10, flow, operand as z_2))
            }
            12 -> {
                (upstream as r_2).collect(k(11, flow, operand as oe.i_2))
            }
            13 -> {
                // Unlike the other kinds, kind 13 passes no numeric tag to k, only the collector
                // and the suspend transform.
                val async = k(flow, operand as suspend (Any?) -> Any?)
                (upstream as Flow<*>).collect(async)
            }
            14 -> {
                // For kind 14, Ug.c_2.a receives K_2.a, a t_2 built from the operand, the
                // collector, the continuation and the upstream array of flows.
                val context = (upstream as Array<Flow<*>>)
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    Ug.c_2.a(K_2.a, t_2(null, operand as Fg.h_2<*, *, *, *, *>), flow, continuation, context)
                }
            }
            15 -> {
                // Kind 15 passes the same array as kind 14 but builds the first argument from it
                // with Hf.b_2, and builds t_2 from a Y0_2 operand.
                val context = (upstream as Array<Flow<*>>)
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    Ug.c_2.a(Hf.b_2(context, 14), t_2(3, operand as Y0_2, null), flow, continuation, context)
                }
            }
            16 -> {
                val function2 = k(20, flow, operand as pe.g)
                (upstream as f0_2).collect(function2)
            }
            17 -> {
                // Kinds 17 and 21 require the upstream to be another FlowTransformOperator, so
                // these operators can be chained.
                val sharedFlow = k(21, flow, operand as C_2)
                (upstream as FlowTransformOperator).collect(sharedFlow)
            }
            // Like kind 0, kind 18 reaches past the SafeFlowBuilder to collect its L_2 source
            // directly.
            18 -> {
                ((upstream as SafeFlowBuilder).source as L_2).collect(k(22, flow, operand as Mg.k))
            }
            19 -> {
                (upstream as Flow<*>).collect(k(23, flow, operand as zf.x_2))
            }
            20 -> (upstream as Flow<*>).collect(k(24, flow, operand as zf.J_2))
            21 -> {
                (upstream as FlowTransformOperator).collect(k(25, flow, operand as T_2))
            }
            22 -> {
                val sharedFlow = Z_2(flow, operand as g0_2, 2)
                (upstream as J_2).collect(sharedFlow)
            }
            23 -> {
                val sharedFlow = k(26, flow, operand as a1_2)
                (upstream as f0_2).collect(sharedFlow)
            }
            24 -> {
                val sharedFlow = k(27, flow, operand as u2_2)
                (upstream as J_2).collect(sharedFlow)
            }
            else -> {
                (upstream as Flow<*>).collect(k(28, flow, operand as zf.x_2))
            }
        }
    }
}
