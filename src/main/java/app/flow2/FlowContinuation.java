/*
 * Continuation for a suspended ComponentContainer.process call. Its fields keep values across the
 * suspension. On resume it stores the result, sets the sign bit of label and calls process again
 * on the same container, passing itself.
 */
package app.flow2;

import components.ComponentContainer;
import continuation.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public ComponentContainer owner;
    public RideListFragment state;
    public AutoCompleteResultCallback mode;
    public ComponentContainer stream;
    public Object result;
    public int label;
    public final ComponentContainer source;

    public FlowContinuation(ComponentContainer container, ContinuationImpl completion) {
        super(completion);
        this.source = container;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return source.process(null, this);
    }
}
