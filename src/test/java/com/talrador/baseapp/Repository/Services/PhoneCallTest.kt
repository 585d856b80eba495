/*
 * Starts PhoneCallService with a call intent, as the trip screen's call options would, and polls
 * until the service holds a current call, then checks who was dialled. The call settings and a
 * Firebase app have to be in place before the service is started. A phone call is dialled to the
 * rider's number, and an in-app call to the rider's user id.
 */
package com.talrador.baseapp.Repository.Services

import android.content.Intent
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionPreferences

/** Calls: the call service dials the rider through Sinch (the stand-in) once its client has started. */
@RunWith(RobolectricTestRunner::class)
class PhoneCallTest {

    private fun call(extras: Intent.() -> Unit): PhoneCallService {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PhoneCallService::class.java).setAction("CALL_SERVICE_START").apply(extras)
        // The service is created and given one start command; startCommand(0, 1) passes no flags
        // and start id 1.
        val service = Robolectric.buildService(PhoneCallService::class.java, intent).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 5_000
        // The loop ends when a call exists or after five seconds; the service is returned either
        // way, so a call that never starts shows up as a failing !! in the test.
        while (service.currentCall == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return service
    }

    @Test
    fun phoneCallDialsTheNumberInAppCallTheUser() {
        val app = RuntimeEnvironment.getApplication()
        // Initialising the default Firebase app a second time throws, so it is only done when none
        // exists yet.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
            .setApiKey("key").setProjectId("p").setGcmSenderId("1").build())
        // The service reads its call settings from this preferences key, so they are written
        // before any call starts.
        SessionPreferences(app).prefs.edit().putString("call_settings",
            """{"defaultCountryCode":"+1","virtualNumber":"5550000","accountAccessKey":"app-key","authToken":"c2VjcmV0"}""").commit()

        val phone = call { putExtra("userPhoneNumber", "5550111").putExtra("userName", "Rider") }
        assertEquals("5550111", phone.currentCall!!.remoteUserId)
        // The first call's service is stopped before the in-app call starts a fresh one.
        phone.stopCallService()

        val inApp = call { putExtra("isInAppCall", true).putExtra("userId", "rider-1").putExtra("userPhoneNumber", "5550111") }
        // With isInAppCall set, the remote user is the userId extra and not the phone number.
        assertEquals("rider-1", inApp.currentCall!!.remoteUserId)
    }
}
