/*
 * Holds a suspended FlowHost step: resuming puts the incoming value in result, ORs the top bit
 * into label so its low bits stay, and calls owner.resume again with itself.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public final FlowHost owner;
    public Object result;
    public int label;

    public ReadContinuation(FlowHost owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        FlowHost o = owner;
        // Only the result field carries the resumed value back; null fills the first argument.
        return o.resume(null, this);
    }
}
