/*
 * Reacts to the result of the signature upload and to the package configuration list, with the
 * kind fixed at construction choosing the branch. On upload success it stops observing, clears the
 * loading state and finishes the activity with the returned image link as its result. On
 * error-like statuses it shows the message and stops observing, and the activity stays open. The
 * other kind only sets whether one view is shown, based on the first configuration entry.
 */
package app.ui.callbacks2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.UploadDeleteImageModel
import com.talrador.baseapp.View.activity.Dashboard.SignaturePadActivity

/**
 * Callbacks used by SignaturePadActivity; [kind] selects which one runs.
 */
class SignaturePadCallback(
    val activity: SignaturePadActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val it = value as Resource<UploadDeleteImageModel>
                when (it.status) {
                        app.chart.ResourceStatus.SUCCESS -> {
                            activity.uploadFile.removeObservers(activity)
                            activity.setLoading(false)

                            // Get signature image URL from response
                            val uploadResponse = it.data
                            // A null response or a null URL still ends in RESULT_OK, with the
                            // signatureImageLink extra holding null.
                            val signatureImageUrl = uploadResponse?.imageURL

                            // Return to caller with signature image link
                            val intent = Intent()
                            intent.putExtra("signatureImageLink", signatureImageUrl)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }

                        // These three statuses count as failures. Any other status, loading
                        // included, falls to the empty branch and changes nothing.
                        app.chart.ResourceStatus.ERROR, app.chart.ResourceStatus.INVALIDTOKEN, app.chart.ResourceStatus.NOINTERNET -> {
                            it.message?.let { message ->
                                if (message.isNotEmpty()) {
                                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                                }
                            }
                            activity.uploadFile.removeObservers(activity)
                            activity.setLoading(false)
                        }

                        else -> {
                            // nothing to do for other states
                        }
                    }
            }
            else -> {
                val it = value as List<PackageConfigResponseModel?>?
                if (it != null && !it.isEmpty()) {
                        // Only the first entry is read. A null or empty list leaves the view as it
                        // was, while a null first entry or a missing flag makes the view visible;
                        // binding!! throws if binding is null.
                        val packageConfigResponseModel = it[0]

                        // Hide this view if image upload is mandatory
                        activity.binding!!.extra.visibility =
                            if (packageConfigResponseModel?.professionalImageDelivery?.isImageUploadMandatory == true)
                                View.GONE
                            else
                                View.VISIBLE
                    }
            }
        }
    }
}
