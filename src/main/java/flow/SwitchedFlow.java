/*
 * Flow adapter over a HotFlow. collect wraps the downstream collector in a MappingCollector built
 * with 15 for mode 0, or with 16 for any other mode, then collects the source through it.
 */
package flow;

import collectors.MappingCollector;
import continuation.Continuation;
import flows.Flow;
import flows.FlowCollector;
import flows.HotFlow;
import intrinsics.CoroutineSingletons;
import stdlib.Unit;

public final class SwitchedFlow implements Flow {

    public final int mode;
    public final HotFlow source;

    public SwitchedFlow(final HotFlow source2, final int mode3) {
        super();
        mode = mode3;
        source = source2;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, final Continuation continuation) {

        switch (mode) {

            default: {
                // Each collect call makes a fresh wrapper, so separate collectors share none.
                MappingCollector collector = new MappingCollector(flowCollector, 16);
                final Object collect = source.collect(collector, continuation);
                // A suspended collection returns COROUTINE_SUSPENDED so the caller suspends;
                // otherwise Unit is returned, whatever the source produced.
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 0: {
                MappingCollector collector2 = new MappingCollector(flowCollector, 15);
                final Object collect2 = source.collect(collector2, continuation);
                if (collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect2;
                } else {
                    return Unit.INSTANCE;
                }
            }

        }

    }

}
