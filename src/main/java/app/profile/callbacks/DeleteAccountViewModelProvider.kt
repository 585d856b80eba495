/*
 * Supplies an object on demand, chosen by the type code. Type 0 returns the ProfessionalViewModel
 * from a ViewModelProvider built on the activity and its viewModelFactory, so repeated calls share
 * one instance for that activity. Any other type builds a new picker with camera, gallery and
 * cropping enabled.
 */
package app.profile.callbacks

import androidx.lifecycle.ViewModelProvider
import app.common.viewmodel.ProfessionalViewModel
import app.picker.PickerBuilder
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity

class DeleteAccountViewModelProvider(
    private val activity: DeleteThisAccountActivity,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                return ViewModelProvider(
                    activity,
                    activity.viewModelFactory
                ).get(ProfessionalViewModel::class.java) as Any
            }
            else -> {
                val builder = PickerBuilder(activity)
                builder.cameraEnabled = true
                builder.galleryEnabled = true
                builder.cropEnabled = true
                builder.activity = activity
                return builder.build() as Any
            }
        }
    }
}
