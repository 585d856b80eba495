/*
 * Starts a setup request. invokeSuspend asks the presenter's request launcher factory for a
 * launcher tied to the host, then starts it with the payment params and client secret. Unlike the
 * confirm launchers, it runs no null checks, so both values reach RequestArgs as given. create
 * captures the presenter, host, params and secret into a fresh instance, and invoke runs the body
 * at once and returns Unit.
 */
package payments.confirm;

import app.parcel.PaymentParams;

import com.stripe.android.view.s_2;

import functions.Function2;

import kotlin.ResultKt;

import launcher.Request2;
import launcher.RequestArgs;

import kotlinx.coroutines.CoroutineScope;

import lang.Unit;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import suspending.SuspendLambda;

public final class ConfirmSetupLambda extends SuspendLambda implements Function2 {
    public final String clientSecret;
    public final s_2 context;
    public final RideRequestPresenter handler;
    public final PaymentParams params;

    public ConfirmSetupLambda(RideRequestPresenter requestPresenter, s_2 host, PaymentParams paymentParams, String clientSecret, Continuation2 completion) {
        super(2, completion);
        this.handler = requestPresenter;
        this.context = host;
        this.params = paymentParams;
        this.clientSecret = clientSecret;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        return new ConfirmSetupLambda(this.handler, this.context, this.params, this.clientSecret, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope for the cast to succeed, though create never
        // reads it.
        ConfirmSetupLambda confirmSetupLambda = (ConfirmSetupLambda) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.instance;
        confirmSetupLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if resumed with a failure, so no launcher is created in that case.
        ResultKt.throwOnFailure(obj);
        ((Request2) this.handler.requestLauncherFactory.invoke(this.context)).start(new RequestArgs(this.params, this.clientSecret));
        return Unit.instance;
    }
}
