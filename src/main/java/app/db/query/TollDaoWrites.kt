/*
 * Extension members give TollDao an insertion adapter and a table-clearing delete, both over its
 * database; each read of insertionAdapter builds a new adapter.
 */
package app.db.query

import tolls.TollDao

// Writes of the toll DAO (ActionRunnable kind 14 replaces the one AllCityTollModel row). Kept
// beside the insertion adapter they use, as extensions, so tolls.TollDao stays buildable alone.

/** Writes the AllCityTollModel row (insertion type 10). */
val TollDao.insertionAdapter: MultiEntityInsertionAdapter
    get() = MultiEntityInsertionAdapter(this, database, 10)

/** Empties the AllCityTollModel table (called inside the caller's transaction). */
fun TollDao.deleteAll() {
    database.assertNotSuspendingTransaction()
    // The DELETE runs directly on the writable database with no bound arguments, rather than
    // through an acquired statement as RideDao.deleteAll does.
    database.openHelper.writableDatabase.execSQL("DELETE FROM AllCityTollModel")
}
