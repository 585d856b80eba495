/*
 * Writes contact-reason rows by passing the database and a stored adapter or statement to
 * DaoWrites. Nothing shown here sets those fields, so they must hold usable values before
 * insertAll or destroyTable is called.
 */
package app.support

import com.talrador.baseapp.Repository.database.AppDB

/**
 * Room DAO of TrustedContactReasonModel: [converter] holds the Gson of the action-model column.
 */
class PreferenceDao {
    @JvmField
    var converter: Any? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so both
     * writes depend on it being set first.
     */
    lateinit var database: AppDB
    @JvmField
    var insertionAdapter: Any? = null
    @JvmField
    var deleteStatement: Any? = null

    /** Stores every contact reason of [list]; a row with an existing reasonId is replaced. */
    fun insertAll(list: List<*>) {
        app.db.query.DaoWrites.insertAll(database, insertionAdapter, list)
    }

    /** Empties TrustedContactReasonModel. */
    fun destroyTable() {
        app.db.query.DaoWrites.clear(database, deleteStatement)
    }
}
