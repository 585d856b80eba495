package app.support

import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of ContactModel: CursorQueryTask type 13 reads through [database]. */
class CancellationDaoFactory {
    lateinit var database: AppDB
    @JvmField
    var insertionAdapter: Any? = null
    @JvmField
    var deleteStatement: Any? = null
}
