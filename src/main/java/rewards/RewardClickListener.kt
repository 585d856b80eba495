/*
 * Handles the two taps set in RedeemFragment.onViewCreated. Action 0 closes the host activity, and
 * any other action starts a redeem. When the fragment is redeemable, a confirm sheet is shown
 * whose RewardCallback action 2 opens the redeem screen on "1" or "2". Otherwise the redeem screen
 * opens directly, without recharge. If the sheet cannot be built or shown, the error is logged and
 * nothing opens.
 */
package rewards

import android.view.View
import app.data.service.ConfirmBottomSheetFragment
import com.talrador.baseapp.R
import logging.ErrorLogger

class RewardClickListener(
    val fragment: RedeemFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.requireActivity().finish()
            }

            else -> {
                if (fragment.isRedeemable) {
                    try {
                        ConfirmBottomSheetFragment(
                            fragment.requireContext().getString(R.string.redeem_coins),
                            fragment.requireContext().getString(R.string.redeem_coins_desc),
                            fragment.requireContext().getString(R.string.redeem) + " " + fragment
                                .requireContext().getString(R.string.term_condition),
                            fragment.requireContext().getString(R.string.cancel),
                            fragment.requireContext().getString(R.string.confirm),
                            RewardCallback(
                                fragment,
                                2
                            )
                        ).show(fragment.childFragmentManager, fragment.logTag)
                    } catch (e: Exception) {
                        ErrorLogger.logException(
                            fragment.logTag,
                            e
                        )
                    }
                } else {
                    fragment.openRedeemScreen(
                        false
                    )
                }
            }
        }
    }
}
