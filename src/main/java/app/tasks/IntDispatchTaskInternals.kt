/*
 * Runs one of several callbacks, chosen by id, each taking an object in param1 and an int in
 * param2. Id 1 settles a side sheet to a state, id 3 releases a stored target, ids 4 and 5 pass
 * the int to static methods, and any other id sets a view's bottom margin. Casts happen per case,
 * so a wrong param1 type fails with ClassCastException.
 */
package app.tasks

import results.CoroutineUtils
import app.binding.CardTextBinding
import logtree.LogTree
import logging.LoggerFactory
import app.sync.LocalPersistence
import app.sync.TargetEntry
import views.ViewFinder
import com.google.android.material.sidesheet.SideSheetBehavior
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel
import com.sinch.android.rtc.internal.client.DefaultCall
import com.sinch.android.rtc.internal.client.DefaultManagedPush
import android.view.View
import androidx.core.content.res.ResourcesCompat
import android.view.ViewGroup

// Library internals that R8 merged into IntDispatchTask: Material SideSheetBehavior settling,
// Firestore's local-store target release and Sinch call/push callbacks (ids 1, 3, 4, 5). No app
// code builds IntDispatchTask for these ids (the libraries use their own classes); moved here
// unchanged and kept out of the build.
class IntDispatchTaskInternals (
    val param1: Any?,
    val param2: Int,
    val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            1 -> {
                val s = param1 as SideSheetBehavior<*>
                val i = param2
                (s.viewRef.get() as View?)?.let {
                    s.startSettling(it, i, false)
                }
            }
            3 -> {
                val e = param1 as ViewFinder
                val i = param2
                val targets = e.targets
                // If hardAssert returns even though the entry is missing, the hook!! below throws
                // a NullPointerException.
                val hook = targets.get(i) as TargetEntry?
                CoroutineUtils.hardAssert(
                    hook != null,
                    "Tried to release nonexistent target: %s",
                    i
                )
                // Cached keys referenced by this target are removed before the target is saved
                // with the current sequence number and dropped from both maps.
                for (key in e.referenceSet.referencesForId(i)) {
                    e.persistence.getTargetCache().removeKey(key)
                }
                val targetCache = e.persistence.getTargetCache()
                val updated = hook!!.withSequenceNumber(targetCache.currentSequenceNumber())
                (targetCache.persistence as LocalPersistence).targetStore.save(updated)
                // Removal happens only after the save, dropping the entry from targets by id and
                // from targetIdMap by its target, so both lookups lose it together.
                targets.remove(i)
                e.targetIdMap.remove(hook.target)
            }
            4 -> {
                val c = param1 as DefaultCall
                val i = param2
                DefaultCall.c(c, i)
            }
            5 -> {
                val t = param1 as DefaultManagedPush
                val i = param2
                DefaultManagedPush.d(t, i)
            }
            // Default case of IntDispatchTask: no code in the tree builds an IntDispatchTask for it and
            // the screen it expects (a binding with dummyHeightView) is absent; moved here unchanged.
            else -> {
                val p = param1 as CardTextBinding
                val i = param2
                // Skipped when the binding has been cleared; otherwise the bottom margin is the
                // resource dimension plus param2 pixels.
                if (p.binding != null) {
                    // If the resource resolved to 24 pixels and param2 were 10, the bottom margin
                    // would become 34.
                    val dimensionPixelSize =
                        p.resources.getDimensionPixelSize(2131165267)
                    val pp: View = p.binding!!.dummyHeightView
                    val params = pp.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = (dimensionPixelSize + i)
                    // Reassigning layoutParams makes the view request a new layout, which changing
                    // the margin field alone would not.
                    pp.layoutParams = params
                }
            }
        }
    }
}
