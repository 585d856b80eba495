/*
 * Tests RegistrationVerifier.areDocumentsVerified against a fixed service setup with mandatory
 * Licence and Insurance documents and an optional Photo, using a driver profile saved to session
 * preferences before each check.
 */
package app.chart

import android.app.Application
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionPreferences

/** Onboarding: the driver may go on only once every mandatory document is verified. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegistrationVerifierTest {

    private val session = SessionPreferences(RuntimeEnvironment.getApplication())

    /**
     * A document entry is a pair of fields: the mandatory flag and the name that a profile
     * document is matched by.
     */
    private fun document(name: String, mandatory: Boolean) = arrayListOf(
        RegisterFieldTypeModel(key = "documentMandatory").apply { isMandatory = mandatory },
        RegisterFieldTypeModel(key = "documentName", title = name)
    )

    /**
     * Photo is optional and never appears in the stored profile, so a passing check shows that
     * optional documents are not required.
     */
    private val service = RegistrationServiceResponse(
        profileVerificationDocuments = arrayListOf(document("Licence", true), document("Photo", false)),
        vehicleDocuments = arrayListOf(document("Insurance", true))
    )

    private fun storeProfile(licence: String, insurance: String) {
        // Only vehicle v1 carries the Insurance document, and the status strings are placed
        // straight into the JSON.
        val json = """{"profileVerification":[{"documentName":"Licence","uploadedStatus":"$licence"}],
            "vehicles":[{"_id":"v1","vehicleDocuments":[{"documentName":"Insurance","uploadedStatus":"$insurance"}]}]}"""
        // The tests rely on each check reading the profile saved last.
        session.saveDriverProfile(Gson().fromJson(json, DriverProfileDataModel::class.java))
    }

    @Test
    fun mandatoryDocumentsAllVerifiedLetTheDriverOn() {
        storeProfile(licence = "VERIFIED", insurance = "VERIFIED")
        // Both mandatory documents are VERIFIED for v1, so the driver may go on.
        assertTrue(RegistrationVerifier(session).areDocumentsVerified(service, "v1"))
    }

    @Test
    fun anUnverifiedOrMissingMandatoryDocumentHoldsTheDriverBack() {
        // A PENDING licence fails a mandatory profile document.
        storeProfile(licence = "PENDING", insurance = "VERIFIED")
        assertFalse(RegistrationVerifier(session).areDocumentsVerified(service, "v1"))
        // UPLOADED is not VERIFIED, so an insurance that is only uploaded still fails.
        storeProfile(licence = "VERIFIED", insurance = "UPLOADED")
        assertFalse(RegistrationVerifier(session).areDocumentsVerified(service, "v1"))
        storeProfile(licence = "VERIFIED", insurance = "VERIFIED")
        // Even with every status VERIFIED, an unknown vehicle id fails, since no mandatory
        // Insurance document is found for it.
        assertFalse(RegistrationVerifier(session).areDocumentsVerified(service, "another-vehicle"))
    }
}
