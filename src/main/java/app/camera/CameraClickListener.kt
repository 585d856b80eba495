/*
 * Click handler whose action code picks one of three buttons on a CameraCaptureFragment: switching
 * the lens facing through the view model, cancelling and closing the activity, or taking a photo.
 */
package app.camera

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View

class CameraClickListener(
    val fragment: CameraCaptureFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val f = fragment
                // From 0 it always requests 1; from 1 it requests 0 only if the device reports a
                // front camera, otherwise 1 again; any other value does nothing.
                if (f.lensFacing == 0) {
                    f.dateShareViewModel.setCameraFacing(1)
                } else if (f.lensFacing == 1) {
                    val hasFront = f.requireContext().packageManager
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                    if (hasFront) {
                        f.dateShareViewModel.setCameraFacing(0)
                    } else {
                        f.dateShareViewModel.setCameraFacing(1)
                    }
                }
                return
            }
            1 -> {
                val act = fragment.requireActivity()
                act.setResult(Activity.RESULT_CANCELED)
                act.finish()
                return
            }
            else -> {
                fragment.takePhoto()
            }
        }
    }
}
