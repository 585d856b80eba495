/*
 * Handles taps on the signature screen's buttons, and the action code given at construction picks
 * the behaviour. For an upload, it writes the pad's bitmap to a JPEG in the cache directory and
 * builds a multipart form from the user id, fixed fields and that file. It passes the form to the
 * fragment's view model and watches the returned LiveData on the view lifecycle. On success it
 * saves the returned image URL in session preferences and finishes the activity. It reads and
 * changes the fragment's busy flag, binding and uploadLiveData, so setLoading(true) comes before
 * the request. setLoading(false) follows the error, no-internet and exception outcomes.
 */
package app.professional.packages

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.PackageModel.UploadDeleteImageModel
import com.talrador.baseapp.Repository.database.OnRideModel.DeliverSignatureImgModel
import logging.LoggerFactory
import app.scanner.ObserverAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.chart.Resource
import app.chart.ResourceStatus
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Locale

// action: 0 uploads the signature, 1 skips, anything else cancels
class ActionClickListener(
    private val fragment: SignatureFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * Every branch returns early while the fragment is busy, so taps during an upload are ignored.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // busy is set through setLoading, so a second tap cannot send a duplicate upload.
                if (fragment.busy) return
                // signed follows the pad's onSigned and onClear events, so an empty pad takes the
                // else branch and nothing is uploaded.
                if (fragment.signed) {
                    try {
                        // Loading is switched on before any file or network work, so the catch
                        // below can switch it off again on failure.
                        fragment.setLoading(true)
                        val binding = fragment.binding!!
                        val bitmap = binding.signaturePad.signatureBitmap
                        // The file name is fixed, so each attempt overwrites the previous
                        // signature file in the cache directory.
                        val file = File(
                            fragment.requireContext().cacheDir,
                            "recipient_signature.jpg"
                        )
                        val stream: OutputStream = BufferedOutputStream(FileOutputStream(file))
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.close()
                        val s = fragment.sessionPref
                        // A missing user id entry sends an empty string as professionalId.
                        val uId = s.getUserDetails()[s.userIdKey] ?: ""
                        val requestBodyBuilder = MultipartBody.Builder()
                        requestBodyBuilder.setType(MultipartBody.FORM)
                        requestBodyBuilder.addFormDataPart("professionalId", uId)
                        requestBodyBuilder.addFormDataPart("userType", "PROFESSIONAL")
                        requestBodyBuilder.addFormDataPart(
                            "serviceCategory",
                            "packages"
                        )
                        // This yields "PACKAGES"; Locale.ROOT keeps the upper-casing independent
                        // of the device language.
                        requestBodyBuilder.addFormDataPart(
                            "requestFrom",
                            "packages".uppercase(Locale.ROOT)
                        )
                        requestBodyBuilder.addFormDataPart("action", "ADD")
                        requestBodyBuilder.addFormDataPart(
                            "files",
                            file.name,
                            file.asRequestBody("image/*".toMediaType())
                        )
                        val requestBody = requestBodyBuilder.build()
                        val data = fragment.commonViewModel
                            .uploadDocument(requestBody)
                        // The fragment keeps this LiveData so that both this observer and
                        // onDestroyView can detach from it.
                        fragment.uploadLiveData = data
                        val lifecycle = fragment.viewLifecycleOwner
                        // Observing with the view lifecycle owner stops delivery once the
                        // fragment's view is destroyed.
                        data.observe(
                            lifecycle,
                            ObserverAdapter({ o: Any? ->
                                val objResource = o as Resource<*>?
                                if (objResource!!.status === ResourceStatus.SUCCESS) {
                                    fragment.uploadLiveData.removeObservers(fragment)
                                    val sessionPrefs = fragment.sessionPref
                                    // The saved signature model is reused when one exists, or a
                                    // new one is created, so only its signatureImage changes.
                                    val obtainHolder = sessionPrefs.getDeliverSignatureImage()
                                        ?: DeliverSignatureImgModel()
                                    val deliverSignatureImgModel = obtainHolder
                                    // A null data value leaves imageUrl null, and that null is
                                    // what gets saved.
                                    val detail = objResource.data as UploadDeleteImageModel?
                                    val imageUrl = detail?.imageURL
                                    deliverSignatureImgModel.signatureImage = imageUrl
                                    fragment.sessionPref.saveDeliverSignatureImage(
                                        deliverSignatureImgModel
                                    )
                                    fragment.setLoading(false)
                                    // false means not skipped, so the caller receives RESULT_OK
                                    // with isSkipClick set to false.
                                    fragment.finishWithResult(false)
                                } else if (objResource.status === ResourceStatus.ERROR ||
                                    objResource.status === ResourceStatus.NOINTERNET
                                ) {
                                    // The message is shown only when it is non-null and non-empty.
                                    // In both cases loading ends and the screen stays open for
                                    // another try.
                                    val str = objResource.message
                                    if (str != null) {
                                        val requireContext =
                                            fragment.requireContext()
                                        if (str.isNotEmpty()) {
                                            val result = Toast.makeText(
                                                requireContext,
                                                str,
                                                Toast.LENGTH_LONG
                                            )
                                            result.show()
                                        }
                                    }
                                    fragment.uploadLiveData.removeObservers(fragment)
                                    fragment.setLoading(false)
                                }
                            }, 15)
                        )
                    } catch (e: Exception) {
                        // Any exception thrown while building or sending the upload is logged
                        // under the fragment's tag and shown as a toast of its text.
                        val logTag = fragment.tag
                        val simpleName = e.toString()
                        val logger = LoggerFactory.tag(logTag)
                        logger.error(simpleName)
                        val requireContext = fragment.requireContext()
                        val errorText = e.toString()
                        if (errorText.isNotEmpty()) {
                            val sShortcutBadger =
                                Toast.makeText(
                                    requireContext,
                                    errorText,
                                    Toast.LENGTH_LONG
                                )
                            sShortcutBadger.show()
                        }
                        fragment.setLoading(false)
                    }
                } else {
                    // With an unsigned pad, only a toast of the R.string.app_name text is shown
                    // and the screen stays open.
                    val requireContext = fragment.requireContext()
                    val string = fragment.resources.getString(R.string.app_name)
                    if (string.isNotEmpty()) {
                        val sShortcutBadger =
                            Toast.makeText(
                                requireContext,
                                string,
                                Toast.LENGTH_LONG
                            )
                        sShortcutBadger.show()
                    }
                }
            }

            1 -> {
                if (fragment.busy) return
                // true means skipped, so the caller gets RESULT_OK with isSkipClick true and no
                // upload happens.
                fragment.finishWithResult(true)
            }

            else -> {
                // The fragment passes code 2 for its cancel button, which lands here.
                if (fragment.busy) return
                val activity = fragment.requireActivity()
                // The caller receives no extras with the cancel.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
