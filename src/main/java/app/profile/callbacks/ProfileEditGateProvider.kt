/*
 * Supplies one of two actions for the profile-edit activity, picked by mode. Mode 0 returns the
 * HubViewModel from the activity's factory. Any other mode submits the profile update unless the
 * form's first button model is missing or loading, and then returns Unit.
 */
package app.profile.callbacks

import androidx.lifecycle.ViewModelProvider
import app.common.viewmodel.HubViewModel
import app.registration.models.RegistrationButtonModel
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity

internal class ProfileEditGateProvider(
    private val activity: ProfileEditNewActivity,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> ViewModelProvider(activity, activity.viewModelFactory).get(HubViewModel::class.java)
        else -> {
            val submitButton = activity.formFields.firstOrNull { it is RegistrationButtonModel }
                as? RegistrationButtonModel
            if (submitButton != null && !submitButton.isLoading) {
                activity.submitProfileUpdate()
            }
            Unit
        }
    }
}
