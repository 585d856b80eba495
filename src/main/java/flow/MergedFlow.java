/*
 * Flow that merges an array of flows: each collect is delegated to Combiner.combine with an
 * ArraySupplier over the array and a CombineStep carrying failFast.
 */
package flow;

import combining.Combiner;
import continuation.Continuation;
import elements.ArraySupplier;
import flows.Flow;
import flows.FlowCollector;
import intrinsics.CoroutineSingletons;
import stdlib.Unit;

public final class MergedFlow implements Flow {
    public final boolean failFast;
    public final Flow[] flows;

    public MergedFlow(final Flow[] flows2, final boolean failFast2) {
        super();
        flows = flows2;
        failFast = failFast2;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {

        ArraySupplier arraySupplier = new ArraySupplier(flows, 13);
        // Both helpers are created anew for each collect, so separate collections share no helper
        // objects.
        CombineStep combineStep = new CombineStep(null, failFast);

        final Object a = Combiner.combine(arraySupplier, combineStep, flowCollector, continuation, flows);

        // Suspension passes through; any other result becomes Unit.
        if (a == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return a;
        } else {
            return Unit.INSTANCE;
        }
    }

}
