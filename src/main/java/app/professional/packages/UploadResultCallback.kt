/*
 * Handles LiveData results for ProfessionalImageFragment as a one-argument function, with mode
 * selecting the payload. Mode 0 takes an upload Resource: on success it clears loading and either
 * finishes with the image URL or, for a drop, saves the URL as the delivery image and then opens
 * the signature screen or finishes; on error or no internet it clears loading and toasts any
 * non-empty message. Any other mode takes the configuration list and applies its first entry.
 */
package app.professional.packages

import app.chart.Resource
import app.chart.ResourceStatus

import android.widget.Toast

import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.UploadDeleteImageModel
import com.talrador.baseapp.Repository.database.OnRideModel.DeliverSignatureImgModel

import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 1 and Function1 lets an instance be passed wherever an (Any?) ->
 * Unit is expected, as in onViewCreated's ObserverAdapter.
 */
class UploadResultCallback(
    val fragment: ProfessionalImageFragment,
    val mode: Int,
) : Lambda<Unit>(1),
    Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val resource = arg as Resource<*>
                val status = resource.status
                val f = fragment
                if (status == ResourceStatus.SUCCESS) {
                    // A missing model or URL becomes an empty string.
                    val data = resource.data as UploadDeleteImageModel?
                    val imageURL = data?.imageURL ?: ""
                    // Observers on loadingLiveData are removed for the view lifecycle owner before
                    // loading is cleared and the screen finishes or navigates.
                    f.loadingLiveData.removeObservers(f.viewLifecycleOwner)
                    f.setLoading(false)
                    if (f.cameraCaptureType == "delivery_pick_up") {
                        f.finishWithResult(imageURL, false)
                    } else if (f.cameraCaptureType == "delivery_drop") {
                        // For a drop, the URL is saved to session as the delivery image before
                        // either the signature screen opens or the activity finishes.
                        val signatureModel = DeliverSignatureImgModel()
                        signatureModel.setDeliveryImage(imageURL)
                        f.sessionPref.saveDeliverSignature(signatureModel)
                        if (f.packageConfig.getPackageReceiver().isEnableImageUpload) {
                            f.openCameraFragment()
                        } else {
                            f.finishWithResult(imageURL, false)
                        }
                    }
                } else if (status == ResourceStatus.ERROR || status == ResourceStatus.NOINTERNET) {
                    // ERROR and NOINTERNET are handled alike; any other status leaves loading as
                    // it was.
                    f.loadingLiveData.removeObservers(f.viewLifecycleOwner)
                    f.setLoading(false)
                    resource.message?.let { msg ->
                        val context = f.requireContext()
                        if (msg.isNotEmpty()) {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                return Unit
            }

            else -> {
                // A null or empty list keeps the previous packageConfig and sets the screen
                // through applyPackageState with null.
                val list = arg as List<PackageConfigResponseModel>?
                val f = fragment
                if (list != null && list.isNotEmpty()) {
                    f.packageConfig = list[0]
                    ProfessionalImageFragment.applyPackageState(f, list[0])
                } else {
                    ProfessionalImageFragment.applyPackageState(f, null)
                }
                return Unit
            }
        }
    }
}
