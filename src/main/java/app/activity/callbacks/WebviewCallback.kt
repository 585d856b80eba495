/*
 * Supplies one of two no-argument actions for the webview screen by case id: 0 returns the
 * ProfessionalViewModel from the activity's factory, and any other id dismisses the payment dialog
 * and finishes the activity.
 */
package app.activity.callbacks

import androidx.lifecycle.ViewModelProvider
import com.talrador.baseapp.View.activity.WebviewActivity
import app.common.viewmodel.ProfessionalViewModel

class WebviewCallback(private val activity: WebviewActivity, private val caseId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                ViewModelProvider(activity, activity.viewModelFactory)[ProfessionalViewModel::class.java]
            }

            else -> {
                activity.paymentDialog?.dismiss()
                activity.finish()
            }
        }


    }
}
