package app.ride2

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.binding.DetailBinding
import app.booking.PhoneEntryFragment
import app.booking.RideBookingFragment
import app.booking.endIcon
import app.booking.SavedLocationsFragment
import app.booking.listView
import app.booking.primaryView
import app.booking.searchBar
import app.booking.searchInput
import app.common.viewmodel.ProfessionalViewModel
import app.common.viewmodel.Screens
import app.common.viewmodel.completeRegistration
import app.common.viewmodel.settled
import app.context.LocationState
import app.context.LocationUpdateCallback
import app.data.service.PickerDialogFragment
import app.destination.DestinationFragment
import backend.BackendStandIn
import backend.more
import com.google.android.gms.location.LocationResult
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Dashboard.AssistedMeterActivity
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the home screen: a verified driver with a GPS fix goes online with the home's online button, and its cards set a go-home destination and start a manual booking. */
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

    @Test
    fun theHomeCardsSetAGoHomeDestinationAndStartAManualBooking() {
        val screens = Screens()
        completeRegistration(url, screens.logIn("5550181"))
        val driver = screens.viewModel(ProfessionalViewModel::class.java)
        driver.fetchSplashState().settled()   // the config offers destination mode and manual booking
        driver.fetchProfessionalDetails().settled()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val fragment = home.findContainerFragment() as HomeFragment
        idleUntil { fragment.isLoading }
        LocationUpdateCallback().onLocationResult(LocationResult.create(listOf(Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.97; longitude = 77.59 })))
        idleUntil { fragment.binding!!.onlineButton.isShown }
        // The config's cards: destination mode (off) and manual booking.
        assertTrue(fragment.binding!!.completeProfileCard.root.isShown && fragment.binding!!.currentTripCard.root.isShown)
        assertEquals("Start booking", fragment.binding!!.currentTripCard.buttonTxt.text.toString())
        try {
            // Its card opens the destination page; the address row opens the place search.
            fragment.binding!!.completeProfileCard.root.performClick()
            idleUntil { (home.findContainerFragment() as? DestinationFragment)?.lastPriorityModel != null }
            (home.findContainerFragment() as DestinationFragment).binding.confirmLayout.performClick()
            idleUntil { home.findContainerFragment() is SavedLocationsFragment }
            val search = home.findContainerFragment() as SavedLocationsFragment
            ((search.binding!!.searchBar as DetailBinding).searchInput as EditText).setText("airport hub")
            val results = search.binding!!.listView as RecyclerView
            idleUntil { results.adapter is MultiTypeAdapter && results.adapter!!.itemCount == 1 }
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1080, 1920)
            results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The picked place is looked up by its id: the hub's point becomes the destination.
            val state = backend.drivers["+15550181"]!!.more
            idleUntil { (home.findContainerFragment() as? DestinationFragment)?.binding?.infoContainer?.content?.isShown == false && state.homePlace != null }
            assertEquals(40.6413, state.homePlace!!.get("lat").asDouble, 1e-6)
            val destination = home.findContainerFragment() as DestinationFragment
            destination.binding.lastPrioritySwitch.run { isPressed = true; performClick() }
            idleUntil { state.homeStatus && fragment.sessionPref.prefs.contains(fragment.sessionPref.lastPriorityStatusKey) }
            // Back home, the card of destination mode on shows.
            destination.binding.header.icon.performClick()
            idleUntil { (home.findContainerFragment() as? HomeFragment)?.binding?.bankDetailsCard?.root?.isShown == true }
            assertTrue((home.findContainerFragment() as HomeFragment).binding!!.bankDetailsCard.root.isShown)
            // The manual booking card opens the booking's first step, the rider's phone.
            val back = home.findContainerFragment() as HomeFragment
            idleUntil { back.isLoading }
            back.binding!!.currentTripCard.root.performClick()
            idleUntil { home.findContainerFragment() is PhoneEntryFragment }
            assertTrue(home.findContainerFragment() is PhoneEntryFragment)
        } finally {
            LocationState.lastLocationLiveData.value = Location("gps")   // no fix (0, 0) left for the next test's screens
        }
    }

    @Test
    fun theCareTimeSheetClosesWhenTheAssistanceCareScreenIsRecreated() {
        val screens = Screens()
        completeRegistration(url, screens.logIn("5550183"))
        val driver = screens.viewModel(ProfessionalViewModel::class.java)
        driver.fetchSplashState().settled()   // the config offers manual booking
        driver.fetchProfessionalDetails().settled()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val fragment = home.findContainerFragment() as HomeFragment
        idleUntil { fragment.isLoading }
        LocationUpdateCallback().onLocationResult(LocationResult.create(listOf(Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.97; longitude = 77.59 })))
        try {
            // The manual booking: a guest rider, a searched drop, then the booking page's care details of the category offering care.
            idleUntil { fragment.binding!!.onlineButton.isShown }
            fragment.binding!!.currentTripCard.root.performClick()
            idleUntil { home.findContainerFragment() is PhoneEntryFragment }
            (home.findContainerFragment() as PhoneEntryFragment).binding.submitFrame.performClick()
            idleUntil { home.findContainerFragment() is SavedLocationsFragment }
            val search = home.findContainerFragment() as SavedLocationsFragment
            ((search.binding!!.searchBar as DetailBinding).searchInput as EditText).setText("airport hub")
            val results = search.binding!!.listView as RecyclerView
            idleUntil { results.adapter is MultiTypeAdapter && results.adapter!!.itemCount == 1 }
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1080, 1920)
            results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idleUntil { (home.findContainerFragment() as? RideBookingFragment)?.binding?.careDetailsButton?.visibility == View.VISIBLE }
            (home.findContainerFragment() as RideBookingFragment).binding.careDetailsButton.performClick()
            val care = Robolectric.buildActivity(AssistedMeterActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
            // Its before-ride time opens the hour and minute sheet.
            care.get().findViewById<View>(R.id.edit_field)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(care.get().supportFragmentManager.fragments.single() is PickerDialogFragment)
            // Rotated, the screen comes back without the sheet (its pick callback is not kept).
            care.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(emptyList<Any>(), care.get().supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>())
        } finally {
            LocationState.lastLocationLiveData.value = Location("gps")   // no fix (0, 0) left for the next test's screens
        }
    }

    @Test
    fun aDestinationPointWithoutAddressIsConfirmedWithItsLookedUpAddress() {
        val screens = Screens()
        completeRegistration(url, screens.logIn("5550182"))
        screens.viewModel(ProfessionalViewModel::class.java).fetchSplashState().settled()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // No destination saved yet: the place search opens at the page's point, whose address is looked up.
        fun openSearch() {
            val fragment = home.findContainerFragment() as HomeFragment
            idleUntil { fragment.isLoading }
            fragment.binding!!.completeProfileCard.root.performClick()
            idleUntil { (home.findContainerFragment() as? DestinationFragment)?.lastPriorityModel != null }
            (home.findContainerFragment() as DestinationFragment).binding.confirmLayout.performClick()
            idleUntil { home.findContainerFragment() is SavedLocationsFragment }
        }
        openSearch()
        // Left at once, the search's deferred sheet setup finds no view and does nothing.
        ((home.findContainerFragment() as SavedLocationsFragment).binding!!.endIcon as View).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        openSearch()
        val search = home.findContainerFragment() as SavedLocationsFragment
        val input = (search.binding!!.searchBar as DetailBinding).searchInput as EditText
        idleUntil { input.text.isNotEmpty() }
        // Confirmed, the looked-up address is the destination saved.
        (search.binding!!.primaryView as View).performClick()
        val state = backend.drivers["+15550182"]!!.more
        idleUntil { state.homePlace != null }
        assertEquals(input.text.toString(), state.homePlace?.get("fullAddress")?.asString)
    }
}
