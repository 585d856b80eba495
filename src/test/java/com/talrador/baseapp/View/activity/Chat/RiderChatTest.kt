/*
 * Robolectric tests that drive ChatActivity and SupportChatActivity through their views, then
 * check each activity's message list. Each test puts text in the input, clicks the send control
 * and idles the main looper. The ChatActivity tests start a BackendStandIn first and stop it in
 * finally, so a failed assertion still shuts it down. Their messages come back asynchronously, so
 * they poll for up to five seconds, sleeping 20 ms and idling the looper on each turn. The support
 * chat tests start no backend and check the list right after idling.
 */
package com.talrador.baseapp.View.activity.Chat

import android.content.Intent
import android.os.Looper
import backend.BackendStandIn
import com.talrador.baseapp.View.activity.Chat.Model.SmartReplyModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A message typed on the rider chat or support chat screen is written to the chat and shown back. */
@RunWith(RobolectricTestRunner::class)
class RiderChatTest {

    @Test
    fun typedMessageIsSentAndListedBlankOneIsNot() {
        val backend = BackendStandIn()
        backend.start()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
                .putExtra("booking_id", "BK1001").putExtra("user_name", "Rider")
            val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()

            // The text is three spaces only. After the click and a full idle the list must still
            // be empty, so whitespace-only input sends nothing.
            chat.binding.edittextNewMsg.setText("   ")
            chat.binding.audioRecordingStartButtonId.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, chat.messages.size)

            chat.binding.edittextNewMsg.setText("On my way")
            chat.binding.audioRecordingStartButtonId.performClick()
            // If the message never arrives, the loop gives up after five seconds and the assertion
            // below fails showing the actual list, rather than the test hanging.
            val deadline = System.currentTimeMillis() + 5_000
            while (chat.messages.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(listOf("On my way"), chat.messages.map { it.value })
            // A successful send also empties the input field.
            assertEquals("", chat.binding.edittextNewMsg.text.toString())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun messagesAreListedInTheOrderTheyWereSent() {
        val backend = BackendStandIn()
        backend.start()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
                .putExtra("booking_id", "BK1003").putExtra("user_name", "Rider")
            val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
            // Each text is set only after the previous click has been idled, so every send reads
            // its own text.
            val sent = listOf("Hello", "I am at the gate", "Blue car", "Two minutes", "Here now")
            for (text in sent) {
                chat.binding.edittextNewMsg.setText(text)
                chat.binding.audioRecordingStartButtonId.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            val deadline = System.currentTimeMillis() + 5_000
            // The wait ends once five messages are listed. Comparing the whole list then checks
            // both the order and that no message was listed twice.
            while (chat.messages.size < sent.size && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(sent, chat.messages.map { it.value })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aTappedSmartReplyIsSentInTheDriversLanguage() {
        val backend = BackendStandIn()
        backend.start()
        try {
            // The language code is stored before the activity is built, so setup() already sees
            // "es".
            session.SessionPreferences(RuntimeEnvironment.getApplication()).setLanguageCode("es")
            val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
                .putExtra("booking_id", "BK1002").putExtra("user_name", "Rider")
            val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()

            // The smart-reply list's tap handler (ChatCallback's smart-reply kind) sends the reply.
            app.chat.ChatCallback(chat, 7).invoke(SmartReplyModel(smartReplyMessageText = "Arriving now"))
            // The wait targets this exact text, because other messages in the list would not mean
            // that the reply arrived.
            val deadline = System.currentTimeMillis() + 5_000
            while (chat.messages.none { it.value == "Arriving now" } && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Every listed copy of the reply must carry "es". If the reply were listed twice, the
            // result would be ["es", "es"] and the test would fail.
            assertEquals(listOf("es"), chat.messages.filter { it.value == "Arriving now" }.map { it.messageLanguageCode })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun supportChatMessagesAreListed() {
        // As the ride detail's "More help" opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), SupportChatActivity::class.java).putExtra("rideId", "BK2001")
        // No backend is running here. The list is asserted straight after idling, so each send
        // must be listed by work queued on the main looper alone.
        val chat = Robolectric.buildActivity(SupportChatActivity::class.java, intent).setup().get()
        for (text in listOf("Fare was wrong", "Please check")) {
            chat.binding!!.messageInput.setText(text)
            chat.binding!!.sendButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Fare was wrong", "Please check"), chat.chatMessages.map { it.value })
    }

    @Test
    fun supportChatMicTapStartsRecordingOnceTheMicrophoneIsAllowed() {
        // The microphone permission is granted before the activity is built, so the mic click can
        // start recording instead of asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val intent = Intent(RuntimeEnvironment.getApplication(), SupportChatActivity::class.java).putExtra("rideId", "BK2003")
        val chat = Robolectric.buildActivity(SupportChatActivity::class.java, intent).setup().get()
        chat.binding!!.micButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the recorder's state is checked; no message is expected from the tap.
        assertTrue(chat.audioMediaRecorder.isRecording)
    }

    @Test
    fun supportChatMessagesSentTogetherAreListed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SupportChatActivity::class.java).putExtra("rideId", "BK2002")
        val chat = Robolectric.buildActivity(SupportChatActivity::class.java, intent).setup().get()
        chat.binding!!.messageInput.setText("Fare was wrong")
        chat.binding!!.sendButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Two messages sent before the chat hears back reach it in one snapshot.
        for (text in listOf("Please check", "Thanks")) {
            chat.binding!!.messageInput.setText(text)
            chat.binding!!.sendButton.performClick()
        }
        // Both later sends are queued before this single idle. The expected list of three shows
        // that they are applied together, in the order they were sent, after the first message.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Fare was wrong", "Please check", "Thanks"), chat.chatMessages.map { it.value })
    }
}
