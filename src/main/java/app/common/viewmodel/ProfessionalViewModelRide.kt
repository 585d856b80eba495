package app.common.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.typetokens.RouteRequester
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel
import java.util.WeakHashMap

/** The post-trip rating screen's name for [ProfessionalViewModel.submitRideFeedback]. */
fun ProfessionalViewModel.submitRideRating(
    rideId: String, rating: Double, comment: String, lat: Double, lng: Double,
): MutableLiveData<Resource<RatingSubmitResModel>> = submitRideFeedback(rideId, rating, comment, lat, lng)

private val multiStopResponses = WeakHashMap<ProfessionalViewModel, MutableLiveData<Any?>>()

/**
 * The multi-stop list of this view model that the stop screen observes (StopUpdateHandler kind 4 reads it as a
 * List of AddMultiStopItemModel); one holder per view model.
 */
fun ProfessionalViewModel.getMultiStopResponse(): MutableLiveData<Any?> =
    synchronized(multiStopResponses) { multiStopResponses.getOrPut(this) { MutableLiveData<Any?>() } }

/** Stores the assistance-care timer row off the main thread (the timer store's insert, as DispatchTask does). */
fun RouteRequester.insertAssistanceTimer(model: AssistanceCareTimerModel) {
    appExecutors.singleExecutor.execute { appDB.vehicleInfoDao().insertTimer(model) }
}
