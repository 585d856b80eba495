// Library-internal cases of app.ui.callbacks.MultiActionLambda (Compose animation/transition,
// semantics, gestures, insets and placement; DataStore actor; LiveData distinct-until-changed; form
// state copies; session request) that no app code constructs; kept here unchanged, out of the build.
package app.ui.callbacks

import ridelist.RideHeaderItem
import rides.WishRideListFragment
import shared.RideItemMapper
import accessibility.NodeAction
import accessibility.NodeActions
import accessibility.NodeProperties
import accessibility.PropertyKeys
import accessibility.PropertyRefs
import accessibility.ScrollRange
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.MediatorLiveData
import animation.AnimationFrame
import animation.ChildAnimationState
import animation.DeferredAnimation
import animation.DisposeAction
import animation.FiniteSpec
import animation.LoopingAnimationState
import animation.LoopingTransition
import animation.TransitionModel
import animation.TransitionSegment
import async.TaskScope
import channels.FailedPoll
import channels.MessageQueue
import completion.CompletionHandler
import drawing.ContentCanvas
import execution.ExecutionContext
import formstate.ProfileFormState
import formstate.RegistrationFormState
import formui.FormCallbacks
import geometry.PackedOffset
import gestures.DragObserver
import gestures.PendingDelta
import gestures.ScrollDispatcher
import gestures.ScrollSource
import input.GestureNode
import insets.InsetsHolder
import layoutscope.MeasuredItem
import layoutscope.PlacementHost
import painting.ShapeDrawing
import placement.PlacedChild
import scrolling.ScrollByCallback
import session.SessionKey
import session.SessionRequest
import shapes.ShapeBrush
import shapes.ShapePath
import shared.MessageActor
import specs.SpecDefaults
import store.StoreMessage
import store.UpdateMessage
import tasks.PendingTask
import textscroll.ScrollPosition
import textscroll.ScrollValueReader
import toggles.ToggleCallback
import toggles.ToggleHandler
import transitions.AnimatedChildData
import transitions.AnimatedContentRoot
import transitions.SizeTransformHolder
import transitions.SizeTransformSpec
import units.PackedSize
import viewcompat.AnimationCallbackSupport
import viewcompat.InsetsListenerSupport
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

import animation.ValueConverter

// Secondary constructor of MultiActionLambda (case 10):
private class MultiActionLambdaCase10 {
    /**
     * The two-argument action becomes the receiver for case 10, and the converter becomes the
     * capture.
     */
    constructor(action: (Any?, Any?) -> Any?, converter: ValueConverter) :
        this(10, action as Lambda<*>, converter)
}

/**
 * Dispatches on caseId and casts receiver, capture and arg to the types that branch expects, so a
 * mismatched type throws ClassCastException. Branches that build a value return it, and branches
 * that only act return Unit.
 */
internal fun multiActionLambdaInternalCases(caseId: Int, receiver: Any?, capture: Any?, arg: Any?): Any? {
        when (caseId) {
            // Kind 27 of MultiActionLambda, ride history page result (RideHistoryFragment observes through HistoryHandler): no code constructs it; moved unchanged.
            27 -> {
                // The status ordinal picks the path. 0 shows the loader, 1 takes a page of rides,
                // 2 to 4 show any message and stop loading, and a higher ordinal does nothing.
                val result = arg as ApiResult<*>
                val ordinal = result.status.ordinal
                val fragment = receiver as RideHistoryFragment
                if (ordinal != 0) {
                    // capture is the observed LiveData. Its observers owned by the activity are
                    // removed on every final outcome, but not while ordinal 0 is only showing the
                    // loader.
                    val liveData: LiveData<*> = capture as MutableLiveData<*>
                    if (ordinal != 1) {
                        if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                            liveData.removeObservers(fragment.requireActivity())
                            val message = result.message
                            if (message != null) {
                                val context = fragment.requireContext()
                                // The duration 1 is Toast.LENGTH_LONG's value. A null or empty
                                // message shows no toast.
                                if (message.length != 0) {
                                    Toast.makeText(context, message, 1).show()
                                }
                            }
                            // Loading stops on every error outcome, whether or not a message was
                            // shown.
                            fragment.stopLoading()
                        }
                    } else {
                        liveData.removeObservers(fragment.requireActivity())
                        // With null data the items and the empty flag keep their old values, but
                        // loading still stops and the current items are still resubmitted.
                        val rides = result.data as ArrayList<*>?
                        if (rides != null) {
                            fragment.isListEmpty = rides.isEmpty()
                            if (!rides.isEmpty()) {
                                if (fragment.items.isEmpty()) {
                                    val list = fragment.items
                                    // The header string is a format resource with totalCount, as
                                    // text, as its one argument. For example, a single %s
                                    // placeholder with totalCount 12 yields 12 in its place.
                                    val string = fragment.resources.getString(2131953388)
                                    val header = String.format(string, *Arrays.copyOf(arrayOf<Any?>(fragment.totalCount.toString()), 1))
                                    list.add(RideHeaderItem(header))
                                }
                                for (ride in rides) {
                                    // Each element must be a CommonRideDataModel, or the cast
                                    // throws partway through and leaves the items already added in
                                    // the list.
                                    val item = RideItemMapper.toListItem(ride as CommonRideDataModel)
                                    fragment.items.add(item)
                                }
                            }
                        }
                        fragment.stopLoading()
                        // Without an adapter the rides stay in fragment.items and nothing is
                        // submitted.
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            adapter.submitItems(fragment.items.toList())
                        }
                    }
                } else {
                    fragment.showLoading(true)
                }
                return Unit
            }
            // Kind 26 of MultiActionLambda, wish-ride list page result (WishRideListFragment is absent from the tree): no code constructs it; moved unchanged.
            26 -> {
                val result = arg as ApiResult<*>
                val fragment = receiver as WishRideListFragment
                val ordinal = result.status.ordinal
                // capture is the ride type, and it is handed back to loadRides on every reload.
                val rideType = capture as String
                // Ordinal 0 reloads with the loading indicator; every other outcome reloads
                // without it.
                if (ordinal != 0) {
                    val tag = fragment.logTag
                    if (ordinal != 1) {
                        if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                            Timber.tag(tag)
                            val message = result.message
                            if (message != null) {
                                val context = fragment.requireContext()
                                if (message.length != 0) {
                                    Toast.makeText(context, message, 1).show()
                                }
                            }
                            // After an error outcome the list is reloaded for the same ride type,
                            // whether or not a toast was shown.
                            fragment.loadRides(rideType, false)
                        }
                    } else {
                        val data = result.data
                        // With no data or no rides loaded, success falls through without
                        // reloading.
                        if (data != null && fragment.rides.size > 0) {
                            // data must be a WishListAddModel, and its ride id and wished status
                            // drive the update below.
                            val wishListAddModel = data as WishListAddModel
                            val wishedStatus = wishListAddModel.isWishedStatus
                            val iterator = fragment.rides.iterator()
                            var index = 0
                            // Finds the first ride whose id matches, or -1 when none does, so an
                            // unknown id leaves the list untouched.
                            while (true) {
                                if (!iterator.hasNext()) {
                                    index = -1
                                    break
                                }
                                if ((iterator.next() as MireVikListModel).rideId == wishListAddModel.rideId) {
                                    break
                                }
                                // index counts the rides passed before the match, so a match on
                                // the third ride leaves index 2.
                                index++
                            }
                            // The bounds check also rejects the -1 that marks a missing id.
                            if (index >= 0 && index < fragment.rides.size) {
                                val mireVikListModel = fragment.rides.get(index) as MireVikListModel
                                // The ride is replaced by a copy, and only its wished flag
                                // changes.
                                fragment.rides.set(index, mireVikListModel.copy(isWished = wishedStatus))
                            }
                            // The sound plays only when wishedStatus is true.
                            if (wishedStatus) {
                                // A failure to play the sound is logged and does not stop the
                                // refresh that follows.
                                try {
                                    val context = fragment.requireContext()
                                    SoundPlayer(context).play(2131886092)
                                } catch (exception: Exception) {
                                    Logger.logError(tag, exception)
                                }
                            }
                            val dataShareModel = fragment.dataShareModel
                            // The refresh flag is set before reloading so that other screens
                            // sharing the model refresh too.
                            dataShareModel.wish_ride_refresh = true
                            fragment.loadRides(rideType, false)
                            return Unit
                        }
                    }
                } else {
                    fragment.loadRides(rideType, true)
                }
                // Success with no data or no rides, and any ordinal above 4, ends here without a
                // reload.
                return Unit
            }
            // Kind 25 of MultiActionLambda, ride list page result (RideListFragment observes through its own handler): no code constructs it; moved unchanged.
            25 -> {
                val result = arg as ApiResult<*>
                val ordinal = result.status.ordinal
                val fragment = receiver as RideListFragment
                // Ordinal 0 only shows the loader; the observers are kept so the final result
                // still arrives.
                if (ordinal != 0) {
                    val liveData: LiveData<*> = capture as MutableLiveData<*>
                    // Ordinals 2 to 4 share one path that removes the observers, shows any message
                    // and stops the loader. A higher ordinal changes nothing.
                    if (ordinal != 1) {
                        if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                            liveData.removeObservers(fragment.requireActivity())
                            val message = result.message
                            if (message != null) {
                                val context = fragment.requireContext()
                                if (message.length != 0) {
                                    Toast.makeText(context, message, 1).show()
                                }
                            }
                            fragment.stopLoading()
                        }
                    } else {
                        liveData.removeObservers(fragment.requireActivity())
                        // A null page skips the item update, but loading still stops and the
                        // current items are still resubmitted.
                        val rides = result.data as ArrayList<*>?
                        if (rides != null) {
                            // The empty flag reflects only this page of results, not the
                            // accumulated items.
                            fragment.isListEmpty = rides.isEmpty()
                            if (!rides.isEmpty()) {
                                // The header row is added only before the first ride, so later
                                // pages append rides below it without a second header.
                                if (fragment.items.isEmpty()) {
                                    val list = fragment.items
                                    // Only the format resource differs from case 27. The header is
                                    // filled in the same way, from totalCount.
                                    val string = fragment.resources.getString(2131951717)
                                    val header = String.format(string, *Arrays.copyOf(arrayOf<Any?>(fragment.totalCount.toString()), 1))
                                    list.add(RideHeaderItem(header))
                                }
                                for (ride in rides) {
                                    // Rides are mapped in page order and appended after the
                                    // existing items, so pages accumulate.
                                    val item = RideItemMapper.toListItem(ride as CommonRideDataModel)
                                    fragment.items.add(item)
                                }
                            }
                        }
                        fragment.stopLoading()
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            // A copy of the list is submitted, so the adapter never shares the
                            // fragment's mutable list.
                            adapter.submitItems(fragment.items.toList())
                        }
                    }
                } else {
                    fragment.showLoading(true)
                }
                return Unit
            }
            // Removes the captured pending task from the receiver's handler and returns no value.
            0 -> {
                (receiver as DelayedTaskHost).handler.removeCallbacks(capture as PendingTask)
                return Unit
            }
            2 -> {
                // arg is the new text. The false flag and the numeric constant are passed to
                // withText unchanged.
                val text = arg as String
                // Only the text changes, and the updated state is handed to the form callback
                // instead of being stored here.
                val state = RegistrationFormState.withText(receiver as RegistrationFormState, text, false, 131069)
                ((capture as FormCallbacks).onStateChanged as (Any?) -> Any?).invoke(state)
                return Unit
            }
            // Follows the same steps as case 2, but for the profile form with its own constant.
            3 -> {
                val text = arg as String
                val state = ProfileFormState.withText(receiver as ProfileFormState, text, false, 65533)
                ((capture as FormCallbacks).onStateChanged as (Any?) -> Any?).invoke(state)
                return Unit
            }
            6 -> {
                // The child is placed at the origin, and only its z index varies between children.
                val zIndex = ((capture as AnimatedChildData).zIndex.value as Number).toFloat()
                // The z index is read from the observable on each call, so a new value takes
                // effect at the next placement.
                PlacementHost.placeAt(receiver as MeasuredItem, 0, 0, zIndex)
                return Unit
            }
            7 -> {
                val segment = arg as TransitionSegment
                val sizes = (receiver as AnimatedContentRoot).sizeByState
                // A state with no recorded size counts as a packed size of zero for both the
                // initial and the target end.
                val initialSize = sizes[segment.initialState()] as ObservableState?
                var targetPacked = 0L
                // The raw packed Long is kept here and wrapped again in PackedSize only for the
                // transform's spec function.
                val initialPacked = if (initialSize != null) (initialSize.value as PackedSize).packed else 0L
                val targetSize = sizes[segment.targetState()] as ObservableState?
                if (targetSize != null) {
                    targetPacked = (targetSize.value as PackedSize).packed
                }
                // The transform may supply its own animation spec for the size pair; when it is
                // absent or returns null, the default spec is used.
                val transform = (capture as SizeTransformHolder).sizeTransform.value as SizeTransformSpec?
                if (transform != null) {
                    // The returned spec must be a FiniteSpec or null, and any other type makes the
                    // cast throw.
                    val spec = transform.sizeAnimationSpec.invoke(PackedSize(initialPacked), PackedSize(targetPacked)) as FiniteSpec?
                    if (spec != null) {
                        return spec
                    }
                }
                // This is reached when there is no transform or the transform returns null for
                // this size pair.
                return SpecDefaults.defaultSpec()
            }
            9 -> {
                val transition = receiver as LoopingTransition
                val animation = capture as LoopingAnimationState
                // Adding and raising the flag happen on every invocation, and the DisposeAction of
                // kind 0 receives this same pair.
                transition.animations.add(animation)
                // Setting the flag makes the looping transition pick up the newly added animation.
                transition.refreshNeeded.value = true
                // Registration happens on invoke, and undoing it is left to the returned dispose
                // action, which receives the same transition and animation.
                return DisposeAction(0, transition, animation)
            }
            10 -> {
                // arg is the frame, and its current value and velocity vector are read at the time
                // of the call.
                val frame = arg as AnimationFrame
                val current = frame.valueState.value
                // The velocity is converted from its vector form before both values are passed to
                // the captured two-argument action.
                val velocity = (capture as ValueConverter).fromVector.invoke(frame.velocityVector)
                (receiver as (Any?, Any?) -> Any?).invoke(current, velocity)
                return Unit
            }
            11 -> {
                val parent = receiver as TransitionModel
                val child = capture as TransitionModel
                parent.childTransitions.add(child)
                // The child is added now, and the returned dispose action holds both ends so it
                // can be detached later.
                return DisposeAction(1, parent, child)
            }
            12 -> {
                val transition = receiver as TransitionModel
                val deferred = capture as DeferredAnimation
                // Nothing is registered here; only the dispose action for the deferred animation
                // is created.
                return DisposeAction(2, transition, deferred)
            }
            // This follows case 11's pattern, with the child animation added now and DisposeAction
            // kind 3 given the same pair for later.
            13 -> {
                val transition = receiver as TransitionModel
                val animation = capture as ChildAnimationState
                transition.childAnimations.add(animation)
                return DisposeAction(3, transition, animation)
            }
            14 -> {
                // A null key gives a null keyValue, and the request is still built with the
                // receiver context and the captured execution context.
                val key = arg as SessionKey?
                val keyValue = key?.value
                val executionContext = capture as ExecutionContext
                val context = receiver as Context
                return SessionRequest(context, keyValue, executionContext)
            }
            15 -> {
                val canvas = arg as ContentCanvas
                // The underlying content is drawn first, so the shape is painted over it.
                canvas.drawContent()
                // The captured brush paints the receiver path. The values 0.0f, null and 60 are
                // passed through unchanged.
                ShapeDrawing.drawShape(canvas, receiver as ShapePath, capture as ShapeBrush, 0.0f, null, 60)
                return Unit
            }
            16 -> {
                val properties = arg as NodeProperties
                val state: ObservableState = receiver as MutableObservableState
                // The checked state is read once when the properties are built, and the toggle
                // action captures the state so it reads the current value when triggered.
                val checked = state.value as Boolean
                // The checked value is stored under toggleStateKey, with
                // PropertyRefs.properties[4] as the property reference that setValue takes.
                PropertyKeys.toggleStateKey.setValue(properties, PropertyRefs.properties[4], checked)
                val handler = capture as ToggleHandler
                val callback = ToggleCallback(24, handler, state)
                // The action's first argument is null, and only the callback is given.
                properties.set(NodeActions.toggleAction, NodeAction(null, callback))
                return Unit
            }
            17 -> {
                val properties = arg as NodeProperties
                val position = receiver as ScrollPosition
                // The range readers keep the position and read its values when queried, not at
                // build time.
                val range = ScrollRange(ScrollValueReader(position, 0), ScrollValueReader(position, 1))
                // The range is stored under scrollRangeKey with PropertyRefs.properties[7], in the
                // same way case 16 stores the toggle state.
                PropertyKeys.scrollRangeKey.setValue(properties, PropertyRefs.properties[7], range)
                val scope = capture as TaskScope
                // The scroll action gets the captured scope and the same position object that the
                // range readers query.
                val callback = ScrollByCallback(13, scope, position)
                properties.set(NodeActions.scrollAction, NodeAction(null, callback))
                return Unit
            }
            // Removes the captured drag observer from the receiver node's dispatcher and returns
            // Unit instead of a dispose action.
            18 -> {
                (receiver as GestureNode).dispatcher.remove(capture as DragObserver)
                return Unit
            }
            19 -> {
                // The offset stays a packed Long, and PackedOffset.scale multiplies it as a whole.
                val offset = (arg as PackedOffset).packed
                val dispatcher = receiver as ScrollDispatcher
                // When the dispatcher is reversed, the delta is negated before scrolling and the
                // consumed amount is negated back. The caller always sees consumption in its own
                // direction, for example a delta of 10 becomes -10 and a consumption of -4 is
                // returned as 4.
                val delta = if (dispatcher.reversed) PackedOffset.scale(offset, -1.0f) else offset
                // The source and the mode value 2 are passed through unchanged to the dispatcher.
                val consumed = dispatcher.performScroll(capture as ScrollSource, delta, 2)
                val result = if (dispatcher.reversed) PackedOffset.scale(consumed, -1.0f) else consumed
                // The consumed amount is rewrapped, so callers get a PackedOffset like the one
                // they passed in.
                return PackedOffset(result)
            }
            20 -> {
                val pending = receiver as PendingDelta
                // The delta is read and reset before the callback runs, so a delta added during
                // the callback is kept for the next call instead of being lost.
                val delta = pending.delta
                pending.delta = 0.0f
                (capture as (Any?) -> Any?).invoke(delta)
                return Unit
            }
            21 -> {
                // arg may be null, and the same value goes to the receiver handler, to the queue
                // close call and to the choice of cause below.
                val error = arg as Throwable?
                (receiver as CompletionHandler).invoke(error)
                val actor = capture as MessageActor
                (actor.queue as MessageQueue).close(error, false)
                // drained is only a loop flag. It is Unit while a message was taken and null once
                // the poll yields nothing.
                var drained: Unit?
                do {
                    var next: Any? = (actor.queue as MessageQueue).poll()
                    // A failed poll is treated the same as an empty queue and ends the loop.
                    if (next is FailedPoll) {
                        next = null
                    }
                    if (next == null) {
                        drained = null
                    } else {
                        val message = next as StoreMessage
                        // Only update messages carry an acknowledgement; other queued messages are
                        // dropped without being completed.
                        if (message is UpdateMessage) {
                            // With no error, a cancellation exception is used instead, so every
                            // pending update is still completed and none waits forever.
                            val cause = error
                                ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                            // Each update's acknowledgement is completed with the same cause, so
                            // one shared error reaches every waiting caller.
                            message.ack.completeWithError(cause)
                        }
                        drained = Unit
                    }
                } while (drained != null)
                return Unit
            }
            22 -> {
                // receiver is the output LiveData, and capture is a shared BooleanRef that marks
                // whether a value has been forwarded yet.
                val output = receiver as MediatorLiveData<Any?>
                val current = output.value
                val firstTime = capture as Ref.BooleanRef
                // Forwards arg when this is the first call, when the output is still null and arg
                // is not, or when arg differs by equals from the current value. A null arg never
                // replaces a null output after the first call, and repeating the same value is
                // dropped.
                if (firstTime.element || current == null && arg != null || current != null && current != arg) {
                    // Cleared before the assignment so that only the very first emission bypasses
                    // the change check.
                    firstTime.element = false
                    // For example, with output "a", an arg of "a" is dropped, "b" is set, and null
                    // is also set because it differs from a non-null current value.
                    output.value = arg
                }
                return Unit
            }
            23 -> {
                val holder = receiver as InsetsHolder
                val view = capture as View
                // Listeners are installed only on the first attach; later calls just raise the
                // count, and the returned dispose action receives the holder and view.
                if (holder.attachCount == 0) {
                    val listener = holder.insetsListener
                    // One listener object serves as the insets listener, the attach state listener
                    // and the animation callback.
                    InsetsListenerSupport.setInsetsListener(view, listener)
                    // A view that is already attached has missed its initial insets dispatch, so
                    // one is requested explicitly.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    AnimationCallbackSupport.setAnimationCallback(view, listener)
                }
                // The count rises on every call, including the first, so a holder attached twice
                // has attachCount 2.
                holder.attachCount++
                return DisposeAction(5, holder, view)
            }
            // Nothing is done here except building DisposeAction kind 6 with the web view and the
            // captured state.
            24 -> {
                val webView = receiver as WebView
                val state = capture as MutableObservableState
                return DisposeAction(6, webView, state)
            }
            28 -> {
                val scope = arg as PlacementHost
                val children = receiver as ArrayList<*>
                val size = children.size
                // capture is the child to place after all the others, or null to place the list in
                // order.
                val last = capture as PlacedChild?
                for (index in 0 until size) {
                    val child = children.get(index) as PlacedChild
                    // Identity comparison is used, so an equal but distinct child is still placed
                    // in the loop.
                    if (child !== last) {
                        child.placeIn(scope)
                    }
                }
                // For example, children [a, b, c] with last b are placed as a, c, b, because the
                // loop skips b by identity.
                if (last != null) {
                    last.placeIn(scope)
                }
                return Unit
            }
        }
        // Only a caseId without a branch reaches this, because every listed branch returns first.
        return Unit
}
