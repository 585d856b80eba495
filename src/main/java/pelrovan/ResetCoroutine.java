/*
 * Coroutine body that calls activate() on its EditorTarget once per run and returns Unit without
 * suspending.
 */
package pelrovan;

import continuation.Continuation;
import kotlinx.coroutines.CoroutineScope;
import editor.EditorTarget;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import kotlin.ResultKt;
import stdlib.Unit;

public final class ResetCoroutine extends SuspendLambda implements Function2 {
    public final EditorTarget controller;

    public ResetCoroutine(final EditorTarget controller2, final Continuation continuation) {
        super(2, continuation);
        controller = controller2;
    }

    /**
     * The scope passed to create is ignored; each copy keeps the same controller and takes the new
     * continuation.
     */
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new ResetCoroutine(controller, continuation);
    }

    /**
     * invoke builds a fresh copy on each call, so repeated invocations each call activate once.
     */
    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        return ((ResetCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result rethrows before activate, so activate runs only on a normal resume.
        ResultKt.throwOnFailure(object);
        controller.activate();
        return Unit.INSTANCE;
    }
}
