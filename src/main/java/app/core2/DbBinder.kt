/*
 * Binds a WaitingChargeModel to a Room UPDATE that rewrites all four columns of the row matched by
 * id; bind() fills the placeholders in query order.
 */
package app.core2

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel

/**
 * Update adapter of the waiting-charge DAO: [kind] 1 rewrites a WAITING_CHARGE_TABLE row found by
 * its id.
 */
class DbBinder(
    database: RoomDatabase,
    @JvmField val kind: Int
) : EntityDeletionOrUpdateAdapter<WaitingChargeModel>(database) {

    override fun createQuery(): String =
        "UPDATE OR ABORT `WAITING_CHARGE_TABLE` SET `id` = ?,`fromTimeStamp` = ?,`toTimeStamp` = ?,`rideId` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: WaitingChargeModel) {
        bindText(statement, 1, entity.id)
        statement.bindLong(2, entity.fromTimeStamp)
        statement.bindLong(3, entity.toTimeStamp)
        bindText(statement, 4, entity.rideId)
        // Slot 5 repeats the id for the WHERE clause; a null id there matches no row, so nothing
        // is updated.
        bindText(statement, 5, entity.id)
    }

    private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
        // bindString needs a non-null String, so nulls go through bindNull.
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
}
