/*
 * Resumes ImageStore.save after a suspension, keeping the key and store in fields between steps.
 */
package image.codec;

import lang.Result;

import intrinsics.CoroutineSingletons;

import suspending.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public String key;
    public final ImageStore owner;
    public Object result;
    public ImageStore store;
    public int state;

    public SaveContinuation(ImageStore imageStore, ContinuationImpl completion) {
        super(completion);
        this.owner = imageStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state before re-entering save with null and zero arguments and this
        // object.
        this.state |= Integer.MIN_VALUE;
        Object c = ImageStore.save(this.owner, null, 0, 0, this);
        // If save suspends again, the marker is passed up unchanged; any other value is final and
        // is returned wrapped in a Result.
        if (c == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return c;
        }
        return new Result(c);
    }
}
