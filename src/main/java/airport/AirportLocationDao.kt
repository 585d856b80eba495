package airport

import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of AirportLocationLocalModel; CursorQueryTask type 8 reads its rows through [database]. */
class AirportLocationDao(@JvmField val database: AppDB)
