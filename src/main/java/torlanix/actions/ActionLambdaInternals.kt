/*
 * Runs one behaviour of a single-argument function chosen by a kind code. The constructor's first
 * and second carry captured objects, and invoke casts them and the argument to whatever that kind
 * needs. The screen kinds 25, 22, 19 and 3 receive a Resource, branch on its status ordinal,
 * detach the live data's observers once a final status arrives, and push data or an error toast
 * into the fragment or activity. Other kinds set navigation pop-up options, settle a completer
 * from a finished future, check Mavericks reducers for purity or build a MapController. Unknown
 * kinds return Unit, and defaultCase flips a toggle.
 */
package torlanix.actions

import timber.log.Timber
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.MavericksState
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.InboxResultModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideChatNotificationModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.OnRideModel.InvoiceListModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import com.talrador.baseapp.View.model.InboxNewUIModel
import config.MapConfig
import effects.ViewCleanup
import events.MapListener
import handlers.RatingInputHandler
import app.wallet.listeners.DetectorHolder
import logging.ErrorLogger
import map.MapController
import map.MapEnvironment
import app.scanner.ObserverAdapter
import app.camera.ImagePreviewFragment
import app.rating.model.RatingBarStarUIModel
import app.rating.model.RatingReasonItemModel
import app.rating.model.RatingReasonListUIModel
import repository.ResultHandler
import app.chart.Resource
import app.chart.ResourceStatus
import app.ride2.InboxFragment
import app.ride2.RatingCallback
import app.ride2.RatingFragment
import app.ride2.RideStopFragment
import app.ride2.RideTrackingFragment
import tasks.RepositoryTask
import toggle.ToggleViewModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

// Library internals that R8 merged into ActionLambda: Compose popup positioning and gesture
// detectors, Navigation-compose animations and back-stack observers, futures completers, lifecycle
// observers and Mavericks state reducers. No app code builds ActionLambda for these kinds (the
// libraries use their own classes); moved here unchanged and kept out of the build (see README
// "Out of the build").
class ActionLambdaInternals(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * No branch checks its casts, so a mismatched kind and arguments throws ClassCastException.
     * Branches with nothing to return yield Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 25 of ActionLambda: no code in the tree constructs it (its screen observes through other handlers); moved unchanged.
        25 -> {
            val resource = p1 as Resource<RideChatNotificationModel>
            val liveData = first as MutableLiveData<Resource<RideChatNotificationModel>>
            val fragment = second as RideTrackingFragment
            // Ordinal 1 is handled as success and ordinals 2 to 4 as final non-success states. Any
            // other ordinal, such as a loading state, leaves the observer attached so a later
            // emission still arrives.
            when (resource.status.ordinal) {
                1 -> {
                    // removeObservers removes every observer tied to the fragment's view lifecycle
                    // owner on this live data, not only this handler.
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                    val data = resource.data
                    if (data != null) {
                        // A success with a null payload keeps the token stored earlier.
                        fragment.chatAccessToken = data.accessToken
                    }
                }
                2, 3, 4 -> {
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                }
            }
            Unit
        }
        // Kind 22 of ActionLambda: no code in the tree constructs it (its screen observes through other handlers); moved unchanged.
        22 -> {
            val resource = p1 as Resource<List<Nothing>>
            val liveData = first as MutableLiveData<*>
            val fragment = second as RatingFragment
            // On success a null list keeps the previous reasonList. The final non-success states
            // only detach observers.
            when (resource.status.ordinal) {
                1 -> {
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                    val data = resource.data
                    if (data != null) fragment.reasonList = data
                }
                2, 3, 4 -> {
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                    Timber.tag(fragment.logTag)
                }
            }
            Unit
        }
        // Kind 19 of ActionLambda: no code in the tree constructs it (its screen observes through other handlers); moved unchanged.
        19 -> {
            val resource = p1 as Resource<InboxResultModel>
            val fragment = first as InboxFragment
            // Ordinal 0 shows placeholders and keeps observing. Only ordinals 1 to 4 detach, so
            // the placeholders stay until a final status arrives.
            when (resource.status.ordinal) {
                0 -> {
                    try {
                        // fragment.resources throws when the fragment has no context. The catch
                        // then logs the exception instead of letting the emission crash the app.
                        val leadingPadding = fragment.resources.getDimensionPixelSize(2131165267)
                        val trailingPadding = fragment.resources.getDimensionPixelSize(2131165860)
                        // The list is rebuilt on every loading emission, so repeated loading
                        // states never stack more than 10 shimmer rows.
                        fragment.shimmerList = ArrayList()
                        for (i in 0 until 10) {
                            fragment.shimmerList.add(
                                InboxNewUIModel.NotificationShimmerModel(
                                    leftPadding = leadingPadding,
                                    rightPadding = trailingPadding,
                                    topPadding = leadingPadding,
                                    bottomPadding = trailingPadding
                                )
                            )
                        }
                        // A copy is submitted, so later changes to shimmerList do not alter the
                        // list the adapter already holds. A null adapter skips the update.
                        fragment.inboxAdapter?.submitList(fragment.shimmerList.toList())
                    } catch (exception: Exception) {
                        ErrorLogger.logError(fragment.logTag, exception)
                    }
                }
                1 -> {
                    val liveData = second as MutableLiveData<*>
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                    // The result is saved on the fragment before the inbox is redrawn, so later
                    // reads see the same data; a null result is stored too.
                    InboxFragment.updateInbox(fragment, resource.data.also {
                        fragment.inboxResult = it
                    })
                }
                2, 3, 4 -> {
                    val liveData = second as MutableLiveData<*>
                    val message = resource.message
                    if (message != null) {
                        val context = fragment.requireContext()
                        // An empty message shows no toast, but the observers are still removed and
                        // the inbox redrawn.
                        if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                    // On failure the inbox is redrawn with null so the shimmer placeholders are
                    // replaced.
                    InboxFragment.updateInbox(fragment, null)
                }
            }
            Unit
        }
        // Kind 3 of ActionLambda: no code in the tree constructs it (its screen observes through other handlers); moved unchanged.
        3 -> {
            val resource = p1 as Resource<ArrayList<RideChatNewModel>>
            val liveData = first as MutableLiveData<Resource<ArrayList<RideChatNewModel>>>
            val activity = second as CustomerServiceActivity
            // Same status handling as the other screen kinds, with the activity itself as the
            // lifecycle owner whose observers are removed.
            when (resource.status.ordinal) {
                1 -> {
                    liveData.removeObservers(activity)
                    val data = resource.data
                    // A success with a null payload leaves the screen as it is, whereas a failure
                    // always sends an empty list.
                    if (data != null) activity.showChatList(data)
                }
                2, 3, 4 -> {
                    liveData.removeObservers(activity)
                    resource.message?.let { message ->
                        if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG)
                            .show()
                    }
                    // An empty list still goes to the screen on failure so it can leave its
                    // loading state.
                    activity.showChatList(ArrayList())
                }
            }
            Unit
        }
        0 -> {
            (first as n1.t_2).apply {
                positionProvider = second as n1.w_2
                m()
            }
            n1.f_2()
        }
        6 -> {
            val builder = p1 as q2.B_2
            val animBuilder = builder.a
            // Both animation fields are zeroed before the pop-up target is decided, so every
            // navigation through this path has them at zero.
            animBuilder.e = 0
            animBuilder.f = 0
            val destination = first as q2.s_2
            // The pop-up target is worked out only for destinations of type q2.u_2; for any other
            // destination, just the zeroed animation fields are set.
            if (destination is q2.u_2) {
                val navController = second as q2.x_2
                var inCurrentGraph = false
                val hierarchy = q2.q_2.b(destination).iterator()
                while (hierarchy.hasNext()) {
                    // Stops at the first ancestor equal to the current entry's destination,
                    // meaning the target is already inside the graph on screen.
                    if (hierarchy.next() as q2.s_2 == navController.e()?.b) {
                        inCurrentGraph = true
                        break
                    }
                }
                // Outside the current graph: pop up to the graph's start destination
                if (!inCurrentGraph) {
                    val graph = navController.c
                        ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                    // Walks the chain of start destinations down from the graph root; the last
                    // element is the innermost start destination and becomes the pop-up target.
                    val startNodes = Ng.n_2.R(q2.b_2.g, graph.j(graph.Y, true)).iterator()
                    if (!startNodes.hasNext()) {
                        // Same message the standard library uses for last() on an empty sequence;
                        // a graph with no start destination cannot be navigated.
                        throw NoSuchElementException("Sequence is empty.")
                    }
                    var last = startNodes.next()
                    while (startNodes.hasNext()) {
                        last = startNodes.next()
                    }
                    builder.c = (last as q2.s_2).f
                    // Pops up to, but not including, the start destination, and restores its saved
                    // state.
                    builder.e = false
                    builder.f = true
                }
            }
            Unit
        }
        7 -> {
            val mutableState = second as n0.V_2<Any?>
            val detectorHolder = DetectorHolder(mutableState, 10)
            val view = first as View
            M1.H_2.u(view, detectorHolder)
            ViewCleanup(view, 10)
        }
        8 -> X.I_2(11, first as r2.h_2, second as q2.j)
        9 -> {
            val backStackEntry = first as q2.j
            val observer = androidx.lifecycle.u_2(1, second as w0.p_2, backStackEntry)
            backStackEntry.h.a(observer)
            X.I_2(12, backStackEntry, observer)
        }
        // p1 is the finished future's failure, or null on success. A failure other than
        // cancellation goes to completer.b, and a success passes the value read from second
        // through A() to completer.a.
        10 -> {
            val throwable = p1 as Throwable?
            val completer = first as o1.h_2<Any?>
            if (throwable != null) {
                // Cancellation is recorded on the completer rather than reported as a failure;
                // references are cleared only when the underlying future actually accepted the
                // cancel.
                if (throwable is CancellationException) {
                    completer.d = true
                    val future = completer.b
                    // Future.cancel returns false when the future has already completed or been
                    // cancelled. In that case the three references stay set.
                    if (future != null && future.b.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } else completer.b(throwable)
            } else completer.a((second as Qg.K_2<*>).A())
            Unit
        }
        14 -> {
            Q0.K_2.b(first as Q0.L_2, 0, 0, 1.0f)
            Unit
        }
        15 -> {
            (first as androidx.lifecycle.F_2).f(second as LifecycleObserver)
            Unit
        }
        // Kinds 16 and 17 apply the same captured reducer to the current state. Kind 16 passes
        // second through z3.V_2, and kind 17 passes the throwable through z3.g with null. Both
        // return the reducer's new state.
        16 -> (first as (MavericksState, Any?) -> MavericksState).invoke(
            p1 as MavericksState,
            z3.V_2(second)
        )
        17 -> (first as (MavericksState, Any?) -> MavericksState).invoke(
            p1 as MavericksState,
            z3.g(second as Throwable, null)
        )
        18 -> {
            val initialState: MavericksState = p1 as MavericksState
            val block = first as (MavericksState) -> MavericksState
            val firstState: MavericksState = block(initialState)
            // The second call must get the same initialState, not firstState, or the purity
            // comparison would be meaningless.
            val secondState: MavericksState = block(initialState)
            val viewModel = second as z3.A_2<MavericksState>
            // The reducer is run twice on the same input; equal results mean it is pure, and only
            // then is firstState returned as the new state.
            if (firstState == secondState) {
                // Without a state checker, the mutation check is skipped and firstState is
                // returned directly.
                viewModel.d?.let { stateChecker ->
                    val oldState = stateChecker.a
                    // The stored hash was taken when the previous state was recorded, so a
                    // different hash now means that state object was changed in place after it was
                    // emitted.
                    if (oldState.b != oldState.a.hashCode())
                        throw IllegalArgumentException(
                            "${oldState.a.javaClass.simpleName} was mutated. State classes should be immutable."
                        )
                    // The checker is re-armed with the new state so the next reduction can detect
                    // mutation of this one.
                    stateChecker.a = z3.Q_2(firstState)
                }
                firstState
            } else {
                // Fields are compared one by one to name the first property that differs between
                // the two runs; fields whose read throws count as equal, so the search can come
                // back empty.
                val first = firstState.javaClass.declaredFields.asSequence()
                    .onEach { it.isAccessible = true }
                    .filter { field ->
                        runCatching { field.get(firstState) != field.get(secondState) }
                            .getOrDefault(false)
                    }.firstOrNull()
                if (first != null) {
                    throw IllegalArgumentException(
                        "Impure reducer set on ${viewModel.javaClass.simpleName}! ${first.name} changed from " +
                            "${first.get(firstState)} to ${first.get(secondState)}. " +
                            "Ensure that your state properties properly implement hashCode."
                    )
                } else {
                    // Every field compared equal yet the states differ, which points at an equals
                    // or hashCode that does not follow the fields.
                    throw IllegalArgumentException(
                        "Impure reducer set on ${viewModel.javaClass.simpleName}! " +
                            "Differing states were provided by the same reducer." +
                            "Ensure that your state properties properly implement hashCode. " +
                            "First state: $firstState -> Second state: $secondState"
                    )
                }
            }
        }
        // Each call builds a new MapController from the captured context and listener, with p1 as
        // its environment and a fixed MapConfig(1, false, false); nothing is cached between calls.
        1 -> MapController(
            first as Context,
            p1 as MapEnvironment,
            MapConfig(1, false, false),
            true,
            true,
            second as MapListener
        )
        else -> Unit
    }

    /**
     * kind is not consulted, since the when has only an else branch, so every instance takes the
     * toggle path when this method is called.
     */
    fun defaultCase(p1: Any?): Any? = when (kind) {
        // Default of ActionLambda (Compose toggle view model state flip): no app code constructs it; moved unchanged.
        else -> {
            // Flips the current boolean held in second and writes the result to the toggle state;
            // a value that is not a Boolean throws.
            val enabled = !((second as n0.V_2<Any?>).value as Boolean)
            val viewModel = first as ToggleViewModel
            // The flipped value goes to toggleState.k with a null first argument. second is only
            // read here, so the next call flips whatever second holds at that time.
            viewModel.toggleState.k(null, enabled)
            Unit
        }
    }
}
