/*
 * Coroutine body that resets an input through InputResetter when its captured flag is set. invoke
 * builds a fresh copy through create for the given scope and continuation, runs invokeSuspend once
 * with Unit and returns Unit. The body never suspends, so the work finishes within that single
 * call.
 */
package auth;

import kotlinx.coroutines.CoroutineScope;

import functions.Function2;

import app.handlers.InputResetter;

import base.Unit;

import coroutines.Continuation2;

import coroutines2.CoroutineSingletons;

import kotlin.ResultKt;

import continuation.SuspendLambda;

public final class ClearInputAction extends SuspendLambda implements Function2 {
    public final boolean shouldReset;

    public final InputResetter controller;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value before any reset can happen.
        ResultKt.throwOnFailure(result);
        if (this.shouldReset) {
            this.controller.reset();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // The scope argument is not kept; the copy carries only the flag and the controller.
        return new ClearInputAction(this.shouldReset, this.controller, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ClearInputAction action = (ClearInputAction) this.create((CoroutineScope) p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public ClearInputAction(boolean shouldReset, InputResetter controller, Continuation2 completion) {
        super(2, completion);
        this.shouldReset = shouldReset;
        this.controller = controller;
    }
}
