package app.common.viewmodel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chart.Resource
import app.chart.ResourceStatus
import app.injection.AppComponent
import app.modules.AppModule
import com.talrador.baseapp.BaseApp
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The screens' view models, built by the app's own component and factory (as the screens get them). */
internal class Screens {
    /**
     * Kotlin runs init blocks and property initialisers in declaration order, so this network
     * setup happens before the factory below is built.
     */
    init {
        // The device has internet (ConnectionDetector reads the active network's capabilities).
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private val factory = AppComponent(AppModule(), RuntimeEnvironment.getApplication() as BaseApp)
        .viewModelFactoryProvider.get() as ViewModelProvider.Factory

    fun <T : ViewModel> viewModel(type: Class<T>): T = factory.create(type)

    /** Logs in by phone through the OTP screens' view model; returns the access token. */
    fun logIn(phone: String): String {
        val login = viewModel(MobileOtpViewModel::class.java)
        val otp = login.sendOtp(MobileNumberRequestModel("+1", phone, langCode = "en", userName = null)).settled()!!.data!!.otp!!
        return login.verifyOtp("+1", phone, otp).settled()!!.data!!.accessToken!!
    }
}

/** The first value a screen's observer gets once the call has finished (LOADING skipped), within ten seconds. */
internal fun <T> LiveData<T>.settled(): T? {
    val seen = ArrayList<T?>()
    // LOADING resources are dropped so that the first kept value is the finished answer; values
    // that are not Resources are all kept.
    val observer = Observer<T> { if (!(it is Resource<*> && it.status == ResourceStatus.LOADING)) seen.add(it) }
    observeForever(observer)
    try {
        val deadline = System.currentTimeMillis() + 10_000
        while (seen.isEmpty() && System.currentTimeMillis() < deadline) {
            // Idling the main looper delivers posted LiveData updates, and the short sleep lets
            // background network threads progress between pumps.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(seen.isNotEmpty()) { "no answer within ten seconds" }
        // Later values are ignored, and the observer is removed in finally even when the check
        // throws.
        return seen[0]
    } finally {
        removeObserver(observer)
    }
}

/** The registration steps the onboarding screens send, posted straight to the stand-in (its back office then verifies the driver). */
internal fun completeRegistration(backendUrl: String, token: String) {
    val http = OkHttpClient()
    fun post(path: String, json: String) {
        val request = Request.Builder().url(backendUrl + path).header("Authorization", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // use closes each response; any non-2xx status fails with the path and the code in the
        // message.
        http.newCall(request).execute().use { check(it.isSuccessful) { "$path: ${it.code}" } }
    }
    post("api/professional/updateProfile", """{"firstName":"Ann","serviceAreaId":"area-1","avatar":"/images/ann.jpg"}""")
    for (doc in listOf("driving_licence", "id_proof")) post("api/professional/profileVerification/updateDocument", """{"documentId":"$doc"}""")
    post("api/professional/vehicleVerification/updateDetails", """{"plateNumber":"AB-123","maker":"Toyota","model":"Corolla","year":"2020","color":"Red"}""")
    for (doc in listOf("registration", "insurance")) post("api/professional/vehicleVerification/updateDocuments", """{"documentId":"$doc"}""")
}

/**
 * Fails if a text, button or hint shown under [screen] is a string's resource name made readable ("Inactive text 6"
 * for inactive_text_6) that no other string gives as its words (the hint "First name" of first_name_hint stays).
 */
internal fun assertShowsWords(screen: View) {
    // Pairs each R.string field's readable name with its actual text, e.g. inactive_text_6 becomes
    // "Inactive text 6".
    val strings = R.string::class.java.fields.map { it.name.replace('_', ' ').replaceFirstChar(Char::uppercase) to screen.resources.getString(it.getInt(null)) }
    // Drops readable names that are the real text of some other string. A string whose text equals
    // its own readable name does not exempt itself, because only pairs whose name and text differ
    // supply texts.
    val names = strings.map { it.first }.toSet() - strings.filter { it.first != it.second }.map { it.second }.toSet()
    fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    val shown = screen.all().filterIsInstance<TextView>().filter { it.isShown }.flatMap { listOf(it.text, it.hint) }.map { it?.toString() }
    // Comparing against an empty list makes the failure message show every offending text.
    assertEquals(emptyList<String>(), shown.filter { it in names })
}
