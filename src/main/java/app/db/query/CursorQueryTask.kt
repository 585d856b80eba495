/*
 * Turns the rows of Room queries into model objects: call switches on taskType and either reads
 * the cursor inline or hands off to one of the private load methods. Each handled type follows the
 * same steps: cast source to the holder it expects and take its AppDB, run params through Room's
 * query helper, look up every column index, walk the cursor building one model per row, then close
 * the cursor. Types 0, 2 and 11 read only the first row and return a model or null; the others
 * return an ArrayList, which is empty when no row matches. The cursor is closed on each call, but
 * params is released only in finalize, so the same task can be called again until it is collected.
 */
package app.db.query

import android.net.Uri
import airport.AirportLocationDao
import airport.SettingsDao
import app.locale.StringListConverter
import app.support.CancellationDaoFactory
import app.support.Dispatcher
import app.support.MultiUseNode
import app.support.PreferenceDao
import app.support.ViewModelHolder
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.CheckedContactModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactDBModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonActionModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListItemDBModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportLocationLocalModel
import com.talrador.baseapp.Repository.database.Model.register_model.VehicleCategoryModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleDocumentListModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageRoomModel
import androidx.room.util.getColumnIndexOrThrow
import com.talrador.baseapp.Repository.database.AppDB
import common.TypeConverters
import java.util.concurrent.Callable
import savedlocation.SavedLocationDao
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import tolls.TollDao
import translation.BookingRecord
import typetokens.FareCategoryListType
import typetokens.LocationCoordinatesListType

/**
 * Runs one database read, chosen by taskType. What source holds depends on the type: for each
 * type (0–9 and 11–16) source supplies the database and params is the RoomSQLiteQuery to run.
 */
class CursorQueryTask(
    @JvmField val taskType: Int,
    @JvmField val source: Any?,
    @JvmField val params: Any?
) : Callable<Any?> {

    /**
     * Handles type 7. Builds one AirportListItemDBModel per row. id, status and timestamp are
     * forced with !!, so a NULL in any of them throws NullPointerException and drops the whole
     * result. The two JSON columns are decoded with the Gson held by the SettingsDao converter.
     */
    private fun loadAirportList(): Any {
        val daoRef = source as SettingsDao
        // The converter is read once, before the query. Its Gson is fetched again on every row
        // further down, so the converter must stay a TypeConverters for the whole read.
        val converter = daoRef.converter
        // Passing false asks Room not to copy the cursor into memory first. The null means no
        // cancellation signal is given, so the read runs to the end once it starts.
        val cursor = query(daoRef.database, params as RoomSQLiteQuery, false, null)

        // use closes the cursor whether the block returns or throws. Because use is inline, the
        // return inside it leaves loadAirportList itself, and it still runs only after the cursor
        // is closed.
        cursor.use { resultSet ->
            val colId = getColumnIndexOrThrow(resultSet, "id")
            val colStatus = getColumnIndexOrThrow(resultSet, "status")
            val colLocation = getColumnIndexOrThrow(resultSet, "locationCoordinates")
            val colFare = getColumnIndexOrThrow(resultSet, "fareCategoryList")
            val colTimestamp = getColumnIndexOrThrow(resultSet, "timestamp")

            // The row count only presizes the list. With zero rows the loop never runs and an
            // empty list is returned, never null.
            val result = ArrayList<AirportListItemDBModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                // Each text column is checked with isNull first, so a SQL NULL becomes a Kotlin
                // null rather than being handed to getString.
                val idText = if (resultSet.isNull(colId)) null else resultSet.getString(colId)
                val statusText = if (resultSet.isNull(colStatus)) null else resultSet.getString(colStatus)
                val locationJson = if (resultSet.isNull(colLocation)) null else resultSet.getString(colLocation)

                // Both casts run on every row. If the converter is not a TypeConverters, or its
                // gson is not a Gson, the first row throws ClassCastException.
                val gson = (converter as TypeConverters).gson as Gson

                // fareJson follows the same rule as locationJson: NULL yields an empty ArrayList,
                // and any text is parsed with the type from FareCategoryListType.
                val fareJson = if (resultSet.isNull(colFare)) null else resultSet.getString(colFare)

                // The timestamp is kept as text, not parsed into a number, and it is forced
                // non-null when the model is built.
                val timestampText = if (resultSet.isNull(colTimestamp)) null else resultSet.getString(colTimestamp)

                // Missing JSON columns become empty lists
                result.add(
                    AirportListItemDBModel(
                        id = idText!!,
                        status = statusText!!,
                        locationCoordinates =
                            if (locationJson == null) ArrayList()
                            else gson.fromJson(locationJson, LocationCoordinatesListType().type),
                        fareCategoryList =
                            if (fareJson == null) ArrayList()
                            else gson.fromJson(fareJson, FareCategoryListType().type),
                        timestamp = timestampText!!
                    )
                )
            }
            // The list holds rows in the order the query returned them. This file adds no sorting
            // of its own.
            return result
        }
    }

    /**
     * Handles type 9. All six address and place columns are forced with !!, so any NULL among them
     * throws NullPointerException. latitude, longitude and timeStamp are read as numbers.
     */
    private fun loadSavedLocations(): Any {
        val daoRef = source as SavedLocationDao
        // The SavedLocationDao supplies the database directly. The query is run without copying
        // and without a cancellation signal, the same as in the other loaders.
        val cursor = query(daoRef.database, params as RoomSQLiteQuery, false, null)

        cursor.use { resultSet ->
            val colAddressId = getColumnIndexOrThrow(resultSet, "address_id")
            val colPlaceId = getColumnIndexOrThrow(resultSet, "place_id")
            val colAddressName = getColumnIndexOrThrow(resultSet, "address_name")
            val colAddressType = getColumnIndexOrThrow(resultSet, "address_type")
            val colFullAddress = getColumnIndexOrThrow(resultSet, "full_address")
            val colShortAddress = getColumnIndexOrThrow(resultSet, "short_address")
            val colLat = getColumnIndexOrThrow(resultSet, "latitude")
            val colLng = getColumnIndexOrThrow(resultSet, "longitude")
            val colTimestamp = getColumnIndexOrThrow(resultSet, "timeStamp")

            // The list is presized from the row count. A query with no matches returns an empty
            // list.
            val result = ArrayList<SavedLocationListModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                val addressId = if (resultSet.isNull(colAddressId)) null else resultSet.getString(colAddressId)
                val placeId = if (resultSet.isNull(colPlaceId)) null else resultSet.getString(colPlaceId)
                val addressName = if (resultSet.isNull(colAddressName)) null else resultSet.getString(colAddressName)
                val addressType = if (resultSet.isNull(colAddressType)) null else resultSet.getString(colAddressType)
                val fullAddress = if (resultSet.isNull(colFullAddress)) null else resultSet.getString(colFullAddress)
                val shortAddress = if (resultSet.isNull(colShortAddress)) null else resultSet.getString(colShortAddress)
                // The numeric columns have no isNull check. Each value comes straight from
                // getDouble or getLong.
                val lat = resultSet.getDouble(colLat)
                val lng = resultSet.getDouble(colLng)
                // timeStamp is read as a Long here. Type 7 keeps its timestamp as text instead.
                val timestamp = resultSet.getLong(colTimestamp)

                result.add(
                    SavedLocationListModel(
                        address_id = addressId!!,
                        place_id = placeId!!,
                        address_name = addressName!!,
                        address_type = addressType!!,
                        full_address = fullAddress!!,
                        short_address = shortAddress!!,
                        latitude = lat,
                        longitude = lng,
                        timeStamp = timestamp
                    )
                )
            }
            // The return leaves the method from inside use, after the cursor has been closed.
            return result
        }
    }

    /**
     * Handles type 11. Unlike the other private loaders, it returns a single AllCityTollModel
     * built from the first row, or null. Any rows after the first are ignored.
     */
    private fun loadAllCityTolls(): Any? {
        val daoRef = source as TollDao
        // The TollDao supplies the database. The query runs the same way as in every other branch.
        val cursor = query(daoRef.database, params as RoomSQLiteQuery, false, null)

        cursor.use { resultSet ->
            val colTimestamp = getColumnIndexOrThrow(resultSet, "time_stamp")
            val colTollList = getColumnIndexOrThrow(resultSet, "all_toll_list")

            // result starts as null. It is replaced only when a first row exists, so an empty
            // result set returns null and not an empty model.
            var result: Any? = null
            if (resultSet.moveToFirst()) {
                // time_stamp gets an isNull check but is forced non-null at construction. A NULL
                // there ends in NullPointerException.
                val timestamp = if (resultSet.isNull(colTimestamp)) null else resultSet.getString(colTimestamp)
                // all_toll_list is read with no isNull check. The raw string goes straight to
                // Gson.
                val tollJson = resultSet.getString(colTollList)
                // A new default Gson is built on every call, so no settings on the converter's
                // shared Gson apply here. Parsing into a TollListItemModel array class gives Gson
                // the element type without a type token.
                val tollArray = Gson().fromJson(
                    tollJson,
                    Array<TollListItemModel>::class.java
                ) as Array<TollListItemModel>

                // The parsed array is copied into a List with toList. For example, a JSON array of
                // three toll objects gives all_toll_list three entries in the same order.
                result = AllCityTollModel(
                    time_stamp = timestamp!!,
                    all_toll_list = tollArray.toList()
                )
            }
            return result
        }
    }

    /**
     * Handles type 12. The database comes from the Dispatcher's first field, cast to AppDB. That
     * cast throws ClassCastException if first holds anything else.
     */
    private fun loadCheckedContacts(): Any {
        val daoRef = source as Dispatcher
        val cursor = query(daoRef.first as AppDB, params as RoomSQLiteQuery, false, null)

        cursor.use { resultSet ->
            val colContactId = getColumnIndexOrThrow(resultSet, "contact_id")
            val colCode = getColumnIndexOrThrow(resultSet, "code")
            val colNumber = getColumnIndexOrThrow(resultSet, "number")
            val colFirstName = getColumnIndexOrThrow(resultSet, "first_name")
            val colLastName = getColumnIndexOrThrow(resultSet, "last_name")

            // The list is presized from the row count. No matches gives an empty list.
            val result = ArrayList<CheckedContactModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                // contact_id is read as an Int here. loadContacts reads a column of the same name
                // as text, so the two queries must not be swapped.
                val contactId = resultSet.getInt(colContactId)
                val code = if (resultSet.isNull(colCode)) null else resultSet.getString(colCode)
                val number = if (resultSet.isNull(colNumber)) null else resultSet.getString(colNumber)
                val firstName = if (resultSet.isNull(colFirstName)) null else resultSet.getString(colFirstName)
                // All four text fields are forced with !! when the model is built. Any NULL among
                // them throws NullPointerException.
                val lastName = if (resultSet.isNull(colLastName)) null else resultSet.getString(colLastName)

                result.add(
                    CheckedContactModel(
                        contact_id = contactId,
                        code = code!!,
                        number = number!!,
                        first_name = firstName!!,
                        last_name = lastName!!
                    )
                )
            }
            // The return leaves through use, so the cursor is closed first.
            return result
        }
    }

    /**
     * Handles type 13. The database comes from CancellationDaoFactory.database. Four text columns
     * are required, and two integer columns become flags.
     */
    private fun loadContacts(): Any {
        val daoRef = source as CancellationDaoFactory
        val cursor = query(daoRef.database, params as RoomSQLiteQuery, false, null)

        cursor.use { resultSet ->
            val colId = getColumnIndexOrThrow(resultSet, "contact_id")
            val colName = getColumnIndexOrThrow(resultSet, "contact_name")
            val colCode = getColumnIndexOrThrow(resultSet, "contact_code")
            val colNumber = getColumnIndexOrThrow(resultSet, "contact_number")
            val colSelected = getColumnIndexOrThrow(resultSet, "is_contact_selected")
            val colAvailable = getColumnIndexOrThrow(resultSet, "is_contact_available")

            val result = ArrayList<ContactModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                // contact_id is read as text here, unlike the Int read in loadCheckedContacts.
                val id = if (resultSet.isNull(colId)) null else resultSet.getString(colId)
                val name = if (resultSet.isNull(colName)) null else resultSet.getString(colName)
                val code = if (resultSet.isNull(colCode)) null else resultSet.getString(colCode)
                val number = if (resultSet.isNull(colNumber)) null else resultSet.getString(colNumber)
                // Any nonzero stored value reads as true. For example, 1 or -1 gives true and 0
                // gives false, for both the selected and the available flag.
                val selected = resultSet.getInt(colSelected) != 0
                val available = resultSet.getInt(colAvailable) != 0

                result.add(
                    ContactModel(
                        contact_id = id!!,
                        contact_name = name!!,
                        contact_code = code!!,
                        contact_number = number!!,
                        is_contact_selected = selected,
                        is_contact_available = available
                    )
                )
            }
            // The rows come back in query order, one ContactModel per row.
            return result
        }
    }

    /**
     * Handles type 14. reasonId and reason are required. The action column is JSON decoded into a
     * TrustedContactReasonActionModel with the PreferenceDao converter's Gson.
     */
    private fun loadTrustedReasons(): Any {
        val daoRef = source as PreferenceDao
        // The PreferenceDao supplies both the database and the converter used further down.
        val cursor = query(daoRef.database, params as RoomSQLiteQuery, false, null)

        cursor.use { resultSet ->
            val colReasonId = getColumnIndexOrThrow(resultSet, "reasonId")
            val colReason = getColumnIndexOrThrow(resultSet, "reason")
            val colDefaultReason = getColumnIndexOrThrow(resultSet, "isDefaultReason")
            val colActionModel = getColumnIndexOrThrow(resultSet, "trustedContactReasonActionModel")
            val colIsTimings = getColumnIndexOrThrow(resultSet, "isTimings")
            val colStatus = getColumnIndexOrThrow(resultSet, "status")
            val colFromTime = getColumnIndexOrThrow(resultSet, "fromTime")
            val colToTime = getColumnIndexOrThrow(resultSet, "toTime")

            val result = ArrayList<TrustedContactReasonModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                val reasonId = if (resultSet.isNull(colReasonId)) null else resultSet.getString(colReasonId)
                val reason = if (resultSet.isNull(colReason)) null else resultSet.getString(colReason)
                // isDefaultReason and isTimings both come from integers. Zero gives false and any
                // other value gives true.
                val defaultReason = resultSet.getInt(colDefaultReason) != 0
                // The action JSON has no isNull check. The raw string goes straight into the
                // converter's Gson.
                val actionModelJson = resultSet.getString(colActionModel)

                // The converter and its gson are cast again on every row. A wrong type fails with
                // ClassCastException on the first row.
                val typeConverters = daoRef.converter as TypeConverters
                val actionModel = (typeConverters.gson as Gson)
                    .fromJson(actionModelJson, TrustedContactReasonActionModel::class.java) as TrustedContactReasonActionModel

                val isTimings = resultSet.getInt(colIsTimings) != 0
                // status, fromTime and toTime stay nullable in the model. Only reasonId and reason
                // are forced with !!.
                val status = if (resultSet.isNull(colStatus)) null else resultSet.getString(colStatus)
                val fromTime = if (resultSet.isNull(colFromTime)) null else resultSet.getString(colFromTime)
                val toTime = if (resultSet.isNull(colToTime)) null else resultSet.getString(colToTime)

                result.add(
                    TrustedContactReasonModel(
                        reasonId = reasonId!!,
                        reason = reason!!,
                        isDefaultReason = defaultReason,
                        trustedContactReasonActionModel = actionModel,
                        isTimings = isTimings,
                        status = status,
                        fromTime = fromTime,
                        toTime = toTime
                    )
                )
            }
            // The list is empty, not null, when the query matches nothing.
            return result
        }
    }

    /**
     * Handles type 15. The database is taken from the holder's canonicalName field and cast to
     * AppDB, so that field must hold the database for this task.
     */
    private fun loadTrustedContacts(): Any {
        val daoRef = source as ViewModelHolder
        val cursor = query(daoRef.canonicalName as AppDB, params as RoomSQLiteQuery, false, null)

        cursor.use { resultSet ->
            val colId = getColumnIndexOrThrow(resultSet, "id")
            val colProfessionalId = getColumnIndexOrThrow(resultSet, "professionalId")
            val colName = getColumnIndexOrThrow(resultSet, "contactName")
            val colCode = getColumnIndexOrThrow(resultSet, "contactPhoneCode")
            val colPhone = getColumnIndexOrThrow(resultSet, "contactPhoneNumber")
            val colActionType = getColumnIndexOrThrow(resultSet, "contactReasonActionType")
            val colReasonName = getColumnIndexOrThrow(resultSet, "contactReasonName")
            val colReasonId = getColumnIndexOrThrow(resultSet, "contactReasonId")
            val colFromTime = getColumnIndexOrThrow(resultSet, "reasonFromTime")
            val colToTime = getColumnIndexOrThrow(resultSet, "reasonToTime")

            // The list is presized from the row count and returned empty when there are no rows.
            val result = ArrayList<TrustedContactDBModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                // Every column here goes through isNull. Only id is forced when the model is
                // built; the other nine fields keep a NULL as null.
                val id = if (resultSet.isNull(colId)) null else resultSet.getString(colId)
                val professionalId = if (resultSet.isNull(colProfessionalId)) null else resultSet.getString(colProfessionalId)
                val contactName = if (resultSet.isNull(colName)) null else resultSet.getString(colName)
                val phoneCode = if (resultSet.isNull(colCode)) null else resultSet.getString(colCode)
                val phoneNumber = if (resultSet.isNull(colPhone)) null else resultSet.getString(colPhone)
                val actionType = if (resultSet.isNull(colActionType)) null else resultSet.getString(colActionType)
                val reasonName = if (resultSet.isNull(colReasonName)) null else resultSet.getString(colReasonName)
                val reasonId = if (resultSet.isNull(colReasonId)) null else resultSet.getString(colReasonId)
                val reasonFromTime = if (resultSet.isNull(colFromTime)) null else resultSet.getString(colFromTime)
                val reasonToTime = if (resultSet.isNull(colToTime)) null else resultSet.getString(colToTime)

                result.add(
                    TrustedContactDBModel(
                        id = id!!,
                        professionalId = professionalId,
                        contactName = contactName,
                        contactPhoneCode = phoneCode,
                        contactPhoneNumber = phoneNumber,
                        contactReasonActionType = actionType,
                        contactReasonName = reasonName,
                        contactReasonId = reasonId,
                        reasonFromTime = reasonFromTime,
                        reasonToTime = reasonToTime
                    )
                )
            }
            // The return runs after use has closed the cursor.
            return result
        }
    }

    /**
     * Handles type 16. The database comes from MultiUseNode.first, cast to AppDB. rideId,
     * phoneNumber, phoneCode and phoneCodeWithNumber are required, while professionalId may be
     * NULL.
     */
    private fun loadTrustedSendModels(): Any {
        val daoRef = source as MultiUseNode
        val cursor = query(daoRef.first as AppDB, params as RoomSQLiteQuery, false, null)

        cursor.use { resultSet ->
            val colRideId = getColumnIndexOrThrow(resultSet, "rideId")
            val colPhoneNumber = getColumnIndexOrThrow(resultSet, "phoneNumber")
            val colPhoneCode = getColumnIndexOrThrow(resultSet, "phoneCode")
            val colProfessionalId = getColumnIndexOrThrow(resultSet, "professionalId")
            val colPhoneCodeWithNumber = getColumnIndexOrThrow(resultSet, "phoneCodeWithNumber")

            val result = ArrayList<TrustedContactSendModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                // A NULL in any of the four required columns passes isNull here but then throws
                // NullPointerException through !! when the model is built.
                val rideId = if (resultSet.isNull(colRideId)) null else resultSet.getString(colRideId)
                val phoneNumber = if (resultSet.isNull(colPhoneNumber)) null else resultSet.getString(colPhoneNumber)
                val phoneCode = if (resultSet.isNull(colPhoneCode)) null else resultSet.getString(colPhoneCode)
                val professionalId = if (resultSet.isNull(colProfessionalId)) null else resultSet.getString(colProfessionalId)
                val phoneCodeWithNumber = if (resultSet.isNull(colPhoneCodeWithNumber)) null else resultSet.getString(colPhoneCodeWithNumber)

                result.add(
                    TrustedContactSendModel(
                        rideId = rideId!!,
                        phoneNumber = phoneNumber!!,
                        phoneCode = phoneCode!!,
                        professionalId = professionalId,
                        phoneCodeWithNumber = phoneCodeWithNumber!!
                    )
                )
            }
            // Like the other list loaders, this returns an empty list when nothing matches.
            return result
        }
    }

    /**
     * Each taskType selects one branch, and that branch either builds the result inline or calls a
     * private loader. The cursor is always closed before returning or throwing. params is left
     * unreleased, so the task may be called more than once.
     */
    override fun call(): Any? {
        when (taskType) {
            // Type 0 reads a single BookingRecord from the DriverLocationDao database. It returns
            // null when the result is empty and ignores every row after the first.
            0 -> {
                val cursor = query((source as DriverLocationDao).database, params as RoomSQLiteQuery, false, null)
                try {
                    // The three indexes are resolved before moveToFirst, so a missing column
                    // throws even for an empty table.
                    val colId = getColumnIndexOrThrow(cursor, "id")
                    val colOriginal = getColumnIndexOrThrow(cursor, "originalMessage")
                    val colTranslated = getColumnIndexOrThrow(cursor, "translatedText")
                    // moveToFirst returns false on an empty cursor, which makes the branch return
                    // null.
                    return if (cursor.moveToFirst()) {
                        // id is read as an Int. Both text fields keep a NULL as null, so no value
                        // in this branch is forced.
                        val id = cursor.getInt(colId)
                        val original = if (cursor.isNull(colOriginal)) null else cursor.getString(colOriginal)
                        val translated = if (cursor.isNull(colTranslated)) null else cursor.getString(colTranslated)
                        BookingRecord(
                            id = id,
                            originalMessage = original,
                            translatedText = translated
                        )
                    } else null
                } finally {
                    // The finally block closes the cursor whether the mapping returns or throws.
                    // The return value is already computed at that point.
                    cursor.close()
                }
            }

            // Type 1 builds one HeatMapModel per row from the DocumentSetup database. It returns
            // an empty list when nothing matches.
            1 -> {
                val cursor = query((source as DocumentSetup).database, params as RoomSQLiteQuery, false, null)
                try {
                    // The six indexes are all looked up before iteration.
                    val colLat = getColumnIndexOrThrow(cursor, "lat")
                    val colLng = getColumnIndexOrThrow(cursor, "lng")
                    val colPeak = getColumnIndexOrThrow(cursor, "peakFare")
                    val colDensity = getColumnIndexOrThrow(cursor, "density")
                    val colId = getColumnIndexOrThrow(cursor, "id")
                    val colTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
                    val result = ArrayList<HeatMapModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        // lat, lng and density are read as doubles with no NULL check. peakFare,
                        // id and timestamp are forced with !!, so a NULL in any of them throws
                        // NullPointerException.
                        result.add(
                            HeatMapModel(
                                lat = cursor.getDouble(colLat),
                                lng = cursor.getDouble(colLng),
                                peakFare = (if (cursor.isNull(colPeak)) null else cursor.getString(colPeak))!!,
                                density = cursor.getDouble(colDensity),
                                id = (if (cursor.isNull(colId)) null else cursor.getString(colId))!!,
                                timestamp = (if (cursor.isNull(colTimestamp)) null else cursor.getString(colTimestamp))!!
                            )
                        )
                    }
                    // The return happens inside try, so finally still closes the cursor.
                    return result
                } finally {
                    cursor.close()
                }
            }

            // Type 2 reads one LastPriorityDestinationModel. The database comes from the
            // DestinationDao input field, cast to AppDB.
            2 -> {
                val cursor = query((source as DestinationDao).input as AppDB, params as RoomSQLiteQuery, false, null)
                try {
                    // All ten indexes must exist before the single row is examined.
                    val colStatus = getColumnIndexOrThrow(cursor, "lastPriorityStatus")
                    val colCount = getColumnIndexOrThrow(cursor, "lastPriorityCount")
                    val colTotal = getColumnIndexOrThrow(cursor, "lastPriorityTotalCount")
                    val colPlaceId = getColumnIndexOrThrow(cursor, "placeId")
                    val colAddressType = getColumnIndexOrThrow(cursor, "addressType")
                    val colAddressName = getColumnIndexOrThrow(cursor, "addressName")
                    val colShortAddr = getColumnIndexOrThrow(cursor, "shortAddress")
                    val colFullAddr = getColumnIndexOrThrow(cursor, "fullAddress")
                    val colLat = getColumnIndexOrThrow(cursor, "lat")
                    val colLng = getColumnIndexOrThrow(cursor, "lng")
                    // Only the first row is used. With no rows, null is returned.
                    return if (cursor.moveToFirst()) {
                        // lastPriorityStatus is nonzero-means-true. The two counts are Ints, and
                        // all five address strings are forced non-null.
                        LastPriorityDestinationModel(
                            lastPriorityStatus = cursor.getInt(colStatus) != 0,
                            lastPriorityCount = cursor.getInt(colCount),
                            lastPriorityTotalCount = cursor.getInt(colTotal),
                            placeId = (if (cursor.isNull(colPlaceId)) null else cursor.getString(colPlaceId))!!,
                            addressType = (if (cursor.isNull(colAddressType)) null else cursor.getString(colAddressType))!!,
                            addressName = (if (cursor.isNull(colAddressName)) null else cursor.getString(colAddressName))!!,
                            shortAddress = (if (cursor.isNull(colShortAddr)) null else cursor.getString(colShortAddr))!!,
                            fullAddress = (if (cursor.isNull(colFullAddr)) null else cursor.getString(colFullAddr))!!,
                            lat = cursor.getDouble(colLat),
                            lng = cursor.getDouble(colLng)
                        )
                    } else null
                } finally {
                    // The cursor is closed here for both the model result and the null result.
                    cursor.close()
                }
            }

            // Type 3 builds PackageConfigResponseModel rows. Three columns are decoded through the
            // DriverLocationDao converter, and the same database holder as type 0 is used.
            3 -> {
                val daoRef = source as DriverLocationDao
                // The converter is fetched once and reused for every row and every image column.
                val converter = daoRef.converter
                val cursor = query(daoRef.database, params as RoomSQLiteQuery, false, null)
                try {
                    val colId = getColumnIndexOrThrow(cursor, "id")
                    // The three isEnable columns are stored as integers. Each is read as
                    // nonzero-means-true.
                    val colOtp = getColumnIndexOrThrow(cursor, "isEnableOTPVerification")
                    val colNoContact = getColumnIndexOrThrow(cursor, "isEnableNoContactDelivery")
                    val colPets = getColumnIndexOrThrow(cursor, "isEnablePetsAtMyHome")
                    val colPickup = getColumnIndexOrThrow(cursor, "professionalImagePickup")
                    val colDelivery = getColumnIndexOrThrow(cursor, "professionalImageDelivery")
                    val colReceiver = getColumnIndexOrThrow(cursor, "packageReceiver")
                    val colTimestamp = getColumnIndexOrThrow(cursor, "timestamp")

                    // The list is presized from the row count. No matches gives an empty list.
                    val result = ArrayList<PackageConfigResponseModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = if (cursor.isNull(colId)) null else cursor.getString(colId)
                        val otp = cursor.getInt(colOtp) != 0
                        val noContact = cursor.getInt(colNoContact) != 0
                        val pets = cursor.getInt(colPets) != 0
                        val pickupJson = if (cursor.isNull(colPickup)) null else cursor.getString(colPickup)
                        // A NULL pickup column reaches toPackageImageUploadModel as null. The
                        // delivery and receiver columns take the same path.
                        val pickup = converter.toPackageImageUploadModel(pickupJson)
                        val deliveryJson = if (cursor.isNull(colDelivery)) null else cursor.getString(colDelivery)
                        val delivery = converter.toPackageImageUploadModel(deliveryJson)
                        val receiverJson = if (cursor.isNull(colReceiver)) null else cursor.getString(colReceiver)
                        val receiver = converter.toPackageImageUploadModel(receiverJson)
                        // id and timestamp are the only forced fields in this branch.
                        val timestamp = if (cursor.isNull(colTimestamp)) null else cursor.getString(colTimestamp)

                        result.add(
                            PackageConfigResponseModel(
                                id = id!!,
                                isEnableOTPVerification = otp,
                                isEnableNoContactDelivery = noContact,
                                isEnablePetsAtMyHome = pets,
                                professionalImagePickup = pickup,
                                professionalImageDelivery = delivery,
                                packageReceiver = receiver,
                                timestamp = timestamp!!
                            )
                        )
                    }
                    // The return happens inside try, and the cursor is closed in finally.
                    return result
                } finally {
                    cursor.close()
                }
            }

            // Type 4 builds ProfileVerificationDocumentModel rows. The database comes from
            // DocumentDao.primary, cast to AppDB.
            4 -> {
                val cursor = query((source as DocumentDao).primary as AppDB, params as RoomSQLiteQuery, false, null)
                try {
                    // The seven lookups run before the loop. Any missing column stops the read
                    // before a row is mapped.
                    val colName = getColumnIndexOrThrow(cursor, "documentName")
                    val colDocId = getColumnIndexOrThrow(cursor, "documentId")
                    val colStatus = getColumnIndexOrThrow(cursor, "documentStatus")
                    val colExpiry = getColumnIndexOrThrow(cursor, "expiryDate")
                    val colDocuments = getColumnIndexOrThrow(cursor, "documents")
                    val colUploaded = getColumnIndexOrThrow(cursor, "uploadedStatus")
                    val colReason = getColumnIndexOrThrow(cursor, "reason")

                    val result = ArrayList<ProfileVerificationDocumentModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Only documentId is forced with !!. The documents column is handed to
                        // StringListConverter.toStringList as text or null, and the other fields
                        // keep NULL as null.
                        result.add(
                            ProfileVerificationDocumentModel(
                                documentName = if (cursor.isNull(colName)) null else cursor.getString(colName),
                                documentId = (if (cursor.isNull(colDocId)) null else cursor.getString(colDocId))!!,
                                documentStatus = if (cursor.isNull(colStatus)) null else cursor.getString(colStatus),
                                expiryDate = if (cursor.isNull(colExpiry)) null else cursor.getString(colExpiry),
                                documents = StringListConverter.toStringList(if (cursor.isNull(colDocuments)) null else cursor.getString(colDocuments)),
                                uploadedStatus = if (cursor.isNull(colUploaded)) null else cursor.getString(colUploaded),
                                reason = if (cursor.isNull(colReason)) null else cursor.getString(colReason)
                            )
                        )
                    }
                    // Rows come back in cursor order. The list is empty when the query matches
                    // nothing.
                    return result
                } finally {
                    cursor.close()
                }
            }

            // Type 5 builds VehicleInfoModel rows from the VehicleInfoDao primary database. Only
            // vehicleId is forced non-null.
            5 -> {
                val cursor = query((source as VehicleInfoDao).primary as AppDB, params as RoomSQLiteQuery, false, null)
                try {
                    // All 36 column indexes are resolved before the loop. Because the model reads
                    // every one of them, the query must select all 36 columns by these exact
                    // names.
                    val colCatId = getColumnIndexOrThrow(cursor, "vehicleCategoryId")
                    val colCatName = getColumnIndexOrThrow(cursor, "vehicleCategoryName")
                    val colVin = getColumnIndexOrThrow(cursor, "vinNumber")
                    val colPlate = getColumnIndexOrThrow(cursor, "licensePlateNo")
                    val colType = getColumnIndexOrThrow(cursor, "vehicleType")
                    val colModel = getColumnIndexOrThrow(cursor, "vehicleModel")
                    val colYear = getColumnIndexOrThrow(cursor, "vehicleYear")
                    val colColor = getColumnIndexOrThrow(cursor, "vehicleColor")
                    val colDoors = getColumnIndexOrThrow(cursor, "vehicleNoOfDoors")
                    val colSeats = getColumnIndexOrThrow(cursor, "vehicleNoOfSeats")
                    val colDefaultVehicle = getColumnIndexOrThrow(cursor, "isDefaultVehicle")
                    val colStatus = getColumnIndexOrThrow(cursor, "vehicleStatus")
                    val colHubName = getColumnIndexOrThrow(cursor, "vehicleHubName")
                    val colHubEmail = getColumnIndexOrThrow(cursor, "hubEmail")
                    val colHubAddr = getColumnIndexOrThrow(cursor, "hubAddress")
                    val colDocList = getColumnIndexOrThrow(cursor, "vehicleDocumentList")
                    val colVehId = getColumnIndexOrThrow(cursor, "vehicleId")
                    val colSubCatAvail = getColumnIndexOrThrow(cursor, "isSubCategoryAvailableStatus")
                    val colForceApplied = getColumnIndexOrThrow(cursor, "isForceAppliedStatus")
                    val colShareRide = getColumnIndexOrThrow(cursor, "isEnableShareRide")
                    val colApplySub = getColumnIndexOrThrow(cursor, "applySubCategory")
                    val colForceShare = getColumnIndexOrThrow(cursor, "isShareRideForceAppliedToProfessional")
                    val colMaker = getColumnIndexOrThrow(cursor, "maker")
                    val colServiceType = getColumnIndexOrThrow(cursor, "serviceType")
                    val colServiceTypeId = getColumnIndexOrThrow(cursor, "serviceTypeId")
                    val colServiceCat = getColumnIndexOrThrow(cursor, "serviceCategory")
                    val colScheduleDate = getColumnIndexOrThrow(cursor, "scheduleDate")
                    val colHandicap = getColumnIndexOrThrow(cursor, "handicapAvailable")
                    val colChildSeat = getColumnIndexOrThrow(cursor, "childSeatAvailable")
                    val colCompany = getColumnIndexOrThrow(cursor, "isCompanyVehicle")
                    val colSupportShare = getColumnIndexOrThrow(cursor, "isSupportShareRide")
                    val colRental = getColumnIndexOrThrow(cursor, "isRentalSupported")
                    val colSubIds = getColumnIndexOrThrow(cursor, "subCategoryIds")
                    val colSubData = getColumnIndexOrThrow(cursor, "subCategoryDataIds")
                    val colImage = getColumnIndexOrThrow(cursor, "vehicleCategoryImage")
                    val colMapImage = getColumnIndexOrThrow(cursor, "vehicleCategoryMapImage")

                    // The list is presized from the row count and returned empty when there are no
                    // rows.
                    val list = ArrayList<VehicleInfoModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The document list JSON is read without a null check; a null parse
                        // result is kept as a null field.
                        val docJson = cursor.getString(colDocList)
                        // Two fresh default Gson instances are created on every row, one per JSON
                        // column. Neither uses the converter's Gson.
                        val docArray = Gson().fromJson(
                            docJson,
                            Array<VehicleDocumentListModel>::class.java
                        ) as Array<VehicleDocumentListModel>?

                        // For the sub-category data too, a null parse result is kept as a null
                        // field, not an empty list.
                        val subDataJson = cursor.getString(colSubData)
                        val subDataRaw = Gson().fromJson(
                            subDataJson,
                            Array<VehicleCategoryModel>::class.java
                        ) as Array<VehicleCategoryModel>?

                        list.add(
                            VehicleInfoModel(
                                vehicleCategoryId = if (cursor.isNull(colCatId)) null else cursor.getString(colCatId),
                                vehicleCategoryName = if (cursor.isNull(colCatName)) null else cursor.getString(colCatName),
                                vinNumber = if (cursor.isNull(colVin)) null else cursor.getString(colVin),
                                licensePlateNo = if (cursor.isNull(colPlate)) null else cursor.getString(colPlate),
                                vehicleType = if (cursor.isNull(colType)) null else cursor.getString(colType),
                                vehicleModel = if (cursor.isNull(colModel)) null else cursor.getString(colModel),
                                vehicleYear = if (cursor.isNull(colYear)) null else cursor.getString(colYear),
                                vehicleColor = if (cursor.isNull(colColor)) null else cursor.getString(colColor),
                                vehicleNoOfDoors = if (cursor.isNull(colDoors)) null else cursor.getString(colDoors),
                                vehicleNoOfSeats = if (cursor.isNull(colSeats)) null else cursor.getString(colSeats),
                                isDefaultVehicle = cursor.getInt(colDefaultVehicle) != 0,
                                vehicleStatus = if (cursor.isNull(colStatus)) null else cursor.getString(colStatus),
                                vehicleHubName = if (cursor.isNull(colHubName)) null else cursor.getString(colHubName),
                                hubEmail = if (cursor.isNull(colHubEmail)) null else cursor.getString(colHubEmail),
                                hubAddress = if (cursor.isNull(colHubAddr)) null else cursor.getString(colHubAddr),
                                vehicleDocumentList = docArray?.toList(),
                                vehicleId = (if (cursor.isNull(colVehId)) null else cursor.getString(colVehId))!!,
                                isSubCategoryAvailableStatus = cursor.getInt(colSubCatAvail) != 0,
                                isForceAppliedStatus = cursor.getInt(colForceApplied) != 0,
                                isEnableShareRide = cursor.getInt(colShareRide) != 0,
                                applySubCategory = cursor.getInt(colApplySub) != 0,
                                isShareRideForceAppliedToProfessional = cursor.getInt(colForceShare) != 0,
                                maker = if (cursor.isNull(colMaker)) null else cursor.getString(colMaker),
                                serviceType = if (cursor.isNull(colServiceType)) null else cursor.getString(colServiceType),
                                serviceTypeId = if (cursor.isNull(colServiceTypeId)) null else cursor.getString(colServiceTypeId),
                                serviceCategory = if (cursor.isNull(colServiceCat)) null else cursor.getString(colServiceCat),
                                scheduleDate = if (cursor.isNull(colScheduleDate)) null else cursor.getString(colScheduleDate),
                                handicapAvailable = cursor.getInt(colHandicap) != 0,
                                childSeatAvailable = cursor.getInt(colChildSeat) != 0,
                                isCompanyVehicle = cursor.getInt(colCompany) != 0,
                                isSupportShareRide = cursor.getInt(colSupportShare) != 0,
                                isRentalSupported = cursor.getInt(colRental) != 0,
                                subCategoryIds = StringListConverter.toStringList(if (cursor.isNull(colSubIds)) null else cursor.getString(colSubIds)),
                                subCategoryDataIds = if (subDataRaw == null) null else subDataRaw.toList(),
                                vehicleCategoryImage = if (cursor.isNull(colImage)) null else cursor.getString(colImage),
                                vehicleCategoryMapImage = if (cursor.isNull(colMapImage)) null else cursor.getString(colMapImage)
                            )
                        )
                    }
                    // The list is returned from inside try, so the cursor is closed afterwards in
                    // finally.
                    return list
                } finally {
                    cursor.close()
                }
            }

            // Type 6 maps id and uri rows into SendImageRoomModel. The database comes from the
            // MediaRoomTransaction lock field, cast to AppDB.
            6 -> {
                val cursor = query((source as MediaRoomTransaction).lock as AppDB, params as RoomSQLiteQuery, false, null)
                try {
                    val colId = getColumnIndexOrThrow(cursor, "id")
                    val colUri = getColumnIndexOrThrow(cursor, "uri")
                    val result = ArrayList<SendImageRoomModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(colId)
                        val uriStr = if (cursor.isNull(colUri)) null else cursor.getString(colUri)
                        // Uri.parse runs only on a non-null string. A NULL uri column leaves uri
                        // null, and the !! on the next line then throws NullPointerException.
                        val uri = if (uriStr == null) null else Uri.parse(uriStr)
                        result.add(SendImageRoomModel(id = id, uri = uri!!))
                    }
                    // An empty table gives an empty list.
                    return result
                } finally {
                    cursor.close()
                }
            }

            // Type 7 is read in loadAirportList, which closes its cursor through use rather than
            // try and finally.
            7 -> return loadAirportList()

            // Type 8 builds AirportLocationLocalModel rows from the AirportLocationDao database.
            8 -> {
                val cursor = query((source as AirportLocationDao).database, params as RoomSQLiteQuery, false, null)
                try {
                    val colId = getColumnIndexOrThrow(cursor, "id")
                    val colAction = getColumnIndexOrThrow(cursor, "rideAction")
                    val colRideId = getColumnIndexOrThrow(cursor, "rideId")
                    val colLat = getColumnIndexOrThrow(cursor, "latitude")
                    val colLng = getColumnIndexOrThrow(cursor, "longitude")
                    val colTimestamp = getColumnIndexOrThrow(cursor, "timeStamp")
                    val result = ArrayList<AirportLocationLocalModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        // id, rideAction and rideId are forced with !!. The coordinates are
                        // doubles, and timeStamp is a Long with no NULL check.
                        result.add(
                            AirportLocationLocalModel(
                                id = (if (cursor.isNull(colId)) null else cursor.getString(colId))!!,
                                rideAction = (if (cursor.isNull(colAction)) null else cursor.getString(colAction))!!,
                                rideId = (if (cursor.isNull(colRideId)) null else cursor.getString(colRideId))!!,
                                latitude = cursor.getDouble(colLat),
                                longitude = cursor.getDouble(colLng),
                                timeStamp = cursor.getLong(colTimestamp)
                            )
                        )
                    }
                    // The return happens inside try, and the cursor is closed in finally.
                    return result
                } finally {
                    cursor.close()
                }
            }

            // Types 9 and 12 to 16 each return a list, empty when nothing matches.
            9 -> return loadSavedLocations()

            // Type 11 is the only delegated type that returns a single object, or null when there
            // is no row.
            11 -> return loadAllCityTolls()

            12 -> return loadCheckedContacts()

            13 -> return loadContacts()

            14 -> return loadTrustedReasons()

            15 -> return loadTrustedContacts()

            16 -> return loadTrustedSendModels()

            // Types 10, 17, 18 and other kinds are library internals, in CursorQueryTaskInternals
            else -> throw IllegalStateException("Unknown task type: $taskType")
        }
    }

    // Query tasks release their statement when collected
    protected fun finalize() {
        // This list names exactly the types call handles. For any other taskType, params is
        // neither cast nor released. Since call never releases params, this is the only place the
        // statement is given back, and a task should not be called once it has been finalized.
        when (taskType) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16 ->
                (params as RoomSQLiteQuery).release()
        }
    }
}
