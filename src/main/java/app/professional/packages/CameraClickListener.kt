/*
 * Performs one fragment action chosen by an integer code given at construction: switch lens,
 * cancel, capture or skip. Every action works through the BookingFragment it holds, reading its
 * state and changing it. A lens switch is only posted to the shared DataShareModel, and the
 * fragment's observer performs the rebind. Capture and skip finish the activity with RESULT_OK and
 * the upload type. Skip can instead open the signature screen.
 */
package app.professional.packages

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.util2.createCacheFile
import com.talrador.baseapp.R
import logging.ErrorLogger

class CameraClickListener(private val fragment: BookingFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                with(fragment) {
                    // Front goes to back; back goes to front only if the device has one, otherwise
                    // back is posted again, which still makes the observer rebind. Any other
                    // facing value posts nothing.
                    if (cameraFacing == CameraSelector.LENS_FACING_FRONT) {
                        dataShareModel.setCameraFacing(CameraSelector.LENS_FACING_BACK)
                    } else if (cameraFacing == CameraSelector.LENS_FACING_BACK) {
                        val pm =
                            requireContext().packageManager
                        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
                            dataShareModel.setCameraFacing(CameraSelector.LENS_FACING_FRONT)
                        else
                            dataShareModel.setCameraFacing(CameraSelector.LENS_FACING_BACK)
                    }
                }
            }
            1 -> {
                with(fragment) {
                    val context = requireActivity()
                    // RESULT_CANCELED carries no data back to the caller.
                    context.setResult(Activity.RESULT_CANCELED)
                    context.finish()
                }
            }
            2 -> {
                with(fragment) {
                    try {
                        capturing = true
                        val metadata = ImageCapture.Metadata()
                        // Used only for the front lens, so only front-camera photos are saved
                        // horizontally reversed.
                        metadata.isReversedHorizontal = true
                        // createCacheFile returning null leaves this null; the !! below then
                        // throws, and the catch clears capturing.
                        val outputFileOptions: ImageCapture.OutputFileOptions? =
                            createCacheFile(requireContext(), "jpg")?.let {
                                if (frontFacing) ImageCapture.OutputFileOptions.Builder(it).setMetadata(
                                    metadata
                                ).build() else ImageCapture.OutputFileOptions.Builder(it).build()
                            }
                        imageCapture.apply {
                            // Applied before every capture, so the current captureMode value is
                            // used for each picture.
                            flashMode = captureMode
                            this.takePicture(
                                outputFileOptions!!,
                                executor,
                                object : ImageCapture.OnImageSavedCallback {

                                    // Runs on the fragment's executor; returns the saved URI and
                                    // upload type, then finishes. If the activity is already gone,
                                    // only capturing is cleared.
                                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                                        capturing = false
                                        activity?.let {
                                            val intent = Intent()
                                            intent.putExtra("cameraUri", output.savedUri)
                                            intent.putExtra("uploadType", uploadType)
                                            it.setResult(Activity.RESULT_OK, intent)
                                            it.finish()
                                        }
                                    }

                                    // The screen stays open after an error, so the user can try
                                    // again.
                                    override fun onError(exception: ImageCaptureException) {
                                        capturing = false
                                        ErrorLogger.logException(logTag, exception)
                                    }
                                }
                            )
                        }
                    } catch (e: Exception) {
                        capturing = false
                        ErrorLogger.logException(logTag, e)
                    }
                }
            }
            else -> {
                // Reached by action 3 and any code other than 0 to 2.
                try {
                    with(fragment) {
                        val professionalImageDelivery =
                            packageConfig.professionalImageDelivery.isEnableImageUpload

                        // A null isEnableImageUpload counts as disabled, so the skip result is
                        // returned.
                        if (uploadType == "delivery_drop" && professionalImageDelivery == true) {
                            val fragmentManager = requireActivity().supportFragmentManager
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            // The signature fragment replaces whatever is in main_container; this
                            // activity is not finished.
                            fragmentTransaction.setReorderingAllowed(true)
                            fragmentTransaction.replace(R.id.main_container, SignatureFragment())
                            fragmentTransaction.commit()
                        } else {
                            val intent = Intent()
                            intent.putExtra("uploadType", uploadType)
                            // isSkipClick tells the caller that no photo URI comes with this
                            // result.
                            intent.putExtra("isSkipClick", true)
                            val context = requireActivity()
                            context.setResult(Activity.RESULT_OK, intent)
                            context.finish()
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.logTag, e)
                }
            }
        }
    }
}
