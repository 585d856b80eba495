/*
 * Gives a shared Room statement the SQL that empties one table, chosen by kind; the query is built
 * only when Room first needs the statement, so an unknown kind fails only then.
 */
package app.core2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Prepared delete statement of the DAOs that take it as their last slot; [kind] picks the table.
 */
class DistanceDao(
    database: RoomDatabase,
    @JvmField val kind: Int
) : SharedSQLiteStatement(database) {

    /**
     * No statement has a WHERE clause, so each run deletes every row of its table.
     */
    override fun createQuery(): String = when (kind) {
        9 -> "DELETE FROM REGISTRATION_SERVICE_TABLE"
        12 -> "DELETE FROM ContactModel"
        13 -> "DELETE FROM TrustedContactReasonModel"
        14 -> "DELETE FROM TrustedContactDBModel"
        15 -> "DELETE FROM TrustedContactSendModel"
        18 -> "DELETE FROM WAITING_CHARGE_TABLE"
        else -> throw IllegalStateException("No statement for kind $kind")
    }
}
