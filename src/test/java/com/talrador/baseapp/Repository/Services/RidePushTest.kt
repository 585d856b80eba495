/*
 * Feeds a ride push straight into BYFirebaseMessagingService.onMessageReceived and checks the
 * intent it starts. The push carries a booking as Base64 JSON, built by reflection so that every
 * NewRideModel field is present. The started home-page intent has to carry the action and a
 * deserialised ride, including a distance taken from the push's own data field. A second delivery
 * with the same timestamp has to start nothing.
 */
package com.talrador.baseapp.Repository.Services

import android.os.Bundle
import android.util.Base64
import com.google.firebase.messaging.RemoteMessage
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A ride push reaching the app's messaging service opens the home screen with the ride. */
@RunWith(RobolectricTestRunner::class)
class RidePushTest {

    /** A booking in the ride model's own form: every field present, then the id and status. */
    private fun booking(): String {
        val o = JSONObject()
        // Static fields are skipped; each remaining field gets a default for its declared type.
        for (f in NewRideModel::class.java.declaredFields) {
            if (java.lang.reflect.Modifier.isStatic(f.modifiers)) continue
            o.put(f.name, when (f.type) {
                String::class.java -> ""
                // Only fields declared exactly as java.util.List get an empty array; any other
                // collection type falls through to 0.
                java.util.List::class.java -> JSONArray()
                // Boolean.TYPE is the primitive boolean, so a boxed Boolean field would get 0
                // instead.
                java.lang.Boolean.TYPE -> false
                else -> 0
            })
        }
        // The defaults are filled in first, so these two values overwrite them.
        o.put("ride_id", "r1").put("bookingstatus", "AWAITING")
        return Base64.encodeToString(o.toString().toByteArray(), Base64.NO_WRAP)
    }

    private fun push(timestamp: String) = RemoteMessage.Builder("driver@fcm.googleapis.com").setData(mapOf(
        "action" to "AWAITING", "message" to "New ride request", "timestamp" to timestamp,
        "distance" to "1200", "duration" to "144", "details" to booking())).build()

    @Test
    fun ridePushOpensHomeWithTheRideOnceOnly() {
        // The service is only created, since onMessageReceived is called on it directly with no
        // start command.
        val service = Robolectric.buildService(BYFirebaseMessagingService::class.java).create().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())

        service.onMessageReceived(push("2026-12-14T10:00:00Z"))
        val opened = app.nextStartedActivity
        assertEquals(com.talrador.baseapp.View.activity.Dashboard.HomePageActivity::class.java.name, opened.component!!.className)
        assertEquals("AWAITING", opened.getStringExtra("action"))
        @Suppress("DEPRECATION")
        val ride = opened.getBundleExtra("ride_data")!!.getSerializable("data") as NewRideModel
        assertEquals("r1", ride.ride_id)
        assertEquals(1200L, ride.driverToPickUpDistance)

        // The same message delivered again (same timestamp) is dropped.
        service.onMessageReceived(push("2026-12-14T10:00:00Z"))
        // nextStartedActivity is null because the repeated message started nothing.
        assertNull(app.nextStartedActivity)
    }
}
