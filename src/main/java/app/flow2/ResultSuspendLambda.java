/*
 * Coroutine body that records a parcel item as the selector's current selection and then passes
 * that item to the selector's callback. It never suspends: invoke creates a fresh instance for the
 * given continuation, runs it at once and returns Unit.
 */
package app.flow2;

import app.parcel.ParcelItem;

import coroutines.Continuation2;
import coroutines2.CoroutineSingletons;

import functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import base.Unit;
import continuation.SuspendLambda;

public final class ResultSuspendLambda extends SuspendLambda implements Function2 {
    public final ParcelItem value;
    public final ItemSelector owner;

    public ResultSuspendLambda(ItemSelector itemSelector, ParcelItem parcelItem, Continuation2 continuation) {
        super(2, continuation);
        this.owner = itemSelector;
        this.value = parcelItem;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ResultSuspendLambda(this.owner, this.value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResultSuspendLambda lambda = (ResultSuspendLambda) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown here, before any state changes.
        ResultKt.throwOnFailure(obj);
        ParcelItem item = value;
        ItemSelector selector = owner;
        // The selection is stored before the callback runs, so the callback already sees it set.
        selector.selected = item;
        ResultCallback callback = selector.callback;
        callback.onResult(item);
        return Unit.INSTANCE;
    }
}
