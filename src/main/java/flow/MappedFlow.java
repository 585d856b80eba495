/*
 * Flow adapter over a SourceFlow. collect wraps the downstream collector in an intermediary picked
 * by mode and collects the source through it, so values reach the caller only through that
 * wrapper.
 */
package flow;

import collectors.MappingCollector;
import collectors.SourceFlow;
import continuation.Continuation;
import flows.Flow;
import flows.FlowCollector;
import intrinsics.CoroutineSingletons;
import form.mapping.FieldMapper;
import stdlib.Unit;

public final class MappedFlow implements Flow {

    public final int mode;
    public final SourceFlow source;

    public MappedFlow(final SourceFlow sourceFlow, final int mode3) {
        super();
        mode = mode3;
        source = sourceFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, final Continuation continuation) {

        // Mode 0 uses a MappingCollector built with 11, mode 1 one built with 13, and any other
        // mode a FieldMapper built with 14; each collect call makes a new wrapper.
        switch (mode) {

            default: {
                FieldMapper fieldMapper = new FieldMapper(flowCollector, 14);
                final Object collect = source.collect(fieldMapper, continuation);
                // A suspended source returns COROUTINE_SUSPENDED unchanged, so the caller suspends
                // too; any other completion is reported as Unit, dropping the source's own result.
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 0: {
                MappingCollector collector = new MappingCollector(flowCollector, 11);
                final Object collect2 = source.collect(collector, continuation);
                if (collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect2;
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 1: {
                MappingCollector collector2 = new MappingCollector(flowCollector, 13);
                final Object collect3 = source.collect(collector2, continuation);
                if (collect3 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect3;
                } else {
                    return Unit.INSTANCE;
                }
            }

        }

    }

}
