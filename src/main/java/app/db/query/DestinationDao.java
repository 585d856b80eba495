package app.db.query;

import com.talrador.baseapp.Repository.database.AppDB;

/**
 * Room DAO of LastPriorityDestinationModel. Its library roles (component builder, future resolver,
 * raw SQLite query wrapper) are in DestinationDaoInternals, out of the build.
 */
public final class DestinationDao {

    /**
     * Set by AppDB_Impl: input is the database, cached the insertion adapter and owner the
     * delete-all statement.
     */
    public Object input;
    public Object cached;
    public Object owner;

    public AppDB getDatabase() {
        return (AppDB) this.input;
    }

    public ContactListDao getInsertionAdapter() {
        return (ContactListDao) this.cached;
    }

    /** Empties the LastPriorityDestinationModel table. */
    public void destroyTable() {
        final AppDB database = getDatabase();
        final DaoTransactionHelper delete = (DaoTransactionHelper) this.owner;
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement statement = delete.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            delete.release(statement);
        }
    }
}
