package query

import com.talrador.baseapp.Repository.database.AppDB

/**
 * The database's cache: [clearAll] empties every table (used when the driver logs out).
 */
class CacheDao(@JvmField val database: AppDB) {
    fun clearAll() {
        database.clearAllTables()
    }
}
