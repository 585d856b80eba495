package app.common.viewmodel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.api.typetokens.RouteRequester
import app.chart.Resource
import app.chart.ResourceStatus
import app.injection.AppComponent
import app.modules.AppModule
import backend.BackendStandIn
import com.talrador.baseapp.BaseApp
import com.talrador.baseapp.View.activity.Profile.ProfileActivity
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Profile & account (J15): view, edit and close the account, through the app's view model and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileAccountTest {

    private val backend = BackendStandIn().apply { start() }

    @After
    fun stop() = backend.stop()

    private fun <T> awaitResource(live: LiveData<Resource<T>>): Resource<T> {
        var value: Resource<T>? = null
        val observer = Observer<Resource<T>> { value = it }
        live.observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while ((value == null || value!!.status == ResourceStatus.LOADING) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        live.removeObserver(observer)
        return value!!
    }

    @Test
    fun driverSeesAndEditsTheProfileAndClosesTheAccountOnlyWithItsOwnPhone() {
        val driver = BackendStandIn.Driver("d2", "+1", "5550123")
        driver.profile.addProperty("firstName", "Ana")
        backend.tokens["tok-2"] = driver
        // The device is online (Robolectric's network has no internet capability of its own).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val repo = AppComponent.createDependencies(AppComponent(AppModule(), RuntimeEnvironment.getApplication() as BaseApp))
        repo.sessionPref.setToken("tok-2")
        val vm = ProfessionalViewModel(repo, RouteRequester(repo.apiService, repo.zervXApiService, repo.sessionPref,
            repo.application, repo.appDB, repo.appExecutors, repo.connectionDetector, repo.errorMessageGet))

        assertEquals("Ana", awaitResource(vm.fetchProfessionalDetails()).data!!.firstName)
        // The profile screen opens with its rows: header, ride stats, two titles, reviews and four menu entries.
        assertEquals(9, Robolectric.buildActivity(ProfileActivity::class.java).setup().get().adapter!!.itemCount)

        // The edit screen's multipart form; the saved profile is kept in the session.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("avatar", "https://example.com/a.png").addFormDataPart("email", "ana@example.com").build()
        assertEquals(ResourceStatus.SUCCESS, awaitResource(vm.updateProfile(form)).status)
        assertEquals("ana@example.com", repo.sessionPref.getDriverProfile().email)
        assertEquals("https://example.com/a.png", repo.sessionPref.getDriverProfile().avatar)

        assertEquals(ResourceStatus.ERROR, awaitResource(vm.deactivateAccount("5550999", "+1", "moving")).status)
        assertEquals("ACTIVE", driver.accountStatus)
        assertEquals(ResourceStatus.SUCCESS, awaitResource(vm.deactivateAccount("5550123", "+1", "moving")).status)
        assertEquals("INACTIVE", driver.accountStatus)
    }
}
