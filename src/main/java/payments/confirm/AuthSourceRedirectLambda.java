/*
 * Starts the redirect flow that authenticates a payment source. invokeSuspend records an
 * AuthSourceRedirect analytics event through the presenter's logger. It then builds a launcher
 * Client for the host through the presenter's factory and starts it with LaunchArgs. Those
 * arguments come from the payment params, the presenter's flags and provider, and the publishable
 * key. A missing id, client secret or shipping address becomes an empty string, while a missing
 * shipping name stays null.
 */
package payments.confirm;

import app.parcel.PaymentParams;
import app.parcel.ShippingParams;

import args.LaunchArgs;

import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.view.s_2;

import coroutine.NavigationController;

import functions.Function1;
import functions.Function2;

import kotlin.ResultKt;

import launcher.Client;

import kotlinx.coroutines.CoroutineScope;

import lang.Unit;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import tracking.Analytics;
import tracking.Analytics2;

import suspending.SuspendLambda;

public final class AuthSourceRedirectLambda extends SuspendLambda implements Function2 {
    /**
     * Supplies the logger, event factory, launcher factory, string provider and both enabled flags
     * read during the run.
     */
    public final RideRequestPresenter handler;
    public final s_2 context;
    public final PaymentParams params;
    public final Analytics analytics;

    public AuthSourceRedirectLambda(RideRequestPresenter requestPresenter, s_2 host, PaymentParams paymentParams, Analytics analytics2, Continuation2 completion) {
        super(2, completion);
        this.handler = requestPresenter;
        this.context = host;
        this.params = paymentParams;
        this.analytics = analytics2;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        return new AuthSourceRedirectLambda(this.handler, this.context, this.params, this.analytics, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AuthSourceRedirectLambda authSourceRedirectLambda = (AuthSourceRedirectLambda) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.instance;
        authSourceRedirectLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value, so neither tracking nor launching
        // happens in that case.
        ResultKt.throwOnFailure(obj);
        Analytics2 commonLogger = this.handler.commonLogger;
        PaymentAnalyticsEvent paymentAnalyticsEvent = PaymentAnalyticsEvent.AuthSourceRedirect;
        RideRequestPresenter requestPresenter = this.handler;
        // Tracking runs before the client is built, so the event is logged even if building or
        // starting the client throws.
        commonLogger.track(NavigationController.createRequest(requestPresenter.eventFactory, paymentAnalyticsEvent, null, null, null, 30));
        Function1 factory = this.handler.launcherFactory;
        s_2 objects = this.context;
        Client client = (Client) factory.invoke(objects);
        RideRequestPresenter requestPresenter2 = this.handler;
        String id = this.params.id;
        // Null fields become empty strings; for example, params with no id and secret "s" give id
        // "" and secret "s".
        String stringValue = id != null ? id : "";
        String component3 = this.params.clientSecret;
        String stringValue2 = component3 != null ? component3 : "";
        ShippingParams component4 = this.params.shipping;
        // stringValue3 stays null, so params without shipping pass a null name, while the address
        // falls back to "".
        String stringValue3 = null;
        String component1 = component4 != null ? component4.address : null;
        String stringValue4 = component1 != null ? component1 : "";
        ShippingParams shippingParams = this.params.shipping;
        String component42 = shippingParams != null ? shippingParams.name : stringValue3;
        // Read from the presenter at run time rather than captured, so a change made after
        // construction affects this launch.
        boolean useGooglePayEnabled = requestPresenter2.useGooglePayEnabled;
        String publishableKey = this.analytics.publishableKey;
        int paymentCode = 50002;
        // The string provider is called here, once per launch, so the client receives its value at
        // this moment.
        client.start(new LaunchArgs(stringValue, paymentCode, stringValue2, stringValue4, component42, useGooglePayEnabled, publishableKey, false, false, this.context.b, (String) this.handler.stringProvider.invoke(), this.handler.secondaryEnabled, 832));
        return Unit.instance;
    }
}
