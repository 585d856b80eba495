/*
 * Wraps the Room database and one reusable DELETE statement for RideDetailsModel; destroyTable
 * passes both to DaoWrites.clear, which empties that table.
 */
package autocomplete

import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of the autocomplete lookups; the query tasks read through [database]. */
class AutoCompleteDao(@JvmField val database: AppDB)
{
    /** Delete-all statement of RideDetailsModel, the ride-detail rows this DAO clears. */
    @JvmField
    val deleteAllStatement = object : androidx.room.SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM RideDetailsModel"
    }

    /** Empties RideDetailsModel. */
    fun destroyTable() {
        app.db.query.DaoWrites.clear(database, deleteAllStatement)
    }
}
