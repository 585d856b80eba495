package app.ride2

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import app.binding.CallOptionsListBinding
import app.common.viewmodel.ProfessionalViewModel
import app.common.viewmodel.Screens
import app.common.viewmodel.completeRegistration
import app.common.viewmodel.settled
import app.ride.request.RideRequestFragment
import app.socket.SocketManager
import app.tooltip.CallButtonHolder
import backend.BackendStandIn
import com.ncorti.slidetoact.SlideToActView
import com.talrador.baseapp.Repository.RequestModel.OnlineOfflineServerRequestModel
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Utils.CutomOTP.OtpView
import com.talrador.baseapp.View.activity.call.SinchCallActivity
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import location.LocationUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J06/J07 (and J17's calls): an accepted ride's rider is called from the trip screen, and the ride goes through its sliders (arrived, started, ended) to the rating page and is rated. */
@RunWith(RobolectricTestRunner::class)
class TripScreensTest {

    private val backend = BackendStandIn()
    private val url = backend.start()

    @After fun stop() { backend.stop() }

    /** The value [get] gives once it is not null, within ten seconds, idling the main looper meanwhile. */
    private fun <T> waitFor(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            get()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error("nothing within ten seconds")
    }

    private fun booking(token: String, rideId: String): JSONObject {
        val request = Request.Builder().url(url + "api/booking/getBookingDetailById").header("Authorization", token)
            .post("""{"bookingId":"$rideId"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()).getJSONObject("data") }
    }

    @Test
    fun anAcceptedRideIsArrivedStartedEndedAndRated() {
        val screens = Screens()
        val token = screens.logIn("5550105")
        completeRegistration(url, token)
        screens.viewModel(ProfessionalViewModel::class.java).fetchSplashState().settled()   // the config: call settings, start OTP
        screens.viewModel(ProfessionalViewModel::class.java)
            .updateOnlineStatus(OnlineOfflineServerRequestModel(true, 12.97, 77.59, 0f, 0f, 0f, 0f, 0.0)).settled()
        // A location fix, with permission and GPS on (the start and the end of the trip wait for one).
        val app = RuntimeEnvironment.getApplication()
        LocationUtils.lastLocation = Location("gps").apply { latitude = 12.97; longitude = 77.59 }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Offers go to the request list (the config's isEnableMultiRideRequestPopup, which the splash stores).
        session.SessionPreferences(app).run { prefs.edit().putBoolean(multiRidePopupKey, true).commit() }

        val service = Robolectric.buildService(SocketService::class.java, Intent().setAction("test.action.start")).create().startCommand(0, 1)
        try {
            // The offer reaches the request list and is accepted (as in RideOfferSocketTest).
            waitFor { SocketManager.socket?.takeIf { it.hasListeners("notification") } }
            val rideId = backend.offerRide("MG Road", 12.975, 77.6, "Airport", 13.2, 77.7, 420.0)
            val home = Robolectric.buildActivity(HomePageActivity::class.java, waitFor { shadowOf(app).nextStartedActivity })
                .create().start().postCreate(null).resume()
            val requests = waitFor { home.get().findContainerFragment() as? RideRequestFragment }
            waitFor { requests.rideList.takeIf { it.isNotEmpty() } }
            requests.loadRideRoutesIfIdle(rideId, "1")
            waitFor { home.get().findContainerFragment() as? HomeFragment }  // the answer closes the request list

            // The ride pushed to its driver opens the trip screen.
            home.newIntent(waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("action") == "ACCEPTED" } })
            val trip = waitFor { home.get().findContainerFragment() as? RideTrackingFragment }
            waitFor { RideTrackingFragment.bookingStatus.takeIf { it == "ACCEPTED" } }

            // The call icon (the config's call mode) and its options: the phone call dials the rider, the in-app call opens the call screen.
            assertEquals(View.VISIBLE, trip.binding!!.menuIcon.visibility)
            for ((row, opened) in listOf(0 to "android.intent.action.DIAL", 1 to SinchCallActivity::class.java.name)) {
                trip.binding!!.menuIcon.performClick()
                val options = waitFor { trip.callOptionsSheet?.brandClickListener as? CallOptionsListBinding }.slot.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                (options.findViewHolderForAdapterPosition(row) as CallButtonHolder).binding.details.performClick()
                val call = waitFor { shadowOf(app).nextStartedActivity }
                assertEquals(opened, call.component?.className ?: call.action)
                assertEquals("tel:+15552001", call.data?.toString() ?: ("tel:" + call.getStringExtra("callingNumber")))
                if (row == 1) assertEquals(booking(token, rideId).getJSONObject("user").getString("_id"), call.getStringExtra("userId"))   // the ride's one rider id
            }

            // Each slider as it completes (its listener); the screen follows the stand-in's answer.
            val sliders = trip.binding!!.actionSlot
            for ((slider, status) in listOf(sliders.slot to "ARRIVED", sliders.secondSlot to "STARTED", sliders.thirdSlot to "ENDED")) {
                (slider as SlideToActView).onSlideCompleteListener!!.onSlideComplete(slider)
                if (status == "STARTED") {   // the config asks for the rider's start OTP
                    (trip.binding!!.statusSlot.detailView as OtpView).setText(backend.rides[rideId]!!.otp)
                    trip.binding!!.statusSlot.actionView.performClick()
                }
                waitFor { RideTrackingFragment.bookingStatus.takeIf { it == status } }
                assertEquals(status, booking(token, rideId).getString("bookingStatus"))
            }

            // The ended ride's rating page, submitted with its five stars.
            val rating = waitFor { home.get().findContainerFragment() as? RideRatingFragment }
            waitFor { rating.rideId.takeIf { it == rideId } }
            rating.binding!!.submitButton.details.performClick()
            waitFor { booking(token, rideId).optDouble("professionalRating").takeIf { it == 5.0 } }
            assertEquals("ENDED", booking(token, rideId).getString("bookingStatus"))
        } finally {
            service.get().onDestroy()
        }
    }
}
