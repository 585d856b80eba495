/*
 * Runs one of two jobs on a background thread, chosen by the kind code. Kind 3 builds a
 * reverse-geocoding URL for a point and enqueues an asynchronous request, handing its callback the
 * LiveData to fill. Every other kind posts a live-meter event for an active ride on the default
 * EventBus. The five constructor values are untyped and each branch casts them differently, so the
 * caller must pass them in the order that branch expects or the casts throw ClassCastException.
 */
package app.dispatch4

import android.content.Context
import android.location.Location
import androidx.lifecycle.MutableLiveData
import app.api.typetokens.RouteRequester
import app.api.typetokens.NoOpResultHandler
import app.api.typetokens.RideRepository
import app.chart.Resource
import app.chart.ResourceStatus
import app.core2.BookingLoader
import app.maps.MultiTaskRunnable
import app.ride2.RideTrackingFragment
import callbacks.ReverseGeocodeCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportLocationLocalModel
import com.talrador.baseapp.Repository.database.OnRideModel.InvoiceListModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.model.LatLngModel
import com.talrador.baseapp.View.model.LiveMeterDataServiceModel
import com.talrador.baseapp.View.model.LiveMeterEndApiModel
import com.talrador.baseapp.View.model.ServerRequestModel.OnRideEndServerRequestModel
import logging.LoggerFactory
import org.greenrobot.eventbus.EventBus
import location.LocationUtils
import logging.ErrorLogger
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref

// Runnable that performs one of several tasks, selected by [kind], on the values it was given.
class BackgroundTask(val owner: Any?, val source: Any?, val target: Any?, val matrix: Any?, val extra: Any?, val kind: Int) : Runnable {


    override fun run() {
        // Only kind 3 is matched explicitly; any other value, including 0 or a negative number,
        // falls through to the live-meter branch.
        when (kind) {
            3 -> {
                val repo = matrix as RouteRequester
                val provider = owner as String?
                val apiKey = source as String?
                val latLng = target as LatLng
                // The session settings supply the stored map key that both fallback paths below
                // use.
                val settings = repo.sessionPref
                val liveData = extra as MutableLiveData<Any?>
                // Every path below overwrites this, so the empty default never reaches the
                // request.
                var mapType = ""
                // Reverse-geocoding URL for the chosen provider; anything else falls back to Google with the stored key
                if (provider != null && provider.length > 0 && apiKey != null && apiKey.length > 0) {
                    mapType = when (provider) {
                        "MAPBOX" -> "https://api.mapbox.com/geocoding/v5/mapbox.places/" + latLng.longitude + "," + latLng.latitude + ".json?access_token=" + apiKey
                        "TOMTOM" -> "https://api.tomtom.com/search/2/reverseGeocode/" + latLng.latitude + "," + latLng.longitude + ".json?key=" + apiKey
                        "GEOAPIFY" -> "https://api.geoapify.com/v1/geocode/reverse?lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&format=json&apiKey=" + apiKey
                        "GBETA" -> "https://mapapi.gebeta.app/api/v1/route/revgeocoding?lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&apiKey=" + apiKey
                        "MAPQUEST" -> "https://www.mapquestapi.com/geocoding/v1/reverse?location=" + latLng.latitude + "," + latLng.longitude + "&key=" + apiKey
                        "LOCATIONIQ" -> "https://locationiq.com/v1/reverse?key=" + apiKey + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&format=json"
                        "BING" -> "https://dev.virtualearth.net/REST/v1/Locations/" + latLng.latitude + "," + latLng.longitude + "?o=json&key=" + apiKey
                        "GOOGLE" -> repo.buildGeocodeUrl(latLng, apiKey)
                        else -> repo.buildGeocodeUrl(latLng, settings.preferences().get(settings.mapApiKey) as String)
                    }
                } else {
                    // A null or empty provider, or a null or empty apiKey, lands here and uses the
                    // stored key instead of the one passed in.
                    mapType = repo.buildGeocodeUrl(latLng, settings.preferences().get(settings.mapApiKey) as String)
                }

                // The built URL is used as-is, so the request goes to whichever host the chosen
                // branch produced.
                val geocodeCall = repo.apiService.fetchByUrl(mapType)
                // enqueue returns at once and run() produces no result itself; the callback
                // receives the point, provider, URL and LiveData together.
                geocodeCall.enqueue(ReverseGeocodeCallback(repo, latLng, provider, mapType, liveData))
            }
            else -> {
                val fragment = owner as RideTrackingFragment
                val model = source as NewRideModel
                val location = target as Location
                // Speed and distance arrive as mutable Ref boxes, so the values read below are
                // whatever the boxes hold when run() executes, not when the task was built.
                val rawSpeed = matrix as Ref.FloatRef
                val totalDistance = extra as Ref.LongRef
                // The flag blocks a second live-meter event while one is pending; the trip screen's
                // METER_ACTION receiver (BroadcastReceiverHolder kind 7) clears it when the meter answers.
                if (!fragment.isRequestInProgress) {
                    fragment.isRequestInProgress = true
                    fragment.setRefreshLoading(true)
                    // Only the first invoice's assistance-care flag counts; an empty invoice list
                    // yields false.
                    val isAssistCare = if (model.invoicelist.isNotEmpty()) (model.invoicelist[0] as InvoiceListModel).isEnableAssistanceCare else false
                    // The status is fixed to active, and the payment option is null when the
                    // fragment has no ride model.
                    val m = LiveMeterDataServiceModel(location, model.ride_id, "active", fragment.trackingTimeout, fragment.mapZoom, rawSpeed.element, totalDistance.element, isAssistCare, fragment.rideModel?.payment_option)
                    val event = SendMessageEvent()
                    // The event name and the attached meter model form the whole payload of this
                    // event.
                    event.eventName = "LIVE_METER_API_HIT_EVENT"
                    event.liveMeterDataServiceModel = m
                    // Posting to the default bus delivers the event to whichever subscribers are
                    // registered for SendMessageEvent.
                    EventBus.getDefault().post(event)
                }
            }
        }
    }
}
