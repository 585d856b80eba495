/*
 * Stores and reads VehicleInfoModel rows in the AppDB database through Room. Each method takes its
 * collaborator from one of four untyped slots by casting, so the slots must be filled with the
 * right types before any call. replaceAll runs deleteAll and a bulk insert inside one outer
 * transaction, so the table ends up holding exactly the given list. getAllVehicleInfo wraps the
 * loadVehicleInfos getter in LiveData tied to the VehicleInfoModel table. The getter runs a
 * select-all query and builds each model column by column: nullable text is checked for NULL,
 * integers become booleans, and list columns are decoded from JSON with Gson or
 * StringListConverter.
 */
package app.db.query

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.register_model.VehicleCategoryModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleDocumentListModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import app.locale.StringListConverter
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import androidx.room.EntityInsertionAdapter
import androidx.room.SharedSQLiteStatement

/**
 * Room DAO of VehicleInfoModel: AppDB_Impl sets primary to the database, secondary to the insertion
 * adapter, tertiary to the converters and quaternary to the delete statement. Its Stripe and
 * animation roles are in VehicleInfoDaoInternals, out of the build.
 */
class VehicleInfoDao {

    /**
     * Holds the AppDB. It is read through database and by a direct cast in loadVehicleInfos, and
     * every method casts it, so a call made while it is null or holds another type throws.
     */
    var primary: Any? = null
    /**
     * Only replaceAll reads it. The cast checks just the raw EntityInsertionAdapter class, because
     * generic types are erased at runtime.
     */
    var secondary: Any? = null
    var tertiary: Any? = null
    /**
     * deleteAll casts it to SharedSQLiteStatement. The same statement object is acquired and
     * released on every call.
     */
    var quaternary: Any? = null

    /**
     * Casts on every read instead of caching, so it always reflects the current value of primary.
     */
    val database: AppDB
        get() = primary as AppDB

    /** Replaces the stored vehicles with [list] in one transaction. */
    fun replaceAll(list: List<VehicleInfoModel>) {
        // Read once, so beginTransaction, setTransactionSuccessful and endTransaction all go to
        // the same database object.
        val db = database
        // This is the outer transaction. deleteAll opens a nested one inside it, so the delete and
        // the insert commit together or not at all.
        db.beginTransaction()
        try {
            // The delete runs before the insert so the table holds exactly the given list
            // afterwards. For example, an empty list leaves the table empty.
            deleteAll()
            // Room's check throws when this is called from within a suspending transaction.
            db.assertNotSuspendingTransaction()
            // Inserts each element of list. How a row whose key already exists is handled depends
            // on the SQL of the adapter held in secondary.
            @Suppress("UNCHECKED_CAST")
            (secondary as EntityInsertionAdapter<Any?>).insert(list)
            // Success is marked only after the insert returns. If either step throws,
            // endTransaction rolls back the delete as well, and the old rows remain.
            db.setTransactionSuccessful()
        } finally {
            // Runs on every exit. It commits when the transaction was marked successful and rolls
            // back otherwise.
            db.endTransaction()
        }
    }

    /** Empties the VehicleInfoModel table. */
    fun deleteAll() {
        val db = database
        // The cast comes before the assert, so a missing or wrong-type slot throws before any
        // database check is made.
        val delete = quaternary as SharedSQLiteStatement
        db.assertNotSuspendingTransaction()
        // Hands out the shared compiled statement. Each acquire is matched by the release in the
        // outer finally.
        val statement = delete.acquire()
        try {
            // deleteAll has its own transaction, so it is atomic when called alone. Under
            // replaceAll it nests inside the outer transaction and commits only with it.
            db.beginTransaction()
            try {
                // Returns the number of deleted rows, which is not used here. An empty table is
                // not an error; the delete simply removes 0 rows.
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            // Released even when the delete or the transaction throws, so later calls can acquire
            // the statement again.
            delete.release(statement)
        }
    }

    /** All stored vehicles as LiveData; the query runs again whenever VehicleInfoModel changes. */
    fun getAllVehicleInfo(): androidx.lifecycle.LiveData<ArrayList<VehicleInfoModel>> =
        database.invalidationTracker.createLiveData(arrayOf("VehicleInfoModel"), false) { loadVehicleInfos }

    /**
     * A getter with no backing field, so each read runs the query again. The LiveData from
     * getAllVehicleInfo reads it each time the table is invalidated. It blocks until every row is
     * mapped.
     */
    val loadVehicleInfos: ArrayList<VehicleInfoModel> get() {
        // A pooled query with zero bind arguments. It goes back to the pool in the finally block
        // below, after the cursor is closed.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("Select * from VehicleInfoModel", 0)
        val database = primary as AppDB
        database.assertNotSuspendingTransaction()

        // Everything after this line is inside the try, so the cursor and the query are released
        // however the mapping ends.
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            // The column indices are looked up once, before the loop. getColumnIndexOrThrow throws
            // if any of these names is missing from the result, before any row is read.
            val _cursorIndexOfVehicleCategoryId: Int = getColumnIndexOrThrow(_cursor, "vehicleCategoryId")
            val _cursorIndexOfVehicleCategoryName: Int = getColumnIndexOrThrow(_cursor, "vehicleCategoryName")
            val _cursorIndexOfVinNumber: Int = getColumnIndexOrThrow(_cursor, "vinNumber")
            val _cursorIndexOfLicensePlateNo: Int = getColumnIndexOrThrow(_cursor, "licensePlateNo")
            val _cursorIndexOfVehicleType: Int = getColumnIndexOrThrow(_cursor, "vehicleType")
            val _cursorIndexOfVehicleModel: Int = getColumnIndexOrThrow(_cursor, "vehicleModel")
            val _cursorIndexOfVehicleYear: Int = getColumnIndexOrThrow(_cursor, "vehicleYear")
            val _cursorIndexOfVehicleColor: Int = getColumnIndexOrThrow(_cursor, "vehicleColor")
            val _cursorIndexOfVehicleNoOfDoors: Int = getColumnIndexOrThrow(_cursor, "vehicleNoOfDoors")
            val _cursorIndexOfVehicleNoOfSeats: Int = getColumnIndexOrThrow(_cursor, "vehicleNoOfSeats")
            val _cursorIndexOfIsDefaultVehicle: Int = getColumnIndexOrThrow(_cursor, "isDefaultVehicle")
            val _cursorIndexOfVehicleStatus: Int = getColumnIndexOrThrow(_cursor, "vehicleStatus")
            val _cursorIndexOfVehicleHubName: Int = getColumnIndexOrThrow(_cursor, "vehicleHubName")
            val _cursorIndexOfHubEmail: Int = getColumnIndexOrThrow(_cursor, "hubEmail")
            val _cursorIndexOfHubAddress: Int = getColumnIndexOrThrow(_cursor, "hubAddress")
            val _cursorIndexOfVehicleDocumentList: Int = getColumnIndexOrThrow(_cursor, "vehicleDocumentList")
            val _cursorIndexOfVehicleId: Int = getColumnIndexOrThrow(_cursor, "vehicleId")
            val _cursorIndexOfIsSubCategoryAvailableStatus: Int = getColumnIndexOrThrow(_cursor, "isSubCategoryAvailableStatus")
            val _cursorIndexOfIsForceAppliedStatus: Int = getColumnIndexOrThrow(_cursor, "isForceAppliedStatus")
            val _cursorIndexOfIsEnableShareRide: Int = getColumnIndexOrThrow(_cursor, "isEnableShareRide")
            val _cursorIndexOfApplySubCategory: Int = getColumnIndexOrThrow(_cursor, "applySubCategory")
            val _cursorIndexOfIsShareRideForceAppliedToProfessional: Int = getColumnIndexOrThrow(_cursor, "isShareRideForceAppliedToProfessional")
            val _cursorIndexOfMaker: Int = getColumnIndexOrThrow(_cursor, "maker")
            val _cursorIndexOfServiceType: Int = getColumnIndexOrThrow(_cursor, "serviceType")
            val _cursorIndexOfServiceTypeId: Int = getColumnIndexOrThrow(_cursor, "serviceTypeId")
            val _cursorIndexOfServiceCategory: Int = getColumnIndexOrThrow(_cursor, "serviceCategory")
            val _cursorIndexOfScheduleDate: Int = getColumnIndexOrThrow(_cursor, "scheduleDate")
            val _cursorIndexOfHandicapAvailable: Int = getColumnIndexOrThrow(_cursor, "handicapAvailable")
            val _cursorIndexOfChildSeatAvailable: Int = getColumnIndexOrThrow(_cursor, "childSeatAvailable")
            val _cursorIndexOfIsCompanyVehicle: Int = getColumnIndexOrThrow(_cursor, "isCompanyVehicle")
            val _cursorIndexOfIsSupportShareRide: Int = getColumnIndexOrThrow(_cursor, "isSupportShareRide")
            val _cursorIndexOfIsRentalSupported: Int = getColumnIndexOrThrow(_cursor, "isRentalSupported")
            val _cursorIndexOfSubCategoryIds: Int = getColumnIndexOrThrow(_cursor, "subCategoryIds")
            val _cursorIndexOfSubCategoryDataIds: Int = getColumnIndexOrThrow(_cursor, "subCategoryDataIds")
            val _cursorIndexOfVehicleCategoryImage: Int = getColumnIndexOrThrow(_cursor, "vehicleCategoryImage")
            val _cursorIndexOfVehicleCategoryMapImage: Int =getColumnIndexOrThrow(_cursor, "vehicleCategoryMapImage")
            // The initial capacity is the row count. For example, 3 rows reserve 3 slots, so
            // adding them never resizes the list.
            val _result: ArrayList<VehicleInfoModel> = ArrayList<VehicleInfoModel>(_cursor.getCount())
            // The cursor starts before the first row. With no rows the loop is skipped and an
            // empty list is returned.
            while (_cursor.moveToNext()) {
                val _item: VehicleInfoModel

                // Each nullable text column is checked with isNull first, so a NULL value reaches
                // the model as null instead of being read as text.
                val _tmpVehicleCategoryId: String?
                if (_cursor.isNull(_cursorIndexOfVehicleCategoryId)) {
                    _tmpVehicleCategoryId = null
                } else {
                    _tmpVehicleCategoryId = _cursor.getString(_cursorIndexOfVehicleCategoryId)
                }
                val _tmpVehicleCategoryName: String?
                if (_cursor.isNull(_cursorIndexOfVehicleCategoryName)) {
                    _tmpVehicleCategoryName = null
                } else {
                    _tmpVehicleCategoryName = _cursor.getString(_cursorIndexOfVehicleCategoryName)
                }
                val _tmpVinNumber: String?
                if (_cursor.isNull(_cursorIndexOfVinNumber)) {
                    _tmpVinNumber = null
                } else {
                    _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber)
                }
                val _tmpLicensePlateNo: String?
                if (_cursor.isNull(_cursorIndexOfLicensePlateNo)) {
                    _tmpLicensePlateNo = null
                } else {
                    _tmpLicensePlateNo = _cursor.getString(_cursorIndexOfLicensePlateNo)
                }
                val _tmpVehicleType: String?
                if (_cursor.isNull(_cursorIndexOfVehicleType)) {
                    _tmpVehicleType = null
                } else {
                    _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType)
                }
                val _tmpVehicleModel: String?
                if (_cursor.isNull(_cursorIndexOfVehicleModel)) {
                    _tmpVehicleModel = null
                } else {
                    _tmpVehicleModel = _cursor.getString(_cursorIndexOfVehicleModel)
                }
                val _tmpVehicleYear: String?
                if (_cursor.isNull(_cursorIndexOfVehicleYear)) {
                    _tmpVehicleYear = null
                } else {
                    _tmpVehicleYear = _cursor.getString(_cursorIndexOfVehicleYear)
                }
                val _tmpVehicleColor: String?
                if (_cursor.isNull(_cursorIndexOfVehicleColor)) {
                    _tmpVehicleColor = null
                } else {
                    _tmpVehicleColor = _cursor.getString(_cursorIndexOfVehicleColor)
                }
                val _tmpVehicleNoOfDoors: String?
                if (_cursor.isNull(_cursorIndexOfVehicleNoOfDoors)) {
                    _tmpVehicleNoOfDoors = null
                } else {
                    _tmpVehicleNoOfDoors = _cursor.getString(_cursorIndexOfVehicleNoOfDoors)
                }
                val _tmpVehicleNoOfSeats: String?
                if (_cursor.isNull(_cursorIndexOfVehicleNoOfSeats)) {
                    _tmpVehicleNoOfSeats = null
                } else {
                    _tmpVehicleNoOfSeats = _cursor.getString(_cursorIndexOfVehicleNoOfSeats)
                }
                // Boolean columns are read without an isNull check. Any nonzero integer becomes
                // true (1 and 2 both give true) and 0 gives false.
                val _tmpIsDefaultVehicle: Boolean
                val isDefaultVehicleInt: Int
                isDefaultVehicleInt = _cursor.getInt(_cursorIndexOfIsDefaultVehicle)
                _tmpIsDefaultVehicle = isDefaultVehicleInt != 0
                val _tmpVehicleStatus: String?
                if (_cursor.isNull(_cursorIndexOfVehicleStatus)) {
                    _tmpVehicleStatus = null
                } else {
                    _tmpVehicleStatus = _cursor.getString(_cursorIndexOfVehicleStatus)
                }
                val _tmpVehicleHubName: String?
                if (_cursor.isNull(_cursorIndexOfVehicleHubName)) {
                    _tmpVehicleHubName = null
                } else {
                    _tmpVehicleHubName = _cursor.getString(_cursorIndexOfVehicleHubName)
                }
                val _tmpHubEmail: String?
                if (_cursor.isNull(_cursorIndexOfHubEmail)) {
                    _tmpHubEmail = null
                } else {
                    _tmpHubEmail = _cursor.getString(_cursorIndexOfHubEmail)
                }
                val _tmpHubAddress: String?
                if (_cursor.isNull(_cursorIndexOfHubAddress)) {
                    _tmpHubAddress = null
                } else {
                    _tmpHubAddress = _cursor.getString(_cursorIndexOfHubAddress)
                }
                // The document list is stored as JSON text. For a NULL column this stays null,
                // Gson returns null for null input, and ?.toList() then leaves the list null.
                val vehicleDocumentListJson: String?
                if (_cursor.isNull(_cursorIndexOfVehicleDocumentList)) {
                    vehicleDocumentListJson = null
                } else {
                    vehicleDocumentListJson = _cursor.getString(_cursorIndexOfVehicleDocumentList)
                }
                val _tmpVehicleDocumentList: List<VehicleDocumentListModel>?
                val vehicleDocumentListValue: String? = vehicleDocumentListJson
                // A non-NULL column must hold a JSON array of documents. Text that Gson cannot parse as
                // one throws JsonSyntaxException and ends the load.
                _tmpVehicleDocumentList = Gson().fromJson(
                    vehicleDocumentListValue,
                    Array<VehicleDocumentListModel>::class.java
                )?.toList()
                // Read as nullable here, but it is forced to non-null when the model is built
                // below.
                val _tmpVehicleId: String?
                if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                    _tmpVehicleId = null
                } else {
                    _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId)
                }
                // The five flags from here on follow the same nonzero-is-true rule as
                // isDefaultVehicle.
                val _tmpIsSubCategoryAvailableStatus: Boolean
                val isSubCategoryAvailableStatusInt: Int
                isSubCategoryAvailableStatusInt = _cursor.getInt(_cursorIndexOfIsSubCategoryAvailableStatus)
                _tmpIsSubCategoryAvailableStatus = isSubCategoryAvailableStatusInt != 0
                val _tmpIsForceAppliedStatus: Boolean
                val isForceAppliedStatusInt: Int
                isForceAppliedStatusInt = _cursor.getInt(_cursorIndexOfIsForceAppliedStatus)
                _tmpIsForceAppliedStatus = isForceAppliedStatusInt != 0
                val _tmpIsEnableShareRide: Boolean
                val isEnableShareRideInt: Int
                isEnableShareRideInt = _cursor.getInt(_cursorIndexOfIsEnableShareRide)
                _tmpIsEnableShareRide = isEnableShareRideInt != 0
                val _tmpApplySubCategory: Boolean
                val applySubCategoryInt: Int
                applySubCategoryInt = _cursor.getInt(_cursorIndexOfApplySubCategory)
                _tmpApplySubCategory = applySubCategoryInt != 0
                val _tmpIsShareRideForceAppliedToProfessional: Boolean
                val isShareRideForceAppliedInt: Int
                isShareRideForceAppliedInt = _cursor.getInt(_cursorIndexOfIsShareRideForceAppliedToProfessional)
                _tmpIsShareRideForceAppliedToProfessional = isShareRideForceAppliedInt != 0
                // The text columns from maker to scheduleDate follow the same
                // isNull-then-getString pattern as the earlier ones.
                val _tmpMaker: String?
                if (_cursor.isNull(_cursorIndexOfMaker)) {
                    _tmpMaker = null
                } else {
                    _tmpMaker = _cursor.getString(_cursorIndexOfMaker)
                }
                val _tmpServiceType: String?
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                    _tmpServiceType = null
                } else {
                    _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType)
                }
                val _tmpServiceTypeId: String?
                if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
                    _tmpServiceTypeId = null
                } else {
                    _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId)
                }
                val _tmpServiceCategory: String?
                if (_cursor.isNull(_cursorIndexOfServiceCategory)) {
                    _tmpServiceCategory = null
                } else {
                    _tmpServiceCategory = _cursor.getString(_cursorIndexOfServiceCategory)
                }
                val _tmpScheduleDate: String?
                if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                    _tmpScheduleDate = null
                } else {
                    _tmpScheduleDate = _cursor.getString(_cursorIndexOfScheduleDate)
                }
                val _tmpHandicapAvailable: Boolean
                val handicapAvailableInt: Int
                handicapAvailableInt = _cursor.getInt(_cursorIndexOfHandicapAvailable)
                _tmpHandicapAvailable = handicapAvailableInt != 0
                val _tmpChildSeatAvailable: Boolean
                val childSeatAvailableInt: Int
                childSeatAvailableInt = _cursor.getInt(_cursorIndexOfChildSeatAvailable)
                _tmpChildSeatAvailable = childSeatAvailableInt != 0
                val _tmpIsCompanyVehicle: Boolean
                val isCompanyVehicleInt: Int
                isCompanyVehicleInt = _cursor.getInt(_cursorIndexOfIsCompanyVehicle)
                _tmpIsCompanyVehicle = isCompanyVehicleInt != 0
                val _tmpIsSupportShareRide: Boolean
                val isSupportShareRideInt: Int
                isSupportShareRideInt = _cursor.getInt(_cursorIndexOfIsSupportShareRide)
                _tmpIsSupportShareRide = isSupportShareRideInt != 0
                val _tmpIsRentalSupported: Boolean
                val isRentalSupportedInt: Int
                isRentalSupportedInt = _cursor.getInt(_cursorIndexOfIsRentalSupported)
                _tmpIsRentalSupported = isRentalSupportedInt != 0
                // This list column is decoded by StringListConverter, while the two other list
                // columns are decoded with Gson.
                val _tmpSubCategoryIds: List<String?>?
                val subCategoryIdsJson: String?
                if (_cursor.isNull(_cursorIndexOfSubCategoryIds)) {
                    subCategoryIdsJson = null
                } else {
                    subCategoryIdsJson = _cursor.getString(_cursorIndexOfSubCategoryIds)
                }
                // A NULL value here is handed to the converter
                // as null.
                _tmpSubCategoryIds = StringListConverter.toStringList(subCategoryIdsJson)
                // Decoded with Gson as an array of VehicleCategoryModel and then copied into a
                // List.
                val _tmpSubCategoryDataIds: List<VehicleCategoryModel>?
                val subCategoryDataIdsJson: String?
                if (_cursor.isNull(_cursorIndexOfSubCategoryDataIds)) {
                    subCategoryDataIdsJson = null
                } else {
                    subCategoryDataIdsJson = _cursor.getString(_cursorIndexOfSubCategoryDataIds)
                }
                // A NULL column, like JSON text that Gson reads as null,
                // yields a null list instead of an exception.
                val subCategoryDataIdsValue: String? = subCategoryDataIdsJson
                val subCategoryModels: Array<VehicleCategoryModel>? =
                    Gson().fromJson(subCategoryDataIdsValue, Array<VehicleCategoryModel>::class.java)
                // For example, "[]" gives an empty array and so an empty list, while the text
                // "null" or a NULL column gives a null list.
                _tmpSubCategoryDataIds = if (subCategoryModels != null) subCategoryModels.toList() else null
                val _tmpVehicleCategoryImage: String?
                if (_cursor.isNull(_cursorIndexOfVehicleCategoryImage)) {
                    _tmpVehicleCategoryImage = null
                } else {
                    _tmpVehicleCategoryImage = _cursor.getString(_cursorIndexOfVehicleCategoryImage)
                }
                // This is the last column mapped, and it uses the same nullable text pattern.
                val _tmpVehicleCategoryMapImage: String?
                if (_cursor.isNull(_cursorIndexOfVehicleCategoryMapImage)) {
                    _tmpVehicleCategoryMapImage = null
                } else {
                    _tmpVehicleCategoryMapImage =
                       _cursor.getString(_cursorIndexOfVehicleCategoryMapImage)
                }
                // The arguments are positional and must follow VehicleInfoModel's constructor
                // order. Swapping two String values, such as vinNumber and licensePlateNo, would
                // still compile but store each value in the wrong field. The !! on vehicleId
                // throws for a NULL value, which ends the whole load and discards rows already
                // mapped.
                _item = VehicleInfoModel(
                    _tmpVehicleCategoryId,
                    _tmpVehicleCategoryName,
                    _tmpVinNumber,
                    _tmpLicensePlateNo,
                    _tmpVehicleType,
                    _tmpVehicleModel,
                    _tmpVehicleYear,
                    _tmpVehicleColor,
                    _tmpVehicleNoOfDoors,
                    _tmpVehicleNoOfSeats,
                    _tmpIsDefaultVehicle,
                    _tmpVehicleStatus,
                    _tmpVehicleHubName,
                    _tmpHubEmail,
                    _tmpHubAddress,
                    _tmpVehicleDocumentList,
                    _tmpVehicleId!!,
                    _tmpIsSubCategoryAvailableStatus,
                    _tmpIsForceAppliedStatus,
                    _tmpIsEnableShareRide,
                    _tmpApplySubCategory,
                    _tmpIsShareRideForceAppliedToProfessional,
                    _tmpMaker,
                    _tmpServiceType,
                    _tmpServiceTypeId,
                    _tmpServiceCategory,
                    _tmpScheduleDate,
                    _tmpHandicapAvailable,
                    _tmpChildSeatAvailable,
                    _tmpIsCompanyVehicle,
                    _tmpIsSupportShareRide,
                    _tmpIsRentalSupported,
                    _tmpSubCategoryIds,
                    _tmpSubCategoryDataIds,
                    _tmpVehicleCategoryImage,
                    _tmpVehicleCategoryMapImage
                )
                // Rows are added in the order the cursor returns them. The query has no ORDER BY,
                // so the order is whatever SQLite yields.
                _result.add(_item)
            }
            // The return happens inside the try, and the finally block still runs before the list
            // reaches the caller.
            return _result
        }
         finally {
            // The cursor is closed before the query goes back to the pool, so the pooled query is
            // not reused while its cursor is still open.
            _cursor.close()
            // Runs on every exit, including exceptions from getColumnIndexOrThrow, Gson or the !!
            // on vehicleId.
            _statement.release()
        }
    }

}
