package mirevik.ui

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.viewmodel.Screens
import backend.BackendStandIn
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Mirevik.MireVikActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import schedule.FormHolder
import java.time.Duration

/** J09: the schedule screen's assigned and wish-list tabs bind their rides as ride cards (WishListAdapter). */
@RunWith(RobolectricTestRunner::class)
class ScheduledRideListsTest {

    private val backend = BackendStandIn().apply { start() }

    @After fun stop() = backend.stop()

    /** The pickup lines of the list's first [count] ride cards, once bound (within ten seconds). */
    private fun pickups(list: RecyclerView, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.findViewHolderForAdapterPosition(count - 1) == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return (0 until count).map { (list.findViewHolderForAdapterPosition(it) as FormHolder).binding.fromView.text.toString() }
    }

    @Test
    fun assignedAndWishedRidesShowAsRideCards() {
        Screens().logIn("5550160")
        val token = backend.onlineDriver("+1", "5550160", 12.97, 77.59)
        fun post(path: String, rideId: String) = OkHttpClient().newCall(Request.Builder().url(System.getProperty("backend.url") + path)
            .header("Authorization", token).post("""{"bookingId":"$rideId"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Two scheduled rides the driver took and one the driver saved.
        for (pickup in listOf("Station", "Harbour")) post("api/booking/professional/ride/accept", backend.scheduleRide(pickup, 12.97, 77.59, "Airport", 13.2, 77.7, 30.0))
        post("api/booking/professional/ride/addWishlist", backend.scheduleRide("Mall", 12.97, 77.59, "Airport", 13.2, 77.7, 18.0))

        val page = Robolectric.buildActivity(MireVikActivity::class.java).setup().get()
        val assigned = page.supportFragmentManager.fragments.filterIsInstance<AssignedRidesFragment>().single()
        assertEquals(listOf("From Station", "From Harbour"), pickups(assigned.binding!!.list, 2))

        page.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val wished = page.supportFragmentManager.fragments.filterIsInstance<WishListFragment>().single()
        assertEquals(listOf("From Mall"), pickups(wished.binding!!.list, 1))
    }
}
