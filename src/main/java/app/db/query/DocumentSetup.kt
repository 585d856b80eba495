package app.db.query

import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of HeatMapModel; CursorQueryTask type 1 reads its rows through [database]. */
class DocumentSetup(@JvmField val database: AppDB)
