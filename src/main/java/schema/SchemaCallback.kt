/*
 * Acts as the Room open-helper delegate for schema version 1. RoomOpenHelper calls createAllTables
 * for a new file and dropAllTables on a destructive migration, and it calls onCreate and onOpen
 * around them. Creation runs a fixed list of CREATE TABLE statements, and dropping walks a
 * matching list of table names. RoomDatabase's connection field, callback list and tracker set-up
 * are reached by reflection. Validation accepts whatever schema the file already has.
 */
package schema

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema of the app's Room database: creates and drops its tables and hands the opened
 * connection to the database for invalidation tracking.
 */
class SchemaCallback(private val database: RoomDatabase) : RoomOpenHelper.Delegate(1) {

    /**
     * Runs each statement in list order on the connection RoomOpenHelper passes in. With IF NOT
     * EXISTS, a table already in the file is skipped instead of failing, and it keeps whatever
     * columns it had.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (statement in CREATE_STATEMENTS) {
            db.execSQL(statement)
        }
    }

    /**
     * RoomOpenHelper follows a destructive migration with createAllTables. A table left out of
     * TABLES is therefore not dropped, and it keeps its old rows through the rebuild, so the two
     * lists must name the same tables.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
            // Backquotes let the name be used as written; IF EXISTS keeps a table that was never
            // created from stopping the loop.
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        // Callbacks hear of the drop only after every table is gone, and none are called when the
        // list is null.
        callbacks()?.forEach { it.onDestructiveMigration(db) }
    }

    /**
     * Only forwards to registered callbacks. The tables were already made by createAllTables,
     * which RoomOpenHelper runs just before this.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        callbacks()?.forEach { it.onCreate(db) }
    }

    /**
     * The connection is stored in the database and its invalidation tracker is started on it;
     * both members are protected in RoomDatabase, so they are reached by reflection.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        // getDeclaredField looks only at members declared on RoomDatabase itself. If the Room
        // library in use has no field of this name, NoSuchFieldException ends the open.
        val field = RoomDatabase::class.java.getDeclaredField("mDatabase")
        // setAccessible lifts the Java access check, so the protected field can be written from
        // this class.
        field.isAccessible = true
        field.set(database, db)
        // The tracker is given the connection just stored, and this happens before any callback
        // runs. A query issued from a callback's onOpen therefore finds the database already
        // holding its connection and tracker.
        val init = RoomDatabase::class.java.getDeclaredMethod("internalInitInvalidationTracker", SupportSQLiteDatabase::class.java)
        init.isAccessible = true
        // A failure inside the tracker set-up arrives wrapped in InvocationTargetException and
        // propagates out of onOpen.
        init.invoke(database, db)
        callbacks()?.forEach { it.onOpen(db) }
    }

    /**
     * Returns valid without reading any table. An existing file whose tables differ from
     * CREATE_STATEMENTS therefore opens without an error from this step.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    @Suppress("UNCHECKED_CAST")
    private fun callbacks(): List<RoomDatabase.Callback>? {
        // Reads the callback list by reflection on every use, so it always reflects the database's
        // current field. The field is null when no callbacks were registered, and the ?. calls
        // then do nothing. The unchecked cast takes the element type on trust.
        val field = RoomDatabase::class.java.getDeclaredField("mCallbacks")
        field.isAccessible = true
        return field.get(database) as List<RoomDatabase.Callback>?
    }

    private companion object {
        /**
         * The 33 table names, in the same order as CREATE_STATEMENTS. The names must match those
         * in the CREATE statements, since dropAllTables only drops what is listed here.
         */
        val TABLES = listOf(
            "RideDetailsModel",
            "PendingRideModel",
            "PendingRatingModel",
            "ProfileVerificationDocumentModel",
            "VehicleInfoModel",
            "ContactModel",
            "TrustedContactReasonModel",
            "DriverMovingLatLngModel",
            "StartTripMovingLatLngModel",
            "SnapDistanceLatLngModel",
            "SendImageRoomModel",
            "LastPriorityDestinationModel",
            "AllCityTollModel",
            "CheckedContactModel",
            "WAITING_CHARGE_TABLE",
            "LiveMeter",
            "LOCATION_ON_OFF_TAB",
            "PACKAGE_CONFIG_TABLE",
            "SavedLocationListModel",
            "REGISTRATION_SERVICE_TABLE",
            "MAP_SETTINGS_TABLE",
            "CallCenter",
            "HeatMapModel",
            "RideRequestRouteModel",
            "RideNotesTable",
            "AssistanceCareTimerModel",
            "RideNewInfoModel",
            "AirportListItemDBModel",
            "AirportLocationLocalModel",
            "TrustedContactDBModel",
            "TrustedContactSendModel",
            "CancellationListModel",
            "chat_translations",
        )

        /**
         * Column types follow SQLite affinity: TEXT for strings and for list or object columns
         * such as ride_location_list, INTEGER for flags, counts and timestamps, and REAL for
         * coordinates and some amounts. Most tables key on a single TEXT column, so a second row
         * with the same key collides with the first; TrustedContactSendModel keys on
         * phoneCodeWithNumber, one row per full number. The five INTEGER PRIMARY KEY AUTOINCREMENT
         * tables get their ids from SQLite, and AUTOINCREMENT keeps the id of a deleted row from
         * being handed out again.
         */
        val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `RideDetailsModel` (`ride_id` TEXT, `driver_id` TEXT, `driver_name` TEXT, `driver_email` TEXT, `driver_phone_number` TEXT, `driver_image` TEXT, `driver_avg_rating` TEXT, `booking_id` TEXT, `user_id` TEXT, `user_name` TEXT, `user_phone_number` TEXT, `user_email` TEXT, `user_avatar_image` TEXT, `user_avg_rating` TEXT, `booking_type` TEXT, `is_admin_assign` TEXT, `ride_type` TEXT, `ride_status` TEXT, `status` TEXT, `ride_amount` TEXT, `cancel_interval` TEXT, `cancellation_fees` TEXT, `currency_code` TEXT, `currency_symbol` TEXT, `city_id` TEXT, `payment_id` TEXT, `payment_name` TEXT, `category_name` TEXT, `category_image` TEXT, `category_map_image` TEXT, `ride_location_list` TEXT, PRIMARY KEY(`ride_id`))",
            "CREATE TABLE IF NOT EXISTS `PendingRideModel` (`pending_ride_id` TEXT, `ride_status` TEXT, PRIMARY KEY(`pending_ride_id`))",
            "CREATE TABLE IF NOT EXISTS `PendingRatingModel` (`ride_id` TEXT, `ride_amount` TEXT, `currency_symbol` TEXT, `user_id` TEXT, `user_name` TEXT, `user_rating` TEXT, `user_avatar` TEXT, `user_phone` TEXT, `user_email` TEXT, PRIMARY KEY(`ride_id`))",
            "CREATE TABLE IF NOT EXISTS `ProfileVerificationDocumentModel` (`documentName` TEXT, `documentId` TEXT, `documentStatus` TEXT, `expiryDate` TEXT, `documents` TEXT, `uploadedStatus` TEXT, `reason` TEXT, PRIMARY KEY(`documentId`))",
            "CREATE TABLE IF NOT EXISTS `VehicleInfoModel` (`vehicleCategoryId` TEXT, `vehicleCategoryName` TEXT, `vinNumber` TEXT, `licensePlateNo` TEXT, `vehicleType` TEXT, `vehicleModel` TEXT, `vehicleYear` TEXT, `vehicleColor` TEXT, `vehicleNoOfDoors` TEXT, `vehicleNoOfSeats` TEXT, `isDefaultVehicle` INTEGER, `vehicleStatus` TEXT, `vehicleHubName` TEXT, `hubEmail` TEXT, `hubAddress` TEXT, `vehicleDocumentList` TEXT, `vehicleId` TEXT, `isSubCategoryAvailableStatus` INTEGER, `isForceAppliedStatus` INTEGER, `isEnableShareRide` INTEGER, `applySubCategory` INTEGER, `isShareRideForceAppliedToProfessional` INTEGER, `maker` TEXT, `serviceType` TEXT, `serviceTypeId` TEXT, `serviceCategory` TEXT, `scheduleDate` TEXT, `handicapAvailable` INTEGER, `childSeatAvailable` INTEGER, `isCompanyVehicle` INTEGER, `isSupportShareRide` INTEGER, `isRentalSupported` INTEGER, `subCategoryIds` TEXT, `subCategoryDataIds` TEXT, `vehicleCategoryImage` TEXT, `vehicleCategoryMapImage` TEXT, PRIMARY KEY(`vehicleId`))",
            "CREATE TABLE IF NOT EXISTS `ContactModel` (`contact_id` TEXT, `contact_name` TEXT, `contact_code` TEXT, `contact_number` TEXT, `is_contact_selected` INTEGER, `is_contact_available` INTEGER, PRIMARY KEY(`contact_id`))",
            "CREATE TABLE IF NOT EXISTS `TrustedContactReasonModel` (`reasonId` TEXT, `reason` TEXT, `isDefaultReason` INTEGER, `trustedContactReasonActionModel` TEXT, `isTimings` INTEGER, `status` TEXT, `fromTime` TEXT, `toTime` TEXT, PRIMARY KEY(`reasonId`))",
            "CREATE TABLE IF NOT EXISTS `DriverMovingLatLngModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `latitude` REAL, `longitude` REAL, `rideId` TEXT, `timeStamp` INTEGER, `horizontalAccuracy` REAL)",
            "CREATE TABLE IF NOT EXISTS `StartTripMovingLatLngModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lat_lng` TEXT, `ride_id` TEXT, `timeStamp` INTEGER, `isStop` INTEGER, `isInterrupt` INTEGER, `horizontalAccuracy` REAL)",
            "CREATE TABLE IF NOT EXISTS `SnapDistanceLatLngModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lat_lng` TEXT, `ride_id` TEXT, `timeStamp` INTEGER, `isStop` INTEGER, `dbQueryTimeStamp` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `SendImageRoomModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uri` TEXT)",
            "CREATE TABLE IF NOT EXISTS `LastPriorityDestinationModel` (`lastPriorityStatus` INTEGER, `lastPriorityCount` INTEGER, `lastPriorityTotalCount` INTEGER, `placeId` TEXT, `addressType` TEXT, `addressName` TEXT, `shortAddress` TEXT, `fullAddress` TEXT, `lat` REAL, `lng` REAL, PRIMARY KEY(`placeId`))",
            "CREATE TABLE IF NOT EXISTS `AllCityTollModel` (`time_stamp` TEXT, `all_toll_list` TEXT, PRIMARY KEY(`time_stamp`))",
            "CREATE TABLE IF NOT EXISTS `CheckedContactModel` (`contact_id` INTEGER, `code` TEXT, `number` TEXT, `first_name` TEXT, `last_name` TEXT, PRIMARY KEY(`contact_id`))",
            "CREATE TABLE IF NOT EXISTS `WAITING_CHARGE_TABLE` (`id` TEXT, `fromTimeStamp` INTEGER, `toTimeStamp` INTEGER, `rideId` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `LiveMeter` (`rideId` TEXT, `payableAmount` REAL, `currencySymbol` TEXT, `currencyCode` TEXT, `liveMeterAPIHitInterval` INTEGER, `liveMeterTurfInterruptInterval` INTEGER, `bookingData` TEXT, `pickupDistance` INTEGER, `pickupTime` INTEGER, `dropDistance` INTEGER, `dropTime` INTEGER, `isInterrupted` INTEGER, `professionalCommission` REAL, PRIMARY KEY(`rideId`))",
            "CREATE TABLE IF NOT EXISTS `LOCATION_ON_OFF_TAB` (`id` INTEGER, `locationOnOff` INTEGER, `dateString` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `PACKAGE_CONFIG_TABLE` (`id` TEXT, `isEnableOTPVerification` INTEGER, `isEnableNoContactDelivery` INTEGER, `isEnablePetsAtMyHome` INTEGER, `professionalImagePickup` TEXT, `professionalImageDelivery` TEXT, `packageReceiver` TEXT, `timestamp` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `SavedLocationListModel` (`address_id` TEXT, `place_id` TEXT, `address_name` TEXT, `address_type` TEXT, `full_address` TEXT, `short_address` TEXT, `latitude` REAL, `longitude` REAL, `timeStamp` INTEGER, PRIMARY KEY(`address_id`))",
            "CREATE TABLE IF NOT EXISTS `REGISTRATION_SERVICE_TABLE` (`id` TEXT, `serviceAreaId` TEXT, `serviceType` TEXT, `title` TEXT, `description` TEXT, `imageUrl` TEXT, `vehicleDocuments` TEXT, `profileVerificationDocuments` TEXT, `commonDocuments` TEXT, `otherDocuments` TEXT, `timestamp` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `MAP_SETTINGS_TABLE` (`id` TEXT, `mapType` TEXT, `mapApiUrl` TEXT, `mapKey` TEXT, `isEnableZervxMap` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `CallCenter` (`serviceAreaId` TEXT, `serviceAreaName` TEXT, `phoneNumber` TEXT, `timeStamp` TEXT, PRIMARY KEY(`serviceAreaId`))",
            "CREATE TABLE IF NOT EXISTS `HeatMapModel` (`lat` REAL, `lng` REAL, `peakFare` TEXT, `density` REAL, `id` TEXT, `timestamp` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `RideRequestRouteModel` (`rideId` TEXT, `rideDistance` INTEGER, `rideTime` INTEGER, `rideCoordinatesEncoded` TEXT, `driverDistance` INTEGER, `driverTime` INTEGER, `driverCoordinatesEncoded` TEXT, `distanceUnit` TEXT, `currentLat` REAL, `currentLng` REAL, PRIMARY KEY(`rideId`))",
            "CREATE TABLE IF NOT EXISTS `RideNotesTable` (`rideId` TEXT, `notes` TEXT, `beforeRideAssistanceCareNeededMins` INTEGER, `afterRideAssistanceCareNeededMins` INTEGER, `assistanceCareNotes` TEXT, `beforeRideAssistanceCareNormalChargePerMin` REAL, `afterRideAssistanceCareNormalChargePerMin` REAL, `beforeRideAssistanceCareGracePeriod` INTEGER, `afterRideAssistanceCareGracePeriod` INTEGER, `isEnableAssistanceCare` INTEGER, PRIMARY KEY(`rideId`))",
            "CREATE TABLE IF NOT EXISTS `AssistanceCareTimerModel` (`id` TEXT, `rideId` TEXT, `startTimer` INTEGER, `stopTimer` INTEGER, `timerStatus` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `RideNewInfoModel` (`rideId` TEXT, `rideCoordinatesEncoded` TEXT, `notes` TEXT, `distanceUnit` TEXT, `invoice` TEXT, `driverCoordinatesEncoded` TEXT, `estimation` TEXT, `commonUserModel` TEXT, `vehicle` TEXT, `currencySymbol` TEXT, `activityDetails` TEXT, PRIMARY KEY(`rideId`))",
            "CREATE TABLE IF NOT EXISTS `AirportListItemDBModel` (`id` TEXT, `status` TEXT, `locationCoordinates` TEXT, `fareCategoryList` TEXT, `timestamp` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `AirportLocationLocalModel` (`id` TEXT, `rideAction` TEXT, `rideId` TEXT, `latitude` REAL, `longitude` REAL, `timeStamp` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `TrustedContactDBModel` (`id` TEXT, `professionalId` TEXT, `contactName` TEXT, `contactPhoneCode` TEXT, `contactPhoneNumber` TEXT, `contactReasonActionType` TEXT, `contactReasonName` TEXT, `contactReasonId` TEXT, `reasonFromTime` TEXT, `reasonToTime` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `TrustedContactSendModel` (`rideId` TEXT, `phoneNumber` TEXT, `phoneCode` TEXT, `professionalId` TEXT, `phoneCodeWithNumber` TEXT, PRIMARY KEY(`phoneCodeWithNumber`))",
            "CREATE TABLE IF NOT EXISTS `CancellationListModel` (`cancellationId` TEXT, `cancellationReason` TEXT, `reasonFor` TEXT, `cancellationStatus` TEXT, `isCancelToNextProfessional` INTEGER, `bookingType` TEXT, `bookingStatus` TEXT, `isAdminForceAssign` INTEGER, `isHasPenalty` INTEGER, `languageKeys` TEXT, `isSelected` INTEGER, `dbSavedTimeStamp` TEXT, `penaltyChargeFrom` TEXT, `penaltyCreditTo` TEXT, PRIMARY KEY(`cancellationId`))",
            "CREATE TABLE IF NOT EXISTS `chat_translations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `originalMessage` TEXT, `translatedText` TEXT)",
        )
    }
}
