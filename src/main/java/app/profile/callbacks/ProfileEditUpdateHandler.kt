/*
 * Handles three callbacks for the profile-edit activity, picked by mode. Mode 0 replaces the
 * activity's formFields with a delivered list. Mode 1 passes an edited field to the list updater
 * and hands it a mode-0 handler, so the updated list is stored back in formFields; it then
 * validates the national ID when that field is the one changed. Any other mode handles the
 * profile-update Resource, ignoring loading and acting on success or failure.
 */
package app.profile.callbacks

import android.app.Activity
import app.chart.Resource
import app.registration.models.RegistrationTextFieldModel
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import registration.adapter.RegistrationListUpdater

internal class ProfileEditUpdateHandler(
    private val activity: ProfileEditNewActivity,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                activity.formFields = result as ArrayList<RegistrationAdapterUIModel>
            }
            1 -> {
                val field = result as RegistrationAdapterUIModel
                (activity.lazyUtils.value as RegistrationListUpdater).updateRegistrationField(
                    field,
                    activity.formFields,
                    ProfileEditUpdateHandler(activity, 0),
                )
                if (field is RegistrationTextFieldModel && field.id == "nationalIdNo") {
                    activity.validateNationalIdField()
                }
            }
            else -> {
                val resource = result as Resource<*>
                // 1 = success, 2..4 = failure states; loading is ignored
                when (resource.status.ordinal) {
                    1 -> {
                        // Observer cleanup runs first on both outcomes. On success the submit
                        // button is reset and the activity finishes with RESULT_OK.
                        activity.updateProfileResult?.removeObservers(activity)
                        activity.updateSubmitButton(null, false)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    2, 3, 4 -> {
                        // Failure keeps the activity open and passes the Resource message, which
                        // may be null, to updateSubmitButton with the same false flag used on
                        // success.
                        activity.updateProfileResult?.removeObservers(activity)
                        val message = resource.message
                        activity.updateSubmitButton(message, false)
                    }
                }
            }
        }
    }
}
