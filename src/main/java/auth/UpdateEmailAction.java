/*
 * Coroutine body that hands the view model's current EmailInput and the current BookingFragment
 * from the shared state to a caller-supplied two-argument function. Both values are read when the
 * body runs, not when the action is built, so each run sees the latest input and state. invoke
 * builds a fresh copy through create and runs it once with Unit.
 */
package auth;

import kotlinx.coroutines.CoroutineScope;

import functions.Function2;

import androidx.compose.runtime.MutableState;

import viewmodel.EmailViewModel;

import model.EmailInput;

import base.Unit;

import coroutines.Continuation2;

import coroutines2.CoroutineSingletons;

import kotlin.ResultKt;

import continuation.SuspendLambda;

public final class UpdateEmailAction extends SuspendLambda implements Function2 {
    public final Function2 block;

    public final EmailViewModel viewModel;

    public final MutableState state;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        EmailInput currentEmail = this.viewModel.getEmailInput();
        // A state value of any other type fails this cast with ClassCastException.
        BookingFragment currentState = (BookingFragment) this.state.getValue();
        // The function's return value is discarded, and the action completes with Unit whatever it
        // returns.
        this.block.invoke(currentEmail, currentState);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        EmailViewModel viewModel = this.viewModel;
        MutableState state = this.state;
        return new UpdateEmailAction(this.block, viewModel, state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UpdateEmailAction action = (UpdateEmailAction) this.create((CoroutineScope) p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public UpdateEmailAction(Function2 block, EmailViewModel viewModel, MutableState state, Continuation2 completion) {
        super(2, completion);
        this.block = block;
        this.viewModel = viewModel;
        this.state = state;
    }
}
