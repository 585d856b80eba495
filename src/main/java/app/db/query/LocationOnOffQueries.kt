/*
 * Reads every LOCATION_ON_OFF_TAB row into a LocationOnOffEventModel list on the calling thread,
 * locating columns by name.
 */
package app.db.query

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.talrador.baseapp.Repository.database.Model.LocationOnOffEventModel

/**
 * Reads of LOCATION_ON_OFF_TAB. The table's DAO is AppDB.proxyHolder() (ProxyHolder kind 0), whose
 * getAll delegates here; callers that must not wait on ProxyHolder's other (library) roles read
 * through this object directly.
 */
object LocationOnOffQueries {
    /** Every stored location on/off event, in table order. */
    @JvmStatic
    fun getAll(database: RoomDatabase): List<LocationOnOffEventModel> {
        database.assertNotSuspendingTransaction()
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM LOCATION_ON_OFF_TAB", 0)
        val cursor = query(database, statement, false, null)
        try {
            val colId = getColumnIndexOrThrow(cursor, "id")
            val colOnOff = getColumnIndexOrThrow(cursor, "locationOnOff")
            val colDate = getColumnIndexOrThrow(cursor, "dateString")
            // Presized from cursor.count, so adding every row never grows the list; an empty table
            // gives an empty list.
            val result = ArrayList<LocationOnOffEventModel>(cursor.count)
            while (cursor.moveToNext()) {
                // Any nonzero locationOnOff, such as 1 or 2, reads as true, and 0 reads as false.
                // A NULL date becomes an empty string.
                result.add(
                    LocationOnOffEventModel(
                        cursor.getLong(colId),
                        cursor.getInt(colOnOff) != 0,
                        if (cursor.isNull(colDate)) "" else cursor.getString(colDate)
                    )
                )
            }
            return result
        } finally {
            // Runs even when a lookup throws, so the cursor is closed and the query goes back to
            // Room's pool.
            cursor.close()
            statement.release()
        }
    }
}
