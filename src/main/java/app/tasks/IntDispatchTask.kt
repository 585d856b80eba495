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
import android.view.ViewGroup

/**
 * Runnable like DispatchTask but with an Int argument; note the order is param1, param2, then id.
 */
class IntDispatchTask (
    val param1: Any?,
    val param2: Int,
    val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                val target = param1 as ResultDispatcherTarget
                val i = param2
                target.onFailure(i)
            }
            1 -> {
                val s = param1 as SideSheetBehavior<*>
                val i = param2
                (s.viewRef.get() as View?)?.let {
                    s.startSettling(it, i, false)
                }
            }
            2 -> {
                val s = param1 as SocketService
                val i = param2
                // param2 of 0 starts waiting; a positive value stops it. Repeats are ignored
                // because waitingStarted toggles only on a real change.
                if (!s.waitingStarted) {
                    if (i == 0) {
                        s.waitingStarted = true

                        val weightingModel = s.database.rideDataHolder().getLatestWaitingCharge()
                        val currentTimeMills = System.currentTimeMillis()

                        if (weightingModel != null) {

                            // A record with both timestamps zero is reused under its id with a
                            // start time; a finished record (both set) starts a new one keyed by
                            // the current millis. A record with only the start set is left alone.
                            if (weightingModel.fromTimeStamp == 0L && weightingModel.toTimeStamp == 0L) {
                                val model = WaitingChargeModel(
                                    weightingModel.id,
                                    currentTimeMills,
                                    0,
                                    weightingModel.rideId
                                )
                                LoggerFactory.tag("WAITING_CHARGE_INSERTED")
                                model.toString()
                                LogTree.logDebug()
                                s.database.rideDataHolder().saveWaitingCharge(model)
                            } else if (weightingModel.fromTimeStamp != 0L && weightingModel.toTimeStamp != 0L) {
                                val model = WaitingChargeModel(
                                    currentTimeMills.toString(),
                                    currentTimeMills,
                                    0,
                                    weightingModel.rideId
                                )
                                LoggerFactory.tag("WAITING_CHARGE_INSERTED")
                                model.toString()
                                LogTree.logDebug()
                                s.database.rideDataHolder().saveWaitingCharge(model)
                            }

                        } else {
                            // With no previous record a new one is created with an empty ride id.
                            val model = WaitingChargeModel(
                                currentTimeMills.toString(),
                                currentTimeMills,
                                0,
                                ""
                            )
                            LoggerFactory.tag("WAITING_CHARGE_INSERTED")
                            model.toString()
                            LogTree.logDebug()
                            s.database.rideDataHolder().saveWaitingCharge(model)
                        }


                    }
                } else {
                    if (i > 0) {
                        s.waitingStarted = false

                        val weightingModel = s.database.rideDataHolder().getLatestWaitingCharge()

                        // Closing requires a started record; the same id is written with the stop
                        // time so it replaces the open one.
                        if (weightingModel != null && weightingModel.fromTimeStamp != 0L) {

                            val model = WaitingChargeModel(
                                weightingModel.id,
                                weightingModel.fromTimeStamp,
                                System.currentTimeMillis(),
                                weightingModel.rideId
                            )

                            LoggerFactory.tag("WAITING_CHARGE_INSERTED")
                            model.toString()
                            LogTree.logDebug()
                            s.database.rideDataHolder().saveWaitingCharge(model)

                        }


                    }
                }
            }
            3 -> {
                val e = param1 as ViewFinder
                val i = param2
                val targets = e.targets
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
            else -> {
                val p = param1 as CardTextBinding
                val i = param2
                // Skipped when the binding has been cleared; otherwise the bottom margin is the
                // resource dimension plus param2 pixels.
                if (p.binding != null) {
                    val dimensionPixelSize =
                        p.resources.getDimensionPixelSize(2131165267)
                    val pp: View = p.binding!!.dummyHeightView
                    val params = pp.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = (dimensionPixelSize + i)
                    pp.layoutParams = params
                }
            }
        }
    }
}
