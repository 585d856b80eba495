package app.profile.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity

/**
 * Activity result callback for [ProfileEditNewActivity]. On a successful result, case 0 always
 * calls populateFormFields(); the other case only does so when the returned intent sets
 * "isRefreshValue".
 */
class ProfileEditResultListener(val activity: ProfileEditNewActivity, val action: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {

                // Case 0 refreshes on any RESULT_OK, whatever the returned intent holds.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.populateFormFields()
                }
            }
            else -> {

                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // A missing intent or a missing extra counts as false, so nothing is
                    // refreshed.
                    if (data?.getBooleanExtra("isRefreshValue", false) == true) {
                        activity.populateFormFields()
                    }
                }
            }
        }
    }
}
