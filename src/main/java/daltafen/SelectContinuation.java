/*
 * Holds the suspension state of EmptyDisposable.select. On resumption it stores the result, sets
 * the sign bit of label, and returns whatever select returns, without wrapping it.
 */
package daltafen;

import continuations.ContinuationImpl;

public final class SelectContinuation extends ContinuationImpl {
    public Object result;
    public final EmptyDisposable owner;
    public int label;

    public SelectContinuation(EmptyDisposable scanDisposable, ContinuationImpl suspendLambda) {
        super(suspendLambda);
        this.owner = scanDisposable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.select(null, null, this);
    }
}
