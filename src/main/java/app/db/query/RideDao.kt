/*
 * Wraps the Room database to empty DriverMovingLatLngModel and, when built with session
 * preferences, to parse booking JSON into ride models.
 */
package app.db.query

import app.chart.AppExecutors
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import org.json.JSONObject
import session.SessionPreferences

/** Room DAO of DriverMovingLatLngModel; reads and writes go through [database]. */
class RideDao(@JvmField val database: AppDB) {

    /**
     * Stays null under the primary constructor, and toRideModel then parses with a new default
     * Gson.
     */
    private var settings: SessionPreferences? = null

    /** The form the push handler builds to read a ride out of a notification payload. */
    constructor(settings: SessionPreferences, appExecutors: AppExecutors, appDB: AppDB) : this(appDB) {
        this.settings = settings
    }

    /** The ride of a booking JSON object, read with the session's Gson. */
    fun toRideModel(json: JSONObject): NewRideModel =
        (settings?.gson ?: Gson()).fromJson(json.toString(), NewRideModel::class.java)

    /**
     * Created once per DAO; deleteAll acquires its statement and always releases it, so one
     * statement is reused across calls.
     */
    private val deleteAllStatement = DaoTransactionHelper(database, 2)

    /** Empties DriverMovingLatLngModel. */
    fun deleteAll() {
        database.assertNotSuspendingTransaction()
        val statement = deleteAllStatement.acquire()
        try {
            database.beginTransaction()
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the transaction back; the outer finally still releases the statement.
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteAllStatement.release(statement)
        }
    }
}
