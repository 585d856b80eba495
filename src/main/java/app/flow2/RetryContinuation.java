/*
 * Continuation for a suspended SharedHelpers.findFirstMatching call. On resume it stores the
 * result, sets the sign bit of label and calls that helper again, with null for the other
 * arguments.
 */
package app.flow2;

import coroutines.Continuation2;
import helpers.SharedHelpers;
import continuation.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public RideListFragment state;
    public Object result;
    public int label;

    public RetryContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SharedHelpers.findFirstMatching(null, null, this);
    }
}
