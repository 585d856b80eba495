/*
 * Writes rows for eleven different tables through one Room insertion adapter, with the kind fixed
 * at construction choosing both the SQL and how an entity is bound. Room builds the statement from
 * createQuery and then calls bind for each entity, so a kind's query and its bind branch must
 * agree on column count and order. Every query uses INSERT OR REPLACE, so a row that conflicts
 * with an existing key replaces it instead of failing.
 */
package app.db.query

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.Repository.database.Model.LocationOnOffEventModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.CheckedContactModel
import com.talrador.baseapp.Repository.database.Model.appConfig.MapSettingsModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactDBModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel
import translation.BookingRecord

/**
 * Insertion adapter shared by the entities whose DAOs take it as their second slot: [kind] selects
 * the table; the columns are those the matching queries read back.
 */
class ContactListDao(
    database: RoomDatabase,
    @JvmField val kind: Int
) : EntityInsertionAdapter<Any?>(database) {

    /**
     * Kinds are sparse values rather than a range, and when matches by value, so listing 22 before
     * 21 makes no difference. Any unlisted kind throws IllegalStateException the first time Room
     * asks for the statement.
     */
    override fun createQuery(): String = when (kind) {
        // Because of nullif(?, 0), a bound 0 reaches the table as NULL rather than 0, while any
        // other id is written as given.
        1 -> "INSERT OR REPLACE INTO `chat_translations` (`id`,`originalMessage`,`translatedText`) VALUES (nullif(?, 0),?,?)"
        4 -> "INSERT OR REPLACE INTO `LastPriorityDestinationModel` (`lastPriorityStatus`,`lastPriorityCount`,`lastPriorityTotalCount`,`placeId`,`addressType`,`addressName`,`shortAddress`,`fullAddress`,`lat`,`lng`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `AssistanceCareTimerModel` (`id`,`rideId`,`startTimer`,`stopTimer`,`timerStatus`) VALUES (?,?,?,?,?)"
        7 -> "INSERT OR REPLACE INTO `LOCATION_ON_OFF_TAB` (`id`,`locationOnOff`,`dateString`) VALUES (?,?,?)"
        9 -> "INSERT OR REPLACE INTO `SavedLocationListModel` (`address_id`,`place_id`,`address_name`,`address_type`,`full_address`,`short_address`,`latitude`,`longitude`,`timeStamp`) VALUES (?,?,?,?,?,?,?,?,?)"
        17 -> "INSERT OR REPLACE INTO `CheckedContactModel` (`contact_id`,`code`,`number`,`first_name`,`last_name`) VALUES (?,?,?,?,?)"
        18 -> "INSERT OR REPLACE INTO `ContactModel` (`contact_id`,`contact_name`,`contact_code`,`contact_number`,`is_contact_selected`,`is_contact_available`) VALUES (?,?,?,?,?,?)"
        19 -> "INSERT OR REPLACE INTO `TrustedContactDBModel` (`id`,`professionalId`,`contactName`,`contactPhoneCode`,`contactPhoneNumber`,`contactReasonActionType`,`contactReasonName`,`contactReasonId`,`reasonFromTime`,`reasonToTime`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        20 -> "INSERT OR REPLACE INTO `TrustedContactSendModel` (`rideId`,`phoneNumber`,`phoneCode`,`professionalId`,`phoneCodeWithNumber`) VALUES (?,?,?,?,?)"
        22 -> "INSERT OR REPLACE INTO `MAP_SETTINGS_TABLE` (`id`,`mapType`,`mapApiUrl`,`mapKey`,`isEnableZervxMap`) VALUES (?,?,?,?,?)"
        21 -> "INSERT OR REPLACE INTO `WAITING_CHARGE_TABLE` (`id`,`fromTimeStamp`,`toTimeStamp`,`rideId`) VALUES (?,?,?,?)"
        else -> throw IllegalStateException("No insert for kind $kind")
    }

    /** Binds by 1-based position in the column order of [createQuery]; a null string binds NULL. */
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        // Positions must match the placeholders of createQuery for the same kind: kind 19 binds
        // positions 1 to 10 and kind 1 binds 1 to 3.
        when (kind) {
            1 -> {
                // The cast doubles as a type check: an entity of any other class throws
                // ClassCastException before anything is bound, and afterwards entity is smart-cast
                // for the lines below.
                entity as BookingRecord
                // The Int id is widened to Long, since integers are bound only through bindLong.
                statement.bindLong(1, entity.id.toLong())
                bindText(statement, 2, entity.originalMessage)
                bindText(statement, 3, entity.translatedText)
            }
            4 -> {
                entity as LastPriorityDestinationModel
                // Booleans are stored as integers, true as 1 and false as 0; kinds 7, 18 and 22
                // store their flags the same way.
                statement.bindLong(1, if (entity.lastPriorityStatus) 1L else 0L)
                statement.bindLong(2, entity.lastPriorityCount.toLong())
                statement.bindLong(3, entity.lastPriorityTotalCount.toLong())
                bindText(statement, 4, entity.placeId)
                bindText(statement, 5, entity.addressType)
                bindText(statement, 6, entity.addressName)
                bindText(statement, 7, entity.shortAddress)
                bindText(statement, 8, entity.fullAddress)
                statement.bindDouble(9, entity.lat)
                statement.bindDouble(10, entity.lng)
            }
            6 -> {
                entity as AssistanceCareTimerModel
                bindText(statement, 1, entity.id)
                bindText(statement, 2, entity.rideId)
                statement.bindLong(3, entity.startTimer)
                statement.bindLong(4, entity.stopTimer)
                bindText(statement, 5, entity.timerStatus)
            }
            7 -> {
                entity as LocationOnOffEventModel
                statement.bindLong(1, entity.id)
                statement.bindLong(2, if (entity.locationOnOff) 1L else 0L)
                bindText(statement, 3, entity.dateString)
            }
            9 -> {
                entity as SavedLocationListModel
                bindText(statement, 1, entity.address_id)
                bindText(statement, 2, entity.place_id)
                bindText(statement, 3, entity.address_name)
                bindText(statement, 4, entity.address_type)
                bindText(statement, 5, entity.full_address)
                bindText(statement, 6, entity.short_address)
                statement.bindDouble(7, entity.latitude)
                statement.bindDouble(8, entity.longitude)
                // timeStamp is bound as an integer rather than text, so it compares numerically in
                // the table.
                statement.bindLong(9, entity.timeStamp)
            }
            17 -> {
                entity as CheckedContactModel
                statement.bindLong(1, entity.contact_id.toLong())
                bindText(statement, 2, entity.code)
                bindText(statement, 3, entity.number)
                bindText(statement, 4, entity.first_name)
                bindText(statement, 5, entity.last_name)
            }
            18 -> {
                entity as ContactModel
                // contact_id is bound as text here, whereas kind 17 binds its contact_id as a
                // number.
                bindText(statement, 1, entity.contact_id)
                bindText(statement, 2, entity.contact_name)
                bindText(statement, 3, entity.contact_code)
                bindText(statement, 4, entity.contact_number)
                statement.bindLong(5, if (entity.is_contact_selected) 1L else 0L)
                statement.bindLong(6, if (entity.is_contact_available) 1L else 0L)
            }
            19 -> {
                entity as TrustedContactDBModel
                bindText(statement, 1, entity.id)
                bindText(statement, 2, entity.professionalId)
                bindText(statement, 3, entity.contactName)
                bindText(statement, 4, entity.contactPhoneCode)
                bindText(statement, 5, entity.contactPhoneNumber)
                bindText(statement, 6, entity.contactReasonActionType)
                bindText(statement, 7, entity.contactReasonName)
                bindText(statement, 8, entity.contactReasonId)
                // The reason time range is bound as text like the rest of this row, not as
                // numbers.
                bindText(statement, 9, entity.reasonFromTime)
                bindText(statement, 10, entity.reasonToTime)
            }
            20 -> {
                entity as TrustedContactSendModel
                bindText(statement, 1, entity.rideId)
                bindText(statement, 2, entity.phoneNumber)
                bindText(statement, 3, entity.phoneCode)
                bindText(statement, 4, entity.professionalId)
                bindText(statement, 5, entity.phoneCodeWithNumber)
            }
            22 -> {
                entity as MapSettingsModel
                bindText(statement, 1, entity.id)
                bindText(statement, 2, entity.mapType)
                bindText(statement, 3, entity.mapApiUrl)
                bindText(statement, 4, entity.mapKey)
                statement.bindLong(5, if (entity.isEnableZervxMap) 1L else 0L)
            }
            else -> {
                // Only kind 21 reaches this branch, because Room obtains the statement through
                // createQuery before binding and every other unlisted kind has already thrown
                // there.
                entity as WaitingChargeModel
                bindText(statement, 1, entity.id)
                // The two timestamps are Longs bound as integers, while id and rideId are text and
                // may be NULL.
                statement.bindLong(2, entity.fromTimeStamp)
                statement.bindLong(3, entity.toTimeStamp)
                bindText(statement, 4, entity.rideId)
            }
        }
    }

    /**
     * bindString takes a non-null String, so null values are routed to bindNull instead; every
     * text column in bind goes through here.
     */
    private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
}
