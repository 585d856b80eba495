/*
 * Passes the SUCCESS pane to the held view model's i method when invoked, so this step can be
 * handed around as a no-argument function.
 */
package app.viewactions

import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel
import kotlin.jvm.internal.Lambda

class ShowSuccessAction(
    @JvmField val model: FinancialConnectionsSheetNativeViewModel
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        model.i(FinancialConnectionsSessionManifest.Pane.SUCCESS)
    }
}
