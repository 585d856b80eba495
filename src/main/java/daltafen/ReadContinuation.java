/*
 * Holds the suspension state of StateLoader.read. The source and input fields keep values across a
 * suspension. On resumption it stores the result, flags label, and calls read again with itself.
 */
package daltafen;

import parcel.ParcelValue;

import results.Result;

import intrinsics.CoroutineSingletons;

import continuations.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public StateLoader source;
    public ParcelValue input;
    public Object result;
    public int label;

    public final StateLoader owner;

    public ReadContinuation(StateLoader stateRepository, ContinuationImpl suspendLambda) {
        super(suspendLambda);
        this.owner = stateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.read(null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If read suspends again the marker is returned as it is; otherwise the value is wrapped
        // in a new Result.
        if (value == coroutineSingletons) {
            return value;
        }
        return new Result(value);
    }
}
