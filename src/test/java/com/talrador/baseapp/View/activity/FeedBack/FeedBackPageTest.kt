/*
 * Drives the help and support screens under Robolectric against a local backend, after logging a
 * driver in. On the feedback page, an empty box shows nothing new after the snackbar time, while
 * typed text is cleared at once, reaches the backend's reports and leads on to
 * HelpAndSupportActivity. The call centre test walks the whole view tree for text, polling until
 * the backend's numbers have been shown.
 */
package com.talrador.baseapp.View.activity.FeedBack

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.binding.MessageView
import app.common.viewmodel.Screens
import app.util2.AppConstants
import backend.BackendStandIn
import backend.reports
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.HelpAndSupport.HelpAndSupportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Help & support: sent feedback reaches the back office and returns to help & support (an empty box sends nothing); the call centre lists each area's number. */
@RunWith(RobolectricTestRunner::class)
class FeedBackPageTest {

    /**
     * Started as the instance is constructed; JUnit 4 builds a new instance for each test, so each
     * test has its own server.
     */
    private val backend = BackendStandIn().apply { start() }

    @After
    fun stop() = backend.stop()

    @Test
    fun feedbackIsSentOnlyWithText() {
        // The driver is logged in before the page opens.
        Screens().logIn("5550170")
        val page = Robolectric.buildActivity(FeedBackPageActivity::class.java).setup().get()
        // The activity's binding is a private field, so it is read by reflection and cast to the
        // binding type the page uses.
        val binding = FeedBackPageActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(page)
            as app.binding.CardTextBinding
        // actionView is the text box and labelView's details is the send control.
        val box = binding.actionView as EditText
        val send = (binding.labelView as MessageView).details
        val app = shadowOf(RuntimeEnvironment.getApplication())

        send.performClick()
        // Moves the looper clock just past the snackbar time, so anything timed after it has run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SNACK_VISIBLE_DURATION + 100L))
        assertNull(app.nextStartedActivity)

        box.setText("Great app")
        send.performClick()
        // The box is cleared as soon as the send is tapped, before the snackbar time passes.
        assertEquals("", box.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SNACK_VISIBLE_DURATION + 100L))
        // HelpAndSupportActivity is started once the snackbar time is over.
        assertEquals(HelpAndSupportActivity::class.java.name, app.nextStartedActivity.component!!.className)
        val deadline = System.currentTimeMillis() + 5_000
        // Polls the backend's received reports only, without idling the main looper, for up to
        // five seconds.
        while (backend.reports.size() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The first report's comment field has to be exactly the typed text.
        assertEquals("Great app", backend.reports[0].asJsonObject.get("comment").asString)
    }

    @Test
    fun theCallCentreListsEachAreasNumber() {
        Screens().logIn("5550171")
        val page = Robolectric.buildActivity(CustomerServiceActivity::class.java).setup().get()
        // Collects the text of every TextView under this view, depth first; an EditText counts as
        // a TextView too.
        fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
            else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList()
        val deadline = System.currentTimeMillis() + 10_000
        // The numbers come from the backend, so the view tree is polled until the first number
        // shows.
        while ("+15550900" !in page.window.decorView.texts() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // containsAll ignores order, so only the presence of each area's name and number is
        // checked.
        assertTrue(page.window.decorView.texts().containsAll(listOf("Central", "+15550900", "Airport", "+15550901")))
    }
}
