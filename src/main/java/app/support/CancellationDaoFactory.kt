/*
 * Deletes every row of one table inside a Room transaction, using a shared statement that is
 * reused between calls.
 */
package app.support

import androidx.room.SharedSQLiteStatement
import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of ContactModel: CursorQueryTask type 13 reads through [database]. */
class CancellationDaoFactory {
    lateinit var database: AppDB
    @JvmField
    var insertionAdapter: Any? = null
    @JvmField
    var deleteStatement: Any? = null

    /** Empties ContactModel. */
    fun deleteAll() {
        val delete = deleteStatement as SharedSQLiteStatement
        // Room throws here when this is called inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val statement = delete.acquire()
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                // Without this mark, endTransaction rolls the delete back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // Releasing hands the statement back for reuse, even when the delete threw.
            delete.release(statement)
        }
    }
}
