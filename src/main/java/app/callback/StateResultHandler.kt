/*
 * Routes one result value to one of several screens: caseIndex picks the body, target is cast to
 * that screen's type, and value is cast to the matching Resource or Pair. Most bodies switch on
 * the Resource status ordinal. Ordinal 0 calls the screen's progress method with true, ordinal 1
 * applies the data and calls it with false, and higher ordinals show any non-empty message as a
 * long Toast. flag is usually forwarded as the second argument of those progress methods. In cases
 * 3 and 7 it instead chooses what runs, and in the else branch it also decides scrolling. If
 * caseIndex does not match the target's type, the first cast throws a ClassCastException.
 */
package app.callback

import android.widget.Toast
import app.chart.Resource
import app.ride2.EarningsFragment
import app.util2.RideUiFactory
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.ScheduleResModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.MireVikListModel
import com.talrador.baseapp.Utils.EnumClass.OpportunityPageTypeEnum
import com.talrador.baseapp.View.activity.Dashboard.AssistedMeterActivity
import com.talrador.baseapp.Repository.database.Model.CategoryModel.afterAssistedAmtMinusGraceAmt
import com.talrador.baseapp.Repository.database.Model.CategoryModel.beforeAssistedAmtMinusGraceAmt
import com.talrador.baseapp.View.model.Rewards.RewardsResponseModel
import logging.ErrorLogger
import kotlin.jvm.internal.Lambda
import logging.LoggerFactory
import rewards.RedeemFragment
import mirevik.ui.RideListFragment

/**
 * Callback shared by several screens; [caseIndex] selects which body [invoke] runs,
 * [target] is the screen or value it works on and [flag] is passed through to it.
 */
class StateResultHandler(@JvmField val target: Any?, @JvmField val flag: Boolean, @JvmField val caseIndex: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Takes the same fields with flag first, so both constructor orders build identical handlers.
     */
    constructor(flag: Boolean, target: Any?, caseIndex: Int) : this(target, flag, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Any caseIndex not listed, including 6, falls to the else branch, which expects an
        // EarningsFragment target and a Resource holding a list.
        when (caseIndex) {
            0 -> run { val state = value as Resource<ArrayList<CommonRideDataModel>>
                    val f = target as AcceptedRidesFragment
                    val n = flag
                    val log = f.TAG
                    // Only ordinals 0 to 4 are handled; any other ordinal leaves the screen
                    // untouched.
                    when (state.status.ordinal) {
                        0 -> f.updateViews(true, n)
                        1 -> {
            // Set before the list is built: it is true when data is null or an empty list, so it
            // reflects this response alone.
            f.flag = state.data.isNullOrEmpty()
            try {
                val items = f.items
                // Receives the fragment's own items list with the rides, and that same list is
                // stored back and submitted afterwards; a null payload is passed as an empty list.
                RideUiFactory.buildOpportunities(
                    f.requireContext(), items, state.data ?: arrayListOf(), OpportunityPageTypeEnum.ACCEPTED
                )
                f.items = items
                // toList() hands the adapter a snapshot, so later edits to items do not change the
                // list it was given.
                f.adapter?.submitList(items.toList())
            } catch (e: Exception) {
                ErrorLogger.log(log, e)
            }
            // Runs even after a logged exception, so a status-1 result always ends with
            // updateViews(false, n).
            f.updateViews(false, n)
        }
                        2, 3, 4 -> {
            LoggerFactory.tag(log)
            // A null or empty message produces no Toast; updateViews(false, n) still runs.
            state.message?.let { msg ->
                val context = f.requireContext()
                if (msg.isNotEmpty()) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
            f.updateViews(false, n)
        }
                    }
                }
            // Follows the same flow as case 0, but the rides come from responseData inside a
            // ScheduleResModel and are tagged PREORDER.
            1 -> run { val state = value as Resource<ScheduleResModel>
                    val f = target as PreorderRidesFragment
                    val n = flag
                    val log = f.TAG
                    when (state.status.ordinal) {
                        0 -> f.updateViews(true, n)
                        1 -> {
            // True when data is null, when responseData is null, or when it is empty.
            f.flag = state.data?.responseData.isNullOrEmpty()
            try {
                val items = f.items
                RideUiFactory.buildOpportunities(f.requireContext(), items, state.data?.responseData ?: arrayListOf(), OpportunityPageTypeEnum.PREORDER)
                f.items = items
                f.adapter?.submitList(items.toList())
            } catch (e: Exception) {
                ErrorLogger.log(log, e)
            }
            f.updateViews(false, n)
        }
                        2, 3, 4 -> {
            LoggerFactory.tag(log)
            state.message?.let { msg ->
                val context = f.requireContext()
                if (msg.isNotEmpty()) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
            f.updateViews(false, n)
        }
                    }
                }
            // Follows the same flow as case 0 for SavedRidesFragment, with refreshPending and
            // updateLoadingState in place of flag and updateViews.
            2 -> run { val state = value as Resource<ArrayList<CommonRideDataModel>>
                    val f = target as SavedRidesFragment
                    val n = flag
                    val log = f.logTag
                    when (state.status.ordinal) {
                        0 -> f.updateLoadingState(true, n)
                        1 -> {
            f.refreshPending = state.data.isNullOrEmpty()
            try {
                val items = f.items
                RideUiFactory.buildOpportunities(
                    f.requireContext(), items, state.data ?: arrayListOf(), OpportunityPageTypeEnum.SAVED
                )
                f.items = items
                f.adapter?.submitList(items.toList())
            } catch (e: Exception) {
                ErrorLogger.log(log, e)
            }
            f.updateLoadingState(false, n)
        }
                        2, 3, 4 -> {
            LoggerFactory.tag(log)
            state.message?.let { msg ->
                val context = f.requireContext()
                if (msg.isNotEmpty()) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
            f.updateLoadingState(false, n)
        }
                    }
                }
            3 -> run {
                    // The incoming value is ignored. When flag is true, the function held in the
                    // MutableState is read at call time and invoked; when flag is false, nothing
                    // happens.
                    if (flag) ((target as androidx.compose.runtime.MutableState<*>).value as () -> Unit).invoke()
                }
            4 -> run { val state = value as Resource<RewardsResponseModel>
                    val f = target as RedeemFragment
                    val n = flag
                    when (state.status.ordinal) {
                        0 -> f.setLoadingState(true, n)
                        1 -> {
            f.setLoadingState(false, n)
            val log = LoggerFactory.getLogger(f.logTag)
            val data = state.data
            data?.toString()
            log.flush()
            // Replaces the point total and redeem date, then appends this page's rewards to
            // rewardItems, and an empty page sets isLastPage. binding must be non-null here or !!
            // throws.
            data?.let { rd ->
                f.totalPoints = rd.rewardsPoints
                f.lastRedeemDate = rd.lastRedeemDate
                f.binding!!.titleView.text = f.totalPoints.toString()
                if (rd.rewardsList.isEmpty()) f.isLastPage = true
                f.rewardItems.addAll(rd.rewardsList)
            }
            // Runs after the list changes, and also when data is null.
            f.updateEmptyState()
        }
                        // Ordinals 2 and 3 differ from ordinal 4 only in also calling
                        // LoggerFactory.tag.
                        2, 3 -> {
            f.setLoadingState(false, n)
            f.updateEmptyState()
            val context = f.requireContext()
            val message = state.message.toString()
            if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            LoggerFactory.tag(f.logTag)
        }
                        4 -> {
            f.setLoadingState(false, n)
            f.updateEmptyState()
            val context = f.requireContext()
            val message = state.message.toString()
            if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
                    }
                }
            // Maps each scheduled ride to a MireVikListModel and appends it to rides; unlike cases
            // 0 to 2, this branch submits nothing to an adapter.
            5 -> run { val resource = value as Resource<ScheduleResModel>
                    val f = target as RideListFragment
                    val n = flag
                    when (resource.status.ordinal) {
                        0 -> f.showLoading(true, n)
                        1 -> {
            // True when there is no payload or when it is empty.
            f.hasLoaded = resource.data?.responseData.isNullOrEmpty()
            val items = resource.data?.responseData ?: arrayListOf()
            val mapped = arrayListOf<MireVikListModel>()
            for (it in items) {
                var origin = ""
                var destination = ""
                // Stops with a null or empty address are skipped. If several stops share a type
                // the last one wins, and a missing type leaves an empty string. Example: stops
                // ORIGIN a, DESTINATION b and DESTINATION c give origin a and destination c.
                for (s in it.activity.rideStops) {
                    val fullAddress = s.fullAddress
                    if (fullAddress.isNullOrEmpty()) continue
                    if (s.addressType == "ORIGIN") origin = fullAddress
                    if (s.addressType == "DESTINATION") destination = fullAddress
                }
                // Null ride, booking, date and category values become empty strings, and the
                // seventh argument is always false.
                mapped.add(MireVikListModel(
                    it.rideId ?: "", it.bookingId ?: "", it.bookingDate ?: "",
                    it.serviceCategory ?: "", it.isAdminForceAssign, it.isWished, false,
                    origin, destination
                ))
            }
            f.rides.addAll(mapped)
            f.showLoading(false, n)
        }
                        2, 3, 4 -> {
            LoggerFactory.getLogger(f.TAG).flush()
            // On failure, rides is replaced with a new empty list, the adapter is cleared,
            // statusType and hasLoaded are reset, and loadRides(false) is called before any Toast.
            f.rides = arrayListOf()
            f.adapterLazy.value.submitList(null)
            f.adapterLazy.value.submitList(f.rides.toList())
            f.statusType = 0
            f.hasLoaded = false
            f.loadRides(false)
            resource.message?.let {
                val context = f.requireContext()
                if (it.isNotEmpty()) Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }
        }
                    }
                }
            7 -> run { val hm = value as Pair<*, *>
                    // Combines the pair as first * 60 + second; for example, (1, 15) gives 75.
                    // Both parts must be Numbers or the cast throws.
                    val lPreviousTime = (hm.first as Number).toInt() * 60 + (hm.second as Number).toInt()
                    val activity = target as AssistedMeterActivity
                    try {
                        val model = activity.categoryModel
                        // When categoryModel is null nothing is stored, but updateCareViews still
                        // runs.
                        if (model != null) {
                            // flag picks the side to update: true writes the after-ride minutes
                            // and amount, and false writes the before-ride ones, while the other
                            // side keeps its stored value.
                            if (flag) {
                                model.afterRideAssistanceCareNeededMins = lPreviousTime.toLong()
                                model.afterRideAssistanceCareAmount = model.afterAssistedAmtMinusGraceAmt
                            } else {
                                model.beforeRideAssistanceCareNeededMins = lPreviousTime.toLong()
                                model.beforeRideAssistanceCareAmount = model.beforeAssistedAmtMinusGraceAmt
                            }
                            // The total is recomputed from both sides, so it combines this update
                            // with whatever the other side last held.
                            model.assistanceCareAmount = model.afterRideAssistanceCareAmount + model.beforeRideAssistanceCareAmount
                        }
                        activity.updateCareViews()
                    } catch (e: Exception) {
                        // Any exception from the model or the view update is logged under the
                        // activity's tag and not rethrown.
                        ErrorLogger.log(activity.logTag, e)
                    }
                }
            else -> run { val state = value as Resource<List<*>>
                    val f = target as EarningsFragment
                    val n = flag
                    val log = f.logTag
                    when (state.status.ordinal) {
                        0 -> f.showEarningsProgress(true, n)
                        1 -> {
            // Removes earningsResult observers registered with the view lifecycle owner on both
            // success and failure, so later emissions no longer reach them.
            f.earningsResult.removeObservers(f.viewLifecycleOwner)
            f.showEarningsProgress(false, n)
            state.data?.let { list ->
                f.refreshPending = list.isEmpty()
                // The list is appended, not replaced, and the cast to Collection<Nothing> only
                // satisfies addAll's type without checking the elements.
                f.earningsList.addAll(list as Collection<Nothing>)
            }
            f.earningsAdapter.notifyDataSetChanged()
            f.updateEarningsList()
            // Scrolls to the top only when flag is false. binding must be non-null and listLayout
            // must be a RecyclerView, or this line throws.
            if (!n) (f.binding!!.listLayout as androidx.recyclerview.widget.RecyclerView).scrollToPosition(0)
        }
                        2, 3, 4 -> {
            LoggerFactory.getLogger(log).flush()
            f.earningsResult.removeObservers(f.viewLifecycleOwner)
            f.showEarningsProgress(false, n)
            state.message?.let { msg ->
                val context = f.requireContext()
                if (msg.isNotEmpty()) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
        }
                    }
                }
        }
    }
}
