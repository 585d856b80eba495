/*
 * Writes twelve kinds of Room entity rows through one EntityInsertionAdapter. The type number,
 * fixed at construction, picks both the INSERT statement in createQuery and the matching branch in
 * bind. Room prepares the SQL from createQuery, then calls bind for each entity before executing
 * it, so each bind branch must fill placeholders in the column order of the statement with the
 * same number. Scalars are bound directly and booleans as 1 or 0, while nested objects and lists
 * become Gson JSON text. For types 0, 3, 6, 7, 8 and the fallback, that Gson is reached through
 * owner, so owner must be the matching object for the chosen type; types 2, 5, 9 and 10 make a new
 * Gson per column, and types 1 and 4 use none.
 */
package app.db.query

import airport.SettingsDao
import app.recaptcha.RecaptchaTokenCallback
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListItemDBModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageRoomModel
import livemeter.LiveMeterDao
import common.TypeConverters
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.EntityInsertionAdapter
import app.support.PreferenceDao

/**
 * Insertion adapter shared by several entities: [type] selects the table and columns,
 * [owner] is the DAO whose converters serialize the JSON columns.
 */
class MultiEntityInsertionAdapter(
    @JvmField val owner: Any?,
    database: AppDB,
    @JvmField val type: Int
) : EntityInsertionAdapter<Any>(database) {

    /**
     * Any type outside 0 to 10, negative numbers included, falls to the TrustedContactReasonModel
     * statement, and bind uses the same fallback, so the pair stays matched. Every statement
     * except type 4 uses INSERT OR REPLACE, so a new row whose key clashes with a stored row takes
     * that row's place.
     */
    override fun createQuery(): String = when (type) {
        0 -> {
            "INSERT OR REPLACE INTO `PACKAGE_CONFIG_TABLE` (`id`,`isEnableOTPVerification`,`isEnableNoContactDelivery`,`isEnablePetsAtMyHome`,`professionalImagePickup`,`professionalImageDelivery`,`packageReceiver`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)"
        }

        1 -> {
            "INSERT OR REPLACE INTO `ProfileVerificationDocumentModel` (`documentName`,`documentId`,`documentStatus`,`expiryDate`,`documents`,`uploadedStatus`,`reason`) VALUES (?,?,?,?,?,?,?)"
        }

        // There are 36 columns here, and the type 2 branch of bind fills indexes 1 to 36 in
        // exactly this order, so a column added or moved here must be moved there too.
        2 -> {
            "INSERT OR REPLACE INTO `VehicleInfoModel` (`vehicleCategoryId`,`vehicleCategoryName`,`vinNumber`,`licensePlateNo`,`vehicleType`,`vehicleModel`,`vehicleYear`,`vehicleColor`,`vehicleNoOfDoors`,`vehicleNoOfSeats`,`isDefaultVehicle`,`vehicleStatus`,`vehicleHubName`,`hubEmail`,`hubAddress`,`vehicleDocumentList`,`vehicleId`,`isSubCategoryAvailableStatus`,`isForceAppliedStatus`,`isEnableShareRide`,`applySubCategory`,`isShareRideForceAppliedToProfessional`,`maker`,`serviceType`,`serviceTypeId`,`serviceCategory`,`scheduleDate`,`handicapAvailable`,`childSeatAvailable`,`isCompanyVehicle`,`isSupportShareRide`,`isRentalSupported`,`subCategoryIds`,`subCategoryDataIds`,`vehicleCategoryImage`,`vehicleCategoryMapImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        3 -> {
            "INSERT OR REPLACE INTO `RideNewInfoModel` (`rideId`,`rideCoordinatesEncoded`,`notes`,`distanceUnit`,`invoice`,`driverCoordinatesEncoded`,`estimation`,`commonUserModel`,`vehicle`,`currencySymbol`,`activityDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        }

        // OR IGNORE leaves a stored row untouched when the new one conflicts with it, unlike every
        // other type. nullif turns a bound id of 0 into NULL; for an integer primary key SQLite
        // then assigns the next row id instead of storing 0.
        4 -> {
            "INSERT OR IGNORE INTO `SendImageRoomModel` (`id`,`uri`) VALUES (nullif(?, 0),?)"
        }

        // Same nullif rule as type 4: an id of 0 is inserted as NULL, while a nonzero id that
        // clashes replaces the stored row with that id.
        5 -> {
            "INSERT OR REPLACE INTO `StartTripMovingLatLngModel` (`id`,`lat_lng`,`ride_id`,`timeStamp`,`isStop`,`isInterrupt`,`horizontalAccuracy`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        }

        6 -> {
            "INSERT OR REPLACE INTO `AirportListItemDBModel` (`id`,`status`,`locationCoordinates`,`fareCategoryList`,`timestamp`) VALUES (?,?,?,?,?)"
        }

        7 -> {
            "INSERT OR REPLACE INTO `CancellationListModel` (`cancellationId`,`cancellationReason`,`reasonFor`,`cancellationStatus`,`isCancelToNextProfessional`,`bookingType`,`bookingStatus`,`isAdminForceAssign`,`isHasPenalty`,`languageKeys`,`isSelected`,`dbSavedTimeStamp`,`penaltyChargeFrom`,`penaltyCreditTo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        8 -> {
            "INSERT OR REPLACE INTO `LiveMeter` (`rideId`,`payableAmount`,`currencySymbol`,`currencyCode`,`liveMeterAPIHitInterval`,`liveMeterTurfInterruptInterval`,`bookingData`,`pickupDistance`,`pickupTime`,`dropDistance`,`dropTime`,`isInterrupted`,`professionalCommission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        9 -> {
            "INSERT OR REPLACE INTO `REGISTRATION_SERVICE_TABLE` (`id`,`serviceAreaId`,`serviceType`,`title`,`description`,`imageUrl`,`vehicleDocuments`,`profileVerificationDocuments`,`commonDocuments`,`otherDocuments`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        }

        10 -> {
            "INSERT OR REPLACE INTO `AllCityTollModel` (`time_stamp`,`all_toll_list`) VALUES (?,?)"
        }

        else -> {
            "INSERT OR REPLACE INTO `TrustedContactReasonModel` (`reasonId`,`reason`,`isDefaultReason`,`trustedContactReasonActionModel`,`isTimings`,`status`,`fromTime`,`toTime`) VALUES (?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Each branch first casts value to the entity for this type, so passing a different entity
     * class throws ClassCastException before anything is bound. Indexes start at 1. A nullable
     * string uses let with bindString and an elvis fallback to bindNull; that fallback fires only
     * when the field is null, because the let block yields Unit, not null.
     */
    override fun bind(statement: SupportSQLiteStatement, value: Any) {
        when (type) {
            0 -> {
                value as PackageConfigResponseModel
                value.id?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                // Booleans are stored as integers: true binds 1 and false binds 0, a rule every
                // branch follows for its flag columns.
                statement.bindLong(2, if (value.isEnableOTPVerification) 1L else 0L)
                statement.bindLong(3, if (value.isEnableNoContactDelivery) 1L else 0L)
                statement.bindLong(4, if (value.isEnablePetsAtMyHome) 1L else 0L)
                // The JSON columns use the Gson held by the DAO's converter, so the written form
                // matches what that converter reads back. For example, the owner must be a
                // DriverLocationDao for type 0.
                val dao = owner as DriverLocationDao
                // Gson writes the nested object as JSON text, and a null field becomes the text
                // null rather than SQL NULL, so this column is never NULL.
                statement.bindString(
                    5,
                    ((dao.converter as TypeConverters).gson as Gson).toJson(value.professionalImagePickup)
                )
                // The same Gson instance then serves the two remaining JSON columns of this row.
                val gson = (dao.converter as TypeConverters).gson as Gson
                statement.bindString(6, gson.toJson(value.professionalImageDelivery))
                statement.bindString(7, gson.toJson(value.packageReceiver))
                value.timestamp?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
            }

            1 -> {
                // Type 1 binds only plain strings and one joined list, so this branch never reads
                // owner.
                value as ProfileVerificationDocumentModel
                value.documentName?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                value.documentId?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                value.documentStatus?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.expiryDate?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                // The list is stored as one comma-joined string, for example a list of "a" and "b"
                // binds a,b, while a null list binds NULL.
                value.documents?.joinToString(",")?.let { statement.bindString(5, it) }
                    ?: statement.bindNull(5)
                value.uploadedStatus?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
                value.reason?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
            }

            2 -> {
                value as VehicleInfoModel
                value.vehicleCategoryId?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                value.vehicleCategoryName?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                value.vinNumber?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.licensePlateNo?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                value.vehicleType?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
                value.vehicleModel?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
                value.vehicleYear?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
                value.vehicleColor?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
                value.vehicleNoOfDoors?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
                value.vehicleNoOfSeats?.let { statement.bindString(10, it) } ?: statement.bindNull(10)
                // Flags in this entity sit at indexes 11, 18 to 22 and 28 to 32, each written as 1
                // or 0.
                statement.bindLong(11, if (value.isDefaultVehicle) 1L else 0L)
                value.vehicleStatus?.let { statement.bindString(12, it) } ?: statement.bindNull(12)
                value.vehicleHubName?.let { statement.bindString(13, it) } ?: statement.bindNull(13)
                value.hubEmail?.let { statement.bindString(14, it) } ?: statement.bindNull(14)
                value.hubAddress?.let { statement.bindString(15, it) } ?: statement.bindNull(15)
                // Type 2 creates a new default Gson for each JSON column instead of reaching a
                // converter through owner, so owner is never read in this branch.
                statement.bindString(16, Gson().toJson(value.vehicleDocumentList))
                value.vehicleId?.let { statement.bindString(17, it) } ?: statement.bindNull(17)
                statement.bindLong(18, if (value.isSubCategoryAvailableStatus) 1L else 0L)
                statement.bindLong(19, if (value.isForceAppliedStatus) 1L else 0L)
                statement.bindLong(20, if (value.isEnableShareRide) 1L else 0L)
                statement.bindLong(21, if (value.applySubCategory) 1L else 0L)
                statement.bindLong(22, if (value.isShareRideForceAppliedToProfessional) 1L else 0L)
                value.maker?.let { statement.bindString(23, it) } ?: statement.bindNull(23)
                value.serviceType?.let { statement.bindString(24, it) } ?: statement.bindNull(24)
                value.serviceTypeId?.let { statement.bindString(25, it) } ?: statement.bindNull(25)
                value.serviceCategory?.let { statement.bindString(26, it) } ?: statement.bindNull(26)
                value.scheduleDate?.let { statement.bindString(27, it) } ?: statement.bindNull(27)
                statement.bindLong(28, if (value.handicapAvailable) 1L else 0L)
                statement.bindLong(29, if (value.childSeatAvailable) 1L else 0L)
                statement.bindLong(30, if (value.isCompanyVehicle) 1L else 0L)
                statement.bindLong(31, if (value.isSupportShareRide) 1L else 0L)
                statement.bindLong(32, if (value.isRentalSupported) 1L else 0L)
                // Same comma join as the documents list of type 1, written with an explicit if: a
                // list holding 3 and 7 binds 3,7, and null binds NULL.
                val subCategoryIds = value.subCategoryIds?.joinToString(",")
                if (subCategoryIds == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindString(33, subCategoryIds)
                }
                statement.bindString(34, Gson().toJson(value.subCategoryDataIds))
                value.vehicleCategoryImage?.let { statement.bindString(35, it) } ?: statement.bindNull(35)
                value.vehicleCategoryMapImage?.let { statement.bindString(36, it) } ?: statement.bindNull(36)
            }

            3 -> {
                value as RideNewInfoModel
                value.rideId?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                value.rideCoordinatesEncoded?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                value.notes?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.distanceUnit?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                // For type 3 the owner must be a RideComponentBuilder whose owner property is a
                // TypeConverters; its Gson serializes the invoice, estimation, commonUserModel,
                // vehicle and activityDetails columns.
                val dao = owner as RideComponentBuilder
                statement.bindString(5, ((dao.owner as TypeConverters).gson as Gson).toJson(value.invoice))
                value.driverCoordinatesEncoded?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
                val gson = (dao.owner as TypeConverters).gson as Gson
                statement.bindString(7, gson.toJson(value.estimation))
                statement.bindString(8, gson.toJson(value.commonUserModel))
                statement.bindString(9, gson.toJson(value.vehicle))
                value.currencySymbol?.let { statement.bindString(10, it) } ?: statement.bindNull(10)
                statement.bindString(11, gson.toJson(value.activityDetails))
            }

            4 -> {
                value as SendImageRoomModel
                // The id is converted with toLong for the integer binding; an id of 0 then meets
                // the nullif in the statement and is inserted as NULL.
                statement.bindLong(1, value.id.toLong())
                // The string template never produces null: a null uri is stored as the text null,
                // so column 2 always holds text.
                statement.bindString(2, "${value.uri}")
            }

            5 -> {
                value as StartTripMovingLatLngModel
                // The id is bound as is; 0 reaches nullif in the statement and becomes NULL, while
                // any other value keys the replace.
                statement.bindLong(1, value.id)
                // lat_lng goes through a new default Gson, and owner is never read for type 5.
                statement.bindString(2, Gson().toJson(value.lat_lng))
                value.ride_id?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                statement.bindLong(4, value.timeStamp)
                statement.bindLong(5, if (value.isStop) 1L else 0L)
                statement.bindLong(6, if (value.isInterrupt) 1L else 0L)
                statement.bindDouble(7, value.horizontalAccuracy.toDouble())
            }

            6 -> {
                value as AirportListItemDBModel
                value.id?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                value.status?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                // For type 6 the owner must be a SettingsDao. Both JSON columns use its
                // TypeConverters's Gson.
                val dao = owner as SettingsDao
                statement.bindString(
                    3,
                    ((dao.converter as TypeConverters).gson as Gson).toJson(value.locationCoordinates)
                )
                statement.bindString(
                    4,
                    ((dao.converter as TypeConverters).gson as Gson).toJson(value.fareCategoryList)
                )
                // timestamp is a plain nullable string, unlike the two JSON columns above it.
                value.timestamp?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            }

            7 -> {
                value as CancellationListModel
                value.cancellationId?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                value.cancellationReason?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                value.reasonFor?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.cancellationStatus?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                statement.bindLong(5, if (value.isCancelToNextProfessional) 1L else 0L)
                value.bookingType?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
                value.bookingStatus?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
                statement.bindLong(8, if (value.isAdminForceAssign) 1L else 0L)
                statement.bindLong(9, if (value.isHasPenalty) 1L else 0L)
                // The cancellation converter is reached through the owner's holder, not a
                // converter property, so the owner must be a RecaptchaTokenCallback for type 7.
                val converter = (owner as RecaptchaTokenCallback).handler as TypeConverters
                val languageKeys: String? = (converter.gson as Gson).toJson(value.languageKeys)
                if (languageKeys == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, languageKeys)
                }
                statement.bindLong(11, if (value.isSelected) 1L else 0L)
                value.dbSavedTimeStamp?.let { statement.bindString(12, it) } ?: statement.bindNull(12)
                value.penaltyChargeFrom?.let { statement.bindString(13, it) } ?: statement.bindNull(13)
                value.penaltyCreditTo?.let { statement.bindString(14, it) } ?: statement.bindNull(14)
            }

            8 -> {
                value as LiveMeterBookingDataModel
                value.rideId?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                // payableAmount is bound as a REAL through bindDouble, and professionalCommission
                // at index 13 is bound the same way.
                statement.bindDouble(2, value.payableAmount)
                value.currencySymbol?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.currencyCode?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                // Both interval values are converted with toLong to fit bindLong.
                statement.bindLong(5, value.liveMeterAPIHitInterval.toLong())
                statement.bindLong(6, value.liveMeterTurfInterruptInterval.toLong())
                // For type 8 the owner must be a LiveMeterDao whose holder is a TypeConverters;
                // only the bookingData column uses its Gson.
                val converter = (owner as LiveMeterDao).holder as TypeConverters
                statement.bindString(7, (converter.gson as Gson).toJson(value.bookingData))
                // Distances and times go through toLong; if these fields are floating point, the
                // fraction is dropped toward zero, so 2.9 is stored as 2.
                statement.bindLong(8, value.pickupDistance.toLong())
                statement.bindLong(9, value.pickupTime.toLong())
                statement.bindLong(10, value.dropDistance.toLong())
                statement.bindLong(11, value.dropTime.toLong())
                statement.bindLong(12, if (value.isInterrupted) 1L else 0L)
                statement.bindDouble(13, value.professionalCommission)
            }

            9 -> {
                value as RegistrationServiceResponse
                value.id?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                value.serviceAreaId?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                value.serviceType?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                value.title?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                value.description?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
                value.imageUrl?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
                // Each of the four document lists gets its own new default Gson, so owner is never
                // read for type 9, and a null list is stored as the text null.
                statement.bindString(7, Gson().toJson(value.vehicleDocuments))
                statement.bindString(8, Gson().toJson(value.profileVerificationDocuments))
                statement.bindString(9, Gson().toJson(value.commonDocuments))
                statement.bindString(10, Gson().toJson(value.otherDocuments))
                value.timestamp?.let { statement.bindString(11, it) } ?: statement.bindNull(11)
            }

            10 -> {
                value as AllCityTollModel
                value.time_stamp?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                // all_toll_list is serialized with a new default Gson, so owner is never read for
                // type 10; time_stamp is the only plain column.
                statement.bindString(2, Gson().toJson(value.all_toll_list))
            }

            else -> {
                // Reached for every type other than 0 to 10, matching the fallback statement in
                // createQuery with its eight columns.
                value as TrustedContactReasonModel
                value.reasonId?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
                value.reason?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                statement.bindLong(3, if (value.isDefaultReason) 1L else 0L)
                // For the fallback type the owner must be a PreferenceDao. Its
                // TypeConverters serializes the action model column.
                val converter = (owner as PreferenceDao).converter as TypeConverters
                statement.bindString(
                    4,
                    (converter.gson as Gson).toJson(value.trustedContactReasonActionModel)
                )
                // isTimings is a flag like isDefaultReason and binds 1 or 0.
                statement.bindLong(5, if (value.isTimings) 1L else 0L)
                value.status?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
                value.fromTime?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
                // The two time columns are stored as nullable strings, in the order fromTime then
                // toTime used by the statement.
                value.toTime?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
            }
        }
    }
}
