package app.common.viewmodel

import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import app.chart.Resource
import app.chart.ResourceStatus
import backend.BackendStandIn
import com.talrador.baseapp.R
import com.google.gson.JsonParser
import location.LocationUtils
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import androidx.recyclerview.widget.RecyclerView
import app.safety.ui.ActionViewHolder
import com.talrador.baseapp.View.model.ServerRequestModel.SOSServerRequestModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The SOS alert (its button, its view model) and the trusted contacts' emergency alert. */
@RunWith(RobolectricTestRunner::class)
class SafetyTest {
    /**
     * Started in setUp and stopped in tearDown; JUnit builds a new instance for each test, so each
     * test gets its own recorded alerts and shared links.
     */
    private val backend = BackendStandIn()
    /**
     * Assigned in setUp from the SOS screen's commonViewModel; lateinit, so reading it before
     * setUp throws.
     */
    private lateinit var vm: ProfessionalViewModel

    @Before
    fun setUp() {
        val url = backend.start()
        // Robolectric's active network carries no capabilities; the app asks for INTERNET before each call.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The activity is only created, not started, and just its view model is kept; tests that
        // need the screen's observers build their own with setup().
        vm = Robolectric.buildActivity(SOSSecurityActivity::class.java).create().get().commonViewModel
        // Logged in as the stand-in's driver (phone + OTP), the token where the app keeps it.
        val http = OkHttpClient()
        // Local helper: posts a JSON body with no Authorization header and parses the whole answer
        // as a JSON object.
        fun post(path: String, body: String) = JsonParser.parseString(http.newCall(Request.Builder().url(url + path)
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()).asJsonObject
        val otp = post("api/professional/loginWithPhoneNo", """{"phoneCode":"+1","phoneNumber":"5550100"}""")
            .getAsJsonObject("data").get("OTP").asString
        // The OTP the login answer carries is sent back for the same phone; the accessToken from
        // that answer authorizes every later call.
        val token = post("api/professional/verifyOtp", """{"phoneCode":"+1","phoneNumber":"5550100","otp":"$otp"}""")
            .getAsJsonObject("data").get("accessToken").asString
        // Stored on the view model's own repository session, so the calls made by requestSos and
        // sendEmergencyAlert carry this token.
        vm.repository.sessionManager.setToken(token)
    }

    @After
    fun tearDown() = backend.stop()

    private fun <T> settle(live: LiveData<Resource<T>>): Resource<T> {
        // An observer is attached so the LiveData is active and its updates are delivered; it is
        // not removed afterwards.
        live.observeForever { }
        val deadline = System.currentTimeMillis() + 10_000
        // Loops only while the value is LOADING: a null value ends the wait at once and the !!
        // below throws, while a timeout returns the LOADING resource and the caller's status check
        // fails.
        while (live.value?.status == ResourceStatus.LOADING && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Idling runs main-thread work such as posted LiveData values; the sleep gives the
            // network threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return live.value!!
    }

    @Test
    fun sosAlertReachesTheBackendWithTheDriversPlace() {
        val sos = SOSServerRequestModel(false, "BK1001", "Main St", "1 Main St, City", "Main St", 12.5, 77.25,
            "SOS", "Police", "svc-1", "Help")
        val result = settle(vm.requestSos(sos))
        assertEquals(ResourceStatus.SUCCESS, result.status)
        assertEquals("SENT", result.data!!.get("status").asString)
        // The backend's first recorded alert is this one; the checks show latitude, security
        // service id and booking id arrive under the backend's field names.
        val alert = backend.sosAlerts[0].asJsonObject
        assertEquals(12.5, alert.get("alertLocationLat").asDouble, 0.0)
        assertEquals("svc-1", alert.get("securityServiceId").asString)
        assertEquals("BK1001", alert.get("booking_id").asString)
    }

    @Test
    fun sosFromTheScreenCarriesTheAddressLookedUpForThePlace() {
        // The started screen (its observers run); the map key as the splash stores it from the config.
        val screen = Robolectric.buildActivity(SOSSecurityActivity::class.java).setup().get()
        screen.sessionPref.put(screen.sessionPref.mapApiKey, "")
        // The screen sends the alert itself after the lookup, so the loop below polls the
        // backend's alert count instead of a LiveData.
        screen.requestAddress(12.5, 77.25)
        val deadline = System.currentTimeMillis() + 10_000
        while (backend.sosAlerts.size() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Lat 12.50000 Lng 77.25000, Stand-in", backend.sosAlerts[0].asJsonObject.get("alertLocationFullAddress").asString)
    }

    @Test
    fun theSosButtonsCountdownSendsTheAlertForTheOngoingRide() {
        val screen = Robolectric.buildActivity(SOSSecurityActivity::class.java).setup().get()
        screen.sessionPref.put(screen.sessionPref.mapApiKey, "")
        screen.sessionPref.setOngoingRideId("ride-7")  // as the trip screen stores its ride
        LocationUtils.lastLocation = Location("gps").apply { latitude = 12.5; longitude = 77.25 }
        // A second tap during the countdown cancels it: nothing goes out, and the screen says so.
        screen.findViewById<View>(R.id.sos_button)!!.run { performClick(); performClick() }
        // Toast text and alert count are compared as one pair, checked right after the double tap.
        assertEquals("SOS cancelled" to 0, ShadowToast.getTextOfLatestToast() to backend.sosAlerts.size())
        screen.findViewById<View>(R.id.sos_button)!!.performClick()
        val deadline = System.currentTimeMillis() + 15_000  // the hold runs about five seconds
        while (backend.sosAlerts.size() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The booking id comes from the stored ongoing ride, not from any value passed to the
        // screen.
        assertEquals("ride-7", backend.sosAlerts[0].asJsonObject.get("booking_id").asString)
    }

    @Test
    fun emergencyAlertGoesToTheChosenTrustedContactsAndNeedsOne() {
        val contact = TrustedContactSendModel("BK1001", "5550111", "+1", null, "+15550111")
        val sent = settle(vm.sendEmergencyAlert("https://track/1", listOf(contact)))
        // One contact gives a sentCount of 1, and the backend records the link as an emergency
        // share to the contact's full number.
        assertEquals(1, sent.data!!.get("sentCount").asInt)
        val shared = backend.sharedTrackLinks[0].asJsonObject
        assertEquals(true, shared.get("isEmergency").asBoolean)
        assertEquals("+15550111", shared.get("phoneCodeWithNumber").asString)

        // An empty contact list ends in ERROR; only the status is checked.
        val none = settle(vm.sendEmergencyAlert("https://track/1", emptyList()))
        assertEquals(ResourceStatus.ERROR, none.status)
    }

    @Test
    fun theSafetyCallPopupDialsTheSosNumber() {
        val screen = Robolectric.buildActivity(SafetyActivity::class.java).setup().get()
        screen.sessionPref.put(screen.sessionPref.sosNumberKey, "112")  // as the splash stores it from the config
        // measure(0, 0) uses unspecified specs and layout gives a 1080×1920 frame; without a
        // layout pass no rows are bound and findViewHolderForAdapterPosition returns null.
        val list = screen.findViewById<RecyclerView>(R.id.safety_list)!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        (list.findViewHolderForAdapterPosition(1) as ActionViewHolder).binding.myLocationParent.performClick()
        // The call goes through the permission helper's dialog; its proceed button starts the dial
        // intent, whose tel: URI carries the stored SOS number.
        screen.permissionHelper!!.getDialog().findViewById<View>(R.id.permission_proceed)!!.performClick()
        assertEquals("tel:112", shadowOf(screen).nextStartedActivity.data.toString())
    }
}
