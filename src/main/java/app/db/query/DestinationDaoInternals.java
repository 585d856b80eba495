/*
 * Keeps three public fields that two roles read in different ways. As a builder, a and b store
 * their arguments and return the same object. build passes the stored values to L0.c_2.h with
 * their classes, then creates a DestinationImpl from all three fields. As a query wrapper,
 * setBindArgs may install a cursor factory, rawQuery runs the stored SQL on the stored database,
 * and countRows walks the resulting cursor. initOnce fills cached lazily under the object's lock,
 * and c registers a listener on the completer's future, stores the completer and returns a label.
 */
package app.db.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.f0_2;

import callbacks.ItemSelector;

import cursor.QueryCursorFactory;

import di.SessionState;

import java.util.Objects;
import java.util.concurrent.Callable;

import me.K_2;

/**
 * Library roles that R8 merged into DestinationDao: the Hilt ViewModelComponent builder, the CameraX
 * HandlerScheduledFuture resolver and the Firestore SQLite query wrapper. No app code calls them and
 * the app uses neither Hilt, CameraX nor Firestore here; moved out unchanged and kept out of the build
 * (see README "Out of the build").
 */
public final class DestinationDaoInternals implements o1.i_2, ne.b_2 {

    /**
     * These fields change meaning by role. As a builder, input holds an f0_2, cached a K_2 and
     * owner a SessionState. As a query wrapper, owner is the SQLiteDatabase, cached the SQL text
     * and input an optional cursor factory.
     */
    public Object input;
    public Object cached;
    public Object owner;

    @Override
    public ne.b_2 b(final K_2 lifecycle) {
        // A null lifecycle throws NullPointerException here, before cached is overwritten.
        Objects.requireNonNull(lifecycle);
        this.cached = lifecycle;
        // Returning the same object lets a, b and build be chained in one expression.
        return this;
    }

    @Override
    public ne.c_2 build() {
        L0.c_2.h(K_2.class, (K_2) this.cached);
        L0.c_2.h(f0_2.class, (f0_2) this.input);
        // owner is cast to SessionState as it stands, because none of the methods here assign it.
        return new DestinationImpl((SessionState) this.owner, (K_2) this.cached, (f0_2) this.input);
    }

    @Override
    public ne.b_2 a(f0_2 input) {
        this.input=input;
        return this;
    }

    /**
     * The j call repeats only while the stored result is null. Synchronization keeps two threads
     * from both calling it.
     */
    public synchronized void initOnce() {
        if (this.cached == null) {
            this.cached = (W7.o_2) ((A7.c_2) this.owner).j((d8.f_2) this.input);
        }
    }

    /** Passes every row of the query to {@code consumer} and returns the row count. */
    public int countRows(final d8.h_2 consumer) {
        // On any throwable the cursor is closed, a close failure is attached as suppressed, and
        // the original is rethrown. On success the cursor is closed once after the loop. An empty
        // result returns 0.
        final Cursor query = this.rawQuery();
        int n = 0;
        try {
            // A fresh cursor sits before its first row, so the first moveToNext lands on row 0 and
            // every row is visited.
            while (query.moveToNext()) {
                ++n;
                consumer.a(query);
            }
        } catch (Throwable exception) {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable suppressed) {
                    exception.addSuppressed(suppressed);
                }
            }
            throw exception;
        }
        query.close();
        return n;
    }

    @Override
    public Object c(final o1.h_2 completer) {
        ItemSelector listener = new ItemSelector(this, 1);
        // The listener is registered through future.d with this executor only when the completer
        // has a future. The completer is stored either way.
        G.a_2 executor = ba.a_2.k();
        o1.g future = completer.c;
        if (future != null) {
            future.d(listener, executor);
        }
        ((G.b_2) this.input).a.set(completer);
        final StringBuilder sb = new StringBuilder();
        sb.append("HandlerScheduledFuture-");
        // For example, this gives "HandlerScheduledFuture-" followed by the callable's toString.
        sb.append(((Callable) this.cached).toString());
        return sb.toString();
    }

    /**
     * This replaces any earlier bind arguments. It must run before rawQuery for them to apply.
     */
    public void setBindArgs(final Object... array) {
        // Calling this with no arguments still installs a factory, so rawQuery takes the factory
        // path.
        this.input = new QueryCursorFactory(1, array);
    }

    public Cursor rawQuery() {
        // Each field is cast to its query-wrapper type, so fields that still hold builder values
        // of other types throw ClassCastException.
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) this.owner;
        final QueryCursorFactory queryCursorFactory = (QueryCursorFactory) this.input;
        final String query = (String) this.cached;
        // Without a factory, the plain rawQuery path passes no selection arguments.
        if (queryCursorFactory != null) {
            // Selection arguments and edit table are both null here. Bind values reach the query
            // only through the factory.
            return sqLiteDatabase.rawQueryWithFactory(queryCursorFactory, query, (String[])null, (String)null);
        }
        return sqLiteDatabase.rawQuery(query, (String[])null);
    }
}
