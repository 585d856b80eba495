/*
 * Starts payment confirmation on a launcher Client built for the host activity. The request code,
 * return URL, client secret, publishable key, source id and the two flags are captured at
 * construction. create copies them into a new instance for each run. invokeSuspend replaces a null
 * params id with an empty string and adds the handler's Google Pay flag, secondary flag and
 * provider string before starting the client.
 */
package payments.confirm;

import app.parcel.ConfirmParams;

import args.LaunchArgs;

import com.stripe.android.view.s_2;

import functions.Function1;
import functions.Function2;

import kotlin.ResultKt;

import launcher.Client;

import kotlinx.coroutines.CoroutineScope;

import lang.Unit;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import suspending.SuspendLambda;

public final class ConfirmPaymentLambda extends SuspendLambda implements Function2 {
    public final String clientSecretValue;
    public final s_2 context;
    public final ConfirmPaymentHandler handler;
    public final ConfirmParams params;
    public final String publishableKey;
    /**
     * Forwarded unchanged as the second LaunchArgs argument.
     */
    public final int requestCode;
    public final String returnUrl;
    public final String sourceIdValue;
    public final boolean useStripeSdk;
    public final boolean shouldSavePaymentMethod;

    public ConfirmPaymentLambda(ConfirmPaymentHandler confirmPaymentHandler, s_2 host, ConfirmParams confirmParams, int requestCode, String returnUrl, String clientSecretValue, String publishableKey, String sourceIdValue, boolean useStripeSdk, boolean shouldSavePaymentMethod, Continuation2 completion) {
        super(2, completion);
        this.handler = confirmPaymentHandler;
        this.context = host;
        this.params = confirmParams;
        this.requestCode = requestCode;
        this.returnUrl = returnUrl;
        this.clientSecretValue = clientSecretValue;
        this.publishableKey = publishableKey;
        this.sourceIdValue = sourceIdValue;
        this.useStripeSdk = useStripeSdk;
        this.shouldSavePaymentMethod = shouldSavePaymentMethod;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        // Every captured value is copied into the new instance; the scope object passed in is not
        // used.
        return new ConfirmPaymentLambda(this.handler, this.context, this.params, this.requestCode, this.returnUrl, this.clientSecretValue, this.publishableKey, this.sourceIdValue, this.useStripeSdk, this.shouldSavePaymentMethod, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, so a value that is not a CoroutineScope throws
        // ClassCastException before anything launches.
        ConfirmPaymentLambda confirmPaymentLambda = (ConfirmPaymentLambda) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.instance;
        confirmPaymentLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value, so no client is built after a failed
        // result.
        ResultKt.throwOnFailure(obj);
        Function1 factory = this.handler.launcherFactory;
        s_2 objects = this.context;
        Client client = (Client) factory.invoke(objects);
        String params = this.params.getId();
        // A null params id becomes "", so confirm params without an id still launch, with an empty
        // id.
        String stringValue = params != null ? params : "";
        String returnUrlValue = this.returnUrl;
        String clientSecretValue2 = this.clientSecretValue;
        String publishableKey2 = this.publishableKey;
        boolean stripeSdk = this.useStripeSdk;
        boolean saveMethod = this.shouldSavePaymentMethod;
        int code = this.requestCode;
        String sourceIdValue2 = this.sourceIdValue;
        // Read from the handler at run time rather than captured, so a change made after
        // construction affects this launch.
        boolean googlePayEnabled = this.handler.useGooglePayEnabled;
        // stringProvider is invoked here, once per launch, and the other values are passed as they
        // were captured, with no null checks.
        client.start(new LaunchArgs(stringValue, code, returnUrlValue, clientSecretValue2, publishableKey2, googlePayEnabled, sourceIdValue2, stripeSdk, saveMethod, this.context.b, (String) this.handler.stringProvider.invoke(), this.handler.secondaryEnabled, 64));
        return Unit.instance;
    }
}
