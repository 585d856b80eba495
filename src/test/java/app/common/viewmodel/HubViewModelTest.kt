package app.common.viewmodel

import app.chart.ResourceStatus
import backend.BackendStandIn
import com.google.gson.JsonObject
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Onboarding — the service-area screen's submit sends the driver's details and registration moves on to documents. */
@RunWith(RobolectricTestRunner::class)
class HubViewModelTest {

    private val backend = BackendStandIn()

    @Before fun start() { backend.start() }
    @After fun stop() { backend.stop() }

    @Test
    fun theDriverDetailsMoveRegistrationOnToDocuments() {
        val screens = Screens()
        screens.logIn("5550103")
        // The body SelectServiceAreaFragment.submitRegistration builds from the registration form.
        val details = JsonObject().apply {
            addProperty("firstName", "Ann"); addProperty("lastName", "Lee"); addProperty("email", "ann@example.com")
            addProperty("gender", "FEMALE"); addProperty("city", "Bengaluru"); addProperty("dob", "01/02/1990")
            addProperty("serviceCategory", "area-1")
        }
        val saved = screens.viewModel(HubViewModel::class.java).saveHubDetails(details).settled()!!
        assertEquals(saved.message, ResourceStatus.SUCCESS, saved.status)
        // The result is typed loosely, so it is read as a Resource and its data is cast to the
        // profile model; any other data type fails with a ClassCastException.
        val profile = (saved as Resource<*>).data as DriverProfileDataModel
        assertEquals("Ann", profile.firstName)
        // Saving the details must move registration on to the document step.
        assertEquals("PROFILEDOCUMENTS", profile.registrationNextStep)
    }
}
