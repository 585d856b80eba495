/*
 * Coroutine body that takes a LinkVerificationUpdate and starts a LinkAccountTask for it on the
 * view model through CoroutineBuilders.launch. It returns Unit at once without waiting for the
 * task and never suspends itself.
 */
package pelrovan;

import com.stripe.android.financialconnections.features.networkingsavetolinkverification.NetworkingSaveToLinkVerificationViewModel;

import continuation.Continuation;
import coroutines.CoroutineBuilders;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import kotlin.ResultKt;
import stdlib.Unit;

public final class LinkAccountCoroutine extends SuspendLambda implements Function2 {
    /**
     * Holds the update between create and invokeSuspend, so create must run first, as invoke does.
     */
    public Object result;
    public final NetworkingSaveToLinkVerificationViewModel viewModel;

    public LinkAccountCoroutine(final NetworkingSaveToLinkVerificationViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        final LinkAccountCoroutine linkAccountCoroutine = new LinkAccountCoroutine(viewModel, continuation);
        linkAccountCoroutine.result = obj;
        return linkAccountCoroutine;
    }

    @Override
    public final Object invoke(final Object obj, final Object continuation) {
        return ((LinkAccountCoroutine) create((LinkVerificationUpdate) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The parameter result is the resume value checked by throwOnFailure, while this.result is the
     * stored update; the two are distinct.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final LinkVerificationUpdate update = (LinkVerificationUpdate) this.result;

        final NetworkingSaveToLinkVerificationViewModel viewModel = this.viewModel;

        final LinkAccountTask action = new LinkAccountTask(update, viewModel, null);

        // The task receives the update and the view model, and launch is given the view model's b
        // field with a null second argument.
        CoroutineBuilders.launch(viewModel.b, null, action, 3);

        return Unit.INSTANCE;
    }
}
