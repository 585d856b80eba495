/*
 * Continuation bound to an explicit ExecutorProvider context; its body rethrows a failed result
 * and otherwise passes a successful value through unchanged.
 */
package coroutines2;

import kotlin.ResultKt;

import coroutines.Continuation2;

import coroutines.ExecutorProvider;

import continuation.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    public ContextContinuation(Continuation2 completion, ExecutorProvider context) {
        super(completion, context);
    }
}
