/*
 * Written by hand in Room's generated style for the LiveMeter table of AppDB. Writes go through
 * prepared statements from the insertion adapter or from DaoTransactionHelper instances, each
 * inside its own transaction. getForUpdate reads one row and rebuilds bookingData from JSON with
 * the Gson of the shared TypeConverters. Every call blocks, and each first asserts that it is not
 * inside a suspending transaction.
 */
package livemeter

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.query.DaoTransactionHelper
import app.db.query.MultiEntityInsertionAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel
import common.TypeConverters

/**
 * Room DAO of the LiveMeter table: one row per ride holding the meter's booking data.
 */
class LiveMeterDao(appDB: AppDB) {
    @JvmField
    val database: AppDB = appDB
    /**
     * Typed as Any? and cast back to TypeConverters in getForUpdate, whose gson turns the stored
     * bookingData text into a JsonObject.
     */
    @JvmField
    val holder: Any? = TypeConverters()
    @JvmField
    val insertionAdapter = MultiEntityInsertionAdapter(this, appDB, 8)
    @JvmField
    val deleteByRideIdStatement = DaoTransactionHelper(appDB, 14)
    @JvmField
    val setInterruptedStatement = DaoTransactionHelper(appDB, 15)
    @JvmField
    val deleteAllStatement = DaoTransactionHelper(appDB, 16)

    /**
     * If insertionAdapter.insert throws, setTransactionSuccessful is skipped and endTransaction
     * rolls the insert back.
     */
    fun insert(model: LiveMeterBookingDataModel) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertionAdapter.insert(model)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun deleteByRideId(rideId: String?) {
        execute(deleteByRideIdStatement) { if (rideId == null) it.bindNull(1) else it.bindString(1, rideId) }
    }

    fun setInterrupted(isInterrupted: Boolean, rideId: String?) {
        execute(setInterruptedStatement) {
            // Stored as 1 or 0, the same integer getForUpdate reads back with != 0. rideId is
            // bound as the second argument.
            it.bindLong(1, if (isInterrupted) 1L else 0L)
            if (rideId == null) it.bindNull(2) else it.bindString(2, rideId)
        }
    }

    fun destroyTable() {
        execute(deleteAllStatement) {}
    }

    /** The stored meter row of [rideId], or null when the ride has none. */
    fun getForUpdate(rideId: String?): LiveMeterBookingDataModel? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM LiveMeter WHERE rideId=?", 1)
        // The query compares rideId=?, and a comparison with NULL is never true in SQL, so a null
        // rideId always yields null.
        if (rideId == null) statement.bindNull(1) else statement.bindString(1, rideId)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
            // Only the first matching row is read. The finally closes the cursor and releases the
            // pooled statement on every path, including this early return.
            if (!cursor.moveToFirst()) return null
            val gson = (holder as TypeConverters).gson as Gson
            // A NULL bookingData column reads as a null string, which Gson.fromJson turns into
            // null, so an empty JsonObject is used instead.
            val bookingJson = cursor.getString(getColumnIndexOrThrow(cursor, "bookingData"))
            return LiveMeterBookingDataModel(
                rideId = cursor.getString(getColumnIndexOrThrow(cursor, "rideId")) ?: "",
                payableAmount = cursor.getDouble(getColumnIndexOrThrow(cursor, "payableAmount")),
                currencySymbol = cursor.getString(getColumnIndexOrThrow(cursor, "currencySymbol")) ?: "",
                currencyCode = cursor.getString(getColumnIndexOrThrow(cursor, "currencyCode")) ?: "",
                liveMeterAPIHitInterval = cursor.getInt(getColumnIndexOrThrow(cursor, "liveMeterAPIHitInterval")),
                liveMeterTurfInterruptInterval = cursor.getInt(getColumnIndexOrThrow(cursor, "liveMeterTurfInterruptInterval")),
                bookingData = gson.fromJson(bookingJson, JsonObject::class.java) ?: JsonObject(),
                pickupDistance = cursor.getInt(getColumnIndexOrThrow(cursor, "pickupDistance")),
                pickupTime = cursor.getInt(getColumnIndexOrThrow(cursor, "pickupTime")),
                dropDistance = cursor.getInt(getColumnIndexOrThrow(cursor, "dropDistance")),
                dropTime = cursor.getInt(getColumnIndexOrThrow(cursor, "dropTime")),
                isInterrupted = cursor.getInt(getColumnIndexOrThrow(cursor, "isInterrupted")) != 0,
                professionalCommission = cursor.getDouble(getColumnIndexOrThrow(cursor, "professionalCommission"))
            )
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Shared write path: binds the arguments, runs executeUpdateDelete in a transaction that
     * commits only if it returns normally, and gives the statement back to its helper. The
     * affected row count is discarded.
     */
    private inline fun execute(helper: DaoTransactionHelper, bindArgs: (androidx.sqlite.db.SupportSQLiteStatement) -> Unit) {
        database.assertNotSuspendingTransaction()
        val statement = helper.acquire()
        bindArgs(statement)
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            helper.release(statement)
        }
    }
}
