/*
 * Runs one of several unrelated actions chosen by kind against target and returns that action's
 * result or Unit. Kind 1 is a full focus-invalidation pass: it drains the pending, removed and
 * active collections of a LiveMeterDao in that order and must leave all three empty. Kind 7 builds
 * a database helper from DatabaseParams, and kind 8 loads JSON lists from assets into a map. The
 * remaining kinds invoke a callback or return a held value. Any other kind throws
 * IllegalArgumentException.
 */
package app.booking

import app.address.AddressJson
import app.address.FieldFilter
import app.address.FieldRepository
import app.address.ImageMetadata
import app.cachedDb.AppDatabaseHelper
import app.cachedDb.DatabaseHolder
import app.cachedDb.DatabaseParams
import app.focus.CommonNodeWrapper
import app.focus.FocusNode
import app.focus.FocusState
import app.focusstate.FocusStateResolver
import app.invalidation.LiveMeterDao
import app.modifier.Node
import app.nodes.collectChild
import app.toolbar.BackArrowHolder
import app.toolbar.BackArrowProvider
import app.compose.lambdas.LabelView
import app.compose.lambdas.SwitchChangeListener
import app.location.contract.ViewContract
import app.util2.SafetyCallback
import app.vector.NodeStack
import app.viewmodel.ViewModelHolder
import java.io.File
import kotlinx.serialization.builtins.ListSerializer

// Library internals that R8 merged into DispatchFunction (Compose focus invalidation, Room/SQLite open
// helper, kotlinx-serialization asset loading, Compose lambdas, toolbar/view-model holders). No app code
// builds these kinds; moved here unchanged and kept out of the build (see README "Out of the build").
class DispatchFunctionInternals(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Each branch first casts target to the type its kind expects, so a mismatched pair throws
     * ClassCastException before any work is done.
     */
    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                // The pass runs in three phases over this holder, first pending, then removed,
                // then active, and each collection is cleared once its phase is done.
                val holder = target as LiveMeterDao
                // Collect the focus targets below every pending node.
                for (node in holder.pending) {
                    val n = (node as CommonNodeWrapper).node
                    // A detached pending node throws IllegalStateException here and aborts the
                    // pass partway, leaving all three collections uncleared.
                    check(n.isAttached)
                    // Sixteen slots is the initial stack size only; the traversal is not limited
                    // to sixteen nodes by this array alone.
                    val visited = arrayOfNulls<Node>(16)
                    val stack = NodeStack(visited)
                    val parent = n.parent
                    // A node without a parent is searched through its own children; otherwise the
                    // search starts from the parent.
                    if (parent == null) {
                        collectChild(stack, n)
                    } else {
                        stack.push(parent)
                    }
                    while (stack.hasItems()) {
                        // Nodes come off the stack last in, first out, so the children collected
                        // last are examined first.
                        val curr = stack.pop()
                        // A zero aggregate bit means nothing at or below curr carries the 0x400
                        // flag, so the walk descends into its children instead of searching
                        // upward.
                        if ((curr.aggregateMask and 0x400) == 0) {
                            collectChild(stack, curr)
                        } else {
                            // Walk from curr toward the root and stop at the first node whose own
                            // mask has 0x400; only a FocusNode there is recorded, any other
                            // flagged node ends the search without adding anything.
                            var pick: Node? = curr
                            // Example: a curr with aggregateMask 0x401 and mask 0x001 starts the
                            // upward walk. If its parent's mask is 0x400 and the parent is a
                            // FocusNode, that parent is added to active and the walk stops.
                            while (pick != null) {
                                if ((pick.mask and 0x400) != 0) {
                                    if (pick is FocusNode) {
                                        holder.active.add(pick)
                                    }
                                    break
                                }
                                // Reaching the root with no flagged node leaves pick null and
                                // records nothing.
                                pick = pick.parent
                            }
                        }
                    }
                }
                // Pending entries are consumed here so the checks at the end hold.
                holder.pending.clear()
                // Lives only for this invocation; it links the removed pass to the notify pass and
                // is cleared before returning.
                val skipSet = mutableSetOf<FocusNode>()
                for (wrapper in holder.removed) {
                    val n = wrapper.node
                    // A detached removed node cannot be traversed, so it is set Inactive directly.
                    if (!n.isAttached) {
                        wrapper.setState(FocusState.Inactive)
                    } else {
                        check(n.isAttached)
                        val visited = arrayOfNulls<Node>(16)
                        val stack = NodeStack(visited)
                        val parent = n.parent
                        if (parent == null) {
                            collectChild(stack, n)
                        } else {
                            stack.push(parent)
                        }
                        // These three are reset for each removed node, so results never carry over
                        // from one wrapper to the next.
                        var isFocusPresent = false
                        var lastSelected: FocusNode? = null
                        var conflicting = false
                        while (stack.hasItems()) {
                            val curr = stack.pop()
                            if ((curr.aggregateMask and 0x400) == 0) {
                                collectChild(stack, curr)
                            } else {
                                var pick: Node? = curr
                                while (pick != null) {
                                    if ((pick.mask and 0x400) != 0) {
                                        if (pick is FocusNode) {
                                            // Seeing a second FocusNode means more than one target
                                            // was found, which routes the state through the
                                            // resolver instead of copying one target's state.
                                            if (lastSelected != null) {
                                                isFocusPresent = true
                                            }
                                            // A target already in active will be cleared and
                                            // notified in the pass below, so it is marked in
                                            // skipSet to force a notify there even if its state is
                                            // unchanged.
                                            if (holder.active.contains(pick)) {
                                                skipSet.add(pick)
                                                conflicting = true
                                            }
                                            // Keeps the latest target in traversal order. Example:
                                            // finding targets A and then B sets isFocusPresent at
                                            // B, so the resolver decides. Finding A alone leaves
                                            // isFocusPresent false, so A's state is copied.
                                            lastSelected = pick
                                        }
                                        break
                                    }
                                    pick = pick.parent
                                }
                            }
                        }
                        // Nodes whose targets are already scheduled get their state from the target pass below.
                        if (!conflicting) {
                            // With several targets the resolver decides, with one target its state
                            // is copied, and with none the node becomes Inactive.
                            val outcome =
                                if (isFocusPresent) {
                                    FocusStateResolver.resolve(wrapper)
                                } else if (lastSelected != null) {
                                    lastSelected.focusState
                                } else {
                                    FocusState.Inactive
                                }
                            wrapper.setState(outcome)
                        }
                    }
                }
                // Cleared after every wrapper was handled, including those left without a state
                // because their target was also active.
                holder.removed.clear()
                // Detached active nodes are skipped entirely and get no notification.
                for (n in holder.active) {
                    if (n.isAttached) {
                        val oldState = n.focusState
                        // clearFocus may or may not change the state, so comparing the state
                        // before and after decides the notification.
                        n.clearFocus()
                        val newState = n.focusState
                        // Notify on a real state change, or for nodes skipped above, whose
                        // wrappers took no state in the removed pass.
                        if (oldState != newState || skipSet.contains(n)) {
                            FocusStateResolver.notify(n)
                        }
                    }
                }
                // Both are cleared before the final checks, so skipSet does not outlive the pass.
                holder.active.clear()
                skipSet.clear()
                // All three collections must be empty once the pass is done; a reentrant add
                // during notification would fail these checks.
                check(holder.pending.isEmpty())
                check(holder.removed.isEmpty())
                check(holder.active.isEmpty())
                return Unit
            }
            // Unfocuses the target and returns Unit, with no traversal.
            2 -> {
                (target as FocusNode).unfocus()
                return Unit
            }
            7 -> {
                val params = target as DatabaseParams
                val name = params.name
                val ctx = params.context
                // Only a non-null name with inMemory set becomes an absolute path under
                // noBackupFilesDir; for example, app.db becomes noBackupFilesDir/app.db. Otherwise
                // the name passes through unchanged, null included.
                val helper =
                    if (name != null && params.inMemory) {
                        val base = ctx.noBackupFilesDir
                        // Each call builds a fresh DatabaseHolder, so no two helpers from this
                        // branch share one.
                        AppDatabaseHelper(ctx, File(base, params.name).absolutePath, DatabaseHolder(), params.migrations, params.flag)
                    } else {
                        AppDatabaseHelper(ctx, params.name, DatabaseHolder(), params.migrations, params.flag)
                    }
                // The write-ahead logging setting is applied after construction, on both branches.
                helper.setWriteAheadLoggingEnabled(params.writeAheadLogging)
                // Returned as Any, so the caller casts it back to the helper type.
                return helper
            }
            8 -> {
                val holder = target as FieldRepository
                // Keys are the entries of FieldRepository.fields, each mapped to its asset path;
                // for example, a field named home reads addressinfo/home.json.
                val files =
                    FieldRepository.fields
                        .associateWith { "addressinfo/$it.json" }
                // mapValues keeps every key and replaces its path with the decoded list, so the
                // result has one entry per field.
                return files.mapValues { (_, path) ->
                    val res = holder.resources
                    val jsonStr =
                        res
                            ?.getAssets()
                            ?.open(path)
                            ?.bufferedReader()
                            ?.use { it.readText() }
                    requireNotNull(
                        jsonStr?.let {
                            // Each file must decode as a JSON list of ImageMetadata; a decode
                            // failure throws and aborts the whole map.
                            AddressJson.format.decodeFromString<List<ImageMetadata>>(
                                ListSerializer(ImageMetadata.serializer()),
                                it,
                            )
                        },
                    )
                }
            }
            9 -> {
                val holder = target as LabelView
                // The flag is set before the callback runs, so the callback already sees it as
                // true.
                holder.invoked = true
                holder.callback.invoke()
                return Unit
            }
            10 -> {
                val holder = target as SwitchChangeListener
                // The switch value is only ever set to true here, never toggled.
                holder.checked.setValue(true)
                return Unit
            }
            13 -> {
                val holder = target as ViewContract
                // Whatever createMap builds is returned as it is, with no check.
                val map = holder.createMap()
                return map
            }
            14 -> {
                val f = target as FieldFilter
                // callback() is called first to get the function, and that function is then
                // invoked, so this is two calls, not one.
                f.callback().invoke()
                return Unit
            }
            15 -> {
                val func = (target as SafetyCallback).callback
                // A null callback is allowed and makes this branch a no-op.
                if (func != null) func.invoke()
                return Unit
            }
            19 -> {
                val b = target as BackArrowHolder
                // Kinds 19 to 21 do nothing but return a value taken from their target.
                return b.value
            }
            20 -> {
                val b = target as BackArrowProvider
                // provide runs on every invocation, and its result is not cached here.
                return b.provide()
            }
            21 -> {
                val holder = target as ViewModelHolder
                return holder.viewModel
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
