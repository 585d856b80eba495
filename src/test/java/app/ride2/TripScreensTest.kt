package app.ride2

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.cancellation.CancellationHolder
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.adapter.MultiTypeAdapter
import app.binding.DetailBinding
import app.booking.SavedLocationsFragment
import app.booking.listView
import app.booking.searchBar
import app.booking.searchInput
import app.ui.listeners3.ConstraintViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity
import com.talrador.baseapp.View.model.PackageDetailUIModel
import java.text.SimpleDateFormat
import com.talrador.baseapp.View.activity.ReceiptActivity
import com.talrador.baseapp.Repository.database.Model.Receipt.ReceiptListModel
import app.adapter.MixedItemAdapter
import java.time.Duration
import java.util.Locale
import app.binding.CallOptionsListBinding
import app.common.viewmodel.ProfessionalViewModel
import app.common.viewmodel.Screens
import app.common.viewmodel.completeRegistration
import app.common.viewmodel.settled
import app.context.LocationState
import app.context.LocationUpdateCallback
import app.data.service.ConfirmBottomSheetFragment
import app.ride.request.RideRequestFragment
import app.socket.SocketManager
import app.tooltip.CallButtonHolder
import backend.BackendStandIn
import com.google.android.gms.location.LocationResult
import com.ncorti.slidetoact.SlideToActView
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.RequestModel.OnlineOfflineServerRequestModel
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/** An accepted ride's rider is called from the trip screen, and the ride goes through its sliders (arrived with waiting started and stopped, started with a drop picked in the place search, ended) to the rating page, is rated and shows in the history with its distance. */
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

    private val app get() = RuntimeEnvironment.getApplication()
    private var home: ActivityController<HomePageActivity>? = null

    /** A driver online at a GPS fix, with the socket service started; returns the access token. */
    private fun onlineDriver(phone: String): String {
        val screens = Screens()
        val token = screens.logIn(phone)
        completeRegistration(url, token)
        screens.viewModel(ProfessionalViewModel::class.java).fetchSplashState().settled()   // the config: call settings, start OTP
        screens.viewModel(ProfessionalViewModel::class.java)
            .updateOnlineStatus(OnlineOfflineServerRequestModel(true, 12.97, 77.59, 0f, 0f, 0f, 0f, 0.0)).settled()
        // A location fix, with permission and GPS on (the start and the end of the trip wait for one).
        LocationUtils.lastLocation = Location("gps").apply { latitude = 12.97; longitude = 77.59 }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Offers go to the request list (the config's isEnableMultiRideRequestPopup, which the splash stores).
        session.SessionPreferences(app).run { prefs.edit().putBoolean(multiRidePopupKey, true).commit() }
        service = Robolectric.buildService(SocketService::class.java, Intent().setAction("test.action.start")).create().startCommand(0, 1)
        waitFor { SocketManager.socket?.takeIf { it.hasListeners("notification") } }
        return token
    }

    private var service: ServiceController<SocketService>? = null

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** A ride offered over the socket, accepted from the home page's request list (as in RideOfferSocketTest); returns its id and trip screen. */
    private fun acceptedRide(category: String = "ride", stop: Triple<String, Double, Double>? = null): Pair<String, RideTrackingFragment> {
        val rideId = backend.offerRide("MG Road", 12.975, 77.6, "Airport", 13.2, 77.7, 420.0, stop)
        backend.rides[rideId]!!.data.addProperty("serviceCategory", category)
        val offer = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("action") == "AWAITING" } }
        val home = home?.apply { newIntent(offer) }
            ?: Robolectric.buildActivity(HomePageActivity::class.java, offer).create().start().postCreate(null).resume().also { home = it }
        val requests = waitFor { home.get().findContainerFragment() as? RideRequestFragment }
        waitFor { requests.rideList.takeIf { it.isNotEmpty() } }
        requests.loadRideRoutesIfIdle(rideId, "1")
        waitFor { home.get().findContainerFragment() as? HomeFragment }  // the answer closes the request list
        // The ride pushed to its driver opens the trip screen.
        home.newIntent(waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("action") == "ACCEPTED" } })
        val trip = waitFor { (home.get().findContainerFragment() as? RideTrackingFragment)?.takeIf { RideTrackingFragment.rideId == rideId } }
        waitFor { RideTrackingFragment.bookingStatus.takeIf { it == "ACCEPTED" } }
        return rideId to trip
    }

    @Test
    fun anAcceptedRideIsArrivedStartedEndedAndRated() {
        val token = onlineDriver("5550105")
        try {
            val (rideId, trip0) = acceptedRide()
            val home = home!!
            val newDistance = String.format(Locale.US, "%.2f km", backend.distanceKm(12.975, 77.6, 40.7128, -74.0060))   // MG Road to Central hub
            // The call icon (the config's call mode) and its options: the phone call dials the rider, the in-app call opens the call screen.
            assertEquals(View.VISIBLE, trip0.binding!!.menuIcon.visibility)
            for ((row, opened) in listOf(0 to "android.intent.action.DIAL", 1 to SinchCallActivity::class.java.name)) {
                trip0.binding!!.menuIcon.performClick()
                val options = waitFor { trip0.callOptionsSheet?.brandClickListener as? CallOptionsListBinding }.slot.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                (options.findViewHolderForAdapterPosition(row) as CallButtonHolder).binding.details.performClick()
                val call = waitFor { shadowOf(app).nextStartedActivity }
                assertEquals(opened, call.component?.className ?: call.action)
                assertEquals("tel:+15552001", call.data?.toString() ?: ("tel:" + call.getStringExtra("callingNumber")))
                if (row == 1) assertEquals(booking(token, rideId).getJSONObject("user").getString("_id"), call.getStringExtra("userId"))   // the ride's one rider id
            }
            // Each slider as it completes (its listener); the screen follows the stand-in's answer.
            for ((i, status) in listOf("ARRIVED", "STARTED", "ENDED").withIndex()) {
                val trip = home.get().findContainerFragment() as RideTrackingFragment
                val slider = trip.binding!!.actionSlot.let { listOf(it.slot, it.secondSlot, it.thirdSlot)[i] } as SlideToActView
                slider.onSlideCompleteListener!!.onSlideComplete(slider)
                if (status == "STARTED") {   // the config asks for the rider's start OTP
                    (trip.binding!!.statusSlot.detailView as OtpView).setText(backend.rides[rideId]!!.otp)
                    trip.binding!!.statusSlot.actionView.performClick()
                }
                waitFor { RideTrackingFragment.bookingStatus.takeIf { it == status } }
                assertEquals(status, booking(token, rideId).getString("bookingStatus"))
                if (status == "ARRIVED") {
                    // The waiting icon, confirmed on its sheet, starts the waiting timer; the ride stays ARRIVED.
                    trip.binding!!.overlayIcon.performClick()
                    waitFor { trip.parentFragmentManager.fragments.filterIsInstance<ConfirmBottomSheetFragment>().firstOrNull() }.binding.actionView.performClick()
                    waitFor { trip.isTimerRunning.takeIf { it } }
                    assertEquals("ARRIVED", booking(token, rideId).getString("bookingStatus"))
                    assertTrue(booking(token, rideId).has("waitingStartTime"))
                    // Its second tap stops the timer and ends the waiting time.
                    trip.binding!!.overlayIcon.performClick()
                    waitFor { (!trip.isTimerRunning).takeIf { it } }
                    assertTrue(booking(token, rideId).has("waitingEndTime"))
                }
                if (status == "STARTED") {
                    // A new drop from the trip's change-destination row: its drop field opens the place search, whose pick
                    // comes back to the stop editor; the stop list is sent and the trip screen comes back.
                    trip.binding!!.menuLabel.performClick()
                    val stops = waitFor { (home.get().findContainerFragment() as? RideStopFragment)?.takeIf { it.rideStops.size >= 2 } }
                    val rows = stops.binding!!.stopsRecyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                    (rows.findViewHolderForAdapterPosition(stops.rideStops.indexOfLast { it.latitude != 0.0 }) as ConstraintViewHolder)
                        .binding.subtitleView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
                    val search = waitFor { home.get().findContainerFragment() as? SavedLocationsFragment }
                    ((search.binding!!.searchBar as DetailBinding).searchInput as EditText).setText("central hub")
                    val places = search.binding!!.listView as RecyclerView
                    waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); places.adapter?.takeIf { it is MultiTypeAdapter && it.itemCount == 1 } }   // the search waits for typing to pause
                    places.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                    val edited = waitFor { (home.get().findContainerFragment() as? RideStopFragment)?.takeIf { s -> s.rideStops.any { it.latitude == 40.7128 } } }
                    edited.binding!!.bottomButton.cvButton.performClick()
                    LocationUpdateCallback().onLocationResult(LocationResult.create(listOf(Location("gps").apply { latitude = 12.975; longitude = 77.6 })))
                    val back = waitFor { (home.get().findContainerFragment() as? RideTrackingFragment)?.takeIf { it.rideModel != null } }
                    assertEquals(40.7128, booking(token, rideId).getJSONObject("destination").getDouble("lat"), 1e-6)
                    assertEquals(newDistance, back.binding!!.sideLabel.text.toString())   // the trip's distance to the new drop
                    assertEquals("STARTED", booking(token, rideId).getString("bookingStatus"))
                }
            }

            // The ended ride's rating page, submitted with its five stars.
            val rating = waitFor { home.get().findContainerFragment() as? RideRatingFragment }
            waitFor { rating.rideId.takeIf { it == rideId } }
            rating.binding!!.submitButton.details.performClick()
            waitFor { booking(token, rideId).optDouble("professionalRating").takeIf { it == 5.0 } }
            assertEquals("ENDED", booking(token, rideId).getString("bookingStatus"))
            // The rated ride ends on the home page; its bar's ride lists show the ride in the history, whose detail
            // gives the trip's distance.
            waitFor { home.get().findContainerFragment() as? HomeFragment }
            home.get().findViewById<View>(R.id.home_tab_escort).performClick()
            val lists = waitFor { home.get().findContainerFragment() as? EscortFragment }
            (lists.binding!!.firstChild as ViewPager2).setCurrentItem(3, false)
            val history = waitFor {
                lists.requireView().apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
                home.get().supportFragmentManager.fragments.filterIsInstance<RideHistoryFragment>().firstOrNull()?.takeIf { it.rides.isNotEmpty() }
            }
            history.binding!!.list.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val detail = Robolectric.buildActivity(OrderHistoryDetailsActivity::class.java,
                waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == OrderHistoryDetailsActivity::class.java.name } }).setup().get()
            assertEquals(newDistance, detail.findViewById<android.widget.TextView>(R.id.order_distance_tv).text.toString())
            // Its receipt gives the same distance in km.
            detail.findViewById<View>(R.id.order_cancel_button).performClick()
            val receipt = Robolectric.buildActivity(ReceiptActivity::class.java,
                waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ReceiptActivity::class.java.name } }).setup().get()
            val lines = waitFor { receipt.binding?.recyclerView?.adapter as? MixedItemAdapter }.items!!.map { it as ReceiptListModel }
            assertEquals(newDistance.removeSuffix(" km"), lines.single { it.title == "Distance (km)" }.value)
        } finally {
            service!!.get().onDestroy()
            LocationState.lastLocationLiveData.value = Location("gps")   // no fix (0, 0) left for the next test's screens
        }
    }

    /** A started ride with a stop: sliding to arrive at the stop marks that stop arrived. */
    @Test
    fun aRidesStopIsArrivedAt() {
        onlineDriver("5550110")
        try {
            val (rideId, trip) = acceptedRide(stop = Triple("Museum", 13.0, 77.62))
            val sliders = trip.binding!!.actionSlot
            (sliders.slot as SlideToActView).let { it.onSlideCompleteListener!!.onSlideComplete(it) }
            waitFor { RideTrackingFragment.bookingStatus.takeIf { it == "ARRIVED" } }
            (sliders.secondSlot as SlideToActView).let { it.onSlideCompleteListener!!.onSlideComplete(it) }
            (trip.binding!!.statusSlot.detailView as OtpView).setText(backend.rides[rideId]!!.otp)
            trip.binding!!.statusSlot.actionView.performClick()
            waitFor { RideTrackingFragment.bookingStatus.takeIf { it == "STARTED" } }
            (sliders.thirdSlot as SlideToActView).let { it.onSlideCompleteListener!!.onSlideComplete(it) }
            waitFor { (!trip.isRequestInProgress).takeIf { it } }
            assertEquals("ARRIVED", backend.rides[rideId]!!.data.getAsJsonObject("stop").get("status")?.asString)
        } finally {
            service!!.get().onDestroy()
            LocationState.lastLocationLiveData.value = Location("gps")
        }
    }

    /** A package ride's trip screen opens its package details, which give the booking's date and time. */
    @Test
    fun aPackageRidesDetailsShowItsBookingDate() {
        val token = onlineDriver("5550109")
        try {
            val (rideId, trip) = acceptedRide("packages")
            trip.binding!!.bottomRow.performClick()
            val page = Robolectric.buildActivity(PackageDetailPageActivity::class.java,
                waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PackageDetailPageActivity::class.java.name } }).setup().get()
            waitFor { page.packageList.takeIf { it.isNotEmpty() } }
            val booked = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).parse(booking(token, rideId).getString("bookingDate"))!!
            assertEquals(SimpleDateFormat("hh:mm a, dd MMM yyyy", Locale.ENGLISH).format(booked),
                page.packageList.filterIsInstance<PackageDetailUIModel.PackageInfoItemModel>().singleOrNull { it.infoTitle == "Date and time" }?.infoDesc)
        } finally {
            service!!.get().onDestroy()
        }
    }

    /** An accepted ride cancelled by the driver with a reason, and the next one cancelled by its rider, each end on the home page. */
    @Test
    fun cancelledRidesEndOnTheHomePage() {
        val token = onlineDriver("5550108")
        try {
            val (rideId, trip) = acceptedRide()
            val home = home!!
            trip.binding!!.footerRow.performClick()
            val cancel = Robolectric.buildActivity(CancellationActivity::class.java,
                waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CancellationActivity::class.java.name } }).setup()
            waitFor { cancel.get().cancellationList.takeIf { it.isNotEmpty() } }
            val reasons = cancel.get().findViewById<RecyclerView>(R.id.header_view).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
            (reasons.findViewHolderForAdapterPosition(0) as CancellationHolder).binding.rlOuter.performClick()
            // The cancellation pushed back to the driver ends the trip screen.
            home.newIntent(waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("action") == "PROFESSIONALCANCELLED" } })
            waitFor { home.get().findContainerFragment() as? HomeFragment }
            val cancelled = booking(token, rideId)
            assertEquals("Vehicle problem", cancelled.getString("cancellationReason"))
            assertEquals("cancel-instant-accepted-0", cancelled.getString("cancellationReasonId"))

            val (riderCancelled, _) = acceptedRide()
            backend.riderCancels(riderCancelled)
            home.newIntent(waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("action") == "USERCANCELLED" } })
            waitFor { home.get().findContainerFragment() as? HomeFragment }
            assertEquals("", session.SessionPreferences(app).getOngoingRideId())
        } finally {
            service!!.get().onDestroy()
        }
    }
}
