package airport

import com.talrador.baseapp.Repository.database.AppDB

/**
 * Room DAO of AirportListItemDBModel: [converter] writes and reads the JSON columns, [insertionAdapter]
 * inserts rows, [deleteStatement] empties the table.
 */
class SettingsDao {
    @JvmField
    var converter: Any? = null
    lateinit var database: AppDB
    @JvmField
    var insertionAdapter: Any? = null
    @JvmField
    var deleteStatement: Any? = null
}
