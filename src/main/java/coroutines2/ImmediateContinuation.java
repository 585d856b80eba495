/*
 * Restricted continuation with no context argument of its own: invokeSuspend rethrows a failed
 * result and otherwise returns the value unchanged.
 */
package coroutines2;

import kotlin.ResultKt;

import coroutines.Continuation2;

import continuation.RestrictedContinuationImpl;

public final class ImmediateContinuation extends RestrictedContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    public ImmediateContinuation(Continuation2 completion) {
        super(completion);
    }
}
