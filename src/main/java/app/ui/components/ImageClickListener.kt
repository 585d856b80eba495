/*
 * Routes a single click to one of many adapter, fragment or dialog handlers, chosen by an integer
 * code fixed when the listener is built. holder and item are untyped and cast inside each branch,
 * so the code, holder and item must match what that branch expects, or the cast throws
 * ClassCastException at click time. Most branches forward item to the holder's click method, and a
 * few read state first and skip the call.
 */
package app.ui.components

import android.view.View
import app.ui.adapter2.MultiViewAdapter
import app.profile.items.ProfileItemsUIModel
import app.contact.model.TrustedContactUIModel.TrustedContactItemModel
import app.contact.model.TrustedContactUIModel.TrustedContactTitleDescIconModel
import app.country.CountryModel
import app.registration.models.PdfImageModel
import app.adapter.MultiTypeAdapter
import app.ui3.SelectPaymentType
import app.ui3.ButtonModel
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel
import com.talrador.baseapp.View.activity.Chat.Model.SmartReplyModel
import com.talrador.baseapp.View.model.ProfileItemModel
import com.talrador.baseapp.View.model.Rewards.RewardsListItemModel
import com.github.gcacace.signaturepad.views.SignaturePad
import app.binding.CardTextBinding
import app.binding.DetailBinding
import app.binding.InputRowBinding
import app.data.service.OfficerDialogFragment
import app.professional.packages.SignatureFragment
import app.ride2.RatingCallback
import app.ui.holders.WishListAdapter
import rewards.RewardCallback
import app.adapter.MixedItemAdapter
import app.wallet.listeners.CallbackDispatcher
import app.ui.model.CallButtonUiData
import app.tooltip.ToolTipAdapter
import app.ui.model.ToolTipCommonTextModel

// Shared click listener: [index] selects how [holder] and [item] handle the click.
class ImageClickListener(
    private val index: Int,
    private val holder: Any,
    private val item: Any
    ) : View.OnClickListener {
    /**
     * Codes are not contiguous. Values such as 1, 7 or 20 have no branch of their own and reach
     * else, which casts holder to ToolTipAdapter.
     */
    override fun onClick(callView: View) {
        when(index){

            // Only the id of the account row is passed on, not the whole model.
            2 -> (holder as MultiViewAdapter).onItemClick((item as ProfileItemsUIModel.MyAccountItemViewModel).id)

            // This branch calls onCountryClick on a MultiTypeAdapter rather than onItemClick on a
            // MultiViewAdapter.
            3 -> (holder as MultiTypeAdapter).onCountryClick(item as CountryModel)

            4 -> (holder as MultiViewAdapter).onItemClick(item as PdfImageModel)

            // As in branch 14, holder is the model and item is the adapter. A location that is
            // already selected is not passed on, so tapping it again does nothing.
            5 -> {
                val adapter = item as MultiViewAdapter
                val location = holder as ServiceLocationModel
                if (!location.isSelected) {
                    adapter.onItemClick(location)
                }
            }

            // The wish list adapter's listener is cast to RewardCallback at click time and called
            // with the reward row.
            6 -> ((holder as WishListAdapter).listener as RewardCallback).invoke(item as RewardsListItemModel)

            11 -> (holder as MultiViewAdapter).onItemClick(item as TrustedContactTitleDescIconModel)

            12 -> (holder as MultiViewAdapter).onItemClick(item as TrustedContactItemModel)

            13 -> (holder as MultiViewAdapter).onItemClick(item as ButtonModel)

            // Clicking an entry whose isChecked is already true is ignored. Here too, holder and
            // item are swapped relative to most branches.
            14 -> {
                val selectable = holder as SelectPaymentType
                val adapter = item as MultiViewAdapter
                if (!selectable.isChecked) {
                    adapter.onItemClick(selectable)
                }
            }

            // Clears the signature drawn on the pad held in the binding's iconView.
            18 -> {
                val fragment = holder as SignatureFragment
                val binding = item as DetailBinding
                // Clicks are ignored while busy is true.
                if (!fragment.busy) {
                    val signaturePad = binding.iconView as SignaturePad
                    signaturePad.clear()
                }
            }

            19 -> (holder as MultiViewAdapter).onItemClick(item as CancellationListModel)

            // Reads the text typed into the input row, hands it to the dialog's extra as a
            // RatingCallback, then dismisses the dialog.
            21 -> {
                val binding = holder as CardTextBinding
                val dialog = item as OfficerDialogFragment
                val text = (binding.actionView as InputRowBinding).input.text
                // If text is null, the callback receives null rather than an empty string.
                val input = text?.toString()
                (dialog.extra as RatingCallback).invoke(input)
                // The dialog is dismissed after the callback, so it is still showing while the
                // callback runs.
                dialog.dismiss()
            }

            23 -> (holder as MultiViewAdapter).onItemClick(item as SmartReplyModel)

            24 -> (holder as MultiViewAdapter).onItemClick(item as NotificationModel)

            25 -> (holder as MultiViewAdapter).onItemClick(item as ProfileItemModel)

            // Only the button's buttonAction reaches the dispatcher, not the CallButtonUiData
            // itself.
            28 -> ((holder as MixedItemAdapter).callback as CallbackDispatcher).invoke((item as CallButtonUiData).buttonAction)

            else -> (holder as ToolTipAdapter).itemCallback(item as ToolTipCommonTextModel)
        }
    }
}
