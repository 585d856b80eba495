/*
 * Coroutine body that takes an email string and builds an f_2 action from the view model and that
 * email. It hands the action to StateExecution.execute together with PelroVanLambdas.reducer, then
 * returns Unit without suspending. create stores the argument in email and invoke casts it to
 * String, so a non-string argument throws ClassCastException there.
 */
package pelrovan;

import com.stripe.android.financialconnections.features.networkingsavetolinkverification.NetworkingSaveToLinkVerificationViewModel;

import continuation.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import kotlin.ResultKt;
import state.StateExecution;
import stdlib.Unit;

public final class LinkVerificationCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set only by create; invokeSuspend reads it back as a String.
     */
    public Object email;
    public final NetworkingSaveToLinkVerificationViewModel viewModel;

    public LinkVerificationCoroutine(final NetworkingSaveToLinkVerificationViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        final LinkVerificationCoroutine coroutine = new LinkVerificationCoroutine(viewModel, continuation);
        coroutine.email = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(final Object obj, final Object continuation) {
        return ((LinkVerificationCoroutine) create((String) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // A null email passes into the action unchanged, since nothing here checks it.
        final String email2 = (String) this.email;

        final NetworkingSaveToLinkVerificationViewModel.Companion companion = NetworkingSaveToLinkVerificationViewModel.Companion;

        final NetworkingSaveToLinkVerificationViewModel viewModel = this.viewModel;

        final com.stripe.android.financialconnections.features.networkingsavetolinkverification.f_2 action =
                new com.stripe.android.financialconnections.features.networkingsavetolinkverification.f_2(viewModel, email2, null);

        // execute receives the view model, the action and the reducer in that order; its result is
        // discarded and Unit is returned.
        StateExecution.execute(viewModel, action, PelroVanLambdas.reducer);

        return Unit.INSTANCE;
    }
}
