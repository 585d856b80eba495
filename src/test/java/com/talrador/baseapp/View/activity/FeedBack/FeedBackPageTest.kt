package com.talrador.baseapp.View.activity.FeedBack

import android.os.Looper
import android.widget.EditText
import app.binding.MessageView
import app.util2.AppConstants
import com.talrador.baseapp.View.activity.HelpAndSupport.HelpAndSupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J17 feedback: sent feedback clears the box and returns to help & support; an empty box sends nothing. */
@RunWith(RobolectricTestRunner::class)
class FeedBackPageTest {

    @Test
    fun feedbackIsSentOnlyWithText() {
        val page = Robolectric.buildActivity(FeedBackPageActivity::class.java).setup().get()
        val binding = FeedBackPageActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(page)
            as app.binding.CardTextBinding
        val box = binding.actionView as EditText
        val send = (binding.labelView as MessageView).details
        val app = shadowOf(RuntimeEnvironment.getApplication())

        send.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SNACK_VISIBLE_DURATION + 100L))
        assertNull(app.nextStartedActivity)

        box.setText("Great app")
        send.performClick()
        assertEquals("", box.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SNACK_VISIBLE_DURATION + 100L))
        assertEquals(HelpAndSupportActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
