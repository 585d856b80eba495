package app.common.viewmodel

import backend.BackendStandIn
import backend.earnings
import com.google.gson.JsonObject
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsDaysServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsServerRequestModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import app.binding.FooterRowBinding
import app.ride2.RegistrationFragment
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity

/** Earnings and the inbox, through the screens' view model against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EarningsInboxTest {

    private val backend = BackendStandIn().apply { start() }
    /**
     * Stays empty until driver() runs; acceptedRide() sends it as the Authorization header.
     */
    private var token = ""

    @After fun stop() = backend.stop()

    /** The driver logged in on the app, then verified and online (the stand-in's back office); returns the view model. */
    private fun driver(phone: String): ProfessionalViewModel {
        val screens = Screens()
        screens.logIn(phone)
        token = backend.onlineDriver("+1", phone, 12.97, 77.59)
        return screens.viewModel(ProfessionalViewModel::class.java)
    }

    /** A ride offered to the driver and accepted; returns its id. */
    private fun acceptedRide(fare: Double): String {
        val id = backend.offerRide("Station", 12.97, 77.59, "Airport", 13.2, 77.7, fare)
        // The base URL is joined by plain concatenation, so the backend.url property has to end
        // with a slash.
        val request = Request.Builder().url(System.getProperty("backend.url") + "api/booking/professional/ride/accept")
            .header("Authorization", token)
            .post("""{"bookingId":"$id"}""".toRequestBody("application/json".toMediaType())).build()
        // The call runs synchronously and the response is only closed, so a refused accept goes
        // unnoticed here and only shows up later in the assertions.
        OkHttpClient().newCall(request).execute().close()
        return id
    }

    private fun endedRide(vm: ProfessionalViewModel, fare: Double): String =
        acceptedRide(fare).also { id -> for (s in listOf("ARRIVED", "STARTED", "ENDED")) vm.updateRideStatus(id, s, "", null, null).settled() }

    @Test
    fun anEndedRidesCommissionIsInTheWeekTheDayAndTheDaysRides() {
        val vm = driver("5550150")
        val ride = endedRide(vm, 24.0)
        acceptedRide(9.0)  // still going: earns nothing yet

        // EarningsFragment2: the billed week and its days.
        val week = vm.fetchEarnings(EarningsServerRequestModel(0, 100)).settled()!!.data!!.single()
        // Only the ended 24.0 ride counts; the 9.0 ride accepted just before adds neither earnings
        // nor a booking.
        assertEquals(24.0, week.totalProfessionalEarnings, 0.0)
        assertEquals("1", week.totalBookingCounts)
        // The week can list several days, so the day is chosen by its single booking.
        val day = week.daysEarnings.single { it.bookingCount == "1" }
        assertEquals(24.0, day.professionalEarningsPerDay, 0.0)
        // EarningsFragment's per-day list, and DaysEarningListActivity opened on that day.
        assertEquals(24.0, vm.fetchEarningsPage("").settled()!!.data!!.data.single().totalProfessionalEarnings, 0.0)
        val rides = vm.fetchEarningsDays(EarningsDaysServerRequestModel("ALL", day.date!!, day.date!!, day.date!!, 0.0, "", "PROFESSIONAL", null))
            .settled()!!.data!!
        assertEquals(listOf(ride), rides.map { it.id })
        assertEquals(24.0, rides[0].totalAmount, 0.0)
    }

    @Test
    fun theInboxHoldsTheDriversNotificationsAndTheIncentiveProgress() {
        val vm = driver("5550151")
        backend.earnings.notify("Road closed", "Main St is closed today")
        // Sent with the customer user type, so the driver's inbox must leave it out, as the next
        // assertion checks.
        backend.earnings.notify("Ride offer", "10% off", userType = "CUSTOMER")
        backend.earnings.campaign("area-1", "Weekday bonus", 2, 50.0, "2000-01-01T00:00:00.000Z", "2999-01-01T00:00:00.000Z")
        endedRide(vm, 12.0)

        // InboxFragment.loadProfessionalInfo's request.
        val body = JsonObject()
        body.addProperty("professionalId", "any"); body.addProperty("serviceAreaId", "area-1"); body.addProperty("userType", "PROFESSIONAL")
        val inbox = vm.sendRequest(body).settled()!!
        assertEquals(listOf("Road closed"), inbox.notificationModelList.map { it.subject })
        assertEquals("Weekday bonus", inbox.incentiveResponseModel!!.config.title)
        // The one ride ended in this test is the one ride counted towards the campaign.
        assertEquals(1, inbox.incentiveResponseModel!!.totalNoOfRides)
    }

    @Test
    fun theNotificationsPageListsTheDriversNotifications() {
        driver("5550152")
        backend.earnings.notify("Road closed", "Main St is closed today")
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val page = RegistrationFragment()
        home.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, page).commitNow()
        // Polls for up to ten seconds, idling the main looper so that posted LiveData values reach
        // the page, until the page stops observing the answer.
        val deadline = System.currentTimeMillis() + 10_000
        while (page.responseLiveData.hasObservers() && System.currentTimeMillis() < deadline) {  // dropped once the answer is shown
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("Road closed"), page.notifications.map { (it as NotificationModel).subject })
        assertEquals(View.GONE, (page.binding!!.slot as FooterRowBinding).root.visibility)  // no empty state
    }
}
