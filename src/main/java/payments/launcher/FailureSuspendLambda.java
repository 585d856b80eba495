/*
 * A coroutine block that, when run, posts a MarkerClickListener wrapping its error to the view
 * model's launcherResult. create copies both fields into a fresh instance bound to the new
 * continuation, and invoke creates one and runs it at once.
 */
package payments.launcher;

import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FailureSuspendLambda extends SuspendLambda implements Function2 {

    public final PaymentLauncherViewModel viewModel;
    public final Throwable error;

    public FailureSuspendLambda(PaymentLauncherViewModel paymentLauncherViewModel, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.viewModel = paymentLauncherViewModel;
        this.error = th;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        FailureSuspendLambda lambda = (FailureSuspendLambda) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so its return value is ignored and Unit is returned.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FailureSuspendLambda(viewModel, error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, so nothing is posted in that case.
        kotlin.ResultKt.throwOnFailure(result);
        viewModel.launcherResult.post(new MarkerClickListener(error));
        return Unit.INSTANCE;
    }
}
