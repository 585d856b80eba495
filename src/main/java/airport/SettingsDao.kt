/*
 * Writes and clears the airport-list table. Every field is filled from outside before use. The
 * untyped adapter and statement are cast to their Room types where they are used.
 */
package airport

import androidx.room.EntityInsertionAdapter
import com.talrador.baseapp.Repository.database.AppDB

/**
 * Room DAO of AirportListItemDBModel: [converter] writes and reads the JSON columns, [insertionAdapter]
 * inserts rows, [deleteStatement] empties the table.
 */
class SettingsDao {
    @JvmField
    var converter: Any? = null
    /**
     * Must be assigned before either method runs, or reading the lateinit property throws.
     */
    lateinit var database: AppDB
    @JvmField
    var insertionAdapter: Any? = null
    @JvmField
    var deleteStatement: Any? = null

    /** Stores every airport of [list] in one transaction; a row with an existing id is replaced. */
    fun bulkInsert(list: List<Any?>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // insertionAdapter must hold an EntityInsertionAdapter; the cast leaves its element
            // type unchecked.
            @Suppress("UNCHECKED_CAST")
            (insertionAdapter as EntityInsertionAdapter<Any?>).insert(list)
            database.setTransactionSuccessful()
        } finally {
            // If the insert throws, the transaction ends unmarked and Room rolls back the whole
            // list, so the table never keeps half a batch.
            database.endTransaction()
        }
    }

    /** Empties AirportListItemDBModel. */
    fun destroyTable() {
        app.db.query.DaoWrites.clear(database, deleteStatement)
    }
}
