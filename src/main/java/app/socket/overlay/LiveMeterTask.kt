/*
 * Builds one live-meter request for a ride and, when a connection is available, hands it to the
 * network executor as an ApiResponseTask. It marks the service's meter active and sends GET when
 * no stored booking row exists for the ride. When a row exists it sends TRACK with the stored
 * distances and times. It stops early and resets the threshold when the run is classed as an
 * interrupt, either by the threshold or by the stored row's flag. The database reads happen on the
 * thread running this task.
 */
package app.socket.overlay

import app.core2.BookingLoader
import app.chart.ResourceStatus
import location.LocationUtils
import app.network.ApiHandler
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.View.model.LatLngModel
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterRequestModel
import java.util.concurrent.TimeUnit

class LiveMeterTask(
    val service: SocketService,
    val threshold: Float,
    val rideId: String,
    val fetchBooking: Boolean,
    val hitIntervalMillis: Long,
    val speedLimit: Float,
    val turfInterruptMillis: Long,
    val tag: String,
) : Runnable {
    override fun run() {
        service.liveMeterActive = true
        service.defaultSource = "LIVEMETER"
        // A threshold above the service's resetDistance marks the run as an interrupt and calls
        // deleteByRideId for the ride before the booking row is read.
        if (threshold > service.resetDistance) {
            service.defaultSource = "INTERRUPT"
            service.database.liveMeterDao().deleteByRideId(rideId)
        }
        val booking: LiveMeterBookingDataModel? =
            service.database.liveMeterDao().getForUpdate(rideId)
        // Without a booking fetch, both pickup and drop coordinates are sent as 0.
        // (The pair is the before/after-ride assistance-care minutes of the ride, which is what the
        // request model carries in these two places; the argument names here were mended to its fields.)
        val loc = if (fetchBooking) BookingLoader(service.database, rideId).getAssistanceMinutes() else Pair(0L, 0L)
        // toMinutes truncates, so an interval of 150000 ms (2.5 minutes) is sent as 2.
        val interval = TimeUnit.MILLISECONDS.toMinutes(hitIntervalMillis)
        // With no stored row the request carries zero pickup and drop figures and no booking data;
        // with a row it carries the row's saved values.
        val payload = if (booking == null) {
            LiveMeterRequestModel(
                rideId = rideId,
                requestType = "GET",
                traveledDistance = speedLimit,
                traveledTime = TimeUnit.MILLISECONDS.toSeconds(turfInterruptMillis),
                bookingData = null,
                afterRideWaitingMinsWithGracePeriod = interval,
                pickUpDistance = 0,
                pickUpTime = 0,
                dropDistance = 0,
                dropTime = 0,
                beforeRideAssistanceCareProvidesMins = loc.first,
                afterRideAssistanceCareProvidesMins = loc.second,
            )
        } else {
            // A stored row flagged as interrupted also switches to the interrupt path, even when
            // the threshold check did not.
            if (booking.isInterrupted) service.defaultSource = "INTERRUPT"
            LiveMeterRequestModel(
                rideId = rideId,
                requestType = "TRACK",
                traveledDistance = speedLimit,
                traveledTime = TimeUnit.MILLISECONDS.toSeconds(turfInterruptMillis),
                bookingData = booking.bookingData,
                afterRideWaitingMinsWithGracePeriod = interval,
                pickUpDistance = booking.pickupDistance,
                pickUpTime = booking.pickupTime,
                dropDistance = booking.dropDistance,
                dropTime = booking.dropTime,
                beforeRideAssistanceCareProvidesMins = loc.first,
                afterRideAssistanceCareProvidesMins = loc.second,
            )
        }
        // Interrupt runs never send a request: liveMeterState becomes 3, already past the value 2
        // that MeterResultTask compares against, and the ride's threshold is reset.
        if (service.defaultSource == "INTERRUPT") {
            service.liveMeterState = 3
            service.resetThreshold(rideId, false)
            return
        }
        // The current location is read here and attached only to the outgoing copy of the payload.
        val body = payload.copy(
            latLng = LatLngModel(LocationUtils.currentLatitude(), LocationUtils.currentLongitude()),
        )
        try {
            val call = service.professionalApi.getRideLiveMeter(service.sessionPref.getHeaders(), body)
            val connectionDetector = service.connectionDetector
            val executors = service.appExecutors
            val handler = ApiHandler(connectionDetector, executors, service.errorMessageParser)
            ResourceStatus.LOADING
            // The request only goes out while a connection is available
            if (connectionDetector.isConnected()) {
                // When there is no connection nothing is queued and nothing is reset, so
                // liveMeterActive stays true after this run.
                executors.networkIO.execute(
                    ApiResponseTask(call, handler, rideId, service, tag, body, rideId),
                )
            }
        } catch (e: Exception) {
            // Any failure while building or queuing the call resets the ride's threshold instead
            // of propagating.
            service.resetThreshold(rideId, false)
        }
    }
}
