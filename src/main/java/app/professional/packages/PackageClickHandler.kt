/*
 * Routes the image screen's buttons by action code: 0 close, 1 back, 2 upload, anything else skip.
 * Every action first checks busy, so taps do nothing while setLoading(true) is in effect.
 */
package app.professional.packages

import android.app.Activity
import android.view.View

class PackageClickHandler(
    val fragment: ProfessionalImageFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val f = fragment
        when (action) {
            0 -> if (!f.busy) {
                // A security capture finishes the activity without setting a result; other types
                // report RESULT_CANCELED.
                if (f.cameraCaptureType == "security") {
                    f.requireActivity().finish()
                } else {
                    val activity = f.requireActivity()
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }

            1 -> if (!f.busy) {
                f.requireActivity().supportFragmentManager.popBackStack()
            }

            2 -> if (!f.busy) {
                // Loading is set before the task is queued so a second tap already sees busy; with
                // no cameraUri it is cleared at once.
                f.setLoading(true)
                if (f.cameraCaptureType == "security") {
                    if (f.cameraUri != null) {
                        // Security captures use ImageUploadTask's ride-id form, mode 1; other
                        // types use the package form, mode 0.
                        f.appExecutors.singleExecutor.execute(ImageUploadTask(f, 1))
                    } else {
                        f.setLoading(false)
                    }
                } else if (f.cameraUri != null) {
                    f.appExecutors.singleExecutor.execute(ImageUploadTask(f, 0))
                } else {
                    f.setLoading(false)
                }
            }

            else -> if (!f.busy) {
                // Skip on pick-up finishes with an empty URL and isSkipClick true; capture types
                // other than the two delivery ones do nothing.
                if (f.cameraCaptureType == "delivery_pick_up") {
                    f.finishWithResult("", true)
                } else if (f.cameraCaptureType == "delivery_drop") {
                    if (f.packageConfig.getPackageReceiver().isEnableImageUpload) {
                        f.openCameraFragment()
                    } else {
                        f.finishWithResult("", true)
                    }
                }
            }
        }
    }
}
