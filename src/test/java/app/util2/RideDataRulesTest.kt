/*
 * Checks three helpers in isolation under a plain Application: the text shown for a distance in
 * metres with a driver's unit, the round trip of a stop list through its JSON array, and the
 * reading of a ride push's details field, which may arrive as Base64 text or as a nested JSON
 * object.
 */
package app.util2

import android.app.Application
import android.util.Base64
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules the ride request, the trip and the ride push rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideDataRulesTest {

    @Test
    fun distancesShowInMetresBelow100AndInTheDriversUnitAbove() {
        // Below 100 m the unit is ignored and the metres are cut down to a whole number (99.9
        // gives "99 m"), but never below one (0.4 gives "1 m").
        assertEquals("1 m", formatDistance("KM", 0.4))
        assertEquals("99 m", formatDistance("MILES", 99.9))
        // A whole number of km drops its decimals (2000 gives "2 km"), while 2500 keeps two
        // (giving "2.50 km").
        assertEquals("2 km", formatDistance("KM", 2000.0))
        assertEquals("2.50 km", formatDistance("KM", 2500.0))
        assertEquals("1 mi", formatDistance("MILES", 1609.0))
    }

    @Test
    fun aTripsStopsSurviveTheirJsonForm() {
        val stops = arrayListOf(
            MultiStopViewModel("Stop 1", "hint", 12.5, 77.25, "1 Main St", "Main St", "Home", "PENDING"),
            MultiStopViewModel("Stop 2", "", 12.75, 77.5, "2 High St", "High St", "Work", "ARRIVED")
        )
        // Every field has to survive the round trip, including an empty hint and each stop's
        // status.
        assertEquals(stops, parseMultiStops(stops.toStopsJsonArray()))
    }

    @Test
    fun rideDetailsArriveEncodedOrAsPlainJson() {
        val booking = """{"bookingId":"b1","estimationAmount":12.5}"""
        // NO_WRAP keeps the encoded details free of line breaks.
        val encoded = JSONObject().put("details", Base64.encodeToString(booking.toByteArray(), Base64.NO_WRAP))
        assertEquals("b1", parseEncodedDetails(encoded)!!.getString("bookingId"))

        val plain = JSONObject().put("details", JSONObject(booking))
        assertEquals("b1", parseEncodedDetails(plain)!!.getString("bookingId"))
        // With no details field at all, the result is null.
        assertEquals(null, parseEncodedDetails(JSONObject().put("action", "AWAITING")))
    }
}
