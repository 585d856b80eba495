/*
 * Runs a security officer's escort work end to end against an in-process BackendStandIn, through
 * OfficerViewModel, its repository and two of the officer screens under Robolectric. Each test
 * first calls officer(), which logs a fresh phone in through Screens and only then assigns vm, so
 * every helper below depends on that call coming first. goOnline and accept queue repository tasks
 * through send, while move, rating, media and history go through view model methods; each result
 * is read with settled(). The backend itself is driven directly to offer escorts, add a rival
 * officer and leave user or professional reviews, and the tests then check the statuses and
 * payloads the app gets back.
 */
package app.common.viewmodel

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.camera.TaskRunnable
import app.chart.Resource
import app.chart.ResourceStatus
import backend.BackendStandIn
import backend.offerEscort
import backend.reviewEscort
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingRequestModel
import com.talrador.baseapp.WDYOfficer.Activity.OfficerProfileActivity
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusRequestModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderResponseModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel.EscortRatingRequestModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerSkipLimitModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptRequestModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerStatusChangeRequestModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendMediaWIRequestModel
import com.talrador.baseapp.WDYOfficer.Model.TrackEscortModel.TrackEscortDetailsResquestModel
import holders.OfficerRatingViewHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Security-officer mode: on duty, an escort accepted, ARRIVED, reported on, ENDED, rated, then in history. */
@RunWith(RobolectricTestRunner::class)
class OfficerTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own started
     * backend, and stop() shuts it down afterwards.
     */
    private val backend = BackendStandIn().apply { start() }
    private val screens = Screens()
    /**
     * Stays unset until officer() runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vm: OfficerViewModel

    @After fun stop() = backend.stop()

    /**
     * Logs the phone in, then fetches the view model from Screens, so vm is obtained after the
     * session exists.
     */
    private fun officer(phone: String) {
        screens.logIn(phone)
        vm = screens.viewModel(OfficerViewModel::class.java)
    }

    /** OptionClickListener2's sends, as the home screen's switch (kind 1) and the alarm's accept (kind 0) run them. */
    private fun goOnline(): Resource<Any> = send(vm.repository.statusLiveData, 22, OnlineStatusRequestModel(true, 12.97, 77.59, 0f, 0f, 0f, 0f, 0.0))

    private fun accept(escortId: String): Resource<Any> = send(vm.repository.acceptResponseData, 24, ResponseOfficerAcceptRequestModel(escortId))

    /**
     * Resetting the LiveData to LOADING before queuing means an earlier call's SUCCESS or ERROR is
     * no longer held there when settled() reads it. The TaskRunnable gets the kind, the repository
     * and the request model, and runs on the repository's pool executor. The !! fails the test if
     * settled() returns null.
     */
    private fun send(result: androidx.lifecycle.MutableLiveData<Resource<Any>>, kind: Int, model: Any): Resource<Any> {
        result.value = Resource(ResourceStatus.LOADING, null, null)
        vm.repository.appExecutors.poolExecutor.execute(TaskRunnable(kind, vm.repository, model))
        return result.settled()!!
    }

    /**
     * Every status change is sent from the same latitude and longitude that goOnline reports.
     */
    private fun move(id: String, status: String) =
        vm.submitStatusChange(ResponseOfficerStatusChangeRequestModel(id, status, 12.97, 77.59)).settled()!!

    @Test
    fun anEscortGoesFromAcceptToTheOfficersHistory() {
        officer("5550170")
        assertEquals(ResourceStatus.SUCCESS, goOnline().status)
        assertTrue(vm.repository.sessionPref.isOfficerOnline())
        // The escort's pickup point is at the officer's own coordinates, and its drop point is
        // close by.
        val escortId = backend.offerEscort("Jane Doe", "Mall", 12.97, 77.59, "Home", 12.99, 77.61)

        // The cast and the field reads throw if the accept came back as an ERROR, because the
        // response model is then missing.
        val accepted = accept(escortId).data as ResponseOfficerAcceptResponseModel
        assertEquals("ACCEPTED", accepted.security.escortStatus)
        assertEquals("5550170", accepted.officer.phone.number)
        // OfficerAcceptFragment's slide sends the security id; SendOptionsFragment works on the user's ongoing booking.
        val arrived = move(accepted.security._id, "ARRIVED").data as ResponseOfficerAcceptResponseModel
        assertEquals("ARRIVED", arrived.security.escortStatus)
        // The ARRIVED move uses security._id, while the media report and the ENDED move use the
        // user's ongoing booking id. Both ids come back in the accept response.
        val booking = arrived.user.escortInfo.ongoingBooking
        assertEquals(ResourceStatus.SUCCESS, vm.sendMedia(SendMediaWIRequestModel(booking, "MESSAGE", "All calm", "")).settled()!!.status)
        assertEquals("ENDED", (move(booking, "ENDED").data as ResponseOfficerAcceptResponseModel).security.escortStatus)

        // The rating is keyed by the response's top-level _id, which is different from the
        // security._id used for ARRIVED.
        val rated = vm.submitEscortRating(EscortRatingRequestModel(accepted._id, 4.0, "Cooperative")).settled()!!
        // Passing the resource's message as the assertion message shows the backend's error text
        // if the rating is refused.
        assertEquals(rated.message, ResourceStatus.SUCCESS, rated.status)
        assertTrue((rated.data as RatingRequestModel).message.isNotEmpty())

        @Suppress("UNCHECKED_CAST")
        val history = vm.getOfficerOrders(OfficerSkipLimitModel(0, 10)).settled()!!.data as List<OfficerOrderResponseModel>
        // History holds exactly one order, and it has the id the backend gave when the escort was
        // offered.
        assertEquals(listOf(escortId), history.map { it._id })
        assertEquals("ENDED", history[0].security.escortStatus)
        assertTrue(history[0].security.escortReview.isOfficerReviewed)
    }

    @Test
    fun anUnratedEscortInTheHistoryShowsNoRatingOfTheRatedOneBeforeIt() {
        officer("5550173")
        goOnline()
        // Two escorts run through accept, ARRIVED and ENDED in turn. Destructuring gives the first
        // one's id to unrated and the second one's id to rated.
        val (unrated, rated) = listOf("Jane Doe", "John Roe").map { name ->
            val id = backend.offerEscort(name, "Mall", 12.97, 77.59, "Home", 12.99, 77.61)
            val accepted = accept(id).data as ResponseOfficerAcceptResponseModel
            move(accepted.security._id, "ARRIVED")
            move(accepted.security._id, "ENDED")
            id
        }
        assertEquals(ResourceStatus.SUCCESS, vm.submitEscortRating(EscortRatingRequestModel(rated, 4.0, "Cooperative")).settled()!!.status)

        @Suppress("UNCHECKED_CAST")
        val history = vm.getOfficerOrders(OfficerSkipLimitModel(0, 10)).settled()!!.data as List<OfficerOrderResponseModel>
        // The order asserted here puts the later escort first, so history is newest first.
        assertEquals(listOf(rated, unrated), history.map { it._id })
        assertEquals(4.0, history[0].security.escortReview.officerReview.rating, 0.0)
        // The older escort was never rated: its officer review stays empty.
        assertEquals(0.0, history[1].security.escortReview.officerReview.rating, 0.0)
        assertEquals("", history[1].security.escortReview.officerReview.comment)
    }

    @Test
    fun anEscortAnotherOfficerTookIsRefusedAndCantBeMoved() {
        officer("5550171")
        goOnline()
        // A second officer goes online near the same point; the returned value is sent as that
        // officer's Authorization header.
        val other = backend.onlineDriver("+1", "5550172", 12.97, 77.59)
        val escortId = backend.offerEscort("Jane Doe", "Mall", 12.97, 77.59, "Home", 12.99, 77.61)
        // The rival accepts over plain HTTP at the URL in the backend.url system property, without
        // going through the app.
        val request = Request.Builder().url(System.getProperty("backend.url") + "api/securityEscort/acceptEscortBooking")
            .header("Authorization", other).post("""{"escortBookingId":"$escortId"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }

        // The escort is already taken, so this officer's accept comes back as ERROR carrying the
        // backend's message.
        val refused = accept(escortId)
        assertEquals(ResourceStatus.ERROR, refused.status)
        assertEquals("This escort has already been taken", refused.message)
        // Moving an escort this officer never accepted is refused too.
        assertEquals(ResourceStatus.ERROR, move(escortId, "ARRIVED").status)
    }

    @Test
    fun theEscortAudioTapAsksForTheMicrophone() {
        officer("5550174")
        // The activity is built only after login; the shadow then records the permission request
        // that the tap on audioView makes.
        val screen = Robolectric.buildActivity(SendEscortAudioActivity::class.java).setup().get()
        screen.binding.audioView.performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.RECORD_AUDIO), asked?.requestedPermissions?.toList())
    }

    /** An escort accepted, ARRIVED and ENDED by the officer. */
    private fun endedEscort(): String {
        // ARRIVED goes through the accept response's security._id, while ENDED uses the offered
        // escort id directly.
        val id = backend.offerEscort("Jane Doe", "Mall", 12.97, 77.59, "Home", 12.99, 77.61)
        move((accept(id).data as ResponseOfficerAcceptResponseModel).security._id, "ARRIVED")
        move(id, "ENDED")
        return id
    }

    @Test
    fun theProfileListsTheReviewsUsersGaveTheOfficer() {
        officer("5550174")
        goOnline()
        // With true, the review is a user's review, which is the slot that the last test's
        // assertion maps true to.
        backend.reviewEscort(endedEscort(), true, 5.0, "Felt safe")

        val list = Robolectric.buildActivity(OfficerProfileActivity::class.java).setup().get().binding.secondary as RecyclerView
        // Polls for up to ten seconds, draining the main looper every 20 ms until the list lays
        // out a row. The assertions below then fail if nothing arrived.
        val deadline = System.currentTimeMillis() + 10_000
        while (list.childCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter!!.itemCount)
        // The first row's tertiary TextView shows the review's rating as "5.0".
        assertEquals("5.0", ((list.findViewHolderForAdapterPosition(0) as OfficerRatingViewHolder).binding.tertiary as TextView).text)
    }

    @Test
    fun aTrackedEscortKeepsTheUsersTheDriversAndTheOfficersReviewsApart() {
        officer("5550176")
        goOnline()
        val id = endedEscort()
        assertEquals(ResourceStatus.SUCCESS, vm.submitEscortRating(EscortRatingRequestModel(id, 4.0, "Cooperative")).settled()!!.status)
        backend.reviewEscort(id, true, 5.0, "Felt safe")
        backend.reviewEscort(id, false, 3.0, "Came late")

        // The officer's rating, the user review (true) and the professional review (false) come
        // back in three separate slots, matched in the order userReview, professionalReview,
        // officerReview.
        val review = vm.getTrackEscort(TrackEscortDetailsResquestModel(id)).settled()!!.data!!.security.escortReview
        assertEquals(listOf(5.0 to "Felt safe", 3.0 to "Came late", 4.0 to "Cooperative"),
            listOf(review.userReview, review.professionalReview, review.officerReview).map { it.rating to it.comment })
    }
}
