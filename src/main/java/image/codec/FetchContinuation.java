/*
 * Resumes ImageStore.fetch after a suspension and wraps its final value in a Result.
 */
package image.codec;

import lang.Result;

import intrinsics.CoroutineSingletons;

import suspending.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final ImageStore store;
    public Object result;
    public int label;

    public FetchContinuation(ImageStore imageStore, ContinuationImpl completion) {
        super(completion);
        this.store = imageStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then calls fetch with null and zero arguments because the
        // saved state lives in this object.
        this.label |= Integer.MIN_VALUE;
        Object g = this.store.fetch(null, 0, 0, this);
        // The suspension marker is passed up untouched and is never wrapped.
        if (g == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return g;
        }
        return new Result(g);
    }
}
