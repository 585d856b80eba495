/*
 * Handles results for a RatingFragment, with the branch chosen by type. Type 0 takes star and
 * reason picks from the rating list. Type 1 takes free text typed for the "other" reason. Type 2
 * handles loading the ride details. Any other type handles the rating-submit response. Each
 * network branch removes the detailLiveData observers on a final status, so a stream fires its
 * result branch once. The submit branch then sets the booking-fragment status that decides the
 * next screen.
 */
package app.ride2

import android.widget.Toast
import app.chart.Resource
import app.data.service.OfficerDialogFragment
import logging.ErrorLogger
import app.rating.model.RatingUIModel
import app.rating.model.RatingBarStarUIModel
import app.rating.model.RatingErrorUIModel
import app.rating.model.RatingReasonListUIModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel

class RatingCallback(
    val fragment: RatingFragment,
    val type: Int,
) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type){
 // Type 0: a tap in the rating list, with the UI model naming which part was touched.
 0-> {
                    val uiModel = value as RatingUIModel
                    when (uiModel) {
                        is RatingBarStarUIModel -> {
                            // The star level is truncated to an Int, so 3.5 becomes 3, and the
                            // list is rebuilt to match.
                            fragment.rating = uiModel.ratingLevel.toInt()
                            fragment.buildUiItems()
                        }
                        is RatingReasonListUIModel -> {
                            val selectedId = uiModel.selectedItemId
                            // Picking "other" opens a text dialog rather than selecting at once.
                            // The dialog gets the current text plus a type-1 RatingCallback, which
                            // stores the text and selects "other", and a type-1
                            // RatingReasonCallback, which clears the text and deselects "other".
                            if (selectedId == "OTHER_REASON_ID") {
                                OfficerDialogFragment(
                                    fragment.otherReasonText, RatingCallback(fragment, 1), RatingReasonCallback(fragment, 1)).show(fragment.parentFragmentManager, fragment.TAG)
                            } else {
                                fragment.selectReason(selectedId)
                            }
                        }
                        else -> {}
                    }
                }
 // Type 1: the dialog's entered text, saved first so selectReason can use it for the "other" item.
 1-> {
                    fragment.otherReasonText = value as String
                    fragment.selectReason("OTHER_REASON_ID")
                }
  2->{
                    val res = value as Resource<*>
                    // status ordinal: 0 = loading, 1 = success, 2..4 = failure
                    when (res.status.ordinal) {
                        // The bottom panel is shown while loading and hidden again on success or
                        // failure.
                        0 -> fragment.setBottomPanelVisible(true)
                        1 -> {
                            fragment.detailLiveData?.removeObservers(fragment.viewLifecycleOwner)
                            // A null body still rebuilds the list and passes a null user id to
                            // updateSwitchVisibility.
                            fragment.rideModel = res.data as NewRideModel?
                            fragment.buildUiItems()
                            fragment.updateSwitchVisibility(fragment.rideModel?.userId)
                            fragment.setBottomPanelVisible(false)
                        }
                        2, 3, 4 -> {
                            fragment.detailLiveData?.removeObservers(fragment.viewLifecycleOwner)
                            fragment.setBottomPanelVisible(false)
                            // The 10dp dimension is used as padding on all four sides of the error
                            // item.
                            val cornerRadius = fragment.resources.getDimensionPixelSize(R.dimen.dim_10dp)
                            // The whole list is replaced by a single error item; its description
                            // is the Resource message, which may be null.
                            fragment.uiItems = arrayListOf(RatingErrorUIModel(
                                    titleText = fragment.resources.getString(R.string.comapt_unable_load_page), descText = res.message, paddingStart = cornerRadius, paddingTop = cornerRadius, paddingEnd = cornerRadius, paddingBottom = cornerRadius))
                            fragment.adapter?.submitList(fragment.uiItems.toList())
                        }
                    }
                }
            else-> {
                    // Rating-submit result. There is no ordinal-0 branch, so loading emissions are
                    // ignored here.
                    val res = value as Resource<*>
                    when (res.status.ordinal) {
                        1 -> {
                            fragment.detailLiveData?.removeObservers(fragment.viewLifecycleOwner)
                            // The ride is cleared from session prefs as soon as the submit
                            // succeeds, before the response body is read.
                            fragment.sessionPref.clearRide()
                            val result = res.data as RatingSubmitResModel?
                            try {
                                if (result != null) {
                                    val nextRideId = result.nextOngoingBooking
                                    // A non-empty next booking id wins: it is saved and status "0"
                                    // is set, and onRatingCompleted is not called in this branch.
                                    if (nextRideId != null && nextRideId.length > 0) {
                                        fragment.sessionPref.saveNextBooking(result.nextOngoingBooking)
                                        fragment.dataShareModel.set_booking_fragment_status("0")
                                    } else {
                                        // Rewards apply only to the exact types "PARTNERDEALS" and
                                        // "POINTS"; any other type, null included, sets status
                                        // "0".
                                        val isRewardEligible = result.rewardType == "PARTNERDEALS" || result.rewardType == "POINTS"
                                        if (isRewardEligible) {
                                            val points = result.points
                                            // A POINTS reward with null or non-positive points
                                            // counts as no reward. For example, POINTS with null
                                            // points gives status "0", POINTS with 15 points gives
                                            // "8", and PARTNERDEALS with 0 points still gives "8".
                                            if ((points ?: 0) <= 0 && result.rewardType == "POINTS") {
                                                fragment.dataShareModel.set_booking_fragment_status("0")
                                            } else {
                                                fragment.dataShareModel.setRideRewards(result)
                                                // The reward is stored on dataShareModel before
                                                // status "8" is set, so it is there when that status
                                                // is acted on.
                                                fragment.dataShareModel.set_booking_fragment_status("8")
                                            }
                                        } else {
                                            fragment.dataShareModel.set_booking_fragment_status("0")
                                        }
                                        fragment.onRatingCompleted()
                                    }
                                } else {
                                    fragment.dataShareModel.set_booking_fragment_status("0")
                                    fragment.onRatingCompleted()
                                }
                            } catch (e: Exception) { ErrorLogger.logError(fragment.TAG, e) }
                            // Loading is hidden after the try block, so it runs even when handling
                            // the body throws.
                            fragment.showLoading(false)
                        }
                        2, 3, 4 -> {
                            fragment.detailLiveData?.removeObservers(fragment.viewLifecycleOwner)
                            val message = res.message
                            if (message != null) {
                                val context = fragment.requireContext()
                                if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                            fragment.showLoading(false)
                        }
                    }
                }
        }
    }
}
