/*
 * One Function1 type serves three callbacks, chosen by action. Action 0 opens the detail sheet for
 * the tapped item and gives it a new RewardCallback with action 1. Action 1 marks the item with
 * the given id as scratched. Any other action reads a choice string from the confirm sheet. p1 is
 * cast per action without a check, so an argument of the wrong type throws ClassCastException.
 */
package rewards

import app.data.service.RewardsDetailFragment
import com.talrador.baseapp.View.model.Rewards.RewardsListItemModel

class RewardCallback(
    val fragment: RedeemFragment,
    val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val item = p1 as RewardsListItemModel
                RewardsDetailFragment(
                    item,
                    RewardCallback(
                        fragment,
                        1
                    ),
                    fragment.commonViewModel
                ).show(
                    fragment.childFragmentManager,
                    fragment.logTag
                )
            }

            1 -> {
                val id = p1 as String

                // Find the item and mark it scratched
                val index = fragment.rewardItems.indexOfFirst { it.id == id }
                // indexOfFirst returns -1 when no item has the id, in which case nothing changes.
                if (index >= 0 && index < fragment.rewardItems.size) {
                    val existingItem = fragment.rewardItems[index]
                    // copy changes only isCouponScratched and keeps every other field.
                    val updatedItem = existingItem.copy(isCouponScratched = true)

                    // Update the list
                    fragment.rewardItems[index] = updatedItem

                    // Update adapter
                    fragment.rewardListAdapter.submitList(
                        fragment.rewardItems.toList()
                    )

                    // Notify the changed item
                    fragment.rewardListAdapter.notifyItemChanged(index)
                }
            }

            else -> {
                val actionType = p1 as String
                // "1" opens the redeem screen without recharge and "2" with recharge; any other
                // string does nothing.
                if (actionType == "1") {
                    fragment.openRedeemScreen(false)
                } else if (actionType == "2") {
                    fragment.openRedeemScreen(true)
                }
            }
        }
    }
}
