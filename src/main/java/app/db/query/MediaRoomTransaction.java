/*
 * Room data access for SendImageRoomModel rows: it inserts a batch, empties the table and exposes
 * the table as LiveData. The constructor puts the database in lock, an insertion adapter in
 * handler and a kind-8 DaoTransactionHelper in pending. The getters and methods cast these Object
 * fields back, so they must keep those types. Each write first asserts that no suspending
 * transaction is active and then runs inside a database transaction.
 */
package app.db.query;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.locale.StringListConverter;

import com.talrador.baseapp.Repository.database.AppDB;
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageRoomModel;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO of SendImageRoomModel (kind 0). The library roles R8 merged into this class (snackbar
 * queue, emoji metadata, delegating wrapper, stream-spec builder) are in
 * MediaRoomTransactionInternals, out of the build.
 */
public final class MediaRoomTransaction  {
    public final int kind;
    public Object handler;
    public Object lock;
    public Object pending;
    public Object current;

    public MediaRoomTransaction(final AppDB chatMessageQuery) {
        this.kind=0;
        this.current=new StringListConverter(21);
        this.lock=chatMessageQuery;
        this.handler=new MultiEntityInsertionAdapter(this, chatMessageQuery,4);
        this.pending=new DaoTransactionHelper(chatMessageQuery,8);
    }

    public AppDB getDatabase() {
        return (AppDB) this.lock;
    }

    public MultiEntityInsertionAdapter getInsertionAdapter() {
        return (MultiEntityInsertionAdapter) this.handler;
    }

    /** Stores every model of the list; rows whose id is taken are skipped. */
    @SuppressWarnings("unchecked")
    public void bulkInsert(final List<?> list) {
        final AppDB database = getDatabase();
        // Room throws here if the call is made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((EntityInsertionAdapter<Object>) (EntityInsertionAdapter<?>) getInsertionAdapter()).insert((List<Object>) list);
            // Only a transaction marked successful commits, so if insert throws, endTransaction
            // rolls back the whole batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Empties the SendImageRoomModel table. */
    public void clearMessagesModel() {
        final AppDB database = getDatabase();
        final DaoTransactionHelper delete = (DaoTransactionHelper) this.pending;
        database.assertNotSuspendingTransaction();
        // The statement is shared, and the outer finally returns it even when the transaction
        // throws.
        final SupportSQLiteStatement statement = delete.acquire();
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

    /** The stored media, re-read whenever SendImageRoomModel changes while observed. */
    @SuppressWarnings("unchecked")
    public LiveData<List<SendImageRoomModel>> getMediaDetails() {
        // The query has no bind arguments, hence the count 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SendImageRoomModel", 0);
        // The table name array tells the tracker which changes trigger a re-query, and false runs
        // the callable outside a transaction.
        return getDatabase().getInvalidationTracker().createLiveData(
                new String[]{"SendImageRoomModel"}, false,
                (Callable<List<SendImageRoomModel>>) (Callable<?>) new CursorQueryTask(6, this, query));
    }
}
