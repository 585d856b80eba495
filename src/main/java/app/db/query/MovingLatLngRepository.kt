/*
 * Stores and reads trip location points in the StartTripMovingLatLngModel table. Every method
 * first casts first back to AppDB and asserts it is not inside a suspending transaction. Writes
 * run inside a transaction that is marked successful only after the work finishes, so an exception
 * in between leaves nothing written. Inserts go through the adapter in second and deletion through
 * the statement in fourth, while reads build each model by hand from a cursor and decode lat_lng
 * as JSON with Gson.
 */
package app.db.query

import common.TypeConverters

import android.database.Cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel

import java.util.ArrayList

/**
 * Room DAO of StartTripMovingLatLngModel. The four slots hold the database, insert adapter,
 * converters and delete statement (the other roles R8 merged in are in MovingLatLngRoles.kt).
 */
class MovingLatLngRepository {
    /**
     * clearTable casts this back to DaoTransactionHelper, so any other value makes that method
     * throw.
     */
    @JvmField
    val fourth: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    var third: Any? = null

    /**
     * Fields are assigned in the order third, first, second, fourth, so the adapter in second
     * receives this while second and fourth are still unassigned.
     */
    constructor(appDatabase_Impl: AppDB) {
        this.third = TypeConverters()
        this.first = appDatabase_Impl
        this.second = MultiEntityInsertionAdapter(this, appDatabase_Impl, 5)
        this.fourth = DaoTransactionHelper(appDatabase_Impl, 9)
    }

    /**
     * A null list throws at models!! after beginTransaction, so endTransaction runs without the
     * successful mark and nothing is written.
     */
    fun insertAll(models: ArrayList<StartTripMovingLatLngModel?>?) {
        val db = first as AppDB
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            @Suppress("UNCHECKED_CAST")
            (second as MultiEntityInsertionAdapter).insert(models!! as Iterable<Any>)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The statement is acquired before the transaction and released in the outer finally, so it
     * goes back to the helper even when beginTransaction or the delete throws.
     */
    fun clearTable() {
        val db = first as AppDB
        db.assertNotSuspendingTransaction()
        val deleteStatement = fourth as DaoTransactionHelper
        val statement = deleteStatement.acquire()
        try {
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            deleteStatement.release(statement)
        }
    }

    fun getAll(): ArrayList<StartTripMovingLatLngModel?> {
        // Rows come back sorted by id, so ids stored as 3, 1, 2 are read as 1, 2, 3; the query has
        // no arguments, hence the count of 0 passed to acquire.
        val sql = "Select * from StartTripMovingLatLngModel ORDER BY id ASC"
        val _statement = RoomSQLiteQuery.acquire(sql, 0)
        val __db = first as AppDB
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column indices are looked up by name once, before the loop, so a missing column
            // throws IllegalArgumentException before any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfLatLng: Int = getColumnIndexOrThrow(_cursor, "lat_lng")
            val _cursorIndexOfRideId: Int = getColumnIndexOrThrow(_cursor, "ride_id")
            val _cursorIndexOfTimeStamp: Int = getColumnIndexOrThrow(_cursor, "timeStamp")
            val _cursorIndexOfIsStop: Int = getColumnIndexOrThrow(_cursor, "isStop")
            val _cursorIndexOfIsInterrupt: Int = getColumnIndexOrThrow(_cursor, "isInterrupt")
            val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor, "horizontalAccuracy")
            val _result = ArrayList<StartTripMovingLatLngModel?>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: StartTripMovingLatLngModel
                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfLatLng)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfLatLng)
                }
                // A NULL lat_lng reaches _tmp!! and throws, ending the whole read; otherwise the
                // JSON text is decoded into a LatLng with a new Gson for each row.
                val _tmpLatLng = Gson().fromJson(_tmp!!, LatLng::class.java)
                val _tmpRideId: String?
                if (_cursor.isNull(_cursorIndexOfRideId)) {
                    _tmpRideId = null
                } else {
                    _tmpRideId = _cursor.getString(_cursorIndexOfRideId)
                }
                val _tmpTimeStamp: Long = _cursor.getLong(_cursorIndexOfTimeStamp)
                // Stored integers become booleans by a non-zero test: 1, or any other non-zero
                // value, gives true, and only 0 gives false.
                val _tmpIsStop: Boolean = _cursor.getInt(_cursorIndexOfIsStop) != 0
                val _tmpIsInterrupt: Boolean = _cursor.getInt(_cursorIndexOfIsInterrupt) != 0
                val _tmpHorizontalAccuracy: Float = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
                // ride_id is forced non-null here, so a NULL ride_id throws just as a NULL lat_lng
                // does.
                _item = StartTripMovingLatLngModel(_tmpId,_tmpLatLng,_tmpRideId!!,_tmpTimeStamp,_tmpIsStop,_tmpIsInterrupt,_tmpHorizontalAccuracy)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed and the pooled query released whether mapping returns or
            // throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Uses the same transaction pattern as insertAll for a single row; a null model throws inside
     * the transaction, so nothing is written.
     */
    fun insert(model: StartTripMovingLatLngModel?) {
        val db = first as AppDB
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (second as MultiEntityInsertionAdapter).insert(model!!)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }


    /** Every stored point in id order, as BookingLoader reads them (getAll never yields null rows). */
    fun getAllPoints(): List<StartTripMovingLatLngModel> = getAll().filterNotNull()
}
