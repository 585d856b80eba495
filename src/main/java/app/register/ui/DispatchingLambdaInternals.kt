/*
 * Runs one of many unrelated zero-argument actions on target, picked by kind. target is stored
 * untyped and cast inside the chosen branch, so the kind given at construction must match the
 * object or invoke throws ClassCastException. Some kinds build and return a value, such as
 * preferences, a file, a client or a WordIterator; others change state on target. Kinds without a
 * branch of their own, 0, 1, 12 and 14 to 16 among them, go to the final else. Each invoke redoes
 * its branch's work, because nothing is kept between calls.
 */
package app.register.ui

import actions.PendingAction
import android.app.Application
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.G_2
import androidx.lifecycle.g0_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.ViewModelProvider
import app.chart.DriverNavigator
import app.handlers.UnitFunction
import app.registration.callbacks.LanguageFragment
import app.registration.callbacks.ServiceLocationFragment
import app.registration.upload.RegistrationViewModel
import client.ClientPair
import clock.FrameClocks
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import kotlinx.coroutines.CoroutineScope
import datastore.SingleFileStore
import app.geometry.Bounds
import geometry.Offsets
import javax.inject.Provider
import java.io.File
import java.util.HashSet
import java.util.NoSuchElementException
import kotlin.jvm.internal.A_2
import layout.SlotInfo
import layout.SubcompositionHost
import lazy.LazyValue
import locals.LocalKey
import locals.LocalManager
import modifier.ModifierNode
import node.CompatNode
import node.Coordinator
import node.UiNode
import paragraph.TextParagraph
import payments.confirm.ConfirmationHandler
import payments.di.PaymentComponentImpl
import prefs.PrefsProvider
import scroll.BringRequest
import scroll.ScrollIntoView
import settings.SettingsComponent
import sheet.Dismissed
import sheet.SheetInteractor
import text.WordIterator
import textlayout.LayoutHolder
import textlayout.LayoutMetrics

// Library internals that R8 merged into DispatchingLambda (Compose layout and text, Stripe
// payment sheet, DataStore, lifecycle and client providers). No app code builds these kinds; moved
// here unchanged and kept out of the build (see README "Out of the build").
class DispatchingLambdaInternals(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Only the branches that produce a value return it; every other branch falls through to return
     * Unit at the end. An unknown kind ends in the final else and casts target to s0_2, so any
     * kind outside 0..28 must wrap that type or the cast throws ClassCastException.
     */
    override fun invoke(): Any? {
        // kind is a fixed val, so each call takes the same branch; getting another behaviour takes
        // a new instance.
        when (kind) {
            // Goes through the parent component on every call; whether the same handler instance
            // comes back each time is up to that provider.
            2 -> return (target as PaymentComponentImpl).parentComponent.confirmationProvider.get() as ConfirmationHandler
            // Forces a full redo of the subcomposition: every slot is flagged first and the root
            // remeasure is requested after, so the pass that follows finds the flags already set.
            3 -> {
                // state() is read once, and the same object supplies both the slots swept below
                // and the root asked to remeasure.
                val viewModel = (target as SubcompositionHost).state()
                // Flags every existing slot so the next composition pass redoes it, even when its
                // inputs have not changed.
                for (e in viewModel.slots.entries) (e.value as SlotInfo).forceRecompose = true
                viewModel.root.apply {
                    // A remeasure is only requested while the root's layout delegate is not busy.
                    // A request made mid-pass would be skipped here rather than queued.
                    if (!(layoutDelegate.isBusy)) {
                        requestRemeasure(false)
                    }
                }
            }
            // Mode 0 is Context.MODE_PRIVATE; the platform keeps one SharedPreferences object per
            // name in a process, so repeated calls return the same instance.
            4 -> return (target as PrefsProvider).context.getSharedPreferences("DefaultPrefsRepository", 0)
            5 -> return (target as SettingsComponent).settings().current()
            6 -> { val b = target as PaymentOptionsViewModel
                b.m()
                b.t()
            }
            7 -> { val b = target as LocalManager
                // The flag is cleared before the queues are drained, so an invalidation raised
                // while they are drained sets it again rather than being lost.
                b.invalidated = false
                // A set, so a consumer reached from several inserted or removed providers is
                // updated only once, in the final loop.
                val affectedNestedScrollables = HashSet<CompatNode>()
                // The size is read once before each loop, and only indices below it are read from
                // the content arrays.
                val verticalNestedScrollables = b.insertedNodes
                val vLen = verticalNestedScrollables.size
                if (vLen > 0) {
                    val nestedScrollables = verticalNestedScrollables.content
                    var i = 0
                    // The do-while is entered only after the vLen > 0 check, so index 0 always
                    // exists.
                    do {
                        val nestedScrollable = nestedScrollables[i] as UiNode
                        // insertedKeys runs parallel to insertedNodes: index i of one pairs with
                        // index i of the other. Both lists must always grow and be cleared
                        // together.
                        val nestedScrollableState = b.insertedKeys.content[i] as LocalKey
                        val head = nestedScrollable.chain.head as ModifierNode
                        if (head.isAttached) {
                            LocalManager.invalidateConsumers(head, nestedScrollableState, affectedNestedScrollables)
                        }
                        i++
                    } while (i < vLen)
                }
                // Both queues are cleared even for detached nodes, so an entry is never processed
                // twice.
                verticalNestedScrollables.clear()
                b.insertedKeys.clear()
                val hLen = b.removedNodes.size
                if (hLen > 0) {
                    var i = 0
                    val nestedScrollables = b.removedNodes.content
                    // This loop ends with its own break and works like the do-while above; hLen >
                    // 0 again guarantees index 0.
                    while (true) {
                        val nestedScrollable = nestedScrollables[i] as CompatNode
                        // removedKeys runs parallel to removedNodes by index, just as the inserted
                        // lists do.
                        val nestedScrollableState = b.removedKeys.content[i] as LocalKey
                        // Removed entries are checked for attachment on the node itself, while
                        // inserted entries are checked on the head of the node's modifier chain.
                        if (nestedScrollable.isAttached) {
                            LocalManager.invalidateConsumers(nestedScrollable, nestedScrollableState, affectedNestedScrollables)
                        }
                        i++
                        if (i >= hLen) break
                    }
                }
                b.removedNodes.clear()
                b.removedKeys.clear()
                // Consumers are updated only after both queues have been emptied, so each one sees
                // the final set of providers.
                for (nestedScrollable in affectedNestedScrollables) {
                    nestedScrollable.updateConsumer()
                }
            }
            // Returns target itself once it passes the Application cast; any other object throws
            // ClassCastException.
            8 -> return target as Application
            9 -> { val b = target as SheetInteractor
                // When onResult is null nothing is invoked; Unit is returned either way.
                Dismissed.INSTANCE.let { r ->
                    b.args.onResult?.invoke(r)
                }
            }
            // Only marks the measure delegate's children as changed; no measuring happens in this
            // call.
            10 -> {
                (target as UiNode).layoutDelegate.measureDelegate.childrenChanged = true
            }
            // wrappedBy may be null, in which case nothing is invalidated and Unit is returned.
            11 -> { val w = (target as Coordinator).wrappedBy
                w?.invalidateLayer()
            }
            // The action's own return value is dropped; this kind always yields Unit.
            13 -> (target as PendingAction).invoke()
            // Looks the clock up from the scope's context on every call rather than keeping it.
            17 -> return FrameClocks.fromContext((target as CoroutineScope).context())
            // Kinds 18 and 19 read the two halves of a ClientPair, primary from a Provider and
            // secondary from a LazyValue.
            18 -> return ((target as Provider<*>).get() as ClientPair).primary
            19 -> return ((target as LazyValue<*>).get() as ClientPair).secondary
            // A view with no parent, for example one not attached to a window, gets null here, so
            // the loop never runs and FALSE comes back.
            20 -> { var p = (target as View).getParent()
                // Walks every ancestor ViewGroup. The answer is TRUE if any ancestor delays child
                // pressed state, and FALSE on reaching the root or a parent that is not a
                // ViewGroup.
                while (p != null && p is ViewGroup) {
                    if (p.shouldDelayChildPressedState()) {
                        return java.lang.Boolean.TRUE
                    }
                    p = p.getParent()
                }
                return java.lang.Boolean.FALSE
            }
            // A new iterator is built on every call from the text paint's locale and the layout's
            // text.
            21 -> { val b = target as TextParagraph
                val contextLocale = b.paragraphIntrinsics.textPaint.textLocale
                val locales = b.layout.text()
                return WordIterator(contextLocale, locales)
            }
            22 -> { val b = target as ScrollIntoView
                val observers = b.requests
                // Requests are settled from the newest end of the queue. The loop stops at the
                // first request whose bounds still need a nonzero scroll, which leaves that
                // request and all older ones pending.
                while (observers.vector.isNotEmpty()) {
                    val queue = observers.vector
                    // The loop condition has already checked for this case, so this throw never
                    // fires.
                    if (queue.isEmpty()) throw NoSuchElementException("MutableVector is empty.")
                    val last = queue.content[queue.size - 1] as BringRequest
                    val bounds = last.bounds.invoke() as Bounds?
                    if (bounds != null) {
                        // A ZERO offset means the bounds need no scroll; for example, a request
                        // already fully visible is resumed and the next older one is examined.
                        val constraints = b.scrollOffset(bounds, b.viewportSize)
                        if (!Offsets.equal(constraints, Offsets.ZERO)) break
                    }
                    // A request is resumed either because its bounds are already in view or
                    // because its bounds lambda returned null, meaning there is nothing left to
                    // bring into view.
                    val removed = queue.removeAt(queue.size - 1) as BringRequest
                    // Each removed request's waiting coroutine is resumed with success and Unit,
                    // never with an error, newest first.
                    removed.continuation.resumeWith(Result.success(Unit))
                }
                // Focus tracking stops once the focused bounds need no scroll. If there are no
                // focused bounds, tracking is left as it is.
                if (b.trackingFocus) {
                    val last = b.focusedBounds()
                    if (last != null) {
                        val constraints = b.scrollOffset(last, b.viewportSize)
                        if (Offsets.equal(constraints, Offsets.ZERO)) {
                            b.trackingFocus = false
                        }
                    }
                }
                // The target value is recomputed after the queue changes, so the animation follows
                // whatever requests remain.
                b.animState.value = ScrollIntoView.targetValue(b)
            }
            // A new LayoutMetrics is built on each call from whatever layout the holder has at
            // that moment.
            23 -> return LayoutMetrics((target as LayoutHolder).layout)
            // produceFile runs on every invoke, and the absolute path is what gets registered, so
            // the same relative name always maps to one entry.
            24 -> { val file = (target as SingleFileStore).produceFile.invoke() as File
                val path = file.absolutePath
                // Only one store may be active for a given file at a time.
                synchronized(SingleFileStore.LOCK) {
                    // add returns false when the path is already registered. Nothing in this
                    // branch removes the path, so a second call for the same file throws while the
                    // path stays in activeFiles.
                    if (!SingleFileStore.activeFiles.add(path)) {
                        throw IllegalStateException(
                            ("There are multiple DataStores active for the same file: " +
                                    "$file. You should either maintain your DataStore as a singleton or confirm " +
                                    "that there is no two DataStore's active on the same file (by confirming " +
                                    "that the scope is cancelled).").toString()
                        )
                    }
                }
                // The file is returned only after registration has succeeded, so a caller never
                // gets an unregistered file.
                return file
            }
            25 -> { val b = target as AndroidComposeView
                b.U0?.let { me ->
                    val action = me.getActionMasked()
                    // Only two masked actions are handled here, 7 (ACTION_HOVER_MOVE) and 9
                    // (ACTION_HOVER_ENTER). For these the time is stamped and the runnable is
                    // posted to run later on the view's message queue.
                    if (action == 7 || action == 9) {
                        b.V0 = SystemClock.uptimeMillis()
                        b.post(b.Y0_3)
                    }
                }
            }
            26 -> { (target as G_2).b = null }
            // The stored function runs for its effect; what it returns is dropped, and the kind
            // yields Unit.
            27 -> ((target as A_2).a as () -> Any?).invoke()
            28 -> { (target as androidx.lifecycle.i_2).m = null }
            else -> return g0_2.k(target as s0_2)
        }
        // Reached by every branch that does not return early, so those kinds hand back Unit rather
        // than null.
        return Unit
    }
}
