/*
 * Holds the suspension state of StateLoader.load. On resumption it stores the incoming result,
 * flags label, and calls load again with null arguments and itself as the continuation.
 */
package daltafen;

import results.Result;

import intrinsics.CoroutineSingletons;

import continuations.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public final StateLoader owner;
    public int label;

    public LoadContinuation(StateLoader stateRepository, ContinuationImpl suspendLambda) {
        super(suspendLambda);
        this.owner = stateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells load that this is a resumed continuation rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.load(null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (value == coroutineSingletons) {
            return value;
        }
        return new Result(value);
    }
}
