/*
 * Runs the schedule screen's ride lists under Robolectric against a local backend. Each test logs
 * a driver in and puts them online at the backend, which returns a token. It then accepts, assigns
 * or wish-lists scheduled rides over HTTP with that token, opens the screen, and reads or taps its
 * ride cards. Every wait polls the main looper against a ten-second deadline: pickups waits for
 * bound cards, until waits for any condition, next opens the activity the app started, and card
 * finds a bound card by its pickup. Because next pops started intents in order, the third test's
 * next() calls must follow the order in which the app starts screens.
 */
package mirevik.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.assigned.WishListItem
import app.binding.FormBinding2
import app.common.viewmodel.Screens
import app.common.viewmodel.completeRegistration
import app.ride2.HomeFragment
import app.ride2.RideTrackingFragment
import app.ride2.rootLayout
import backend.BackendStandIn
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Mirevik.MireVikActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import schedule.FormHolder
import schedule.MireVikViewHolder
import java.time.Duration

/** The schedule screen's assigned and wish-list tabs bind their rides as ride cards (WishListAdapter). */
@RunWith(RobolectricTestRunner::class)
class ScheduledRideListsTest {

    /**
     * The backend starts when the field is initialised. JUnit builds a new instance for each test
     * method, so every test gets a freshly started backend, and stop shuts it down afterwards.
     */
    private val backend = BackendStandIn().apply { start() }
    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun stop() = backend.stop()

    /** The pickup lines of the list's first [count] ride cards, once bound (within ten seconds). */
    private fun pickups(list: RecyclerView, count: Int): List<String> {
        // The wait ends once the holder at count - 1 exists, since that is the last card asked
        // for. The map below then expects positions 0 to count - 1 all to be bound FormHolders.
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass advances the main looper by 20 ms of virtual time and also sleeps 20 ms of
        // real time. Posted UI work and the HTTP threads both move on. Past the deadline the loop
        // just exits.
        while ((list.findViewHolderForAdapterPosition(count - 1) == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // Whole label texts are returned, so callers expect the prefix too, e.g. "From Station"
        // for the pickup "Station".
        return (0 until count).map { (list.findViewHolderForAdapterPosition(it) as FormHolder).binding.fromView.text.toString() }
    }

    /**
     * Polls done every pass (50 ms of looper time, 20 ms of sleep) for up to ten seconds. It never
     * throws on timeout, so callers assert the condition again afterwards.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
    }

    /** The next screen the app starts, opened. */
    private fun next(): Activity {
        var intent: Intent? = null
        // nextStartedActivity removes each intent it returns from the queue. Intents without a
        // component are consumed and skipped, and polling goes on until an explicit one turns up.
        until { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { intent = it } != null }
        // Builds the activity class the intent names and passes it the same intent, so its extras
        // arrive. setup() then runs it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /** The bound ride card of the list whose pickup is [pickup]. */
    private fun card(list: () -> RecyclerView, pickup: String): FormBinding2 {
        // list is a function so each poll reads the current RecyclerView. Only attached children
        // are searched, so the card must be laid out. endsWith matches "From Mall" when given
        // "Mall".
        var card: FormBinding2? = null
        until { val l = list(); card = (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) }.filterIsInstance<FormHolder>()
            .map { it.binding }.firstOrNull { it.fromView.text.endsWith(pickup) }; card != null }
        return card!!
    }

    @Test
    fun assignedAndWishedRidesShowAsRideCards() {
        // The same number is used in onlineDriver below, so the app's session and the backend's
        // online driver are one account.
        Screens().logIn("5550160")
        // onlineDriver returns the token that post sends as the Authorization header.
        val token = backend.onlineDriver("+1", "5550160", 12.97, 77.59)
        // Each call posts {"bookingId": id} to the backend's base URL plus path. The response is
        // closed without being checked, so a rejected call only shows later as a missing card.
        fun post(path: String, rideId: String) = OkHttpClient().newCall(Request.Builder().url(System.getProperty("backend.url") + path)
            .header("Authorization", token).post("""{"bookingId":"$rideId"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Two scheduled rides the driver took and one the driver saved.
        for (pickup in listOf("Station", "Harbour")) post("api/booking/professional/ride/accept", backend.scheduleRide(pickup, 12.97, 77.59, "Airport", 13.2, 77.7, 30.0))
        // The saved ride has a different pickup, so it cannot be mistaken for an accepted one on
        // the other tab.
        post("api/booking/professional/ride/addWishlist", backend.scheduleRide("Mall", 12.97, 77.59, "Airport", 13.2, 77.7, 18.0))

        // Built with no intent. The assigned tab is the pager's first page and is created by
        // setup.
        val page = Robolectric.buildActivity(MireVikActivity::class.java).setup().get()
        // single() also fails if there are two AssignedRidesFragment instances.
        val assigned = page.supportFragmentManager.fragments.filterIsInstance<AssignedRidesFragment>().single()
        // The expected order is the order the rides were accepted above.
        assertEquals(listOf("From Station", "From Harbour"), pickups(assigned.binding!!.list, 2))

        // smoothScroll false switches pages at once. Idling the looper then lets the pager create
        // page 1's fragment before it is looked up.
        page.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val wished = page.supportFragmentManager.fragments.filterIsInstance<WishListFragment>().single()
        assertEquals(listOf("From Mall"), pickups(wished.binding!!.list, 1))
    }

    @Test
    fun aSingleAssignedRideShowsOnTheAssignedTab() {
        // A list of one card: pickups with count 1 waits on position 0 alone.
        Screens().logIn("5550162")
        val token = backend.onlineDriver("+1", "5550162", 12.97, 77.59)
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("backend.url") + "api/booking/professional/ride/accept").header("Authorization", token)
            .post("""{"bookingId":"${backend.scheduleRide("Station", 12.97, 77.59, "Airport", 13.2, 77.7, 30.0)}"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()

        val page = Robolectric.buildActivity(MireVikActivity::class.java).setup().get()
        val assigned = page.supportFragmentManager.fragments.filterIsInstance<AssignedRidesFragment>().single()
        assertEquals(listOf("From Station"), pickups(assigned.binding!!.list, 1))
    }

    @Test
    fun fromTheHomePageTheListsSaveAcceptGiveBackAndBeginRides() {
        val screens = Screens()
        // The registration is completed for the logged-in token, so the launcher goes on to the
        // home page rather than onboarding.
        completeRegistration(System.getProperty("backend.url"), screens.logIn("5550161"))
        val token = backend.onlineDriver("+1", "5550161", 12.97, 77.59)
        fun post(path: String, rideId: String) = OkHttpClient().newCall(Request.Builder().url(System.getProperty("backend.url") + path)
            .header("Authorization", token).post("""{"bookingId":"$rideId"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        fun ride(pickup: String) = backend.scheduleRide(pickup, 12.97, 77.59, "Airport", 13.2, 77.7, 30.0)
        // Three rides are assigned through the booking endpoint, and destructuring keeps the first
        // two ids. The third only fills the assigned list.
        val (station, harbour) = listOf("Station", "Harbour", "Quay").map { ride(it).also { id -> post("api/booking/assignAndRemoveBookingByProfessional", id) } }
        // Two rides go on the wish list: one to accept from there, one to remove.
        val (mall, pier) = listOf("Mall", "Pier").map { ride(it).also { id -> post("api/booking/professional/ride/addWishlist", id) } }
        // Park is neither assigned nor wished, so the ride list tab can offer it to be saved.
        val park = ride("Park")
        // From the splash to the home page, whose schedule card opens the schedule page.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The launcher class comes from the package's launch intent, as a device would start it.
        Robolectric.buildActivity(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className).asSubclass(Activity::class.java)).setup()
        // The launcher's first started screen is opened and left alone. The screen that one starts
        // must be the home page, or the cast below fails.
        next()
        val home = next() as HomePageActivity
        (home.findContainerFragment() as HomeFragment).binding!!.professionalIdentityCard.rootLayout.performClick()
        // Tapping the home fragment's identity card starts the schedule page, MireVikActivity.
        val page = next() as MireVikActivity
        val pager = page.findViewById<ViewPager2>(R.id.view_pager)
        // Switches the pager without animation, waits until a fragment of the type is attached,
        // and returns it. Switching back to an earlier tab goes through the same wait.
        fun <T> tab(index: Int, type: Class<T>): T {
            pager.setCurrentItem(index, false)
            until { page.supportFragmentManager.fragments.any { type.isInstance(it) } }
            return page.supportFragmentManager.fragments.filterIsInstance(type).single()
        }

        // Ride list: a row's wish icon saves the ride.
        val rides = tab(2, RideListFragment::class.java)
        // indexOfFirst gives -1 if Park is not in rides, and no holder would ever be found. So
        // this wait also requires the ride list to contain Park.
        until { rides.binding!!.list.findViewHolderForAdapterPosition(rides.rides.indexOfFirst { it.rideId == park }) != null }
        (rides.binding!!.list.findViewHolderForAdapterPosition(rides.rides.indexOfFirst { it.rideId == park }) as MireVikViewHolder).binding.wishIcon.performClick()
        // isWished is read from the fragment's model, which the wish icon's click updates.
        until { rides.rides.first { it.rideId == park }.isWished }
        assertTrue(rides.rides.first { it.rideId == park }.isWished)
        // Wish list: the first action accepts the saved ride.
        card({ tab(1, WishListFragment::class.java).binding!!.list }, "Mall").firstActionButton.performClick()
        // The backend's record of the ride, not the screen, shows the acceptance.
        until { backend.rides[mall]!!.status == "ACCEPTED" }
        assertEquals("ACCEPTED", backend.rides[mall]!!.status)
        // The second action takes a saved ride off the wish list: at the backend, and its row leaves the list.
        val wished = tab(1, WishListFragment::class.java)
        card({ wished.binding!!.list }, "Pier").secondActionButton.performClick()
        // wishItems elements are cast to WishListItem, so the list holds only that type.
        until { wished.wishItems.none { (it as WishListItem).id == pier } }
        assertTrue(wished.wishItems.none { (it as WishListItem).id == pier })
        // The backend keys drivers by phone code plus number and wish lists by the driver's id.
        assertFalse(pier in backend.wishlists[backend.drivers["+15550161"]!!.id]!!)
        // Assigned: cancel gives a ride back; arrived begins one, and the home page reopens from the splash on its trip screen.
        val assigned = { tab(0, AssignedRidesFragment::class.java).binding!!.list }
        // Giving a ride back returns its status at the backend to AWAITING.
        card(assigned, "Station").secondActionButton.performClick()
        until { backend.rides[station]!!.status == "AWAITING" }
        assertEquals("AWAITING", backend.rides[station]!!.status)
        // Harbour's first action finishes the schedule page, which is waited for below.
        card(assigned, "Harbour").firstActionButton.performClick()
        until { page.isFinishing }
        // Hands the schedule page's result to the home page, with the intent it was started with,
        // as the framework would on return.
        shadowOf(home).receiveResult(page.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        // The two screens started in between are opened and left. The third must be the restarted
        // home page.
        next(); next()
        val restarted = next() as HomePageActivity
        // After arriving, the restarted home page shows RideTrackingFragment once its data is in.
        until { restarted.findContainerFragment() is RideTrackingFragment }
        assertEquals("ARRIVED", backend.rides[harbour]!!.status)
        assertTrue(restarted.findContainerFragment() is RideTrackingFragment)
    }
}
