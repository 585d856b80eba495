package response

import androidx.lifecycle.LiveData
import app.chart.Resource
import app.registration.upload.RegistrationStateModel
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment

/**
 * Observer of registration save answers, picked by [kind] (only kind 2 is built): 2 is
 * SelectServiceAreaFragment's driver-details save, handed to the fragment with the observed
 * LiveData, the state that was sent and its referral code.
 */
class HubResponseHandler(
    val target: Any,
    val liveData: LiveData<*>,
    val state: RegistrationStateModel,
    val referralCode: String?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> (target as SelectServiceAreaFragment).onDriverDetailsSaved(p1 as Resource<*>, liveData, state, referralCode)
        }
    }
}
