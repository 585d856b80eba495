/*
 * Reads the single MAP_SETTINGS_TABLE row whose id equals the given service and turns it into a
 * MapSettingsModel, or returns null when no row matches. insertAdapter, built from the database
 * and 22, is exposed for writes; the read does not use it.
 */
package app.db.query

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.appConfig.MapSettingsModel

/**
 * Room DAO of MAP_SETTINGS_TABLE: the map provider settings (type, key, url) stored per map service
 * (AUTOCOMPLETE, DIRECTION, LOCATION, PLACE), keyed by the service in id.
 */
class MapSettingsDao(@JvmField val database: AppDB) {
    @JvmField
    val insertAdapter = ContactListDao(database, 22)

    /** The settings stored for one map service, or null when the server sent none for it. */
    fun getByType(type: String): MapSettingsModel? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM MAP_SETTINGS_TABLE WHERE id = ?", 1)
        statement.bindString(1, type)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            val colId = getColumnIndexOrThrow(cursor, "id")
            val colType = getColumnIndexOrThrow(cursor, "mapType")
            val colUrl = getColumnIndexOrThrow(cursor, "mapApiUrl")
            val colKey = getColumnIndexOrThrow(cursor, "mapKey")
            val colZervx = getColumnIndexOrThrow(cursor, "isEnableZervxMap")
            // Only the first matching row is read, and moveToFirst is false for an empty result,
            // which gives null. NULL text columns become empty strings, and the flag is true for
            // any nonzero value.
            return if (cursor.moveToFirst()) {
                MapSettingsModel(
                    id = cursor.getString(colId) ?: "",
                    mapType = cursor.getString(colType) ?: "",
                    mapApiUrl = cursor.getString(colUrl) ?: "",
                    mapKey = cursor.getString(colKey) ?: "",
                    isEnableZervxMap = cursor.getInt(colZervx) != 0
                )
            } else null
        } finally {
            // Runs on both the row path and the null path, so the cursor is closed and the query
            // goes back to Room's pool.
            cursor.close()
            statement.release()
        }
    }
}
