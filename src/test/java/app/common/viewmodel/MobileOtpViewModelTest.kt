package app.common.viewmodel

import app.chart.ResourceStatus
import backend.BackendStandIn
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionPreferences

/** J02: phone login — the OTP screens' view model asks the backend for a code and verifies it. */
@RunWith(RobolectricTestRunner::class)
class MobileOtpViewModelTest {

    private val backend = BackendStandIn()

    @Before fun start() { backend.start() }
    @After fun stop() { backend.stop() }

    @Test
    fun theCodeSentToThePhoneLogsTheDriverIn() {
        val login = Screens().viewModel(MobileOtpViewModel::class.java)
        val sent = login.sendOtp(MobileNumberRequestModel("+1", "5550100", langCode = "en", userName = null)).settled()!!
        assertEquals(sent.message, ResourceStatus.SUCCESS, sent.status)
        val otp = sent.data!!.otp!!

        val wrong = login.verifyOtp("+1", "5550100", if (otp == "0000") "1111" else "0000").settled()!!
        assertEquals(ResourceStatus.ERROR, wrong.status)
        assertEquals("Invalid OTP", wrong.message)

        val verified = login.verifyOtp("+1", "5550100", otp).settled()!!
        assertEquals(verified.message, ResourceStatus.SUCCESS, verified.status)
        val token = verified.data!!.accessToken!!
        assertFalse(token.isEmpty())
        // The session keeps the token, so the driver's next calls are signed in.
        assertEquals(token, SessionPreferences(RuntimeEnvironment.getApplication()).accessToken())
    }
}
