/*
 * Reacts to Resource results of the officer fragment's requests, choosing by classId and by the
 * ordinal of the resource status. Kind 0 serves escortStatusObserver, and its ordinal 1 leaves for
 * the home fragment. Every other kind serves loaderObserver: ordinal 1 stores the returned
 * ResponseOfficerAcceptResponseModel and re-renders it, and every outcome except ordinal 0 resets
 * the slider. In both kinds, ordinal 0 switches the shared loader on; any other ordinal removes
 * the fragment's observers from the matching LiveData and switches the loader off. Ordinal 2 also
 * toasts a non-empty message, and ordinal 4 shows the no-internet sheet.
 */
package app.officer

import android.widget.Toast
import app.binding.MultiLayoutBinding
import com.bumptech.glide.JsonDialogUtils
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import com.ncorti.slidetoact.SlideToActView
import timber.log.Timber
import app.chart.Resource

class StateObserverLambda(private val owner: OfficerAcceptFragment, private val classId: Int) : (Resource<*>?) -> Unit {

    override fun invoke(resourceObj: Resource<*>?) {
        when (this.classId) {
            0 -> {
                // A null resource throws NullPointerException here.
                val resource = resourceObj!!
                val ordinal = resource.status.ordinal
                val tag = this.owner.logTag
                // Ordinal 0 is the only case that keeps the observer attached and leaves the
                // loader on.
                if (ordinal == 0) {
                    Timber.tag(tag)
                    this.owner.data_share_model.setloaderstatus(true)
                } else if (ordinal == 1) {
                    Timber.tag(tag)
                    // Unobserving first means a later emission on the same LiveData cannot trigger
                    // this navigation again.
                    this.owner.unobserve(this.owner.escortStatusObserver)
                    this.owner.data_share_model.setloaderstatus(false)
                    this.owner.data_share_model.moveToBottomHomeFragment("1000")
                } else if (ordinal == 2) {
                    Timber.tag(tag)
                    this.owner.unobserve(this.owner.escortStatusObserver)
                    val message = resource.message
                    if (message != null) {
                        val context = this.owner.requireContext()
                        // A null or empty message shows no toast, but the loader is still switched
                        // off.
                        if (message.length != 0) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    }
                    this.owner.data_share_model.setloaderstatus(false)
                } else if (ordinal == 4) {
                    Timber.tag(tag)
                    this.owner.unobserve(this.owner.escortStatusObserver)
                    this.owner.data_share_model.setloaderstatus(false)
                    // Ordinal 4 has its own branch that also calls JsonDialogUtils.showNoInternetSheet with the context, unlike
                    // the generic fallback.
                    JsonDialogUtils.showNoInternetSheet(this.owner.requireContext())
                } else {
                    // Ordinal 3 and any ordinal above 4 land here and only clean up.
                    Timber.tag(tag)
                    this.owner.unobserve(this.owner.escortStatusObserver)
                    this.owner.data_share_model.setloaderstatus(false)
                }
            }
            else -> {
                val resource = resourceObj!!
                val ordinal = resource.status.ordinal
                val tag = this.owner.logTag
                if (ordinal == 0) {
                    Timber.tag(tag)
                    this.owner.data_share_model.setloaderstatus(true)
                } else if (ordinal == 1) {
                    Timber.tag(tag)
                    this.owner.unobserve(this.owner.loaderObserver)
                    ((this.owner.binding.sliderBinding as MultiLayoutBinding).slider as SlideToActView).resetSlider()
                    // Throws if data is null or of another type.
                    val model = resource.data as ResponseOfficerAcceptResponseModel
                    // Stored before binding, so requestId and acceptResponseModel give the new
                    // response on the next slide.
                    this.owner.officerAcceptResponse = model
                    this.owner.data_share_model.setloaderstatus(false)
                    this.owner.bindAcceptedResponse(model)
                } else if (ordinal == 2) {
                    Timber.tag(tag)
                    this.owner.unobserve(this.owner.loaderObserver)
                    val message = resource.message
                    if (message != null) {
                        val context = this.owner.requireContext()
                        if (message.length != 0) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    }
                    this.owner.data_share_model.setloaderstatus(false)
                    ((this.owner.binding.sliderBinding as MultiLayoutBinding).slider as SlideToActView).resetSlider()
                } else if (ordinal == 4) {
                    Timber.tag(tag)
                    this.owner.unobserve(this.owner.loaderObserver)
                    this.owner.data_share_model.setloaderstatus(false)
                    // The slider is reset after the sheet appears, as in every outcome of this
                    // kind except ordinal 0.
                    JsonDialogUtils.showNoInternetSheet(this.owner.requireContext())
                    ((this.owner.binding.sliderBinding as MultiLayoutBinding).slider as SlideToActView).resetSlider()
                } else {
                    Timber.tag(tag)
                    this.owner.unobserve(this.owner.loaderObserver)
                    this.owner.data_share_model.setloaderstatus(false)
                    ((this.owner.binding.sliderBinding as MultiLayoutBinding).slider as SlideToActView).resetSlider()
                }
            }
        }
    }
}
