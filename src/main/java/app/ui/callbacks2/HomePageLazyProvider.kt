/*
 * Returns one of three values chosen by kind: a ProfessionalViewModel scoped to the activity, Unit
 * after dismissing the ride prompt, or the stored stop limit plus two.
 */
package app.ui.callbacks2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModelProvider
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import app.common.viewmodel.ProfessionalViewModel

/**
 * No-argument callbacks used by HomePageActivity.
 * kind encodes which value to return.
 */
class HomePageLazyProvider(
    val activity: HomePageActivity,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val homeViewModelFactory = activity.viewModelFactory
            ViewModelProvider(activity, homeViewModelFactory)
                .get(ProfessionalViewModel::class.java)
        }
        1 -> {
            activity.ridePromptDialog?.dismiss()
            Unit
        }
        else -> {
            // A missing key or null preferences both fall back to 2, giving 4; a stored 3 gives 5.
            val sessionPref = activity.sessionPref
            val preferences: SharedPreferences? = sessionPref.preferences
            (preferences?.getInt(sessionPref.stopLimitKey, 2) ?: 2) + 2
        }
    }
}
