/*
 * Continuation state for a suspending RideRequestFragment.invoke2 call. It stores the resumed
 * result and marks the label before re-entering invoke2 with itself as the continuation.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RideRequestFragment this$0;

    public RetryContinuation(RideRequestFragment rideRequest, Continuation p2) {
        super(p2);

        this.this$0 = rideRequest;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;

        // The sign bit marks a resumed call
        this.label = this.label | Integer.MIN_VALUE;

        return this.this$0.invoke2(null, this);
    }
}
