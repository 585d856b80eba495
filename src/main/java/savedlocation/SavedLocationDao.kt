/*
 * All three fields start empty and are assigned from outside; reading database before it is set
 * throws UninitializedPropertyAccessException.
 */
package savedlocation

import com.talrador.baseapp.Repository.database.AppDB

/**
 * Room DAO of SavedLocationListModel: reads through [database], inserts with [insertionAdapter],
 * empties the table with [deleteStatement].
 */
class SavedLocationDao {
    lateinit var database: AppDB
    @JvmField
    var insertionAdapter: Any? = null
    @JvmField
    var deleteStatement: Any? = null
}
