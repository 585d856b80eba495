/*
 * Coroutine body that finishes an editor once a value has completed. If navigator is a
 * CompletedValue, it calls finish(true, true) on the state holder and then calls a() on onDone
 * when onDone is non-null; any other navigator state does nothing. The body never suspends and
 * always returns Unit.
 */
package pelrovan;

import androidx.compose.ui.platform.W_2;

import continuation.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.handlers.EditorCallback;
import app.handlers.EditorController;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import kotlin.ResultKt;
import state.AsyncValue;
import state.CompletedValue;
import stdlib.Unit;

public final class ClosingCoroutine extends SuspendLambda implements Function2 {
    public final AsyncValue navigator;
    public final EditorController stateHolder;
    public final W_2 onDone;

    public ClosingCoroutine(final AsyncValue navigator, final EditorController stateHolder, final W_2 onDone, final Continuation continuation) {
        super(2, continuation);
        this.navigator = navigator;
        this.stateHolder = stateHolder;
        this.onDone = onDone;
    }

    /**
     * The scope argument is ignored; the copy reuses the three captured values with the new
     * continuation.
     */
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new ClosingCoroutine(navigator, stateHolder, onDone, continuation);
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        return ((ClosingCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // stateHolder must also be an EditorCallback or the cast below throws ClassCastException;
        // finish runs before onDone.
        if (navigator instanceof CompletedValue) {
            ((EditorCallback) stateHolder).finish(true, true);
            final W_2 w_2 = onDone;
            if (w_2 != null) {
                w_2.a();
            }
        }
        return Unit.INSTANCE;
    }
}
