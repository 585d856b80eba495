/*
 * Reads and writes assistance-care timer rows through Room, written in the form Room generates for
 * a DAO. Each query method acquires a pooled statement, binds its arguments and walks the cursor
 * into AssistanceCareTimerModel objects. In a finally block it then closes the cursor and releases
 * the statement. Inserts run inside an explicit transaction on the same database, so one held
 * AppDB serves both paths.
 */
package timers

import app.db.query.ContactListDao
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.ArrayList
import androidx.room.util.query

/**
 * Shared holder of three slots whose meaning depends on the method in use:
 * timer queries and inserts (the library roles R8 merged in are in
 * AssistanceCareTimerStoreInternals).
 */
class AssistanceCareTimerStore {

    /**
     * Each method casts this to AppDB, so a null or different value makes the cast throw.
     */
    var holder: Any? = null
    /**
     * Cast to ContactListDao, only by insertTimer.
     */
    var values: Any? = null
    var listener: Any? = null

    fun getTimersByStatusAndRide(
        timerStatus: String,
        rideId: String?,
    ): ArrayList<AssistanceCareTimerModel> {
        val sql = "SELECT * FROM AssistanceCareTimerModel WHERE timerStatus =? AND rideId =?"
        // The statement comes from Room's shared pool, sized for two arguments; binding starts at
        // 1, so timerStatus is 1 and rideId is 2.
        val statement = RoomSQLiteQuery.acquire(sql, 2)
        statement.bindString(1, timerStatus)
        if (rideId == null) {
            // SQL NULL never matches under =, so a null rideId yields an empty list.
            statement.bindNull(2)
        } else {
            statement.bindString(2, rideId)
        }
        val db: RoomDatabase = holder as AppDB

        // This is Room's guard against running a blocking call while a suspending transaction is
        // in progress.
        db.assertNotSuspendingTransaction()
        // No copy of the cursor is made, and no cancellation signal is passed.
        val queryCursor = query(db, statement, false, null)
        try {
            // Each lookup throws if its column is missing, so a schema mismatch surfaces before
            // any row is read.
            val columnIndexId = getColumnIndexOrThrow(queryCursor, "id")
            val columnIndexRideId = getColumnIndexOrThrow(queryCursor, "rideId")
            val columnIndexStartTimer = getColumnIndexOrThrow(queryCursor, "startTimer")
            val columnIndexStopTimer = getColumnIndexOrThrow(queryCursor, "stopTimer")
            val columnIndexTimerStatus = getColumnIndexOrThrow(queryCursor, "timerStatus")
            // Sizing from the row count avoids regrowth; for 3 matching rows the list starts with
            // capacity 3.
            val result = ArrayList<AssistanceCareTimerModel>(queryCursor.count)
            while (queryCursor.moveToNext()) {
                val currentId: String?
                if (queryCursor.isNull(columnIndexId)) {
                    currentId = null
                } else {
                    currentId = queryCursor.getString(columnIndexId)
                }
                val currentRideId: String?
                if (queryCursor.isNull(columnIndexRideId)) {
                    currentRideId = null
                } else {
                    currentRideId = queryCursor.getString(columnIndexRideId)
                }
                val currentStartTimer: Long
                currentStartTimer = queryCursor.getLong(columnIndexStartTimer)
                val currentStopTimer: Long
                currentStopTimer = queryCursor.getLong(columnIndexStopTimer)
                val currentTimerStatus: String?
                if (queryCursor.isNull(columnIndexTimerStatus)) {
                    currentTimerStatus = null
                } else {
                    currentTimerStatus = queryCursor.getString(columnIndexTimerStatus)
                }
                // The model takes a non-null id, rideId and timerStatus, so a row with NULL in any
                // of them throws here, and the finally block still cleans up.
                result.add(
                    AssistanceCareTimerModel(currentId!!, currentRideId!!, currentStartTimer, currentStopTimer, currentTimerStatus!!),
                )
            }
            return result
        } finally {
            // After release the statement belongs to Room's pool again and must not be touched.
            queryCursor.close()
            statement.release()
        }
    }

    fun getLatestTimer(): AssistanceCareTimerModel? {
        // This picks the row with the highest id; on an empty table moveToFirst returns false and
        // the method returns null.
        val sql = "SELECT * FROM AssistanceCareTimerModel ORDER BY id DESC LIMIT 1"
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        val db: RoomDatabase = holder as AppDB
        db.assertNotSuspendingTransaction()
        val queryCursor = query(db, statement, false, null)
        try {
            val columnIndexId = getColumnIndexOrThrow(queryCursor, "id")
            val columnIndexRideId = getColumnIndexOrThrow(queryCursor, "rideId")
            val columnIndexStartTimer = getColumnIndexOrThrow(queryCursor, "startTimer")
            val columnIndexStopTimer = getColumnIndexOrThrow(queryCursor, "stopTimer")
            val columnIndexTimerStatus = getColumnIndexOrThrow(queryCursor, "timerStatus")
            val result: AssistanceCareTimerModel?
            if (queryCursor.moveToFirst()) {
                val currentId: String?
                if (queryCursor.isNull(columnIndexId)) {
                    currentId = null
                } else {
                    currentId = queryCursor.getString(columnIndexId)
                }
                val currentRideId: String?
                if (queryCursor.isNull(columnIndexRideId)) {
                    currentRideId = null
                } else {
                    currentRideId = queryCursor.getString(columnIndexRideId)
                }
                val currentStartTimer: Long
                currentStartTimer = queryCursor.getLong(columnIndexStartTimer)
                val currentStopTimer: Long
                currentStopTimer = queryCursor.getLong(columnIndexStopTimer)
                val currentTimerStatus: String?
                if (queryCursor.isNull(columnIndexTimerStatus)) {
                    currentTimerStatus = null
                } else {
                    currentTimerStatus = queryCursor.getString(columnIndexTimerStatus)
                }
                result = AssistanceCareTimerModel(
                    currentId!!,
                    currentRideId!!,
                    currentStartTimer,
                    currentStopTimer,
                    currentTimerStatus!!,
                )
            } else {
                result = null
            }
            return result
        } finally {
            queryCursor.close()
            statement.release()
        }
    }

    fun insertTimer(timerData: AssistanceCareTimerModel) {
        val currentDb: RoomDatabase = holder as AppDB
        currentDb.assertNotSuspendingTransaction()
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        currentDb.beginTransaction()
        try {
            (values as ContactListDao).insert(timerData)
            currentDb.setTransactionSuccessful()
        } finally {
            currentDb.endTransaction()
        }
    }

    /**
     * This constructor leaves all three slots null, so callers must fill holder, and values for
     * inserts, before any method runs.
     */
    constructor()
}
