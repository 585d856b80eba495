/*
 * Resumes ImageStore.delete after a suspension, keeping the key and store in fields between steps.
 */
package image.codec;

import lang.Result;

import intrinsics.CoroutineSingletons;

import suspending.ContinuationImpl;

public final class DeleteContinuation extends ContinuationImpl {
    public String key;
    public final ImageStore owner;
    public Object result;
    public ImageStore store;
    public int state;

    public DeleteContinuation(ImageStore imageStore, ContinuationImpl completion) {
        super(completion);
        this.owner = imageStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state before re-entering delete with a null key and this object.
        this.state |= Integer.MIN_VALUE;
        Object d = ImageStore.delete(this.owner, null, this);
        // If delete suspends again, the marker is passed up unchanged; any other value is final
        // and is returned wrapped in a Result.
        if (d == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return d;
        }
        return new Result(d);
    }
}
