/*
 * Handles the three buttons of the signature pad screen, with the action chosen at construction: 0
 * cancels with no data, 1 uploads the drawn signature when activity.uploadSignature is set, and
 * any other value finishes with a skipClicked flag. The upload writes the pad's bitmap to a JPEG
 * in the cache directory and sends it as a multipart form. It then attaches SignaturePadCallback
 * kind 0 to the returned LiveData, and that callback finishes the activity once the upload
 * resolves. Loading is switched on before the work and switched off either by that callback or by
 * the catch block here.
 */
package app.ui.callbacks2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Dashboard.SignaturePadActivity
import logging.LoggerFactory
import app.scanner.ObserverAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Click handlers of SignaturePadActivity; [action] selects which one runs.
 */
class SignaturePadClickListener(
    val activity: SignaturePadActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.setResult(Activity.RESULT_CANCELED, Intent())
                activity.finish()
            }
            1 -> if (activity.uploadSignature) {
                activity.setLoading(true)

                try {
                    // Get signature bitmap
                    val signatureBitmap = (activity.binding!!.tertiary as com.github.gcacace.signaturepad.views.SignaturePad).signatureBitmap
                    
                    // Save bitmap to file
                    val file = File(activity.cacheDir, "recipient_signature.jpg")
                    // The same cache file name is used every time, so each attempt overwrites the
                    // previous signature image.
                    val outputStream = FileOutputStream(file)
                    val bufferedOutputStream = BufferedOutputStream(outputStream)
                    // Quality 100 is the highest JPEG setting. Closing the buffered stream flushes
                    // it and also closes the file stream beneath it, and this must happen before
                    // the file is read for the request body.
                    signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)
                    bufferedOutputStream.close()
                    
                    // Get professional ID
                    val professionalId = activity.sessionPref.getUserDetails()[activity.sessionPref.keyProfessionalId] ?: ""
                    
                    // Create multipart form data
                    val multipartBuilder = MultipartBody.Builder()
                    // Form fields go out as plain text parts. The professional id read above is
                    // sent as an empty string when the session has none. requestFrom becomes
                    // "PACKAGES", and using Locale.ROOT keeps that casing the same whatever the
                    // device locale.
                    multipartBuilder.setType(MultipartBody.FORM)
                    multipartBuilder.addFormDataPart("professionalId", professionalId)
                    multipartBuilder.addFormDataPart("userType", "PROFESSIONAL")
                    multipartBuilder.addFormDataPart("serviceCategory", "packages")
                    multipartBuilder.addFormDataPart("requestFrom", "packages".uppercase(
                        Locale.ROOT))
                    multipartBuilder.addFormDataPart("action", "ADD")
                    
                    // Add signature file
                    val requestBody = file.asRequestBody("image/*".toMediaType())
                    // The file is attached under the field name files with its own name,
                    // recipient_signature.jpg, and a wildcard image media type.
                    multipartBuilder.addFormDataPart("files", file.name, requestBody)
                    
                    val multipartBody = multipartBuilder.build()
                    
                    // Call upload API
                    activity.uploadFile = activity.commonViewModel.uploadDocument(multipartBody) as androidx.lifecycle.MutableLiveData<Any?>
                    // The LiveData is stored on the activity before observing, because the
                    // callback removes its observers through activity.uploadFile when the upload
                    // completes.
                    activity.uploadFile.observe(activity, ObserverAdapter(SignaturePadCallback(activity, 0), 21))
                    
                } catch (e: Exception) {
                    // A failure while writing the file or building the request is logged and shown
                    // to the user as the exception text. Loading is switched off here, because no
                    // callback will run.
                    LoggerFactory.tag(activity.logTag).log(e.toString())
                    val errorMessage: String = e.toString()
                    if (errorMessage.isNotEmpty()) {
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                    }
                    activity.setLoading(false)
                }
            } else {
                // This branch runs when uploadSignature is false: no upload starts and loading is
                // never switched on, so only the toast appears and the screen stays open.
                val message: String? = activity.resources.getString( R.string.signature_required)
                if (message != null && message.isNotEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                // The skip path returns RESULT_OK just as a successful upload does; the two differ
                // only in their extras, skipClicked here and signatureImageLink there.
                val intent = Intent()
                intent.putExtra("skipClicked", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
