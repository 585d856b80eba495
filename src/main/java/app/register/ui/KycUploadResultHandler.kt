/*
 * Handles callbacks for the KYC picture screen, with kind choosing the job: 0 processes state
 * updates from the document upload, and any other value requests the camera permission, which is
 * how the PermissionDialog opened by KycCameraPermissionAction continues after its explanation.
 * For upload updates the ordinal of the status enum decides: ordinal 0 changes nothing, while
 * every other ordinal removes the upload observers and clears isLoading.
 */
package app.register.ui

import timber.log.Timber
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.chart.Resource
import com.bumptech.glide.JsonDialogUtils
import com.talrador.baseapp.View.activity.Register.KYCPictureChooseActivity

class KycUploadResultHandler(
    private val kind: Int,
    private val activity: KYCPictureChooseActivity
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws when the argument is not a Resource, null included.
                val it = p1 as Resource<*>
                KYCPictureChooseActivity.NONE
                when (it.status.ordinal) {
                    0 -> {
                        Timber.tag(activity.logTag)
                    }

                    1 -> {
                        Timber.tag(activity.logTag)
                        // uploadLiveData may be null, in which case no observers are removed.
                        activity.uploadLiveData?.removeObservers(activity)
                        val resultIntent = Intent()
                        resultIntent.putExtra("status", "1")
                        // Concatenating with an empty string turns the URI into text, giving
                        // "null" when selectedImageUri is null.
                        resultIntent.putExtra("image_uri", "" + activity.selectedImageUri)
                        resultIntent.putExtra("expiry_date", activity.expiryDate)
                        resultIntent.putExtra(
                            "uploaded_document_id",
                            activity.documentUploadedId
                        )
                        // The caller receives RESULT_OK with status "1", the image URI, the expiry
                        // date and the uploaded document id as extras, and isLoading is cleared
                        // after finish.
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                        activity.finish()
                        activity.isLoading = false
                    }

                    2 -> {
                        Timber.tag(activity.logTag)
                        activity.uploadLiveData?.removeObservers(activity)
                        // The server message is shown only when it is non-null and non-empty.
                        if (it.message != null) {
                            val context = activity.mContext
                            if (it.message!!.isNotEmpty()) {
                                Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                            }
                        }
                        activity.isLoading = false
                    }

                    4 -> {
                        Timber.tag(activity.logTag)
                        activity.uploadLiveData?.removeObservers(activity)
                        JsonDialogUtils.showNoInternetSheet(activity.mContext)
                        activity.isLoading = false
                    }

                    else -> {
                        Timber.tag(activity.logTag)
                        activity.uploadLiveData?.removeObservers(activity)
                        activity.isLoading = false
                    }
                }
            }

            else -> {
                activity.requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    activity.permissionRequestCode
                )
            }
        }
    }
}
