/*
 * Continuation for RideRequestFragment.execute. When resumed, it stores the result, flags label as
 * a resumption and calls execute again with the owner, a null second argument and itself, so
 * execute can pick up where it stopped.
 */
package auth;

import continuation.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public String savedName;

    public RideRequestFragment machine;

    public final RideRequestFragment owner;

    public StateMachineContinuation(RideRequestFragment owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return RideRequestFragment.execute(this.owner, null, this);
    }
}
