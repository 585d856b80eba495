/*
 * Resumes NetworkService.query after a suspension, storing the resumed value in result.
 */
package coroutine;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final NetworkService service;

    public QResumeContinuation(NetworkService networkService, ContinuationImpl continuation) {
        super(continuation);
        this.service = networkService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption; query receives only nulls besides this object, so its
        // state has to come from here.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.service.query(null, null, this);
        // A suspension marker passes straight back up; a finished value is wrapped in a kotlin
        // Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
