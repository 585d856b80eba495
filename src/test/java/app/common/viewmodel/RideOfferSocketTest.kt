package app.common.viewmodel

import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import app.chart.ResourceStatus
import app.ride.request.RideRequestFragment
import app.ride.request.RideRequestFragment2
import app.ride2.HomeFragment
import app.ride2.RideMapFragment
import app.ride2.RideTrackingFragment
import app.socket.SocketManager
import backend.BackendStandIn
import com.talrador.baseapp.Repository.RequestModel.OnlineOfflineServerRequestModel
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import location.LocationUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import session.SessionPreferences

/** A ride offered over the notification socket reaches the home page's request list, its route drawn on the home map (or, without the multi-ride popup, its request card) and is accepted. */
@RunWith(RobolectricTestRunner::class)
class RideOfferSocketTest {

    private val backend = BackendStandIn()
    private val url = backend.start()

    @After fun stop() { backend.stop() }

    /** The value [get] gives once it is not null, within ten seconds, idling the main looper meanwhile if [idle]. */
    private fun <T> waitFor(idle: Boolean = true, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            get()?.let { return it }
            if (idle) shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error("nothing within ten seconds")
    }

    /**
     * Driver [phone] goes online with the config's multi-ride popup setting [multiRidePopup]; a ride offered over the
     * notification socket opens the home page, handed to [check] with the ride id and the driver's token.
     */
    private fun offerOnHome(phone: String, multiRidePopup: Boolean, pickupLat: Double = 12.975, check: (ActivityController<HomePageActivity>, String, String) -> Unit) {
        val screens = Screens()
        val token = screens.logIn(phone)
        completeRegistration(url, token)
        // The config the splash stores (the back office has a request's route shown on the map).
        screens.viewModel(ProfessionalViewModel::class.java).fetchSplashState().settled()
        val online = screens.viewModel(ProfessionalViewModel::class.java)
            .updateOnlineStatus(OnlineOfflineServerRequestModel(true, 12.97, 77.59, 0f, 0f, 0f, 0f, 0.0)).settled()!!
        assertEquals(ResourceStatus.SUCCESS, online.status)
        LocationUtils.lastLocation = Location("gps").apply { latitude = 12.97; longitude = 77.59 }
        // What the splash stores from the config's isEnableMultiRideRequestPopup (these tests skip the splash).
        SessionPreferences(RuntimeEnvironment.getApplication()).run { prefs.edit().putBoolean(multiRidePopupKey, multiRidePopup).commit() }

        // The home page's service opens the notification socket; the offer goes out once it listens.
        val service = Robolectric.buildService(SocketService::class.java, Intent().setAction("test.action.start")).create().startCommand(0, 1)
        try {
            waitFor { SocketManager.socket?.takeIf { it.hasListeners("notification") } }
            val ride = backend.offerRide("MG Road", pickupLat, 77.6, "Airport", 13.2, 77.7, 420.0)
            val opened = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            assertEquals(HomePageActivity::class.java.name, opened.component!!.className)

            // Not made visible (Robolectric's first frame runs the card's 30 s countdown to its end).
            check(Robolectric.buildActivity(HomePageActivity::class.java, opened).create().start().postCreate(null).resume(), ride, token)
        } finally {
            service.get().onDestroy()  // closes the sockets (the controller's destroy would run the main looper on)
        }
    }

    @Test
    fun aSocketOfferShowsOnTheRequestListAndIsAccepted() = offerOnHome("5550104", true) { home, ride, token ->
        val requests = waitFor { home.get().findContainerFragment() as? RideRequestFragment }
        assertEquals(listOf(ride to "MG Road"), waitFor { requests.rideList.takeIf { it.isNotEmpty() } }.map { it.rideId to it.pickUpAddress })
        // Once the card is laid out, its ride's details (what the list reloads when scrolling stops) draw its route on the map.
        requests.requireView().apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        requests.fetchRideDetails(ride)
        val start = waitFor { RideMapFragment.listLatLng.firstOrNull()?.takeIf { Math.abs(it.latitude - 12.975) < 1e-6 } }
        assertEquals(77.6, start.longitude, 1e-6)

        // The card's accept (what its button calls): the ride becomes this driver's.
        requests.loadRideRoutesIfIdle(ride, "1")
        waitFor<String> { status(token, ride).takeIf { it == "ACCEPTED" } }
    }

    @Test
    fun withoutTheMultiRidePopupTheOfferShowsOnTheRequestCardWhoseAcceptOpensTheTrip() = offerOnHome("5550106", false) { home, ride, token ->
        val card = waitFor { home.get().findContainerFragment() as? RideRequestFragment2 }
        assertEquals("MG Road", waitFor { card.binding }.checkboxNo.text.toString())
        card.binding!!.checkboxInc.performClick()
        waitFor { home.get().findContainerFragment() as? HomeFragment }  // the accept answer closes the card
        assertEquals("ACCEPTED", status(token, ride))
        home.newIntent(waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.getStringExtra("action") == "ACCEPTED" } })
        waitFor<RideTrackingFragment> { home.get().findContainerFragment() as? RideTrackingFragment }
    }

    /** A pickup 30 km from the driver, an hour at the stand-in's 30 km/h, shows as one hour on the request card. */
    @Test
    fun aPickupAnHourAwayShowsAsOneHourOnTheRequestCard() {
        backend.offerRadiusKm = 50.0
        offerOnHome("5550107", false, pickupLat = 13.2416) { home, _, _ ->
            val card = waitFor { home.get().findContainerFragment() as? RideRequestFragment2 }
            assertEquals("1 hr", waitFor { card.binding?.btnDelete?.text?.toString()?.takeIf { it.isNotEmpty() } })
        }
    }

    @Test
    fun socketsThatFailToConnectRetryUntilTheServerIsBack() {
        Screens().logIn("5550108")
        // Polled, so the sockets' first connect fails at once while the socket server is down.
        SessionPreferences(RuntimeEnvironment.getApplication()).run { prefs.edit().putBoolean(forcePollingKey, true).commit() }
        backend.sockets.stop()
        val service = Robolectric.buildService(SocketService::class.java, Intent().setAction("test.action.start")).create().startCommand(0, 1)
        try {
            Thread.sleep(1000)
            backend.sockets.start()
            waitFor { SocketManager.socket?.takeIf { it.connected() } }
            waitFor { service.get().professionalSocketManager.socket?.takeIf { it.connected() } }
        } finally {
            service.get().onDestroy()
        }
    }

    @Test
    fun socketsStillRetryingWhenTheServiceStopsStayClosed() {
        Screens().logIn("5550109")
        SessionPreferences(RuntimeEnvironment.getApplication()).run { prefs.edit().putBoolean(forcePollingKey, true).commit() }
        backend.sockets.stop()
        val service = Robolectric.buildService(SocketService::class.java, Intent().setAction("test.action.start")).create().startCommand(0, 1)
        val sockets = listOf(SocketManager.socket!!, service.get().professionalSocketManager.socket!!)
        Thread.sleep(1000)
        // Stopped while both sockets are still retrying; the server is back before their next try (5 s apart).
        service.get().onDestroy()
        backend.sockets.start()
        Thread.sleep(7000)
        assertEquals(listOf(false, false), sockets.map { it.connected() })
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun status(token: String, rideId: String): String {
        val request = Request.Builder().url(url + "api/booking/getBookingDetailById").header("Authorization", token)
            .post("""{"bookingId":"$rideId"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            return org.json.JSONObject(it.body!!.string()).getJSONObject("data").getString("bookingStatus")
        }
    }
}
