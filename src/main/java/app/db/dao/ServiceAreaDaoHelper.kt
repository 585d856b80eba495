/*
 * Inserts a batch of heat map rows into the HeatMapModel table through a Room insertion adapter
 * that is built on the DAO's database for each call.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.query.DocumentSetup
import com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel

/** Writes heat map rows through the HeatMapModel DAO; the caller holds the transaction. */
object ServiceAreaDaoHelper {
    @JvmStatic
    fun insertAll(dao: DocumentSetup, areas: List<*>) {
        val adapter = object : EntityInsertionAdapter<HeatMapModel>(dao.database) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `HeatMapModel` (`lat`,`lng`,`peakFare`,`density`,`id`,`timestamp`) VALUES (?,?,?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: HeatMapModel) {
                statement.bindDouble(1, entity.lat)
                statement.bindDouble(2, entity.lng)
                statement.bindString(3, entity.peakFare)
                statement.bindDouble(4, entity.density)
                statement.bindString(5, entity.id)
                statement.bindString(6, entity.timestamp)
            }
        }
        // Every element is cast before any insert, so one element that is not a HeatMapModel
        // throws ClassCastException before a row is written; rows that conflict are replaced, as
        // the query says.
        adapter.insert(areas.map { it as HeatMapModel })
    }
}
