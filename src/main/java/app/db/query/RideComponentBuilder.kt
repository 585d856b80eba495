/*
 * Reads one RideNewInfoModel row by rideId and empties the RideNewInfoModel table. The four public
 * fields start null and nothing in this class assigns them, so they must be set before either
 * method runs; each method casts them back to the type it expects. getRideNewInfo binds the id
 * into a pooled query and maps the first row column by column. It decodes five JSON columns
 * (invoice, estimation, commonUserModel, vehicle, activityDetails) with the Gson held by the
 * converters in owner. destroyTable passes the database and the statement in application to
 * DaoWrites.clear.
 */
package app.db.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import android.database.Cursor
import common.TypeConverters
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.CommonActivityModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideEstimationModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideInvoiceModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.Repository.database.AppDB

/**
 * Room DAO of RideNewInfoModel: AppDB_Impl sets component to the database, module to the insertion
 * adapter, owner to the converters and application to the delete statement. The library roles R8
 * merged into this class (view-model component builder, surface output config, message channel,
 * action-mode callback) are in RideComponentBuilderInternals, out of the build.
 */
class RideComponentBuilder {
    /**
     * Both methods cast this to AppDB, so a missing or wrong value makes the cast fail in either
     * one.
     */
    @JvmField
    var component: Any? = null
    @JvmField
    var module: Any? = null
    /**
     * Read only for its gson property, which getRideNewInfo casts to Gson and uses for all five
     * JSON columns.
     */
    @JvmField
    var owner: Any? = null
    @JvmField
    var application: Any? = null

    /**
     * Returns null when no row matches. A null rideId binds SQL NULL, and because rideId=NULL is
     * never true in SQL, that call also returns null.
     */
    fun getRideNewInfo(rideId: String?): RideNewInfoModel? {
        val __converters = owner as TypeConverters
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RideNewInfoModel WHERE rideId=?", 1)
        // SQLite argument positions start at 1, so the single ? is bound at index 1.
        var _argIndex = 1
        if (rideId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, rideId)
        }
        val __db = component as AppDB
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Every column index is resolved by name up front, so a missing column throws
            // IllegalArgumentException before any row is read.
            val _cursorIndexOfRideId: Int = getColumnIndexOrThrow(_cursor, "rideId")
            val _cursorIndexOfRideCoordinatesEncoded: Int = getColumnIndexOrThrow(_cursor, "rideCoordinatesEncoded")
            val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
            val _cursorIndexOfDistanceUnit: Int = getColumnIndexOrThrow(_cursor, "distanceUnit")
            val _cursorIndexOfInvoice: Int = getColumnIndexOrThrow(_cursor, "invoice")
            val _cursorIndexOfDriverCoordinatesEncoded: Int = getColumnIndexOrThrow(_cursor, "driverCoordinatesEncoded")
            val _cursorIndexOfEstimation: Int = getColumnIndexOrThrow(_cursor, "estimation")
            val _cursorIndexOfCommonUserModel: Int = getColumnIndexOrThrow(_cursor, "commonUserModel")
            val _cursorIndexOfVehicle: Int = getColumnIndexOrThrow(_cursor, "vehicle")
            val _cursorIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_cursor, "currencySymbol")
            val _cursorIndexOfActivityDetails: Int = getColumnIndexOrThrow(_cursor, "activityDetails")
            val _result: RideNewInfoModel?
            if (_cursor.moveToFirst()) {
                val _tmpRideId: String?
                if (_cursor.isNull(_cursorIndexOfRideId)) {
                    _tmpRideId = null
                } else {
                    _tmpRideId = _cursor.getString(_cursorIndexOfRideId)
                }
                val _tmpRideCoordinatesEncoded: String?
                if (_cursor.isNull(_cursorIndexOfRideCoordinatesEncoded)) {
                    _tmpRideCoordinatesEncoded = null
                } else {
                    _tmpRideCoordinatesEncoded = _cursor.getString(_cursorIndexOfRideCoordinatesEncoded)
                }
                val _tmpNotes: String?
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
                }
                val _tmpDistanceUnit: String?
                if (_cursor.isNull(_cursorIndexOfDistanceUnit)) {
                    _tmpDistanceUnit = null
                } else {
                    _tmpDistanceUnit = _cursor.getString(_cursorIndexOfDistanceUnit)
                }
                // Each JSON column follows one pattern: read the text or null, then force it
                // non-null and decode it. A NULL in any of the five throws and ends the call,
                // while plain text columns such as notes and currencySymbol stay nullable.
                val _tmpInvoice: RideInvoiceModel
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfInvoice)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfInvoice)
                }
                // The Gson is fetched once here and reused for the remaining four decodes.
                val __gson = __converters.gson as Gson
                _tmpInvoice = __gson.fromJson(_tmp!!, RideInvoiceModel::class.java)
                val _tmpDriverCoordinatesEncoded: String?
                if (_cursor.isNull(_cursorIndexOfDriverCoordinatesEncoded)) {
                    _tmpDriverCoordinatesEncoded = null
                } else {
                    _tmpDriverCoordinatesEncoded = _cursor.getString(_cursorIndexOfDriverCoordinatesEncoded)
                }
                val _tmpEstimation: RideEstimationModel
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfEstimation)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfEstimation)
                }
                _tmpEstimation = __gson.fromJson(_tmp_1!!, RideEstimationModel::class.java)
                val _tmpCommonUserModel: CommonUserModel
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCommonUserModel)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCommonUserModel)
                }
                _tmpCommonUserModel = __gson.fromJson(_tmp_2!!, CommonUserModel::class.java)
                val _tmpVehicleInfo: VehicleInfoModel
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfVehicle)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfVehicle)
                }
                _tmpVehicleInfo = __gson.fromJson(_tmp_3!!, VehicleInfoModel::class.java)
                val _tmpCurrencySymbol: String?
                if (_cursor.isNull(_cursorIndexOfCurrencySymbol)) {
                    _tmpCurrencySymbol = null
                } else {
                    _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol)
                }
                val _tmpActivityDetails: CommonActivityModel
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfActivityDetails)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfActivityDetails)
                }
                _tmpActivityDetails = __gson.fromJson(_tmp_4!!, CommonActivityModel::class.java)
                // rideId is forced non-null, but the row was matched by rideId=? with a non-null
                // argument, which already rules out NULL.
                _result = RideNewInfoModel(_tmpRideId!!,_tmpRideCoordinatesEncoded,_tmpNotes,_tmpDistanceUnit,_tmpInvoice,_tmpDriverCoordinatesEncoded,_tmpEstimation,_tmpCommonUserModel,_tmpVehicleInfo,_tmpCurrencySymbol,_tmpActivityDetails)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Runs on both return paths and on any throw, so the pooled query is always returned.
            _cursor.close()
            _statement.release()
        }
    }

    /** Empties RideNewInfoModel (the delete statement AppDB_Impl puts in [application]). */
    fun destroyTable() {
        // component must already hold the AppDB, or the cast throws before the delete is
        // attempted.
        DaoWrites.clear(component as AppDB, application)
    }
}
