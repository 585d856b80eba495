package pools

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Dependency

/**
 * Inserts WorkManager dependency rows (work id, prerequisite id); a pair already stored is kept.
 * kind names the table the adapter serves (10: Dependency).
 */
class DependencyInsertAdapter(database: RoomDatabase, @JvmField val kind: Int) :
    EntityInsertionAdapter<Dependency>(database) {

    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Dependency) {
        statement.bindString(1, entity.workSpecId)
        statement.bindString(2, entity.prerequisiteId)
    }
}
