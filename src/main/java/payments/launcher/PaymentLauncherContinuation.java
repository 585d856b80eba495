/*
 * Resumption state for PaymentLauncherViewModel.execute: invokeSuspend stores the resumed value in
 * result, updates label and re-enters execute, passing null for the other two arguments and this
 * continuation last.
 */
package payments.launcher;

import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PaymentLauncherContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PaymentLauncherViewModel viewModel;

    public PaymentLauncherContinuation(PaymentLauncherViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks this continuation as being resumed
        label |= Integer.MIN_VALUE;
        Object invokeSuspend = PaymentLauncherViewModel.execute(viewModel, null, null, this);
        // A suspension marker is passed up unchanged; any other value is wrapped in Result for the
        // caller.
        if (invokeSuspend == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return invokeSuspend;
        }
        return new Result(invokeSuspend);
    }
}
