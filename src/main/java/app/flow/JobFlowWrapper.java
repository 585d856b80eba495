/*
 * Flow adapter over AnalysisConfig. Each collect wraps the downstream collector in a FlowHost,
 * mode 3 for kind 0 and mode 5 for any other kind, and then lets AnalysisConfig drive the
 * collection.
 */
package app.flow;

import flows.AnalysisConfig;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class JobFlowWrapper implements Flow {
    public final AnalysisConfig flow;
    public final int kind;

    public JobFlowWrapper(AnalysisConfig flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        switch (kind) {
            case 0: {
                FlowCollector wrapper = new FlowHost(collector, 3);
                AnalysisConfig f = flow;
                Object result = f.collect(wrapper, completion);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A suspension marker from AnalysisConfig is passed straight through; any other
                // value is replaced by Unit, so its real result never reaches the caller.
                return result != suspended ? Unit.INSTANCE : result;
            }
            default: {
                FlowCollector wrapper = new FlowHost(collector, 5);
                AnalysisConfig f = flow;
                Object result = f.collect(wrapper, completion);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result != suspended ? Unit.INSTANCE : result;
            }
        }
    }
}
