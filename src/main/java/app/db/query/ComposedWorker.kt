package app.db.query

import com.talrador.baseapp.Repository.database.AppDB

/**
 * Room DAO of chat_translations: the payload slots hold the database, the insertion adapter and
 * the delete-all statement. The library roles R8 merged into this class are in
 * ComposedWorkerInternals, out of the build.
 */
class ComposedWorker(
    val primaryPayload: Any?,
    val secondaryPayload: Any?,
    val tertiaryPayload: Any?
) {

    constructor(db: AppDB): this(db,
        ContactListDao(db, 1),
        DaoTransactionHelper(db, 1)
        ) {
    }

    val database: AppDB
        get() = primaryPayload as AppDB

    val insertionAdapter: Any?
        get() = secondaryPayload
}
