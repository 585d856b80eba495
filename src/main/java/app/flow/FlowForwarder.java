/*
 * Flow that wraps the downstream collector in a FlowHost and collects the stored flow through it.
 * Kind 0 uses mode 1 over a FlowCollectorWrapper, and any other kind uses mode 6 over a HotFlow.
 */
package app.flow;

import flows.HotFlow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowForwarder implements Flow {
    /**
     * Must be a FlowCollectorWrapper when kind is 0 and a HotFlow otherwise, or collect throws
     * ClassCastException.
     */
    public final Flow flow;
    public final int kind;

    public FlowForwarder(Flow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        switch (kind) {
            case 0: {
                FlowHost wrapper = new FlowHost(collector, 1);
                Flow source = flow;
                Object result = ((FlowCollectorWrapper) source).collect(wrapper, completion);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Results that did not suspend become Unit; the suspension marker is returned
                // unchanged.
                return result != suspended ? Unit.INSTANCE : result;
            }
            default: {
                FlowHost wrapper = new FlowHost(collector, 6);
                HotFlow source = (HotFlow) flow;
                Object result = source.collect(wrapper, completion);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result != suspended ? Unit.INSTANCE : result;
            }
        }
    }
}
