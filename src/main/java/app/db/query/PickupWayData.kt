/*
 * Reads one ride's stored location fixes with a blocking Room query and copies four columns of
 * each row into a Gson JSON array. The cursor and the pooled query are released in a finally block
 * whether or not reading succeeds.
 */
package app.db.query

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.AppDB

/**
 * The driver's stored fixes of one ride (DriverMovingLatLngModel, written while heading to the
 * pickup), packed as the pickupWayData array of the way-data upload.
 */
class PickupWayData(private val appDB: AppDB, private val rideId: String) {

    /** One JSON object per stored fix, oldest first: lat, lng, timeStamp, horizontalAccuracy. */
    fun packData(): JsonArray {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM DriverMovingLatLngModel WHERE rideId = ? ORDER BY id", 1)
        statement.bindString(1, rideId)
        // Room rejects this call inside a suspending transaction, so callers must run it outside
        // one.
        appDB.assertNotSuspendingTransaction()
        val cursor = query(appDB, statement, false, null)
        try {
            // A missing column throws IllegalArgumentException here, before any row is read; the
            // finally block still closes the cursor.
            val colLat = getColumnIndexOrThrow(cursor, "latitude")
            val colLng = getColumnIndexOrThrow(cursor, "longitude")
            val colTime = getColumnIndexOrThrow(cursor, "timeStamp")
            val colAccuracy = getColumnIndexOrThrow(cursor, "horizontalAccuracy")
            val points = JsonArray()
            while (cursor.moveToNext()) {
                val point = JsonObject()
                point.addProperty("lat", cursor.getDouble(colLat))
                point.addProperty("lng", cursor.getDouble(colLng))
                point.addProperty("timeStamp", cursor.getLong(colTime))
                point.addProperty("horizontalAccuracy", cursor.getFloat(colAccuracy))
                points.add(point)
            }
            // A ride with no stored fixes yields an empty array, not null.
            return points
        } finally {
            cursor.close()
            // release hands the query back to Room's pool, so the statement must not be used after
            // this.
            statement.release()
        }
    }
}
