/*
 * Resumes ImageStore.load after a suspension and wraps its final value in a Result.
 */
package image.codec;

import lang.Result;

import intrinsics.CoroutineSingletons;

import suspending.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public final ImageStore store;
    public Object result;
    public int label;

    public LoadContinuation(ImageStore imageStore, ContinuationImpl completion) {
        super(completion);
        this.store = imageStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then calls load with a null argument because the saved state
        // lives in this object.
        this.label |= Integer.MIN_VALUE;
        Object h = this.store.load(null, this);
        // The suspension marker is passed up untouched and is never wrapped.
        if (h == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return h;
        }
        return new Result(h);
    }
}
