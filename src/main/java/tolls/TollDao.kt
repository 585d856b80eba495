package tolls

import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of AllCityTollModel; CursorQueryTask type 11 reads its row through [database]. */
class TollDao(@JvmField val database: AppDB)
