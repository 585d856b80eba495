/*
 * Stores and reads two tables of the same Room database. Package configurations are written
 * through the shared MultiEntityInsertionAdapter and read back by CursorQueryTask type 3.
 * Call-centre rows are written through an inline adapter and mapped from a cursor here. Every read
 * and the package insert first assert that no suspending transaction is running, then work
 * synchronously on the calling thread.
 */
package app.db.query

import androidx.room.RoomSQLiteQuery
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import common.TypeConverters
import com.talrador.baseapp.Repository.database.Model.call_center.CallCenterResponseModel

/**
 * Room DAO of PACKAGE_CONFIG_TABLE: [converter] writes and reads the image-settings JSON columns.
 */
class DriverLocationDao(@JvmField val database: AppDB) {
    @JvmField
    val converter = TypeConverters()
    @JvmField
    val insertionAdapter = MultiEntityInsertionAdapter(this, database, 0)

    /**
     * setTransactionSuccessful is reached only when the adapter's insert returns. If the insert
     * throws, endTransaction rolls the write back instead of committing it.
     */
    fun insert(model: PackageConfigResponseModel) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertionAdapter.insert(model)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Every stored package configuration. */
    fun getAll(): List<PackageConfigResponseModel> {
        database.assertNotSuspendingTransaction()
        // The task releases the query once it is collected.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM PACKAGE_CONFIG_TABLE", 0)
        // The cast is unchecked, so a task result with other element types is noticed only when an
        // element is used.
        @Suppress("UNCHECKED_CAST")
        return CursorQueryTask(3, this, query).call() as List<PackageConfigResponseModel>
    }

    /** Insert adapter of the CallCenter table (the rows the call-centre list is cached in). */
    @JvmField
    val callCenterInsert = object : androidx.room.EntityInsertionAdapter<CallCenterResponseModel>(database) {
        // The four placeholders follow the column order, and bind below fills them at indexes 1 to
        // 4.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `CallCenter` (`serviceAreaId`,`serviceAreaName`,`phoneNumber`,`timeStamp`) VALUES (?,?,?,?)"

        override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: CallCenterResponseModel) {
            statement.bindString(1, entity.serviceAreaId)
            statement.bindString(2, entity.serviceAreaName)
            statement.bindString(3, entity.phoneNumber)
            statement.bindString(4, entity.timeStamp)
        }
    }

    /** Stores every call-centre row of [list]; a row with an existing serviceAreaId is replaced. */
    fun insertCallCenters(list: List<*>) {
        DaoWrites.insertAll(database, callCenterInsert, list)
    }

    /** Every stored call-centre row. */
    fun getCallCenters(): List<CallCenterResponseModel> {
        database.assertNotSuspendingTransaction()
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM CallCenter", 0)
        val cursor = androidx.room.util.query(database, statement, false, null)
        try {
            // Looking up every column before the loop makes a table that lacks any of them throw
            // before a row is read.
            val colId = androidx.room.util.getColumnIndexOrThrow(cursor, "serviceAreaId")
            val colName = androidx.room.util.getColumnIndexOrThrow(cursor, "serviceAreaName")
            val colPhone = androidx.room.util.getColumnIndexOrThrow(cursor, "phoneNumber")
            val colTime = androidx.room.util.getColumnIndexOrThrow(cursor, "timeStamp")
            val result = ArrayList<CallCenterResponseModel>(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL column becomes an empty string, so a row whose phoneNumber is NULL yields
                // phoneNumber "" rather than null.
                result.add(
                    CallCenterResponseModel(
                        serviceAreaName = cursor.getString(colName) ?: "",
                        serviceAreaId = cursor.getString(colId) ?: "",
                        phoneNumber = cursor.getString(colPhone) ?: "",
                        timeStamp = cursor.getString(colTime) ?: ""
                    )
                )
            }
            return result
        } finally {
            // Closing in finally frees the cursor and returns the query to Room's pool, even when
            // a column lookup throws.
            cursor.close()
            statement.release()
        }
    }
}
