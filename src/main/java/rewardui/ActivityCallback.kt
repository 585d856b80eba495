/*
 * Turns each Resource update into screen state. Every status first settles the loading state. A
 * success then either finishes the redeem flow (kind 0) or stores the fetched config (kind 1). Any
 * status other than LOADING or SUCCESS is handled as an error.
 */
package rewardui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity.Companion.setLoadingState
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemPointResponseModel
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsResponseModel
import app.data.service.CountDialogFragment
import app.ui.callbacks.MultiActionLambda

/**
 * Result handler of RedeemRewardActivity's two requests (wrapped in FunctionObserver kind 26):
 * kind 0 is the redeem itself, kind 1 the redeem config. LOADING swaps the submit label for the
 * progress bar; an error shows its message.
 */
class ActivityCallback(private val activity: RedeemRewardActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Anything that is not a Resource, null included, is ignored and leaves the loading state
        // as it was.
        val resource = result as? Resource<*> ?: return
        when (resource.status) {
            ResourceStatus.LOADING -> activity.setLoadingState(true)
            ResourceStatus.SUCCESS -> {
                activity.setLoadingState(false)
                if (kind == 0) {
                    // The points are redeemed: RedeemFragment's launcher reads REDEEM_POINT, and the
                    // count sheet's choice (MultiActionLambda kind 8) closes or opens the wallet.
                    val points = (resource.data as? RedeemPointResponseModel)?.redeemPoint ?: 0
                    // points is 0 when the payload is missing or of another type, so the reply and
                    // the sheet still appear then. setResult only records the reply; the caller
                    // receives it when the activity finishes.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("REDEEM_POINT", points))
                    // A missing pageType extra is passed on as an empty string.
                    CountDialogFragment(points, MultiActionLambda(8, activity.intent.getStringExtra("pageType") ?: "", activity), activity.isForRecharge)
                        .show(activity.supportFragmentManager, activity.logTag)
                } else {
                    (resource.data as? RedeemRewardsResponseModel)?.let { activity.redeemConfig = it }
                }
            }
            else -> {
                activity.setLoadingState(false)
                val message = resource.message
                // An error with a null or empty message still clears the loading state but shows
                // no toast.
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
