/*
 * On click, passes a copy of the wallet-and-rewards model to the profile adapter's listener with
 * clickType set by the action type. The held model keeps its own clickType.
 */
package app.ui.adapter3

import android.view.View
import com.talrador.baseapp.View.model.ProfileUIModel

class WalletRewardClickListener(
    val model: ProfileUIModel.WalletAndRewardsModel,
    private val listener: ProfileAdapter,
    private val actionType: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Action type 0 gives VIEW_WALLET; every other value gives REWARD_VIEW.
        val model: ProfileUIModel = when (actionType) {
            0 -> {
                model.copy(clickType = "VIEW_WALLET")
            }

            else -> {
                model.copy(clickType = "REWARD_VIEW")
            }
        }
        listener.listener(model)

    }
}
