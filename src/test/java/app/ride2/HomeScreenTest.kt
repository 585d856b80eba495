package app.ride2

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.common.viewmodel.ProfessionalViewModel
import app.common.viewmodel.Screens
import app.common.viewmodel.completeRegistration
import app.common.viewmodel.settled
import app.context.LocationUpdateCallback
import backend.BackendStandIn
import com.google.android.gms.location.LocationResult
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J04 from the home screen: a verified driver with a GPS fix goes online with the home's online button. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val backend = BackendStandIn()
    private val url = backend.start()

    @After fun stop() = backend.stop()

    /** Idles the main looper until [done] holds, for at most ten seconds. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun theOnlineButtonTakesTheDriverOnline() {
        val screens = Screens()
        completeRegistration(url, screens.logIn("5550180"))
        val driver = screens.viewModel(ProfessionalViewModel::class.java)
        // The splash's profile fetch stores the verified driver with its default vehicle.
        assertFalse(driver.fetchProfessionalDetails().settled()!!.data!!.onlineStatus)
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = home.findContainerFragment() as HomeFragment
        idleUntil { fragment.isLoading }   // the hub answer settled with a default vehicle
        assertFalse(fragment.binding!!.onlineButton.isShown)
        // Play services delivers a fix: the home map gets it and shows the online button.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.97; longitude = 77.59 }
        LocationUpdateCallback().onLocationResult(LocationResult.create(listOf(fix)))
        idleUntil { fragment.binding!!.onlineButton.isShown }
        assertTrue(fragment.binding!!.onlineButton.isShown)
        fragment.binding!!.onlineButton.performClick()
        idleUntil { fragment.sessionPref.isOnline() }

        assertTrue(driver.fetchProfessionalDetails().settled()!!.data!!.onlineStatus)
    }
}
