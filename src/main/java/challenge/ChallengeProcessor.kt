package challenge

import app.db.query.MultiEntityInsertionAdapter
import com.talrador.baseapp.Repository.database.AppDB
import app.locale.StringListConverter
import androidx.room.RoomDatabase
import app.core2.DistanceDao
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room DAO of REGISTRATION_SERVICE_TABLE: primary holds the database, secondary the insertion
 * adapter, counter the converters and executor the delete-all statement. The library roles R8
 * merged into this class are in ChallengeProcessorInternals, out of the build.
 */
class ChallengeProcessor {
    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    @JvmField
    var counter: Any? = null

    @JvmField
    var executor: Any? = null

    constructor(database: AppDB) {
        counter = StringListConverter(20)
        primary = database
        secondary = MultiEntityInsertionAdapter(this, database, 9)
        executor = DistanceDao(database, 9)
    }

    // Runs the shared statement inside a database transaction
    fun executeStatement() {
        val database: RoomDatabase = primary as AppDB
        // Room disallows this blocking work on the main thread.
        database.assertNotMainThread()
        val statement = executor as DistanceDao
        val sqlStatement: SupportSQLiteStatement = statement.acquire()
        try {
            database.beginTransaction()
            try {
                sqlStatement.execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(sqlStatement)
        }
    }

    /** Stores every registration service of [list]; a row with an existing id is replaced. */
    fun insertAll(list: List<*>) {
        app.db.query.DaoWrites.insertAll(primary as AppDB, secondary, list)
    }
}
