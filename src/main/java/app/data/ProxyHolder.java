/*
 * Keeps a Room database together with a contact-list DAO and a statement helper built on it, runs
 * the helper's statement in a transaction, and reads all location on/off events. runInTransaction
 * casts source and target back to their types, so it relies on the constructor's assignments.
 */
package app.data;

import androidx.sqlite.db.SupportSQLiteStatement;





import app.db.query.ContactListDao;
import app.db.query.DaoTransactionHelper;






import android.os.Build;

import com.talrador.baseapp.Repository.database.AppDB_Impl;


import java.util.List;





import androidx.room.RoomDatabase;




public final class ProxyHolder {
    public final int kind;
    public Object target, source, sink;

    /**
     * Throws on Android 10 (API 29) or later and returns silently below it.
     */
    public static void requireSdkBelow29() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }


    public void runInTransaction() {
        RoomDatabase database = (AppDB_Impl) source;
        database.assertNotSuspendingTransaction();
        DaoTransactionHelper helper = (DaoTransactionHelper) target;
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back to the helper even if the transaction fails.
        SupportSQLiteStatement _stmt = helper.acquire();
        try {
            database.beginTransaction();
            try {
                _stmt.execute();
                // If execute throws, this line is skipped and endTransaction rolls back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            helper.release(_stmt);
        }
    }


    public ProxyHolder(AppDB_Impl database) {
        this.kind = 0;
        source = database;
        sink = new ContactListDao(database, 7);
        target = new DaoTransactionHelper(database, 17);
    }


    /**
     * DAO role (database constructor, kind 0): every stored location on/off event of
     * LOCATION_ON_OFF_TAB.
     */
    public List<com.talrador.baseapp.Repository.database.Model.LocationOnOffEventModel> getAll() {
        return app.db.query.LocationOnOffQueries.getAll((RoomDatabase) source);
    }
}
