/*
 * No-argument action that, when invoked, passes the ATTACH_LINKED_PAYMENT_ACCOUNT pane of the
 * session manifest to the view model's j method.
 */
package payments.attach

import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel

class OpenAttachLinkedPaymentAction(val viewModel: FinancialConnectionsSheetNativeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.j(FinancialConnectionsSessionManifest.Pane.ATTACH_LINKED_PAYMENT_ACCOUNT)
    }
}
