package savedlocation

import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of SavedLocationListModel: reads through [database], inserts with [insertionAdapter]. */
class SavedLocationDao {
    lateinit var database: AppDB
    @JvmField
    var insertionAdapter: Any? = null
    @JvmField
    var transactionHelper: Any? = null
}
