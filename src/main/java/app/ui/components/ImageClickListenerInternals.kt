// Cases of app.ui.components.ImageClickListener that no app code constructs (Stripe payment-sheet
// adapters, image picker, and copies of clicks whose screens set their own listeners: vehicle list,
// schedule, wallet, camera flash, phone booking, ride alert); kept here unchanged, out of the build.
package app.ui.components

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.ui.adapter2.MultiViewAdapter
import app.profile.items.ProfileItemsUIModel
import app.binding.CameraCaptureBinding
import app.binding.InputDialogBinding
import app.binding.InputFieldBinding
import app.binding.SignatureCaptureBinding
import capture.CameraCaptureFragment
import capture.SignatureCaptureFragment
import app.contact.model.TrustedContactUIModel.TrustedContactItemModel
import app.contact.model.TrustedContactUIModel.TrustedContactTitleDescIconModel
import app.country.CountryModel
import dialogs.InputDialogFragment
import app.registration.models.PdfImageModel
import holders.BoundItem
import imagemodels.PickerItem
import imagepicker.ImagePickerAdapter
import imagepicker.ImagePickerViewHolder
import lists.VehicleListAdapter
import options.OptionItem
import payments.SavedPaymentMethod
import app.chat.ui.PhoneBookingAdapter
import app.adapter.MultiTypeAdapter
import pickers.OptionPickerAdapter
import recycler.BaseViewHolder
import rewards.RewardsAdapter
import app.ride.alert.RideAlertAdapter
import schedule.MireVikAdapter
import app.ui3.SelectPaymentType
import app.ui3.ButtonModel
import tipadapters.TipAdapter
import tips.TipItem
import tips.TipOptionItem
import wallet.WalletTransactionAdapter
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.MireVikListModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionListModel
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel
import com.talrador.baseapp.View.activity.Chat.Model.PhoneBookingUIModel
import com.talrador.baseapp.View.activity.Chat.Model.SmartReplyModel
import com.talrador.baseapp.View.model.ProfileItemModel
import com.talrador.baseapp.View.model.Rewards.RewardsListItemModel
import com.talrador.baseapp.View.model.RideAlertUIModel
import com.stripe.android.view.K0_2
import com.stripe.android.view.L0_2
import com.stripe.android.view.R0_2
import com.stripe.android.view.S0_2
import com.stripe.android.view.l_2
import com.github.gcacace.signaturepad.views.SignaturePad

/**
 * Dispatches a click by index, casting holder and item to that case's adapter or fragment and its
 * model. A mismatched type throws ClassCastException, and an unlisted index does nothing.
 */
internal fun imageClickListenerInternalCases(index: Int, holder: Any, item: Any) {
        when(index){

            0 -> (holder as VehicleListAdapter).onVehicleClick(item as VehicleItemModel)

            // Cases 0 and 1 reach onVehicleClick with different item model casts, one for vehicle
            // items and one for the tap-to-add item.
            1 -> (holder as VehicleListAdapter).onVehicleClick(item as TapHereToAddItemModel)

            7 -> (holder as MireVikAdapter).onRideClick(item as MireVikListModel)

            8 -> {
                val adapter = holder as l_2
                // position is the clicked holder's adapter position, and h supplies the previous
                // one that is compared below.
                val position = (item as BaseViewHolder).adapterPosition()
                val previous = adapter.h
                // For example, with h at 2, a click on 5 calls g(2), g(5) and f(5) and sets h to
                // 5. A second click on 5 calls none of them.
                if (position != previous) {
                    // -1 is skipped, so g is only ever called with a real position.
                    if (previous != -1) {
                        adapter.g(previous)
                    }
                    adapter.g(position)
                    adapter.f.invoke(position)
                }
                // Runs even when the position is unchanged.
                adapter.h = position
            }

            9 -> {
                val adapter = holder as L0_2
                val position = (item as K0_2).adapterPosition()
                // In this case h is the list of saved methods, and X holds the id of the selected
                // one, compared against each entry's id.
                val paymentMethods = adapter.h
                // indexOfFirst yields -1 when no entry's id matches X.
                val selectedIndex = paymentMethods.indexOfFirst { (it as SavedPaymentMethod).id == adapter.X }
                // For example, if X matches entry 1 and position 3 is clicked, g(1) runs, X
                // becomes entry 3's id, and g(3) runs. Clicking 1 again skips to g(1).
                if (selectedIndex != position) {
                    adapter.g(selectedIndex)
                    // getOrNull returns null for an out-of-range position, which leaves X null
                    // rather than throwing.
                    val paymentMethod = paymentMethods.getOrNull(position) as SavedPaymentMethod?
                    adapter.X = paymentMethod?.id
                }
                // Runs whether or not the selection changed.
                adapter.g(position)
                // When Y is null no click is reported. Otherwise it receives p(position), computed
                // after the selection update.
                adapter.Y?.onPaymentMethodClick(adapter.p(position))
            }

            10 -> {
                val adapter = holder as S0_2
                val viewHolder = item as R0_2
                // The adapter position of the clicked holder is the only thing passed to p.
                adapter.p(viewHolder.adapterPosition())
            }

            15 -> (holder as WalletTransactionAdapter).onTransactionClick(item as WalletTransactionListModel)

            16 -> {
                // The roles are reversed here: holder is the view holder, and item bundles the
                // adapter and the item view.
                val position = (holder as ImagePickerViewHolder).adapterPosition()
                val boundItem = item as BoundItem
                val adapter = boundItem.adapter as ImagePickerAdapter
                // The listener is called before selectedKey changes and before refresh.
                adapter.listener.onItemSelected(adapter.items[position] as PickerItem)
                (boundItem.itemView as View).isSelected = true
                // selectedKey is reached through the class, so it is shared by every
                // ImagePickerAdapter instance.
                ImagePickerAdapter.selectedKey = (adapter.items[position] as PickerItem).selectionKey()
                // The refresh comes last, so it sees the new selectedKey.
                adapter.refresh()
            }

            17 -> {
                val fragment = holder as CameraCaptureFragment
                val binding = item as CameraCaptureBinding
                // Clicks are ignored while isProcessing is true.
                if (!fragment.isProcessing) {
                    // The check for the standard camera flash feature runs on every click, so the
                    // outcome never depends on cached state.
                    val hasFlash = fragment.requireContext().packageManager
                        .hasSystemFeature("android.hardware.camera.flash")
                    // Toggles between modes 1 and 2. A current value of 2 becomes 1, and any other
                    // value becomes 2.
                    var flashMode = 1
                    if (hasFlash) {
                        val flashButton = binding.flashButton as ImageView
                        if (fragment.flashMode == 2) {
                            flashButton.setImageResource(2131231201)
                        } else {
                            flashButton.setImageResource(2131231242)
                            flashMode = 2
                        }
                        // For example, a flashMode of 0 or 1 becomes 2 with the second icon, and 2
                        // becomes 1 with the first icon.
                        fragment.flashMode = flashMode
                    } else {
                        // Without flash hardware the mode is left unchanged and only a message is
                        // shown.
                        val context = fragment.requireContext()
                        // The message comes from a string resource in the fragment's resources,
                        // while the toast uses the fragment's context.
                        val message = fragment.resources.getString(2131952061)
                        // Nothing is shown for a null or empty string.
                        if (message != null && message.length != 0) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }

            // Option clicks go to the same vehicle list adapter as cases 0 and 1, through a
            // separate handler.
            20 -> (holder as VehicleListAdapter).onOptionClick(item as OptionItem)

            // The item must be the phone booking item model, and it is forwarded as is.
            22 -> (holder as PhoneBookingAdapter).onItemClick(item as PhoneBookingUIModel.PhoneBookingItemModel)

            26 -> (holder as RideAlertAdapter).onButtonClick(item as RideAlertUIModel.RideAlertButtonUIModel)

            // Cases 26 and 27 share onButtonClick but cast item to the ride alert button model and
            // the cancel button model, respectively.
            27 -> (holder as RideAlertAdapter).onButtonClick(item as RideAlertUIModel.RideCancelButtonUIModel)

        }
}
