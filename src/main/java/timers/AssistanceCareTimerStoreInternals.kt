/*
 * One object fills several unrelated roles, and its three untyped slots, holder, values and
 * listener, mean different things in each. Every method reads the slots through unchecked casts.
 * The constructor arguments must therefore match the method that will later be called; a mismatch
 * fails with ClassCastException at the first cast. Some methods also rewrite the slots:
 * setAddresses replaces holder, and putEntry swaps a larger table into listener. The second
 * constructor casts both callbacks on entry, so wrong types fail at construction.
 */
package timers

import analytics.Analytics
import analytics.AnalyticsRecorder
import android.app.Application
import androidx.lifecycle.f0_2
import app.db.query.PhoneNumberValidator
import app.locale.ModelInfo
import app.locale.NetworkResponseHandler
import balancer.ActionButton
import balancer.Options
import callbacks.Callback
import data.DataRepository
import di.AppGraph
import factories.ViewModelCreator
import handles.Handle
import inject.InstanceProvider
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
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
 * Library roles that R8 merged into AssistanceCareTimerStore: a network-response forwarder, gRPC
 * address/attribute holders, a saveable-state registry entry and a navigation view-model provider.
 * No app code calls them; moved here unchanged and kept out of the build (see README "Out of the
 * build").
 */
class AssistanceCareTimerStoreInternals : ViewModelCreator, ModelInfo, Handle, RegistryEntry {

    /**
     * Depending on the role, holds the response key string, an address list, a StateRegistry or a
     * TimestampView.
     */
    var holder: Any? = null
    /**
     * Depending on the role, holds the pending response list, a subscriber key or the saved state
     * handed to CoroutineTarget.
     */
    var values: Any? = null
    /**
     * Depending on the role, holds the NetworkResponseHandler, the key/value table, the provider
     * to remove or the AppGraph.
     */
    var listener: Any? = null

    /**
     * Status code, exception and body go to the handler as received, together with holder as the
     * key string and the pending list.
     */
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

    /**
     * Only the list itself is copied; its elements are shared with the caller's list.
     */
    fun setAddresses(addresses: List<*>) {
        // An empty list is rejected before anything is stored, so holder keeps its old value on
        // failure.
        PhoneNumberValidator.require("addrs is empty", !addresses.isEmpty())
        // Copied into a new list first, so later changes to the caller's list do not show through.
        holder = Collections.unmodifiableList(ArrayList(addresses))
    }

    /** Stores [t] under [Options.KEY], adding a row to the table when the key is absent. */
    fun putEntry(t: ActionButton?) {
        // listener holds an array of [key, value] rows. A key already present has its row
        // replaced, so each key appears at most once.
        val key = Options.KEY
        // Linear search for the key in column 0; ends with -1 when the key is absent.
        var index = 0
        while (true) {
            val entries = listener as Array<Array<Any?>>
            if (index >= entries.size) {
                index = -1
                break
            }
            // == on Any? calls equals, so an equal but distinct key object matches too.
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
            // Only row references are copied, so the old rows are shared with the new table; the
            // added last row starts as [null, null].
            System.arraycopy(currentEntries, 0, ws, 0, currentEntries.size)
            listener = ws
            index = ws.size - 1
        }
        (listener as Array<Array<Any?>>)[index] = arrayOf<Any?>(key, t)
    }

    fun removeListener() {
        // holder must be the StateRegistry, values the subscriber key, and listener the provider
        // to remove.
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
        // The slots do not follow parameter order. host goes to listener and context to holder, so
        // the first argument is the handler, table, provider or graph, and the second is the
        // string, registry or view.
        this.listener = host
        holder = context
        values = metric
    }

    constructor(holder: Any?, valueCallback: Callback, listenerCallback: Callback, marker: Marker) {
        this.holder = holder
        values = valueCallback as kotlin.jvm.internal.j
        listener = listenerCallback as kotlin.jvm.internal.j
    }


    /**
     * Every provider's get is called again on each call. Two calls therefore share instances only
     * if the providers return the same ones.
     */
    override fun provide(): CoroutineTarget {
        val graph = listener as AppGraph
        val dataRepository = (graph.dataRepositoryProvider as InstanceProvider<*>).get() as DataRepository
        val mapController = graph.firstMapController as MapController
        val secondMapController = graph.secondMapController as MapController
        // Analytics gets both map controllers, while NavigationController and NavigationManager
        // receive only the first.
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
        // This MapListener comes from a separate provider call, not the one fetched for the
        // recorder.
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
        // values must hold the saved state and holder the TimestampView when this object serves as
        // the view-model provider.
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
