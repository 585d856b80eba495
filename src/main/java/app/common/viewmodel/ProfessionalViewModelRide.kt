/*
 * Adds ride-screen helpers to ProfessionalViewModel and RouteRequester as extension functions. The
 * rating helper only forwards its arguments to submitRideFeedback. The multi-stop holder lives in
 * a weak map keyed by view model, so each view model gets one MutableLiveData for as long as it is
 * reachable. The timer insert is handed to the single executor. The route lookup answers through a
 * callback: LOADING at once, then SUCCESS or ERROR when fetchDirections replies.
 */
package app.common.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.typetokens.RouteRequester
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import java.util.WeakHashMap

/** The post-trip rating screen's name for [ProfessionalViewModel.submitRideFeedback]. */
fun ProfessionalViewModel.submitRideRating(
    rideId: String, rating: Double, comment: String, lat: Double, lng: Double,
): MutableLiveData<Resource<RatingSubmitResModel>> = submitRideFeedback(rideId, rating, comment, lat, lng)

/**
 * Weak keys let a cleared view model and its holder be collected together. WeakHashMap has no
 * locking of its own, so the one access below holds this map's monitor.
 */
private val multiStopResponses = WeakHashMap<ProfessionalViewModel, MutableLiveData<Any?>>()

/**
 * The multi-stop list of this view model that the stop screen observes (StopUpdateHandler kind 4 reads it as a
 * List of AddMultiStopItemModel); one holder per view model.
 */
fun ProfessionalViewModel.getMultiStopResponse(): MutableLiveData<Any?> =
    synchronized(multiStopResponses) { multiStopResponses.getOrPut(this) { MutableLiveData<Any?>() } }

/** Stores the assistance-care timer row off the main thread (the timer store's insert, as DispatchTask does). */
fun RouteRequester.insertAssistanceTimer(model: AssistanceCareTimerModel) {
    // The insert runs on appExecutors.singleExecutor, so this returns before the row is stored.
    appExecutors.singleExecutor.execute { appDB.vehicleInfoDao().insertTimer(model) }
}

/**
 * The route between two points for the trip's distance fill-in (RideTrackingFragment, answered through
 * ActionLambda kind 23): reports LOADING, then SUCCESS with the parsed route, or ERROR when none was found.
 */
fun RouteRequester.getRoutePoints(
    origin: com.google.android.gms.maps.model.LatLng,
    destination: com.google.android.gms.maps.model.LatLng,
    wayPoints: ArrayList<com.google.android.gms.maps.model.LatLng>,
    callback: (Any?) -> Any?,
) {
    // LOADING goes out synchronously, before the request starts, so the caller always sees it
    // first.
    callback(Resource(app.chart.ResourceStatus.LOADING, null, null))
    // A null or empty reply counts as no route. Any other text is parsed by Gson as
    // DirectionResponseModel and becomes the SUCCESS data. The message slot is null in all three
    // states.
    fetchDirections(origin, destination, wayPoints) { json ->
        if (json.isNullOrEmpty()) callback(Resource(app.chart.ResourceStatus.ERROR, null, null))
        else callback(Resource(app.chart.ResourceStatus.SUCCESS, com.google.gson.Gson().fromJson(json, DirectionResponseModel::class.java), null))
    }
}
