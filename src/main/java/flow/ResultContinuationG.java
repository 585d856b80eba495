/*
 * Resume frame for MappingCollector.emit: it stores the delivered result and re-enters emit with a
 * null value and itself.
 */
package flow;

import collectors.MappingCollector;
import continuation.Continuation;
import lambdas.ContinuationImpl;

public final class ResultContinuationG extends ContinuationImpl {
    public int label;
    public Object result;
    public final MappingCollector service;

    public ResultContinuationG(final MappingCollector service2, final Continuation continuation) {
        super(continuation);
        service = service2;
    }

    @Override
    public final Object invokeSuspend(final Object result2) {
        result = result2;
        // Sets the top bit, so label 2 becomes 0x80000002.
        label |= Integer.MIN_VALUE;
        return service.emit(null, this);
    }
}
