/*
 * Flow view of a MutableFlow. Each collection goes through a FlowHost that wraps the downstream
 * collector, in mode 0, 2 or 4 chosen by kind; any kind other than 0 or 1 gets 4.
 */
package app.flow;

import flows.MutableFlow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollectorWrapper implements Flow {
    public final MutableFlow flow;
    public final int kind;

    public FlowCollectorWrapper(MutableFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        switch (kind) {
            case 0: {
                FlowCollector wrapper = new FlowHost(collector, 0);
                MutableFlow f = flow;
                // The value from f.collect is not inspected, and every branch returns the
                // suspension marker, so the caller treats this collect as suspended in every case.
                f.collect(wrapper, completion);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                FlowCollector wrapper = new FlowHost(collector, 2);
                MutableFlow f = flow;
                f.collect(wrapper, completion);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                FlowCollector wrapper = new FlowHost(collector, 4);
                MutableFlow f = flow;
                f.collect(wrapper, completion);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
