/*
 * Clears the airport-location table inside a Room transaction, using one shared delete statement
 * that is acquired for the call and always released afterwards.
 */
package airport

import app.db.query.DaoTransactionHelper
import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of AirportLocationLocalModel; CursorQueryTask type 8 reads its rows through [database]. */
class AirportLocationDao(@JvmField val database: AppDB) {
    @JvmField
    val deleteAllStatement = DaoTransactionHelper(database, 11)

    /** Empties the AirportLocationLocalModel table. */
    fun destroyTable() {
        // Room's check that fails at once if this blocking call is made inside a coroutine
        // transaction.
        database.assertNotSuspendingTransaction()
        val statement = deleteAllStatement.acquire()
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // Released in the outer finally so the shared statement returns to its helper even
            // when the transaction fails.
            deleteAllStatement.release(statement)
        }
    }
}
