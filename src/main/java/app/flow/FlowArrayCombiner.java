/*
 * Flow over an array of flows that leaves all collection to FlowCombiner.combine. It passes
 * combine a fallback ArrayCollectorLambda and a ContinuationStub, and kind picks the ids given to
 * those two helpers. The three branches differ only in those ids, and any kind other than 0 or 1
 * takes the last branch. Any result from combine other than the suspension marker is reported as
 * Unit.
 */
package app.flow;

import combining.FlowCombiner;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import ui.ArrayCollectorLambda;
import ui.ContinuationStub;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowArrayCombiner implements Flow {
    /**
     * Passed unchanged both to the fallback helper and to combine itself.
     */
    public final Flow[] flows;
    public final int kind;

    public FlowArrayCombiner(Flow[] flows, int kind) {
        this.kind = kind;
        this.flows = flows;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        switch (kind) {
            case 0: {
                Flow[] acc = flows;
                ArrayCollectorLambda fallback = new ArrayCollectorLambda(acc, 16);
                ContinuationStub combiner = new ContinuationStub(3, null, 14);
                Object result = FlowCombiner.combine(fallback, combiner, collector, completion, acc);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Suspension is passed up as it is; any finished result is turned into Unit,
                // whatever its value, so the caller sees only plain completion.
                return result != suspended ? Unit.INSTANCE : result;
            }
            case 1: {
                Flow[] acc = flows;
                ArrayCollectorLambda fallback = new ArrayCollectorLambda(acc, 17);
                ContinuationStub combiner = new ContinuationStub(3, null, 15);
                Object result = FlowCombiner.combine(fallback, combiner, collector, completion, acc);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result != suspended ? Unit.INSTANCE : result;
            }
            default: {
                Flow[] acc = flows;
                ArrayCollectorLambda fallback = new ArrayCollectorLambda(acc, 18);
                ContinuationStub combiner = new ContinuationStub(3, null, 16);
                Object result = FlowCombiner.combine(fallback, combiner, collector, completion, acc);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result != suspended ? Unit.INSTANCE : result;
            }
        }
    }
}
