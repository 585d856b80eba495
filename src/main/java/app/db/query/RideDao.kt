package app.db.query

import com.talrador.baseapp.Repository.database.AppDB

/** Room DAO of DriverMovingLatLngModel; reads and writes go through [database]. */
class RideDao(@JvmField val database: AppDB)
