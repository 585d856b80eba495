/*
 * Holds the suspension state of EmptyDisposable.query. On resumption it stores the incoming
 * result, flags label, and runs query again with null arguments and itself as the continuation.
 */
package daltafen;

import results.Result;

import intrinsics.CoroutineSingletons;

import continuations.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final EmptyDisposable owner;

    public FlagContinuation(EmptyDisposable scanDisposable, ContinuationImpl suspendLambda) {
        super(suspendLambda);
        this.owner = scanDisposable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.query(null, null, false, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspended marker is passed through unchanged; any finished value is wrapped in a new
        // Result.
        if (value == coroutineSingletons) {
            return value;
        }
        return new Result(value);
    }
}
