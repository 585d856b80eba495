/*
 * Coroutine body that, once the email has been entered, takes focus off the editor and hides the
 * software keyboard. It reads the current BookingFragment from the shared MutableState and acts
 * only when the phase is InputtingEmail and the email is non-null; otherwise it does nothing.
 * invoke creates a fresh copy through create and runs it once with Unit.
 */
package auth;

import kotlinx.coroutines.CoroutineScope;

import functions.Function2;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import app.handlers.EditorController;
import app.handlers.EditorCallback;

import androidx.compose.runtime.MutableState;
import app.runtime.State;

import base.Unit;

import input.InputPhase;

import coroutines.Continuation2;

import coroutines2.CoroutineSingletons;

import kotlin.ResultKt;

import continuation.SuspendLambda;

public final class SubmitEmailAction extends SuspendLambda implements Function2 {
    public final EditorController inputController;

    public final SoftwareKeyboardController onDone;

    public final MutableState state;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableState state = this.state;
        // The state value must be a BookingFragment and inputController must also implement
        // EditorCallback, or the casts throw ClassCastException.
        if (((BookingFragment) state.getValue()).phase == InputPhase.InputtingEmail
                && ((BookingFragment) state.getValue()).email != null) {
            ((EditorCallback) this.inputController).clearFocus(true, true);
            SoftwareKeyboardController onDone = this.onDone;
            // A missing keyboard controller is tolerated: focus is still cleared and only the
            // hiding is skipped.
            if (onDone != null) {
                onDone.hide();
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        MutableState state = this.state;
        return new SubmitEmailAction(this.inputController, this.onDone, state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SubmitEmailAction action = (SubmitEmailAction) this.create((CoroutineScope) p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public SubmitEmailAction(EditorController inputController, SoftwareKeyboardController onDone, MutableState state, Continuation2 completion) {
        super(2, completion);
        this.inputController = inputController;
        this.onDone = onDone;
        this.state = state;
    }
}
