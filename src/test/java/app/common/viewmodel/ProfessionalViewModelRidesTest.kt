package app.common.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chart.Resource
import app.chart.ResourceStatus
import app.injection.AppComponent
import app.modules.AppModule
import backend.BackendStandIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talrador.baseapp.BaseApp
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserRequestModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import session.SessionPreferences

/**
 * The trip, rating and blocking the rider, street-hail booking, scheduled rides and
 * the wishlist and ride history through the screens' view model,
 * built by the app's own component, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfessionalViewModelRidesTest {

    private val backend = BackendStandIn()
    private lateinit var token: String
    private lateinit var viewModel: ProfessionalViewModel

    @Before
    fun setUp() {
        backend.start()
        val app = RuntimeEnvironment.getApplication() as BaseApp
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Marks the emulated network as having internet, as Screens does, before any view model is
        // made.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val component = AppComponent(AppModule(), app)
        token = backend.onlineDriver("+1", "5550100", 12.97, 77.59)
        (component.sessionPreferencesProvider.get() as SessionPreferences).setToken(token)
        viewModel = (component.viewModelFactoryProvider.get() as ViewModelProvider.Factory)
            .create(ProfessionalViewModel::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    /** The first value the live data takes that [done] accepts, idling the main looper for it. */
    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        val seen = ArrayList<T?>()
        val observer = Observer<T> { seen.add(it) }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        // Unlike settled(), every value is kept and done picks the answer, so a caller can accept
        // null; await { true } returns whatever arrives first.
        while (seen.none(done) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        removeObserver(observer)
        // The observer is removed before the check, and first(done) returns the earliest accepted
        // value even if several arrived.
        check(seen.any(done)) { "no answer in 10 s" }
        return seen.first(done)
    }

    /**
     * Waits for the first non-null resource that is not LOADING; the !! cannot fail, because done
     * already excludes null.
     */
    private fun <T> LiveData<Resource<T>>.result() = await { it != null && it.status != ResourceStatus.LOADING }!!

    private fun post(path: String, body: String): JsonObject {
        val request = Request.Builder().url(System.getProperty("backend.url") + path).header("Authorization", token)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // Returning from inside use closes the response after the body is parsed; the body must be
        // a JSON object.
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun statusOf(rideId: String) =
        post("api/booking/getBookingDetailById", """{"bookingId":"$rideId"}""").getAsJsonObject("data").get("bookingStatus").asString

    private fun acceptedRide(): String {
        val id = backend.offerRide("Station", 12.97, 77.59, "Airport", 13.2, 77.7, 24.0)
        // Accepted over raw HTTP with the driver's token, so each ride starts out ACCEPTED.
        post("api/booking/professional/ride/accept", """{"bookingId":"$id"}""")
        return id
    }

    /** The trip screen's request codes for the statuses (RideTrackingFragment.updateRideStatus). */
    private val codes = mapOf("ARRIVED" to "3", "STARTED" to "4", "ENDED" to "5")

    /**
     * await { true } takes the first emitted value: non-null when the move succeeds, null when it
     * is refused, as the tests below read it.
     */
    private fun move(rideId: String, status: String) = viewModel.updateRideStatus(rideId, codes.getValue(status), "", null, null).await { true }

    @Test
    fun aTripGoesArrivedStartedEnded() {
        val ride = acceptedRide()
        for (status in listOf("ARRIVED", "STARTED", "ENDED")) {
            assertNotNull(status, move(ride, status))
            assertEquals(status, statusOf(ride))
        }
    }

    @Test
    fun aTripCantEndBeforeItStartsNorArriveTwice() {
        val ride = acceptedRide()
        // Ending an ACCEPTED ride is refused with null and leaves its status unchanged.
        assertNull(move(ride, "ENDED"))
        assertEquals("ACCEPTED", statusOf(ride))
        assertNotNull(move(ride, "ARRIVED"))
        // A second ARRIVED while already ARRIVED is refused too.
        assertNull(move(ride, "ARRIVED"))
        assertEquals("ARRIVED", statusOf(ride))
    }

    @Test
    fun aStreetHailBookingIsTheDriversAcceptedRide() {
        val body = JsonObject()
        body.addProperty("pickupLat", 12.97); body.addProperty("pickupLng", 77.59); body.addProperty("pickupAddress", "Station")
        body.addProperty("dropLat", 13.2); body.addProperty("dropLng", 77.7); body.addProperty("dropAddress", "Airport")
        body.addProperty("estimationAmount", 24.0)
        assertEquals(ResourceStatus.SUCCESS, viewModel.createManualBooking(body).result().status)
        // The driver's profile names the ongoing booking, which the street-hail call must already
        // have created as accepted.
        val ongoing = post("api/professional/profile", "{}").getAsJsonObject("data")
            .getAsJsonObject("bookingInfo").get("ongoingBooking").asString
        assertEquals("ACCEPTED", statusOf(ongoing))

        // Without a drop latitude, the same booking is refused.
        body.remove("dropLat")
        val refused = viewModel.createManualBooking(body).result()
        assertEquals(ResourceStatus.ERROR, refused.status)
    }

    @Test
    fun historyListsTheEndedTripNewestFirst() {
        val first = acceptedRide()
        for (status in listOf("ARRIVED", "STARTED", "ENDED")) move(first, status)
        val second = acceptedRide()
        for (status in listOf("ARRIVED", "STARTED", "ENDED")) move(second, status)
        // This third ride is still accepted, so it must not appear; history comes back newest
        // first.
        acceptedRide()  // still going: not history
        val history = viewModel.getRideHistory(0).result()
        assertEquals(history.message, ResourceStatus.SUCCESS, history.status)
        assertEquals(listOf(second, first), history.data!!.map { it.rideId })
        assertEquals("ENDED", history.data!![0].bookingStatus)
    }

    @Test
    fun afterTheTripTheDriverRatesAndBlocksTheRider() {
        val ride = acceptedRide()
        // Feedback on a ride that has not ended yet is refused.
        assertEquals(ResourceStatus.ERROR, viewModel.submitRideFeedback(ride, 4.0, "", 13.2, 77.7).result().status)
        for (status in listOf("ARRIVED", "STARTED", "ENDED")) move(ride, status)
        assertEquals(ResourceStatus.SUCCESS, viewModel.submitRideFeedback(ride, 4.0, "Polite", 13.2, 77.7).result().status)

        // The first value is the answer: the screens stop their progress on it (null = failed).
        assertEquals(true, viewModel.blockUser(BlockUserRequestModel("BLOCKED", null, "rider-1")).await { true })
        // CHECK answers true while the rider stays blocked.
        assertEquals(true, viewModel.blockUser(BlockUserRequestModel("CHECK", null, "rider-1")).await { true })
        assertEquals(false, viewModel.blockUser(BlockUserRequestModel("UNBLOCKED", null, "rider-1")).await { true })
        // An empty user id gives null, the failure value, rather than a Boolean.
        assertNull(viewModel.blockUser(BlockUserRequestModel("BLOCKED", null, "")).await { true })
    }

    @Test
    fun aScheduledRideGoesOnAndOffTheWishlist() {
        val ride = backend.scheduleRide("Station", 12.97, 77.59, "Airport", 13.2, 77.7, 30.0)
        acceptedRide()  // an instant ride: not in the schedule list
        val schedules = viewModel.fetchSchedules(0).result().data!!.responseData!!
        assertEquals(listOf(ride), schedules.map { it.rideId })
        // A new schedule starts unwished; toggleWishlist's second argument is the current state,
        // so false adds the ride and true removes it.
        assertEquals(false, schedules[0].isWished)

        assertEquals(true, viewModel.toggleWishlist(ride, false).result().data!!.isWishedStatus)
        assertEquals(listOf(ride), viewModel.fetchWishList("SAVED", 0, false).result().data!!.map { it.rideId })
        assertEquals(false, viewModel.toggleWishlist(ride, true).result().data!!.isWishedStatus)
        assertEquals(emptyList<String>(), viewModel.fetchWishList("SAVED", 0, false).result().data!!.map { it.rideId })
    }

    @Test
    fun aScheduledRideIsAssignedThenGivenBackAndAnInstantOneIsRefused() {
        val ride = backend.scheduleRide("Station", 12.97, 77.59, "Airport", 13.2, 77.7, 30.0)
        // RideAlertFragment.fetchRideDetails: the slide assigns the open ride, again gives it back.
        assertEquals("ACCEPTED", viewModel.assignRide(ride).result().data!!.bookingStatus)
        assertEquals(listOf(ride), viewModel.fetchWishList("ACCEPTED", 0, false).result().data!!.map { it.rideId })
        assertEquals("AWAITING", viewModel.assignRide(ride).result().data!!.bookingStatus)
        assertEquals(emptyList<String>(), viewModel.fetchWishList("ACCEPTED", 0, false).result().data!!.map { it.rideId })
        // An instant ride that is already accepted cannot be assigned and comes back as ERROR.
        assertEquals(ResourceStatus.ERROR, viewModel.assignRide(acceptedRide()).result().status)
    }
}
