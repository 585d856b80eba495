/*
 * Holds the suspension state of EmptyDisposable.lookup. The state and key fields keep values
 * across a suspension. On resumption it stores the result, flags label, and calls lookup again
 * with itself.
 */
package daltafen;

import results.Result;

import intrinsics.CoroutineSingletons;

import continuations.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public EmptyDisposable state;
    public String key;
    public Object result;
    public int label;
    public final EmptyDisposable owner;

    public ResultContinuation(EmptyDisposable scanDisposable, ContinuationImpl suspendLambda) {
        super(suspendLambda);
        this.owner = scanDisposable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.lookup(null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A suspended marker passes through unchanged; a finished value is wrapped in a new
        // Result.
        if (value == coroutineSingletons) {
            return value;
        }
        return new Result(value);
    }
}
