package tolls

import app.db.query.MultiEntityInsertionAdapter
import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of AllCityTollModel; CursorQueryTask type 11 reads its row through [database]. */
class TollDao(@JvmField val database: AppDB) {
    /** Writes the one AllCityTollModel row (insertion type 10); ActionRunnable kind 14 replaces the row with it. */
    @JvmField
    val insertionAdapter = MultiEntityInsertionAdapter(this, database, 10)

    /** Empties the AllCityTollModel table (called inside the caller's transaction). */
    fun deleteAll() {
        database.assertNotSuspendingTransaction()
        database.openHelper.writableDatabase.execSQL("DELETE FROM AllCityTollModel")
    }
}
