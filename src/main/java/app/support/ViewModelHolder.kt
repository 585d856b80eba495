package app.support

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talrador.baseapp.Repository.database.AppDB

import java.lang.reflect.Method

import androidx.room.RoomDatabase
import app.db.query.ContactListDao

/**
 * Shared holder whose three slots mean different things depending on the constructor used:
 * view model store, factory and creation extras; a call listener; a transport context builder;
 * a marker icon view; or a database and its insertion adapter.
 */
class ViewModelHolder {
    @JvmField
    var canonicalName: Any? = null

    @JvmField
    var onInject: Any? = null

    @JvmField
    var extras: Any? = null

    /**
     * The transaction is always ended in finally; setTransactionSuccessful runs only when the
     * insert succeeds, so a failing insert ends the transaction without it.
     */
    fun insertAll(list: List<Any?>) {
        val db: RoomDatabase = canonicalName as AppDB
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (onInject as ContactListDao).insert(list)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    constructor()

    /** Empties TrustedContactDBModel (the delete statement AppDB_Impl puts in [extras]). */
    fun destroyTable() {
        app.db.query.DaoWrites.clear(canonicalName as AppDB, extras)
    }

    /** Replaces the stored trusted contacts with [list] in one transaction. */
    fun replaceAll(list: List<Any?>) {
        (canonicalName as AppDB).runInTransaction {
            destroyTable()
            insertAll(list)
        }
    }
}
