package app.ride2

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.common.viewmodel.ProfessionalViewModel
import app.common.viewmodel.Screens
import app.common.viewmodel.completeRegistration
import app.common.viewmodel.settled
import app.context.LocationState
import app.context.LocationUpdateCallback
import app.ride.request.RideRequestFragment
import app.socket.SocketManager
import backend.BackendStandIn
import com.google.android.gms.location.LocationResult
import com.ncorti.slidetoact.SlideToActView
import com.talrador.baseapp.Repository.RequestModel.OnlineOfflineServerRequestModel
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Utils.CutomOTP.OtpView
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import formatting.CurrencyFormatter
import location.LocationUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Live meter: on a started trip the trip screen's meter request reaches the backend through the socket service, and its fare is shown; the ended trip is invoiced at the metered distance. */
@RunWith(RobolectricTestRunner::class)
class LiveMeterTest {

    private val backend = BackendStandIn().apply { liveMeterEnabled = true }
    private val url = backend.start()

    @After fun stop() { backend.stop() }

    /**
     * Polls get until it gives a non-null value and returns that value, idling the main looper and
     * sleeping 20 ms between polls so that background socket and HTTP work can land; after ten
     * seconds it throws through error().
     */
    private fun <T> waitFor(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            get()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error("nothing within ten seconds")
    }

    @Test
    fun aStartedTripsMeterFareIsShownAndItsDistanceInvoiced() {
        val screens = Screens()
        completeRegistration(url, screens.logIn("5550106"))
        val driver = screens.viewModel(ProfessionalViewModel::class.java)
        driver.fetchSplashState().settled()   // the config's live-meter switch
        // Goes online at the same point that lastLocation is given below, so the driver's position
        // and the device fix agree.
        driver.updateOnlineStatus(OnlineOfflineServerRequestModel(true, 12.97, 77.59, 0f, 0f, 0f, 0f, 0.0)).settled()
        val app = RuntimeEnvironment.getApplication()
        LocationUtils.lastLocation = Location("gps").apply { latitude = 12.97; longitude = 77.59 }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // Creates the socket service and delivers one start command (flags 0, start id 1); the
        // first wait below holds until its socket listens for notifications.
        val service = Robolectric.buildService(SocketService::class.java, Intent().setAction("test.action.start")).create().startCommand(0, 1)
        try {
            // An accepted offer opens the trip screen (as in TripScreensTest), which is slid to arrived and started.
            waitFor { SocketManager.socket?.takeIf { it.hasListeners("notification") } }
            val rideId = backend.offerRide("MG Road", 12.975, 77.6, "Airport", 13.2, 77.7, 420.0)
            // The offer arrives as an activity intent started by the service, and the home page is
            // built from that intent.
            val home = Robolectric.buildActivity(HomePageActivity::class.java, waitFor { shadowOf(app).nextStartedActivity })
                .create().start().postCreate(null).resume()
            val requests = waitFor { home.get().findContainerFragment() as? RideRequestFragment }
            waitFor { requests.rideList.takeIf { it.isNotEmpty() } }
            // Accepts the listed offer; its answer closes the request list, which is why the next
            // line waits for HomeFragment.
            requests.loadRideRoutesIfIdle(rideId, "1")
            waitFor { home.get().findContainerFragment() as? HomeFragment }
            // The ACCEPTED push goes to the existing home activity through newIntent rather than
            // building a second activity.
            home.newIntent(waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("action") == "ACCEPTED" } })
            val trip = waitFor { home.get().findContainerFragment() as? RideTrackingFragment }
            // bookingStatus lives on the companion, so it is shared by every trip screen; the test
            // waits on it instead of on this fragment's views.
            waitFor { RideTrackingFragment.bookingStatus.takeIf { it == "ACCEPTED" } }
            val sliders = trip.binding!!.actionSlot
            (sliders.slot as SlideToActView).let { it.onSlideCompleteListener!!.onSlideComplete(it) }
            waitFor { RideTrackingFragment.bookingStatus.takeIf { it == "ARRIVED" } }
            (sliders.secondSlot as SlideToActView).let { it.onSlideCompleteListener!!.onSlideComplete(it) }
            // The config has the rider's start OTP asked for.
            (trip.binding!!.statusSlot.detailView as OtpView).setText(backend.rides[rideId]!!.otp)
            trip.binding!!.statusSlot.actionView.performClick()
            waitFor { RideTrackingFragment.bookingStatus.takeIf { it == "STARTED" } }

            // A fix 1.5 km on reaches the trip screen, which meters the trip (its refresh button waits for the answer).
            assertFalse(trip.binding!!.bottomImage.isEnabled)
            LocationUpdateCallback().onLocationResult(LocationResult.create(listOf(Location("gps").apply { latitude = 12.98; longitude = 77.60 })))
            val meter = waitFor { synchronized(backend) { backend.rides[rideId]!!.data.getAsJsonObject("liveMeter") } }
            assertTrue(meter.get("traveledDistance").asDouble > 1000)
            // Builds the label text the same way the screen is expected to: a dollar sign and a
            // space, then the payable amount passed through CurrencyFormatter.
            val fare = "$ " + CurrencyFormatter.format(meter.get("payableAmount").asDouble)
            waitFor { trip.binding!!.priceLabel.text.toString().takeIf { it == fare } }
            // Once the meter answer is in, the in-progress flag is cleared and the refresh button
            // is enabled again, which reverses the disabled state checked before the fix.
            assertFalse(trip.isRequestInProgress)
            assertTrue(trip.binding!!.bottomImage.isEnabled)

            // Slid to end, the trip is invoiced at the meter's distance, not the pickup-to-drop estimate.
            (sliders.thirdSlot as SlideToActView).let { it.onSlideCompleteListener!!.onSlideComplete(it) }
            val invoice = waitFor { synchronized(backend) { backend.rides[rideId]!!.data.getAsJsonObject("invoice") } }
            // Allows a tolerance of 1.0 between the invoice's distance and the meter's
            // traveledDistance.
            assertEquals(meter.get("traveledDistance").asDouble, invoice.get("distance").asDouble, 1.0)
        } finally {
            service.get().onDestroy()
            // lastLocationLiveData is static, so without this reset the next test's screens would
            // start with this trip's fix.
            LocationState.lastLocationLiveData.value = Location("gps")   // no fix (0, 0) left for the next test's screens
        }
    }
}
