/*
 * Covers phone login through MobileOtpViewModel: requesting a code, refusing a wrong one, and
 * accepting the right one while keeping its token in SessionPreferences. The second test drives
 * the real OTP fragment inside RegistrationNewActivity. It taps the countdown row through the
 * adapter and reads the new code from the row text the screen fills in.
 */
package app.common.viewmodel

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chart.ResourceStatus
import app.registration.models.OTPCountDownTimerUIModel
import app.registration.models.RegistrationOTPUIModel
import backend.BackendStandIn
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registration.adapter.RegistrationAdapter
import session.SessionPreferences

/** Phone login — the OTP screens' view model asks the backend for a code and verifies it. */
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

        // The wrong code is chosen to differ from the real one: 1111 when the code is 0000,
        // otherwise 0000.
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

    @Test
    fun resendOnTheOtpScreenShowsTheNewCode() {
        // Only the constructor's side effect is needed here: the connectivity shadow marks the
        // device as online.
        Screens() // the device is online
        val host = Robolectric.buildActivity(RegistrationNewActivity::class.java).setup().get()
        val screen = OTPEnterFragment().apply {
            arguments = Bundle().apply { putString("phoneNumber", "5550100"); putString("countryCode", "+1"); putString("smsType", "SMS") }
        }
        // commitNow attaches the fragment synchronously, so its view and uiItems exist for the
        // lines below.
        host.supportFragmentManager.beginTransaction().replace(R.id.frame_layout, screen).commitNow()

        // Tapping the countdown row asks for a new code; in development (no saved environment) the screen shows it.
        val timer = screen.uiItems.first { it is OTPCountDownTimerUIModel }
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The OTP row's layout (view_holder_otp) is a placeholder here, so the list is not drawn.
        list.visibility = View.GONE
        (list.adapter as RegistrationAdapter).onItemClick(timer, screen.uiItems.indexOf(timer))
        // Re-reads the row model on each poll, because the screen changes its infoText when the
        // answer arrives.
        val shown = { (screen.uiItems.first { it is RegistrationOTPUIModel } as RegistrationOTPUIModel).infoText }
        val deadline = System.currentTimeMillis() + 10_000
        // The same looper-pumping wait as settled(), but keyed on the row text rather than on a
        // LiveData.
        while (shown().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Takes the last space-separated word, e.g. text ending "is 1234" gives 1234; a fresh view
        // model verifying it shows that the resend issued a valid code.
        val code = shown().substringAfterLast(' ')
        val verified = Screens().viewModel(MobileOtpViewModel::class.java).verifyOtp("+1", "5550100", code).settled()!!
        assertEquals(verified.message, ResourceStatus.SUCCESS, verified.status)
    }
}
