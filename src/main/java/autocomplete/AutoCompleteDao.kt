package autocomplete

import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of the autocomplete lookups; the query tasks read through [database]. */
class AutoCompleteDao(@JvmField val database: AppDB)
