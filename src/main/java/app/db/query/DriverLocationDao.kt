package app.db.query

import androidx.room.RoomSQLiteQuery
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import common.TypeConverters

/**
 * Room DAO of PACKAGE_CONFIG_TABLE: [converter] writes and reads the image-settings JSON columns.
 */
class DriverLocationDao(@JvmField val database: AppDB) {
    @JvmField
    val converter = TypeConverters()
    @JvmField
    val insertionAdapter = MultiEntityInsertionAdapter(this, database, 0)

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
        @Suppress("UNCHECKED_CAST")
        return CursorQueryTask(3, this, query).call() as List<PackageConfigResponseModel>
    }
}
