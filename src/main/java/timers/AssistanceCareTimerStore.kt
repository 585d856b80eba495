package timers

import analytics.Analytics
import analytics.AnalyticsRecorder
import android.app.Application
import androidx.lifecycle.f0_2
import app.db.query.PhoneNumberValidator
import app.db.query.ContactListDao
import app.locale.ModelInfo
import app.locale.NetworkResponseHandler
import balancer.ActionButton
import balancer.Options
import callbacks.Callback
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel
import androidx.room.util.getColumnIndexOrThrow
import data.DataRepository
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import di.AppGraph
import factories.ViewModelCreator
import handles.Handle
import inject.InstanceProvider
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import androidx.room.util.query
import maps.MapListener
import markers.Marker
import me.CoroutineTarget
import me.MapController
import me.RideRepository
import me.TimestampView
import coroutine.NavigationController
import navigation.NavigationManager
import saveable.RegistryEntry
import saveable.StateRegistry
import service.RemoteService
import store.PreferenceStore

/**
 * Shared holder of three slots whose meaning depends on the method in use:
 * timer queries and inserts, a view model factory, a network response
 * forwarder, an option table and a registry entry.
 */
class AssistanceCareTimerStore : ViewModelCreator, ModelInfo, Handle, RegistryEntry {

    var holder: Any? = null
    var values: Any? = null
    var listener: Any? = null

    override fun onResponse(
        url: String?,
        statusCode: Int,
        exception: IOException?,
        responseBody: ByteArray?,
        headers: Map<*, *>?,
    ) {
        // The values slot must hold the pending list and the holder slot a string when this object
        // is used as a response forwarder.
        val pending = values as ArrayList<*>
        (listener as NetworkResponseHandler).handleResponse(true, statusCode, exception, responseBody, holder as String, pending)
    }

    fun getTimersByStatusAndRide(
        timerStatus: String,
        rideId: String?,
    ): ArrayList<AssistanceCareTimerModel> {
        val sql = "SELECT * FROM AssistanceCareTimerModel WHERE timerStatus =? AND rideId =?"
        // The first argument is the number of bind parameters, two for timerStatus and rideId.
        val statement = RoomSQLiteQuery.acquire(sql, 2)
        statement.bindString(1, timerStatus)
        // A null rideId is bound as NULL; since "rideId = NULL" is never true in SQL, such a call
        // returns an empty list.
        if (rideId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, rideId)
        }
        val db: RoomDatabase = holder as AppDB_Impl

        // Called before every query and write; the database's own checks are expected to run
        // first.
        db.assertNotSuspendingTransaction()
        val queryCursor = query(db, statement, false, null)
        try {
            val columnIndexId = getColumnIndexOrThrow(queryCursor, "id")
            val columnIndexRideId = getColumnIndexOrThrow(queryCursor, "rideId")
            val columnIndexStartTimer = getColumnIndexOrThrow(queryCursor, "startTimer")
            val columnIndexStopTimer = getColumnIndexOrThrow(queryCursor, "stopTimer")
            val columnIndexTimerStatus = getColumnIndexOrThrow(queryCursor, "timerStatus")
            // Sized to the row count up front so the list does not grow while rows are read.
            val result = ArrayList<AssistanceCareTimerModel>(queryCursor.count)
            while (queryCursor.moveToNext()) {
                val currentId: String?
                if (queryCursor.isNull(columnIndexId)) {
                    currentId = null
                } else {
                    currentId = queryCursor.getString(columnIndexId)
                }
                val currentRideId: String?
                if (queryCursor.isNull(columnIndexRideId)) {
                    currentRideId = null
                } else {
                    currentRideId = queryCursor.getString(columnIndexRideId)
                }
                val currentStartTimer: Long
                // startTimer and stopTimer are read without a null check, so a NULL column comes
                // back as 0.
                currentStartTimer = queryCursor.getLong(columnIndexStartTimer)
                val currentStopTimer: Long
                currentStopTimer = queryCursor.getLong(columnIndexStopTimer)
                val currentTimerStatus: String?
                if (queryCursor.isNull(columnIndexTimerStatus)) {
                    currentTimerStatus = null
                } else {
                    currentTimerStatus = queryCursor.getString(columnIndexTimerStatus)
                }
                result.add(
                    AssistanceCareTimerModel(currentId!!, currentRideId!!, currentStartTimer, currentStopTimer, currentTimerStatus!!),
                )
            }
            return result
        } finally {
            queryCursor.close()
            statement.release()
        }
    }

    fun getLatestTimer(): AssistanceCareTimerModel? {
        // Picks the row with the greatest id, which is the latest only if ids sort in insertion
        // order.
        val sql = "SELECT * FROM AssistanceCareTimerModel ORDER BY id DESC LIMIT 1"
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        val db: RoomDatabase = holder as AppDB_Impl
        db.assertNotSuspendingTransaction()
        val queryCursor = query(db, statement, false, null)
        try {
            val columnIndexId = getColumnIndexOrThrow(queryCursor, "id")
            val columnIndexRideId = getColumnIndexOrThrow(queryCursor, "rideId")
            val columnIndexStartTimer = getColumnIndexOrThrow(queryCursor, "startTimer")
            val columnIndexStopTimer = getColumnIndexOrThrow(queryCursor, "stopTimer")
            val columnIndexTimerStatus = getColumnIndexOrThrow(queryCursor, "timerStatus")
            val result: AssistanceCareTimerModel?
            if (queryCursor.moveToFirst()) {
                val currentId: String?
                if (queryCursor.isNull(columnIndexId)) {
                    currentId = null
                } else {
                    currentId = queryCursor.getString(columnIndexId)
                }
                val currentRideId: String?
                if (queryCursor.isNull(columnIndexRideId)) {
                    currentRideId = null
                } else {
                    currentRideId = queryCursor.getString(columnIndexRideId)
                }
                val currentStartTimer: Long
                currentStartTimer = queryCursor.getLong(columnIndexStartTimer)
                val currentStopTimer: Long
                currentStopTimer = queryCursor.getLong(columnIndexStopTimer)
                val currentTimerStatus: String?
                if (queryCursor.isNull(columnIndexTimerStatus)) {
                    currentTimerStatus = null
                } else {
                    currentTimerStatus = queryCursor.getString(columnIndexTimerStatus)
                }
                result = AssistanceCareTimerModel(
                    currentId!!,
                    currentRideId!!,
                    currentStartTimer,
                    currentStopTimer,
                    currentTimerStatus!!,
                )
            } else {
                // An empty table yields null rather than throwing.
                result = null
            }
            return result
        } finally {
            queryCursor.close()
            statement.release()
        }
    }

    fun insertTimer(timerData: AssistanceCareTimerModel) {
        val currentDb: RoomDatabase = holder as AppDB_Impl
        currentDb.assertNotSuspendingTransaction()
        // Begin, insert, mark successful, end: if insert throws, success is never marked and
        // ending the transaction rolls it back.
        currentDb.beginTransaction()
        try {
            (values as ContactListDao).insert(timerData)
            currentDb.setTransactionSuccessful()
        } finally {
            currentDb.endTransaction()
        }
    }

    fun setAddresses(addresses: List<*>) {
        // An empty list is rejected before anything is stored, so holder keeps its old value on
        // failure.
        PhoneNumberValidator.require("addrs is empty", !addresses.isEmpty())
        // Copied into a new list first, so later changes to the caller's list do not show through.
        holder = Collections.unmodifiableList(ArrayList(addresses))
    }

    /** Stores [t] under [Options.KEY], adding a row to the table when the key is absent. */
    fun putEntry(t: ActionButton?) {
        val key = Options.KEY
        // Linear search for the key in column 0; ends with -1 when the key is absent.
        var index = 0
        while (true) {
            val entries = listener as Array<Array<Any?>>
            if (index >= entries.size) {
                index = -1
                break
            }
            if (key == entries[index][0]) {
                break
            }
            index++
        }
        if (index == -1) {
            val currentEntries = listener as Array<Array<Any?>>
            // A new table one row longer is created; for a 3-row table it has 4 rows, the first 3
            // copied over and the last left for the new key.
            val ws = java.lang.reflect.Array.newInstance(Any::class.java, currentEntries.size + 1, 2) as Array<Array<Any?>>
            System.arraycopy(currentEntries, 0, ws, 0, currentEntries.size)
            listener = ws
            index = ws.size - 1
        }
        (listener as Array<Array<Any?>>)[index] = arrayOf<Any?>(key, t)
    }

    fun removeListener() {
        val longConfig = holder as StateRegistry
        val subscriber = values as String
        // The list is taken out of the map and put back only if it still has entries, so an
        // emptied list leaves no key behind.
        val providers = longConfig.providers.remove(subscriber) as MutableList<Any?>?
        providers?.remove(listener as kotlin.jvm.internal.m_2)
        if (providers != null && !providers.isEmpty()) {
            longConfig.providers[subscriber] = providers
        }
    }

    /**
     * Slot meaning depends on which method is later called on this instance; callers must fill
     * them to match.
     */
    constructor(host: Any?, context: Any?, metric: Any?) {
        this.listener = host
        holder = context
        values = metric
    }

    constructor(holder: Any?, valueCallback: Callback, listenerCallback: Callback, marker: Marker) {
        this.holder = holder
        values = valueCallback as kotlin.jvm.internal.j
        listener = listenerCallback as kotlin.jvm.internal.j
    }

    constructor()

    override fun provide(): CoroutineTarget {
        val graph = listener as AppGraph
        val dataRepository = (graph.dataRepositoryProvider as InstanceProvider<*>).get() as DataRepository
        val mapController = graph.firstMapController as MapController
        val secondMapController = graph.secondMapController as MapController
        val analytics = Analytics(mapController, secondMapController)
        val remoteService = (graph.remoteServiceProvider as InstanceProvider<*>).get() as RemoteService
        val dependencySet = graph.dependencySet as Set<*>
        val application = graph.application as Application
        val navigationController = NavigationController(application, mapController, dependencySet)
        val mapListener = (graph.mapListenerProvider as InstanceProvider<*>).get() as MapListener
        // A second instance is fetched from the same provider for the recorder, distinct from the
        // one given to the navigation manager if the provider creates new ones.
        val recorderService = (graph.remoteServiceProvider as InstanceProvider<*>).get() as RemoteService
        val recorder = AnalyticsRecorder(mapListener, recorderService)
        val managerMapListener = (graph.mapListenerProvider as InstanceProvider<*>).get() as MapListener
        val navigationManager = NavigationManager(
            application,
            mapController,
            remoteService,
            dependencySet,
            navigationController,
            recorder,
            managerMapListener,
        )
        val preferenceStore = (graph.preferenceStoreProvider as InstanceProvider<*>).get() as PreferenceStore
        val rideRepository = (graph.rideRepositoryProvider as InstanceProvider<*>).get() as RideRepository
        val savedState = values as f0_2
        val timestampView = holder as TimestampView
        return CoroutineTarget(
            dataRepository,
            analytics,
            timestampView,
            navigationManager,
            preferenceStore,
            rideRepository,
            savedState,
        )
    }
}
