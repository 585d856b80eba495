/*
 * Implements a Flow whose collect behaviour is chosen by kind. Most kinds wrap the collector in a
 * ForwardingCollector with a numeric tag and collect a source of one specific type into it. Kind 4
 * emits the source itself as a single value, kind 5 collects an L_2 source unchanged, and kind 6
 * runs a suspend block with a wrapped collector as its receiver. The secondary constructors fix
 * kind at 0 for a nested builder and at 6 for a block.
 */
package ixridex

import Hf.y0_2
import Sd.j
import Tg.L_2
import Ug.A_2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SafeFlowBuilder(
    @JvmField val source: Any?,
    @JvmField val kind: Int,
) : Flow<Any?> {

    constructor(source: SafeFlowBuilder) : this(source, 0) {
        j.a
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 6)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                j.a
                // Reads the nested builder's source directly instead of calling its collect, so
                // the inner builder must hold an L_2 source.
                val delegating = ForwardingCollector(collector)
                ((source as SafeFlowBuilder).source as L_2).collect(delegating)
            }
            1 -> {
                val delegating = ForwardingCollector(collector, 1)
                (source as FlowTransformOperator).collect(delegating)
            }
            2 -> {
                val delegating = ForwardingCollector(collector, 2)
                (source as FlowTransformOperator).collect(delegating)
            }
            3 -> {
                // Forwarding tags do not match kind numbers; kind 3 uses tag 6.
                val delegating = ForwardingCollector(collector, 6)
                (source as y0_2).collect(delegating)
            }
            4 -> {
                // Emits exactly one value, the source itself, which may be null, and then
                // completes.
                collector.emit(source)
            }
            5 -> {
                (source as L_2).collect(collector)
            }
            6 -> {
                // The block runs against a safe collector that is released afterwards, also on failure.
                val s = A_2(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(s)
                } finally {
                    s.releaseIntercepted()
                }
            }
            7 -> {
                val delegating = ForwardingCollector(
                    collector, 12,
                )
                (source as We.h_2).collect(delegating)
            }
            else -> {
                // Every kind not listed above, including negative kinds, collects a We.h_2 with
                // tag 14, whereas kind 7 uses tag 12.
                val delegating = ForwardingCollector(
                    collector, 14,
                )
                (source as We.h_2).collect(delegating)
            }
        }
    }
}
