/*
 * Keeps the state of ImageStore.clear across a suspension: key, store, lock and intermediate
 * values are held in fields until clear resumes with this object.
 */
package image.codec;

import locking.Lock;

import suspending.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public String key;
    public final ImageStore owner;
    public Object output;
    public Object result;
    public ImageStore store;
    public Lock lock;
    public int state;

    public ClearContinuation(ImageStore imageStore, ContinuationImpl completion) {
        super(completion);
        this.owner = imageStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.output = obj;
        // Sets the sign bit of state, then re-enters clear with null arguments and this object,
        // which already holds the saved values.
        this.state |= Integer.MIN_VALUE;
        return ImageStore.clear(this.owner, null, null, this);
    }
}
