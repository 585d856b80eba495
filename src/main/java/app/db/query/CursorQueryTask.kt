package app.db.query

import android.net.Uri
import airport.AirportLocationDao
import airport.SettingsDao
import app.locale.AppMetadata
import app.locale.AppStats
import app.locale.FilteredRideListType
import app.locale.LiveDataObserver
import app.locale.LocaleManager
import app.locale.StringListConverter
import app.locale.WalletType
import app.observers.ArrayUtils
import app.support.CancellationDaoFactory
import app.support.Dispatcher
import app.support.MultiUseNode
import app.support.PreferenceDao
import app.support.ViewModelHolder
import com.google.android.gms.internal.mlkit_vision_common.zzkl
import com.google.gson.Gson
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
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
import converters.KeyPairHolder
import androidx.room.util.getColumnIndexOrThrow
import imaging.ImageFrame
import java.util.concurrent.Callable
import savedlocation.SavedLocationDao
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import tolls.TollDao
import translation.BookingRecord
import typetokens.FareCategoryListType
import typetokens.LocationCoordinatesListType

/**
 * Runs one database read or one other lookup, chosen by taskType. What source and params hold
 * depends on the type: for the query types (0–9 and 11–16) source supplies the database and params
 * is the RoomStatement to run. Types 10, 17, 18 and the else branch use other pairs, so changing
 * one type's branch must not assume another type's pair.
 */
class CursorQueryTask(
    @JvmField val taskType: Int,
    @JvmField val source: Any?,
    @JvmField val params: Any?
) : Callable<Any?> {

    /**
     * Face detection is type 10. The order is swapped here: the frame becomes source and the
     * detector becomes params, and branch 10 casts them that way.
     */
    constructor(
        detector: FaceDetectorImpl,
        frame: ImageFrame
    ) : this(10, frame, detector)

    /**
     * Every row becomes an item. A row whose location or fare JSON is NULL gets an empty list,
     * never null.
     */
    private fun loadAirportList(): Any {
        val daoRef = source as SettingsDao
        val converter = daoRef.converter
        // The cursor is closed by use when the block exits, including on the return and on a cast
        // or parse failure.
        val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)

        cursor.use { resultSet ->
            val colId = ColumnIndexHelper.columnIndex(resultSet, "id")
            val colStatus = ColumnIndexHelper.columnIndex(resultSet, "status")
            val colLocation = ColumnIndexHelper.columnIndex(resultSet, "locationCoordinates")
            val colFare = ColumnIndexHelper.columnIndex(resultSet, "fareCategoryList")
            val colTimestamp = ColumnIndexHelper.columnIndex(resultSet, "timestamp")

            // cursor.count only presizes the list. An empty result gives an empty list, not null.
            val result = ArrayList<AirportListItemDBModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                val idText = if (resultSet.isNull(colId)) null else resultSet.getString(colId)
                val statusText = if (resultSet.isNull(colStatus)) null else resultSet.getString(colStatus)
                val locationJson = if (resultSet.isNull(colLocation)) null else resultSet.getString(colLocation)

                // The Gson instance comes from the dao's converter and is fetched again on every
                // row. Parsing uses the list type tokens, so each element type matches what the
                // converter writes.
                val gson = converter.delegate as Gson

                val fareJson = if (resultSet.isNull(colFare)) null else resultSet.getString(colFare)

                val timestampText = if (resultSet.isNull(colTimestamp)) null else resultSet.getString(colTimestamp)

                // Missing JSON columns become empty lists
                result.add(
                    AirportListItemDBModel(
                        id = idText,
                        status = statusText,
                        locationCoordinates =
                            if (locationJson == null) ArrayList()
                            else gson.fromJson(locationJson, LocationCoordinatesListType().type),
                        fareCategoryList =
                            if (fareJson == null) ArrayList()
                            else gson.fromJson(fareJson, FareCategoryListType().type),
                        timestamp = timestampText
                    )
                )
            }
            return result
        }
    }

    /**
     * Columns read with getDouble and getLong have no null check. On Android's SQLite cursor a
     * NULL in those columns reads as 0, so a missing coordinate shows up as 0.0, not null.
     */
    private fun loadSavedLocations(): Any {
        val daoRef = source as SavedLocationDao
        val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)

        cursor.use { resultSet ->
            val colAddressId = ColumnIndexHelper.columnIndex(resultSet, "address_id")
            val colPlaceId = ColumnIndexHelper.columnIndex(resultSet, "place_id")
            val colAddressName = ColumnIndexHelper.columnIndex(resultSet, "address_name")
            val colAddressType = ColumnIndexHelper.columnIndex(resultSet, "address_type")
            val colFullAddress = ColumnIndexHelper.columnIndex(resultSet, "full_address")
            val colShortAddress = ColumnIndexHelper.columnIndex(resultSet, "short_address")
            val colLat = ColumnIndexHelper.columnIndex(resultSet, "latitude")
            val colLng = ColumnIndexHelper.columnIndex(resultSet, "longitude")
            val colTimestamp = ColumnIndexHelper.columnIndex(resultSet, "timeStamp")

            val result = ArrayList<SavedLocationListModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                val addressId = if (resultSet.isNull(colAddressId)) null else resultSet.getString(colAddressId)
                val placeId = if (resultSet.isNull(colPlaceId)) null else resultSet.getString(colPlaceId)
                val addressName = if (resultSet.isNull(colAddressName)) null else resultSet.getString(colAddressName)
                val addressType = if (resultSet.isNull(colAddressType)) null else resultSet.getString(colAddressType)
                val fullAddress = if (resultSet.isNull(colFullAddress)) null else resultSet.getString(colFullAddress)
                val shortAddress = if (resultSet.isNull(colShortAddress)) null else resultSet.getString(colShortAddress)
                val lat = resultSet.getDouble(colLat)
                val lng = resultSet.getDouble(colLng)
                val timestamp = resultSet.getLong(colTimestamp)

                result.add(
                    SavedLocationListModel(
                        addressId = addressId,
                        placeId = placeId,
                        addressName = addressName,
                        addressType = addressType,
                        fullAddress = fullAddress,
                        shortAddress = shortAddress,
                        latitude = lat,
                        longitude = lng,
                        timeStamp = timestamp
                    )
                )
            }
            return result
        }
    }

    /**
     * Reads only the first row. Any further rows are ignored. With no rows the result is null
     * rather than an empty model.
     */
    private fun loadAllCityTolls(): Any? {
        val daoRef = source as TollDao
        val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)

        cursor.use { resultSet ->
            val colTimestamp = ColumnIndexHelper.columnIndex(resultSet, "time_stamp")
            val colTollList = ColumnIndexHelper.columnIndex(resultSet, "all_toll_list")

            var result: Any? = null
            if (resultSet.moveToFirst()) {
                val timestamp = if (resultSet.isNull(colTimestamp)) null else resultSet.getString(colTimestamp)
                // The toll list column is read without a null check, unlike timestamp. The JSON is
                // parsed to an array and then turned into a list.
                val tollJson = resultSet.getString(colTollList)
                val tollArray = Gson().fromJson(
                    tollJson,
                    Array<TollListItemModel>::class.java
                ) as Array<TollListItemModel>

                result = AllCityTollModel(
                    timestamp = timestamp,
                    allTollList = ArrayUtils.toList(tollArray)
                )
            }
            return result
        }
    }

    /**
     * contact_id is read as a plain int, so a NULL id comes back as 0.
     */
    private fun loadCheckedContacts(): Any {
        val daoRef = source as Dispatcher
        val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)

        cursor.use { resultSet ->
            val colContactId = ColumnIndexHelper.columnIndex(resultSet, "contact_id")
            val colCode = ColumnIndexHelper.columnIndex(resultSet, "code")
            val colNumber = ColumnIndexHelper.columnIndex(resultSet, "number")
            val colFirstName = ColumnIndexHelper.columnIndex(resultSet, "first_name")
            val colLastName = ColumnIndexHelper.columnIndex(resultSet, "last_name")

            val result = ArrayList<CheckedContactModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                val contactId = resultSet.getInt(colContactId)
                val code = if (resultSet.isNull(colCode)) null else resultSet.getString(colCode)
                val number = if (resultSet.isNull(colNumber)) null else resultSet.getString(colNumber)
                val firstName = if (resultSet.isNull(colFirstName)) null else resultSet.getString(colFirstName)
                val lastName = if (resultSet.isNull(colLastName)) null else resultSet.getString(colLastName)

                result.add(
                    CheckedContactModel(
                        contactId = contactId,
                        code = code,
                        number = number,
                        firstName = firstName,
                        lastName = lastName
                    )
                )
            }
            return result
        }
    }

    /**
     * The two flags are stored as integers: any nonzero value is true, and 0 or NULL is false.
     */
    private fun loadContacts(): Any {
        val daoRef = source as CancellationDaoFactory
        val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)

        cursor.use { resultSet ->
            val colId = ColumnIndexHelper.columnIndex(resultSet, "contact_id")
            val colName = ColumnIndexHelper.columnIndex(resultSet, "contact_name")
            val colCode = ColumnIndexHelper.columnIndex(resultSet, "contact_code")
            val colNumber = ColumnIndexHelper.columnIndex(resultSet, "contact_number")
            val colSelected = ColumnIndexHelper.columnIndex(resultSet, "is_contact_selected")
            val colAvailable = ColumnIndexHelper.columnIndex(resultSet, "is_contact_available")

            val result = ArrayList<ContactModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                val id = if (resultSet.isNull(colId)) null else resultSet.getString(colId)
                val name = if (resultSet.isNull(colName)) null else resultSet.getString(colName)
                val code = if (resultSet.isNull(colCode)) null else resultSet.getString(colCode)
                val number = if (resultSet.isNull(colNumber)) null else resultSet.getString(colNumber)
                val selected = resultSet.getInt(colSelected) != 0
                val available = resultSet.getInt(colAvailable) != 0

                result.add(
                    ContactModel(
                        id = id,
                        name = name,
                        code = code,
                        number = number,
                        isContactSelected = selected,
                        isContactAvailable = available
                    )
                )
            }
            return result
        }
    }

    /**
     * Each row's action model is stored as JSON and parsed with the Gson held by the dao's
     * converter. isDefaultReason and isTimings are integer flags where nonzero means true.
     */
    private fun loadTrustedReasons(): Any {
        val daoRef = source as PreferenceDao
        val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)

        cursor.use { resultSet ->
            val colReasonId = ColumnIndexHelper.columnIndex(resultSet, "reasonId")
            val colReason = ColumnIndexHelper.columnIndex(resultSet, "reason")
            val colDefaultReason = ColumnIndexHelper.columnIndex(resultSet, "isDefaultReason")
            val colActionModel = ColumnIndexHelper.columnIndex(resultSet, "trustedContactReasonActionModel")
            val colIsTimings = ColumnIndexHelper.columnIndex(resultSet, "isTimings")
            val colStatus = ColumnIndexHelper.columnIndex(resultSet, "status")
            val colFromTime = ColumnIndexHelper.columnIndex(resultSet, "fromTime")
            val colToTime = ColumnIndexHelper.columnIndex(resultSet, "toTime")

            val result = ArrayList<TrustedContactReasonModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                val reasonId = if (resultSet.isNull(colReasonId)) null else resultSet.getString(colReasonId)
                val reason = if (resultSet.isNull(colReason)) null else resultSet.getString(colReason)
                val defaultReason = resultSet.getInt(colDefaultReason) != 0
                val actionModelJson = resultSet.getString(colActionModel)

                // The converter is fetched and cast inside the loop, once per row.
                val keyPairHolder = daoRef.converter as KeyPairHolder
                val actionModel = (keyPairHolder.gson as Gson)
                    .fromJson(actionModelJson, TrustedContactReasonActionModel::class.java) as TrustedContactReasonActionModel

                val isTimings = resultSet.getInt(colIsTimings) != 0
                val status = if (resultSet.isNull(colStatus)) null else resultSet.getString(colStatus)
                val fromTime = if (resultSet.isNull(colFromTime)) null else resultSet.getString(colFromTime)
                val toTime = if (resultSet.isNull(colToTime)) null else resultSet.getString(colToTime)

                result.add(
                    TrustedContactReasonModel(
                        reasonId = reasonId,
                        reason = reason,
                        isDefaultReason = defaultReason,
                        trustedContactReasonActionModel = actionModel,
                        isTimings = isTimings,
                        status = status,
                        fromTime = fromTime,
                        toTime = toTime
                    )
                )
            }
            return result
        }
    }

    private fun loadTrustedContacts(): Any {
        val daoRef = source as ViewModelHolder
        val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)

        cursor.use { resultSet ->
            val colId = ColumnIndexHelper.columnIndex(resultSet, "id")
            val colProfessionalId = ColumnIndexHelper.columnIndex(resultSet, "professionalId")
            val colName = ColumnIndexHelper.columnIndex(resultSet, "contactName")
            val colCode = ColumnIndexHelper.columnIndex(resultSet, "contactPhoneCode")
            val colPhone = ColumnIndexHelper.columnIndex(resultSet, "contactPhoneNumber")
            val colActionType = ColumnIndexHelper.columnIndex(resultSet, "contactReasonActionType")
            val colReasonName = ColumnIndexHelper.columnIndex(resultSet, "contactReasonName")
            val colReasonId = ColumnIndexHelper.columnIndex(resultSet, "contactReasonId")
            val colFromTime = ColumnIndexHelper.columnIndex(resultSet, "reasonFromTime")
            val colToTime = ColumnIndexHelper.columnIndex(resultSet, "reasonToTime")

            val result = ArrayList<TrustedContactDBModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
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
                        id = id,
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
            return result
        }
    }

    private fun loadTrustedSendModels(): Any {
        val daoRef = source as MultiUseNode
        val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)

        cursor.use { resultSet ->
            val colRideId = ColumnIndexHelper.columnIndex(resultSet, "rideId")
            val colPhoneNumber = ColumnIndexHelper.columnIndex(resultSet, "phoneNumber")
            val colPhoneCode = ColumnIndexHelper.columnIndex(resultSet, "phoneCode")
            val colProfessionalId = ColumnIndexHelper.columnIndex(resultSet, "professionalId")
            val colPhoneCodeWithNumber = ColumnIndexHelper.columnIndex(resultSet, "phoneCodeWithNumber")

            val result = ArrayList<TrustedContactSendModel?>(resultSet.count)
            while (resultSet.moveToNext()) {
                val rideId = if (resultSet.isNull(colRideId)) null else resultSet.getString(colRideId)
                val phoneNumber = if (resultSet.isNull(colPhoneNumber)) null else resultSet.getString(colPhoneNumber)
                val phoneCode = if (resultSet.isNull(colPhoneCode)) null else resultSet.getString(colPhoneCode)
                val professionalId = if (resultSet.isNull(colProfessionalId)) null else resultSet.getString(colProfessionalId)
                val phoneCodeWithNumber = if (resultSet.isNull(colPhoneCodeWithNumber)) null else resultSet.getString(colPhoneCodeWithNumber)

                result.add(
                    TrustedContactSendModel(
                        rideId = rideId,
                        phoneNumber = phoneNumber,
                        phoneCode = phoneCode,
                        professionalId = professionalId,
                        phoneCodeWithNumber = phoneCodeWithNumber
                    )
                )
            }
            return result
        }
    }

    /**
     * Each branch either returns its result or throws. Cursors are always closed on the way out,
     * either by use or by the finally blocks.
     */
    override fun call(): Any? {
        when (taskType) {
            0 -> {
                val cursor = DbCursorUtil.query((source as DriverLocationDao).database, params as RoomStatement)
                try {
                    val colId = ColumnIndexHelper.columnIndex(cursor, "id")
                    val colOriginal = ColumnIndexHelper.columnIndex(cursor, "originalMessage")
                    val colTranslated = ColumnIndexHelper.columnIndex(cursor, "translatedText")
                    // Single-row lookup. Only the first row is read, and null is returned when the
                    // query matches nothing.
                    return if (cursor.moveToFirst()) {
                        // id is a non-null int, so a NULL id reads as 0.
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
                    cursor.close()
                }
            }

            1 -> {
                val cursor = DbCursorUtil.query((source as DocumentSetup).database, params as RoomStatement)
                try {
                    val colLat = ColumnIndexHelper.columnIndex(cursor, "lat")
                    val colLng = ColumnIndexHelper.columnIndex(cursor, "lng")
                    val colPeak = ColumnIndexHelper.columnIndex(cursor, "peakFare")
                    val colDensity = ColumnIndexHelper.columnIndex(cursor, "density")
                    val colId = ColumnIndexHelper.columnIndex(cursor, "id")
                    val colTimestamp = ColumnIndexHelper.columnIndex(cursor, "timestamp")
                    val result = ArrayList<HeatMapModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        // lat, lng and density are read as doubles without null checks, so NULL
                        // reads as 0.0. The text columns keep NULL as null.
                        result.add(
                            HeatMapModel(
                                lat = cursor.getDouble(colLat),
                                lng = cursor.getDouble(colLng),
                                peakFare = if (cursor.isNull(colPeak)) null else cursor.getString(colPeak),
                                density = cursor.getDouble(colDensity),
                                id = if (cursor.isNull(colId)) null else cursor.getString(colId),
                                timestamp = if (cursor.isNull(colTimestamp)) null else cursor.getString(colTimestamp)
                            )
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            2 -> {
                val cursor = DbCursorUtil.query((source as DestinationDao).database, params as RoomStatement)
                try {
                    val colStatus = ColumnIndexHelper.columnIndex(cursor, "lastPriorityStatus")
                    val colCount = ColumnIndexHelper.columnIndex(cursor, "lastPriorityCount")
                    val colTotal = ColumnIndexHelper.columnIndex(cursor, "lastPriorityTotalCount")
                    val colPlaceId = ColumnIndexHelper.columnIndex(cursor, "placeId")
                    val colAddressType = ColumnIndexHelper.columnIndex(cursor, "addressType")
                    val colAddressName = ColumnIndexHelper.columnIndex(cursor, "addressName")
                    val colShortAddr = ColumnIndexHelper.columnIndex(cursor, "shortAddress")
                    val colFullAddr = ColumnIndexHelper.columnIndex(cursor, "fullAddress")
                    val colLat = ColumnIndexHelper.columnIndex(cursor, "lat")
                    val colLng = ColumnIndexHelper.columnIndex(cursor, "lng")
                    // Single-row lookup, the same as type 0: first row or null. The first column
                    // is an integer flag, where nonzero means true.
                    return if (cursor.moveToFirst()) {
                        LastPriorityDestinationModel(
                            lastPriorityStatus = cursor.getInt(colStatus) != 0,
                            lastPriorityCount = cursor.getInt(colCount),
                            lastPriorityTotalCount = cursor.getInt(colTotal),
                            placeId = if (cursor.isNull(colPlaceId)) null else cursor.getString(colPlaceId),
                            addressType = if (cursor.isNull(colAddressType)) null else cursor.getString(colAddressType),
                            addressName = if (cursor.isNull(colAddressName)) null else cursor.getString(colAddressName),
                            shortAddress = if (cursor.isNull(colShortAddr)) null else cursor.getString(colShortAddr),
                            fullAddress = if (cursor.isNull(colFullAddr)) null else cursor.getString(colFullAddr),
                            lat = cursor.getDouble(colLat),
                            lng = cursor.getDouble(colLng)
                        )
                    } else null
                } finally {
                    cursor.close()
                }
            }

            3 -> {
                val daoRef = source as PackageConfigDao
                val converter = daoRef.converter
                // Each of the three image columns is passed to the converter even when it is NULL.
                // What comes back for null is decided by toPackageImageUploadModel.
                val cursor = DbCursorUtil.query(daoRef.database, params as RoomStatement)
                try {
                    val colId = ColumnIndexHelper.columnIndex(cursor, "id")
                    val colOtp = ColumnIndexHelper.columnIndex(cursor, "isEnableOTPVerification")
                    val colNoContact = ColumnIndexHelper.columnIndex(cursor, "isEnableNoContactDelivery")
                    val colPets = ColumnIndexHelper.columnIndex(cursor, "isEnablePetsAtMyHome")
                    val colPickup = ColumnIndexHelper.columnIndex(cursor, "professionalImagePickup")
                    val colDelivery = ColumnIndexHelper.columnIndex(cursor, "professionalImageDelivery")
                    val colReceiver = ColumnIndexHelper.columnIndex(cursor, "packageReceiver")
                    val colTimestamp = ColumnIndexHelper.columnIndex(cursor, "timestamp")

                    val result = ArrayList<PackageConfigResponseModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = if (cursor.isNull(colId)) null else cursor.getString(colId)
                        val otp = cursor.getInt(colOtp) != 0
                        val noContact = cursor.getInt(colNoContact) != 0
                        val pets = cursor.getInt(colPets) != 0
                        val pickupJson = if (cursor.isNull(colPickup)) null else cursor.getString(colPickup)
                        val pickup = converter.toPackageImageUploadModel(pickupJson)
                        val deliveryJson = if (cursor.isNull(colDelivery)) null else cursor.getString(colDelivery)
                        val delivery = converter.toPackageImageUploadModel(deliveryJson)
                        val receiverJson = if (cursor.isNull(colReceiver)) null else cursor.getString(colReceiver)
                        val receiver = converter.toPackageImageUploadModel(receiverJson)
                        val timestamp = if (cursor.isNull(colTimestamp)) null else cursor.getString(colTimestamp)

                        result.add(
                            PackageConfigResponseModel(
                                id = id,
                                isEnableOTPVerification = otp,
                                isEnableNoContactDelivery = noContact,
                                isEnablePetsAtMyHome = pets,
                                professionalImagePickup = pickup,
                                professionalImageDelivery = delivery,
                                packageReceiver = receiver,
                                timestamp = timestamp
                            )
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            4 -> {
                val cursor = DbCursorUtil.query((source as DocumentDao).database, params as RoomStatement)
                try {
                    val colName = ColumnIndexHelper.columnIndex(cursor, "documentName")
                    val colDocId = ColumnIndexHelper.columnIndex(cursor, "documentId")
                    val colStatus = ColumnIndexHelper.columnIndex(cursor, "documentStatus")
                    val colExpiry = ColumnIndexHelper.columnIndex(cursor, "expiryDate")
                    val colDocuments = ColumnIndexHelper.columnIndex(cursor, "documents")
                    val colUploaded = ColumnIndexHelper.columnIndex(cursor, "uploadedStatus")
                    val colReason = ColumnIndexHelper.columnIndex(cursor, "reason")

                    val result = ArrayList<ProfileVerificationDocumentModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(
                            ProfileVerificationDocumentModel(
                                documentName = if (cursor.isNull(colName)) null else cursor.getString(colName),
                                documentId = if (cursor.isNull(colDocId)) null else cursor.getString(colDocId),
                                documentStatus = if (cursor.isNull(colStatus)) null else cursor.getString(colStatus),
                                expiryDate = if (cursor.isNull(colExpiry)) null else cursor.getString(colExpiry),
                                documents = StringListConverter.toStringList(if (cursor.isNull(colDocuments)) null else cursor.getString(colDocuments)),
                                uploadedStatus = if (cursor.isNull(colUploaded)) null else cursor.getString(colUploaded),
                                reason = if (cursor.isNull(colReason)) null else cursor.getString(colReason)
                            )
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            5 -> {
                val cursor = DbCursorUtil.query((source as VehicleInfoDao).database, params as RoomStatement)
                try {
                    val colCatId = ColumnIndexHelper.columnIndex(cursor, "vehicleCategoryId")
                    val colCatName = ColumnIndexHelper.columnIndex(cursor, "vehicleCategoryName")
                    val colVin = ColumnIndexHelper.columnIndex(cursor, "vinNumber")
                    val colPlate = ColumnIndexHelper.columnIndex(cursor, "licensePlateNo")
                    val colType = ColumnIndexHelper.columnIndex(cursor, "vehicleType")
                    val colModel = ColumnIndexHelper.columnIndex(cursor, "vehicleModel")
                    val colYear = ColumnIndexHelper.columnIndex(cursor, "vehicleYear")
                    val colColor = ColumnIndexHelper.columnIndex(cursor, "vehicleColor")
                    val colDoors = ColumnIndexHelper.columnIndex(cursor, "vehicleNoOfDoors")
                    val colSeats = ColumnIndexHelper.columnIndex(cursor, "vehicleNoOfSeats")
                    val colDefaultVehicle = ColumnIndexHelper.columnIndex(cursor, "isDefaultVehicle")
                    val colStatus = ColumnIndexHelper.columnIndex(cursor, "vehicleStatus")
                    val colHubName = ColumnIndexHelper.columnIndex(cursor, "vehicleHubName")
                    val colHubEmail = ColumnIndexHelper.columnIndex(cursor, "hubEmail")
                    val colHubAddr = ColumnIndexHelper.columnIndex(cursor, "hubAddress")
                    val colDocList = ColumnIndexHelper.columnIndex(cursor, "vehicleDocumentList")
                    val colVehId = ColumnIndexHelper.columnIndex(cursor, "vehicleId")
                    val colSubCatAvail = ColumnIndexHelper.columnIndex(cursor, "isSubCategoryAvailableStatus")
                    val colForceApplied = ColumnIndexHelper.columnIndex(cursor, "isForceAppliedStatus")
                    val colShareRide = ColumnIndexHelper.columnIndex(cursor, "isEnableShareRide")
                    val colApplySub = ColumnIndexHelper.columnIndex(cursor, "applySubCategory")
                    val colForceShare = ColumnIndexHelper.columnIndex(cursor, "isShareRideForceAppliedToProfessional")
                    val colMaker = ColumnIndexHelper.columnIndex(cursor, "maker")
                    val colServiceType = ColumnIndexHelper.columnIndex(cursor, "serviceType")
                    val colServiceTypeId = ColumnIndexHelper.columnIndex(cursor, "serviceTypeId")
                    val colServiceCat = ColumnIndexHelper.columnIndex(cursor, "serviceCategory")
                    val colScheduleDate = ColumnIndexHelper.columnIndex(cursor, "scheduleDate")
                    val colHandicap = ColumnIndexHelper.columnIndex(cursor, "handicapAvailable")
                    val colChildSeat = ColumnIndexHelper.columnIndex(cursor, "childSeatAvailable")
                    val colCompany = ColumnIndexHelper.columnIndex(cursor, "isCompanyVehicle")
                    val colSupportShare = ColumnIndexHelper.columnIndex(cursor, "isSupportShareRide")
                    val colRental = ColumnIndexHelper.columnIndex(cursor, "isRentalSupported")
                    val colSubIds = ColumnIndexHelper.columnIndex(cursor, "subCategoryIds")
                    val colSubData = ColumnIndexHelper.columnIndex(cursor, "subCategoryDataIds")
                    val colImage = ColumnIndexHelper.columnIndex(cursor, "vehicleCategoryImage")
                    val colMapImage = ColumnIndexHelper.columnIndex(cursor, "vehicleCategoryMapImage")

                    val list = ArrayList<VehicleInfoModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The document list JSON is read without a null check and always wrapped
                        // with ArrayUtils.toList.
                        val docJson = cursor.getString(colDocList)
                        val docArray = Gson().fromJson(
                            docJson,
                            Array<VehicleDocumentListModel>::class.java
                        ) as Array<VehicleDocumentListModel>

                        // For the sub-category data, a null parse result is kept as a null field,
                        // not an empty list. This is unlike vehicleDocumentList.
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
                                vehicleDocumentList = ArrayUtils.toList(docArray),
                                vehicleId = if (cursor.isNull(colVehId)) null else cursor.getString(colVehId),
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
                                subCategoryDataIds = if (subDataRaw == null) null else ArrayUtils.toList(subDataRaw),
                                vehicleCategoryImage = if (cursor.isNull(colImage)) null else cursor.getString(colImage),
                                vehicleCategoryMapImage = if (cursor.isNull(colMapImage)) null else cursor.getString(colMapImage)
                            )
                        )
                    }
                    return list
                } finally {
                    cursor.close()
                }
            }

            6 -> {
                val cursor = DbCursorUtil.query((source as MediaRoomTransaction).database, params as RoomStatement)
                try {
                    val colId = ColumnIndexHelper.columnIndex(cursor, "id")
                    val colUri = ColumnIndexHelper.columnIndex(cursor, "uri")
                    val result = ArrayList<SendImageRoomModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(colId)
                        val uriStr = if (cursor.isNull(colUri)) null else cursor.getString(colUri)
                        // A NULL uri column stays null. Uri.parse is only called on a non-null
                        // string.
                        val uri = if (uriStr == null) null else Uri.parse(uriStr)
                        result.add(SendImageRoomModel(id = id, uri = uri))
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            7 -> return loadAirportList()

            8 -> {
                val cursor = DbCursorUtil.query((source as AirportLocationDao).database, params as RoomStatement)
                try {
                    val colId = ColumnIndexHelper.columnIndex(cursor, "id")
                    val colAction = ColumnIndexHelper.columnIndex(cursor, "rideAction")
                    val colRideId = ColumnIndexHelper.columnIndex(cursor, "rideId")
                    val colLat = ColumnIndexHelper.columnIndex(cursor, "latitude")
                    val colLng = ColumnIndexHelper.columnIndex(cursor, "longitude")
                    val colTimestamp = ColumnIndexHelper.columnIndex(cursor, "timeStamp")
                    val result = ArrayList<AirportLocationLocalModel?>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(
                            AirportLocationLocalModel(
                                id = if (cursor.isNull(colId)) null else cursor.getString(colId),
                                rideAction = if (cursor.isNull(colAction)) null else cursor.getString(colAction),
                                rideId = if (cursor.isNull(colRideId)) null else cursor.getString(colRideId),
                                latitude = cursor.getDouble(colLat),
                                longitude = cursor.getDouble(colLng),
                                timeStamp = cursor.getLong(colTimestamp)
                            )
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            9 -> return loadSavedLocations()

            10 -> {
                val frame = source as ImageFrame
                val detector = params as FaceDetectorImpl
                // The region is opened before detection starts and closed exactly once on each
                // path: after success, or in the catch before the error is rethrown.
                val region = zzkl.zze("detectorTaskWithResource#run")
                region.zzb()
                // Closes the region; a failure while closing is attached to the detection error
                val result = try {
                    detector.b.z(frame)
                } catch (error: Throwable) {
                    // If closing fails after detection has already failed, the close error is
                    // attached to the detection error as suppressed. The caller then sees the
                    // original failure, with the close failure kept beside it.
                    try {
                        region.close()
                    } catch (closeError: Throwable) {
                        try {
                            error.addSuppressed(closeError)
                        } catch (ignored: Exception) {
                        }
                    }
                    // The original detection error is rethrown unchanged. It is not wrapped.
                    throw error
                }
                // On success, an exception from close propagates, and the detection result is
                // dropped.
                region.close()
                return result
            }

            11 -> return loadAllCityTolls()

            12 -> return loadCheckedContacts()

            13 -> return loadContacts()

            14 -> return loadTrustedReasons()

            15 -> return loadTrustedContacts()

            16 -> return loadTrustedSendModels()

            17 -> {
                val manager = (source as LiveDataObserver).manager
                // The manager must be ready before its stats are read.
                manager.ensureReady()
                return AppStats(manager.loadStats((params as AppMetadata).appId))
            }

            18 -> {
                val manager = (source as LiveDataObserver).manager
                manager.ensureReady()
                // The store is checked for initialization before lookup. params is the lookup key
                // as a String.
                LocaleManager.checkInitialized(manager.store)
                return manager.store.lookup(params as String)
            }

            else -> {
                // Fallback for any type not listed above. params is the app's metadata and source
                // is the LocaleManager.
                val metadata = params as AppMetadata
                var appId = metadata.appId
                com.google.android.gms.common.internal.M_2.j(appId)
                val manager = source as LocaleManager
                var consentStatus = manager.consentFor(appId)
                // Both checks must grant analytics storage: the consent stored for this app id and
                // the consent setting carried in the metadata. If either denies, the result is
                // null and a notice is logged instead of the instance id.
                return if (consentStatus.isGranted(WalletType.ANALYTICS_STORAGE) &&
                    FilteredRideListType.parse(100, metadata.consentSetting).isGranted(WalletType.ANALYTICS_STORAGE)
                ) {
                    manager.identityFor(metadata).getAppInstanceId()
                } else {
                    manager.logger().notice.log("Analytics storage consent denied. Returning null app instance id")
                    null
                }
            }
        }
    }

    // Query tasks release their statement when collected
    protected fun finalize() {
        when (taskType) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16 ->
                (params as RoomStatement).release()
        }
    }
}
