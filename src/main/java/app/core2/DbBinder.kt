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
        statement.bindString(1, entity.id)
        statement.bindLong(2, entity.fromTimeStamp)
        statement.bindLong(3, entity.toTimeStamp)
        statement.bindString(4, entity.rideId)
        statement.bindString(5, entity.id)
    }
}
