/*
 * Defers map work until a map delegate exists. runWhenReady runs an action at once when holder is
 * already set; otherwise it queues the action, merges any saved-state bundle into cache, and calls
 * initMap. initMap proceeds only when context holds an Activity, mapBinder is set and holder is
 * still empty. It initializes the map library, asks the creator for a fragment delegate, and hands
 * a new BookingLoader to mapBinder. It then registers the collected listeners on holder and clears
 * them. removeActionsAtOrAbove trims queued actions from the end by state.
 */
package app.notification

import app.core.tasks.SimpleSpring
import app.core2.BookingLoader
import app.errors.AppException
import com.google.android.gms.maps.OnMapReadyCallback
import map.callbacks.MapInitializer
import lookup.CreatorLookup
import deferred.DeferredAction
import deferred.ObjectHolder
import services.ServicesUnavailableException
import android.app.Activity
import android.os.Bundle
import app.core2.TaskDispatcher
import android.os.RemoteException
import com.google.android.gms.maps.SupportMapFragment
import java.util.LinkedList

// Google Maps SupportMapFragment lifecycle-delegate internals that R8 merged into SupportMapDelegate
// (its kind-3 role). No app code calls them; play-services-maps' own SupportMapFragment is used
// instead. Moved here unchanged and kept out of the build (see README "Out of the build").
class SupportMapDelegateMapsInternals {

    constructor(fragment: SupportMapFragment?) {
        kind = 3
        // listeners collects map listeners until initMap can register them.
        sessionPref = SimpleSpring(this, 17)
        listeners = ArrayList<MapEventListener>()
        // apiService keeps the fragment and is passed on to the BookingLoader that initMap builds.
        apiService = fragment
    }

    /**
     * Example: queued states 1, 3, 5 with threshold 3 lose the 5 and the 3 and keep the 1. With
     * states 5, 1 nothing is removed, because the last state is below 3.
     */
    fun removeActionsAtOrAbove(state: Int) {
        // Pops from the end only while the last action's state is at least the threshold. It stops
        // at the first lower state and leaves earlier entries untouched. queue must already be
        // non-null.
        while (!(queue as LinkedList<*>).isEmpty() && ((queue as LinkedList<*>).last as DeferredAction).state() >= state) {
            (queue as LinkedList<*>).removeLast()
        }
    }

    fun runWhenReady(status2: Bundle?, r: DeferredAction) {
        // Once holder exists, the action runs immediately and nothing is queued.
        if (holder as BookingLoader? != null) {
            r.run()
            return
        }
        // The queue is created lazily, so it stays null until the first action has to wait.
        if (queue as LinkedList<*>? == null) {
            queue = LinkedList<DeferredAction>()
        }
        (queue as LinkedList<DeferredAction>).add(r)
        if (status2 != null) {
            val savedState = cache as Bundle?
            if (savedState == null) {
                // The first saved state is cloned so that later changes to the caller's bundle do
                // not leak in. Later bundles are merged into it, with their keys overriding.
                cache = status2.clone() as Bundle
            } else {
                savedState.putAll(status2)
            }
        }
        // mapBinder is set on every call, so initMap's check on it passes from the first queued
        // action on.
        mapBinder = sessionPref as SimpleSpring?
        initMap()
    }

    fun initMap() {
        // Without an Activity in context, initMap does nothing and the queued actions stay
        // pending.
        val activity = context as Activity?
        if (activity != null && mapBinder as SimpleSpring? != null && holder as BookingLoader? == null) {
            try {
                // Initialization is serialized on the MapInitializer class lock.
                synchronized(MapInitializer::class.java) {
                    MapInitializer.initialize(activity)
                }
                val creator = CreatorLookup.creatorFor(context as Activity?)
                // The activity is wrapped in an ObjectHolder before it is passed to the creator's
                // delegate factory.
                val delegate = creator.newMapFragmentDelegate(ObjectHolder(context as Activity?))
                // A null delegate leaves the pending listeners in place for a later attempt.
                if (delegate != null) {
                    (mapBinder as SimpleSpring).resetListeners(BookingLoader(apiService as SupportMapFragment?, delegate))
                    // Listeners collected before the map delegate existed are handed to holder,
                    // then cleared so each registers once.
                    for (listener in (listeners as ArrayList<MapEventListener>)) {
                        (holder as BookingLoader).registerMapListener(listener)
                    }
                    (listeners as ArrayList<*>).clear()
                    return
                }
            } catch (e: RemoteException) {
                // RemoteException is rethrown wrapped. ServicesUnavailableException is swallowed,
                // which leaves pending work queued.
                throw AppException(e, 0)
            } catch (_: ServicesUnavailableException) {
            }
        }
    }

}

// A further uncalled role R8 merged into SupportMapDelegate (kind 4: seven strings and a TaskDispatcher,
// a library model). No app code builds it. Moved here unchanged and kept out of the build.
class SupportMapDelegateKind4Internals {

    constructor(
        heading: String?,
        label: String?,
        items: ArrayList<*>?,
        caption: String?,
        summary: String?,
        hint: String?,
        note: String?,
        dispatcher: TaskDispatcher?
    ) {
        // Each argument is stored in order into the shared fields. The dispatcher goes into
        // listeners and the item list into queue.
        kind = 4
        holder = heading
        cache = label
        queue = items
        sessionPref = caption
        apiService = summary
        mapBinder = hint
        context = note
        listeners = dispatcher
    }
}
