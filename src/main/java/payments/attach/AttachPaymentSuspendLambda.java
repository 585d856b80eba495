/*
 * Coroutine body that, when run, calls e(true) on the view model's f member. Any exception thrown
 * there is passed to CoroutineUtils.handleError instead of escaping the coroutine. create copies
 * the captured view model into a fresh instance for each run, and invoke runs that instance at
 * once with Unit and returns Unit.
 */
package payments.attach;

import com.stripe.android.financialconnections.features.attachpayment.AttachPaymentViewModel;
import com.stripe.android.financialconnections.model.s_2;

import functions.Function2;

import kotlin.ResultKt;
import results.CoroutineUtils;

import lang.Unit;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import suspending.SuspendLambda;

public final class AttachPaymentSuspendLambda extends SuspendLambda implements Function2 {
    public final AttachPaymentViewModel model;

    public AttachPaymentSuspendLambda(AttachPaymentViewModel model, Continuation2 completion) {
        super(2, completion);
        this.model = model;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        return new AttachPaymentSuspendLambda(this.model, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to s_2 even though create never reads it, so an argument of
        // another type throws ClassCastException.
        AttachPaymentSuspendLambda attachPaymentSuspendLambda = (AttachPaymentSuspendLambda) create((s_2) obj, (Continuation2) obj2);
        Unit unit = Unit.instance;
        attachPaymentSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure result, so the call below runs only after success.
        ResultKt.throwOnFailure(obj);
        try {
            (this.model.f).e(true);
        } catch (Throwable th) {
            // Catching Throwable here means a failure in the call is reported and the body still
            // returns Unit normally.
            CoroutineUtils.handleError(th);
        }
        return Unit.instance;
    }
}
