/*
 * Suspending function that passes the given view model to the static
 * LinkStepUpVerificationViewModel.f.
 */
package dordevik.linkstepup

import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationViewModel

internal suspend fun linkStepUpVerificationSuspend(viewModel: LinkStepUpVerificationViewModel) {
    LinkStepUpVerificationViewModel.f(viewModel)
}
