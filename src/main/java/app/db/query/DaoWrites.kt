/*
 * Runs two Room write patterns, each inside its own transaction. insertAll passes a whole list to
 * an insertion adapter. clear runs a shared prepared statement as an update or delete. Both first
 * assert that no suspending transaction is active. Both end the transaction in a finally block, so
 * a write that throws is never marked successful.
 */
package app.db.query

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The two write shapes the generated DAOs repeat: insert a list through an insertion adapter in one
 * transaction, and run a prepared delete-all statement in one transaction.
 */
object DaoWrites {
    @JvmStatic
    fun insertAll(database: RoomDatabase, adapter: Any?, list: List<*>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            @Suppress("UNCHECKED_CAST")
            (adapter as EntityInsertionAdapter<Any?>).insert(list as List<Any?>)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @JvmStatic
    fun clear(database: RoomDatabase, statement: Any?) {
        val shared = statement as SharedSQLiteStatement
        database.assertNotSuspendingTransaction()
        val sql = shared.acquire()
        try {
            database.beginTransaction()
            try {
                sql.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // Release runs even when the transaction throws, so the shared statement can be
            // acquired again later.
            shared.release(sql)
        }
    }
}
