package app.common.viewmodel

import app.chart.ResourceStatus
import backend.BackendStandIn
import com.talrador.baseapp.Repository.RequestModel.OnlineOfflineServerRequestModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's view model: going online and answering a ride request. */
@RunWith(RobolectricTestRunner::class)
class ProfessionalViewModelTest {

    private val backend = BackendStandIn()
    private lateinit var url: String

    @Before fun start() { url = backend.start() }
    @After fun stop() { backend.stop() }

    /** The home switch's request (HomeFragment.fetchOnlineStatus), at the driver's location. */
    private fun ProfessionalViewModel.goOnline() =
        updateOnlineStatus(OnlineOfflineServerRequestModel(true, 12.97, 77.59, 0f, 0f, 0f, 0f, 0.0)).settled()!!

    @Test
    fun onlyAVerifiedDriverGoesOnline() {
        val screens = Screens()
        val token = screens.logIn("5550101")
        val home = screens.viewModel(ProfessionalViewModel::class.java)

        val refused = home.goOnline()
        assertEquals(ResourceStatus.ERROR, refused.status)
        // The server's message is used as the failure text, and !! requires that the error carries
        // a message.
        assertTrue(refused.message, refused.message!!.contains("not active"))

        // The same view model is used again, so the only thing that changed between the refusal
        // and the success is the driver's registration.
        completeRegistration(url, token)
        val online = home.goOnline()
        assertEquals(online.message, ResourceStatus.SUCCESS, online.status)
        assertTrue(online.data!!.onlineStatus)
    }

    @Test
    fun anOnlineDriverAcceptsAnOfferedRideOnce() {
        val screens = Screens()
        completeRegistration(url, screens.logIn("5550102"))
        val home = screens.viewModel(ProfessionalViewModel::class.java)
        assertEquals(ResourceStatus.SUCCESS, home.goOnline().status)

        val ride = backend.offerRide("MG Road", 12.975, 77.6, "Airport", 13.2, 77.7, 420.0)
        // The request card's accept ("1"); the second accept finds the ride already taken.
        assertNotNull(home.answerRideRequest(ride, "1", "", null, null).settled())
        // A null settled value, rather than an error resource, is what the view model gives for a
        // ride that is already taken.
        assertNull(home.answerRideRequest(ride, "1", "", null, null).settled())
    }
}
