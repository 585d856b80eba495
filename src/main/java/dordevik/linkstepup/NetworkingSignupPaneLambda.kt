/*
 * Zero-argument function object that passes the NETWORKING_LINK_SIGNUP_PANE pane to the stored
 * view model's j each time it runs.
 */
package dordevik.linkstepup

import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel

internal class NetworkingSignupPaneLambda(private val viewModel: FinancialConnectionsSheetNativeViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.j(FinancialConnectionsSessionManifest.Pane.NETWORKING_LINK_SIGNUP_PANE)
    }
}
