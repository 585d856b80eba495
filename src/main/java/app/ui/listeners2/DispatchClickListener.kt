/*
 * One click listener routes each click to one of many screens or dialogs, chosen by the integer
 * kind given at construction. The target is cast to the type that kind expects, so a mismatch
 * between kind and target throws ClassCastException at click time. Most branches just finish an
 * activity or dismiss a dialog. Others advance the walkthrough pager, check input before passing
 * it on, or start a LiveData request and attach an observer. Any kind not listed, such as 1, 2, 6,
 * 18, values above 28 or negatives, falls to the last branch, which treats the target as
 * OfficerRatingFragment.
 */
package app.ui.listeners2

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Toast
import android.app.Dialog
import androidx.viewpager2.widget.ViewPager2
import app.adapter.MixedItemAdapter
import app.binding.RowBinding
import app.callback.NoOpAction
import app.data.service.CallOptionsSheet
import app.data.service.CardNameDialog
import app.data.service.GenderSelectDialog
import app.data.service.ListInfoDialog
import app.data.service.OfficerDialogFragment
import app.data.service.OptionSheetFragment
import app.data.service.OutcomeDialogController
import app.data.service.PickerDialogFragment
import app.data.service.ReviewDialogFragment
import app.observers.ResultHandler
import app.officer.OfficerRatingFragment
import app.professional.packages.ProfileFragmentHolder
import app.ride2.RatingReasonCallback
import app.wallet.listeners.CallbackDispatcher
import app.context.LocationState
import app.dispatch5.DispatchHandler
import e0.DispatchingThunk
import location.LocationUtils
import app.scanner.ObserverAdapter
import kotlin.Pair
import app.ui.callbacks2.HomePageLazyProvider
import logging.ErrorLogger
import com.github.gcacace.signaturepad.views.SignaturePad
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity
import com.talrador.baseapp.View.activity.Register.LoginMainPageActivity
import com.talrador.baseapp.View.activity.Walkthrough.WalkthroughPageActivity
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import com.talrador.baseapp.View.activity.Wallet.WalletTransactionPageActivity
import com.talrador.baseapp.View.activity.incentives.IncentiveDetailActivity
import com.talrador.baseapp.View.activity.message.INActivePageActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import com.talrador.baseapp.WDYOfficer.Activity.OfficerProfileActivity
import com.talrador.baseapp.WDYOfficer.Activity.OrderDetailsActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel.EscortRatingRequestModel

/**
 * Both the object to act on and the kind are fixed at construction, so one instance always
 * performs the same action on the same target.
 */
class DispatchClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    // The holder argument is ignored; clicks always dispatch as kind 22

    override fun onClick(v: View?) {
        when (kind) {
            0 -> { val activity = target as WalkthroughPageActivity
                // The pager moves forward one page until it shows the last walkthrough page; e.g.
                // with 3 pages lastIndex is 2, so clicks on pages 0 and 1 advance and a click on
                // page 2 ends the walkthrough.
                if ((activity.binding!!.footerView as ViewPager2).currentItem != activity.walkthroughPages.lastIndex) {
                    val pager = activity.binding!!.footerView as ViewPager2
                    pager.currentItem = pager.currentItem + 1
                } else {
                    // apply writes the done flag asynchronously; if editor is null the flag is not
                    // stored, but the login screen still opens.
                    val editor = activity.pageController!!.editor
                    editor?.putBoolean(activity.pageController!!.walkthroughDoneKey, true)
                    editor?.apply()
                    activity.startActivity(Intent(activity, LoginMainPageActivity::class.java))
                    // Finishing removes the walkthrough from the back stack, so Back from login
                    // does not return to it.
                    activity.finish()
                }
            }
            3 -> { (target as SelectPaymentActivity).finish() }
            4 -> { (target as WalletTransactionPageActivity).finish() }
            5 -> { (target as ProfileFragmentHolder).dismissRinging() }
            7 -> { (target as IncentiveDetailActivity).finish() }
            8 -> { val activity = target as INActivePageActivity
                // Only the exact type "developerEnabled" opens the system developer options; any
                // other type, including null, takes the else path.
                val isDeveloperSettings = activity.type == "developerEnabled"
                val TAG = activity.tag
                if (isDeveloperSettings) {
                    try {
                        // Starting the settings screen throws if no activity handles the action;
                        // the exception is then logged and finish is skipped, so the page stays
                        // open.
                        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                        activity.finish()
                    } catch (ex: Exception) {
                        ErrorLogger.log(TAG, ex)
                    }

                } else {
                    // Under maintenance the page just closes; otherwise profile settings are
                    // fetched again and observed.
                    if (activity.cardHolderNameFlag) {
                        activity.finish()
                    } else {
                        try {
                            // The new LiveData replaces the stored observer field and is observed
                            // with this activity as lifecycle owner, so updates stop once the
                            // activity is destroyed.
                            activity.observer = activity.commonViewModel!!.fetchProfessionalDetails()
                            activity.observer?.observe(activity, ObserverAdapter(CallbackDispatcher(activity, 17), 6))
                        } catch (ex: Exception) {
                            ErrorLogger.log(TAG, ex)
                        }
                    }
                }
            }
            9 -> { (target as CustomerServiceActivity).finish() }
            10 -> { (target as SafetyActivity).finish() }
            11 -> { val fragment = target as PickerDialogFragment
                try {
                    // Both pickers are read before dismiss so their values are taken while the views
                    // are still in place.
                    val d = (fragment.binding.primaryView as NumberPicker).value
                    val m = (fragment.binding.secondaryView as NumberPicker).value
                    fragment.dismiss()
                    // onPicked receives the two picker values in primary then secondary order,
                    // after the dialog is gone.
                    fragment.onPicked(d, m)
                } catch (e: Exception) {
                    // Any failure, including a cast error on the picker views, is logged; if it
                    // happens before dismiss, the dialog stays open.
                    ErrorLogger.log(fragment.tag, e)
                }
            }
            12 -> { val dialog = target as CardNameDialog
                // Empty text shows enter_card_name, 1 or 2 characters show card_name_len, and 3 or
                // more are passed on; e.g. "ab" is rejected and "abc" accepted. A toast appears
                // only when its string resource is non-empty.
                val length = dialog.cvv_edit_text.text.toString().length
                val context = dialog.context
                if (length == 0) {
                    context.resources.getString(R.string.enter_card_name)?.let { if (it.isNotEmpty()) Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
                } else if (dialog.cvv_edit_text.text.toString().length < 3) {
                    context.resources.getString(R.string.card_name_len)?.let { if (it.isNotEmpty()) Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
                } else {
                    // The text goes back to PaymentListActivity together with the dialog's card;
                    // the repository's dialog is dismissed only when repository is non-null.
                    val s = dialog.cvv_edit_text.text.toString()
                    (dialog.presenter.activity as PaymentListActivity).returnCardResult(dialog.presenter.card as CardDetailedListModel, s, null)
                    (dialog.presenter.activity as PaymentListActivity).repository?.let { (it.dialog as Dialog).dismiss() }
                }
            }
            13 -> { val controller = target as OutcomeDialogController
                (controller.dialog as Dialog).dismiss()
            }
            14 -> { val fragment = target as OptionSheetFragment
                fragment.dismiss()
                // The action does nothing; only its type is checked
                fragment.description as () -> Unit
            }
            15 -> { val fragment = target as ReviewDialogFragment
                // The callback runs before dismiss, so it still sees the fragment before that call.
                fragment.callback?.invoke()
                fragment.dismiss()
            }
            16 -> { val dialog = target as GenderSelectDialog
                dialog.dismiss()
            }
            // onClick is cast to a no-argument function and run before dismiss; a value of any
            // other type throws ClassCastException before the dialog closes.
            17 -> { val dialog = target as ListInfoDialog
                (dialog.onClick as () -> Unit).invoke()
                dialog.dismiss()
            }
            // Kinds 19 and 20 share OfficerDialogFragment but cast its callback to different
            // types, so the kind must match the callback the fragment holds.
            19 -> { val fragment = target as OfficerDialogFragment
                (fragment.callback as RatingReasonCallback).invoke()
                fragment.dismiss()
            }
            20 -> { ((target as OfficerDialogFragment).callback as HomePageLazyProvider).invoke() }
            21 -> { (target as CallOptionsSheet).clearError() }
            // The adapter payload must be a CallbackDispatcher; it is always invoked with an empty
            // string.
            22 -> { ((target as MixedItemAdapter).payload as CallbackDispatcher).invoke("") }
            // Kinds 23 and 28 behave the same way, each invoking the thunk directly.
            23 -> { (target as DispatchingThunk).invoke() }
            24 -> { (target as PackageDetailPageActivity).finish() }
            25 -> { val binding = target as RowBinding
                // clear() is clearView() plus marking the pad as edited (R8 had inlined the two)
                (binding.tertiary as SignaturePad).clear()
            }
            26 -> { (target as OfficerProfileActivity).finish() }
            27 -> { (target as OrderDetailsActivity).finish() }
            28 -> { (target as DispatchingThunk).invoke() }
            else -> { val fragment = target as OfficerRatingFragment
                try {
                    val comment = (fragment.binding.footerView as EditText).text.toString()
                    if (fragment.rating < 3.0 && comment.isEmpty()) {
                        val ctx = fragment.requireContext()
                        fragment.resources.getString(R.string.cmt_enter)?.let { m -> if (m.isNotEmpty()) Toast.makeText(ctx, m, Toast.LENGTH_LONG).show() }
                    } else {
                        // A null acceptResponse or _id throws NullPointerException, which is
                        // caught below and logged, so nothing is submitted.
                        val requestModel = EscortRatingRequestModel(fragment.acceptResponse?._id!!, fragment.rating, comment)
                        val liveData = fragment.officerViewModel.submitEscortRating(requestModel)
                        // The LiveData is stored on the fragment before observing, so the fragment
                        // keeps a reference to the running request.
                        fragment.liveData = liveData
                        // The observer is bound to the lifecycle owner from viewLifecycleOwner, so the result is
                        // not delivered once that owner is destroyed.
                        liveData.observe(fragment.viewLifecycleOwner, ObserverAdapter(ResultHandler(fragment, 11), 18))
                    }
                } catch (e: Exception) {
                    // Failures from the comment view cast, the missing id or the request are all
                    // logged here, and no toast is shown to the user.
                    ErrorLogger.log(fragment.logTag, e)
                }
            }
        }
    }
}
