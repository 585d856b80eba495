/*
 * Resumes NetworkService.execute after a suspension, keeping the resumed value in result.
 */
package coroutine;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final NetworkService service;

    public JResumeContinuation(NetworkService networkService, ContinuationImpl continuation) {
        super(continuation);
        this.service = networkService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption. Every argument execute gets is null or 0, so only this
        // object's state carries over.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.service.execute(null, null, null, null, null, null, 0, null, this);
        // The suspended marker passes up as is; any other outcome is returned wrapped in a kotlin
        // Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
