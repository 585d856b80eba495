/*
 * Routes one-argument callbacks to screen-specific handlers. Each instance holds a target object
 * and an integer kind, and invoke casts both the target and the argument to the types that kind
 * expects before it runs the matching branch. The Resource branches switch on the status ordinal:
 * they show or hide a loading indicator, drop the screen's LiveData observers once a later status
 * arrives, and then navigate, finish or show a toast. Other branches rewrite selection flags in a
 * list owned by the target and hand it back to an adapter, or pass the argument on to a callback
 * stored on the target.
 */
package app.wallet.listeners

import timber.log.Timber
import logtree.LogTree
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MixedItemAdapter
import app.country.CountryModel
import app.chart.Resource
import app.data.service.CallOptionsSheet
import app.data.service.CountryPicker
import app.data.service.ListPopupWindow
import app.data.service.MapAppChooserFragment
import app.data.service.FareConfirmDialog
import app.data.service.TrustedContactsFragment
import app.data.service.RecipientSelectionDialog
import date.DateUtils
import app.dispatch5.DispatchHandler
import app.ride2.RideCallbackFunction
import app.ui.incentive.IncentiveInfoModel
import app.ui.incentive.IncentiveModel
import app.ui.model.ToolTipCommonTextModel
import app.ui.model.TrustedContactSelectModel
import app.ui.model.UserSelectModel
import app.ui3.ButtonModel
import app.ui3.SelectPaymentType
import app.ui3.SelectPaymentUIModel
import logging.ErrorLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.Utils.EnumClass.PaymentAuthType
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.activity.incentives.IncentiveDetailActivity
import com.talrador.baseapp.View.activity.message.INActivePageActivity
import com.talrador.baseapp.View.model.ChooseMapAppModel
import com.talrador.baseapp.View.model.RideEstimationEditUIModel
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callback that runs the handler chosen by [kind] against the captured [target].
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Handles a tap on a trusted-contact row for a TrustedContactsFragment target. The ADD_CONTACT
     * row opens a screen. Any other row toggles its id in selectedIds and flips the row's flag in
     * contactItems, so both views of the selection change together.
     */
    private fun handleTrustedContactSelection(p1: Any?): Any? {
        val item = p1 as TrustedContactSelectModel
        val id = item.id
        val fragment = target as TrustedContactsFragment
        // ADD_CONTACT is a sentinel id and is never added to selectedIds. It only starts
        // TrustedContactActivity with page set to RidePage.
        if (id == "ADD_CONTACT") {
            val intent = Intent(fragment.requireContext(), TrustedContactActivity::class.java)
            intent.putExtra("page", "RidePage")
            fragment.startActivity(intent)
        } else {
            // The toggle depends on the tapped item's flag at tap time. For example, tapping an
            // unselected "c1" adds "c1" to selectedIds, and tapping it again once the list shows
            // it as selected removes it.
            val isSelected = item.isSelected
            if (isSelected) {
                fragment.selectedIds.remove(id)
            } else {
                fragment.selectedIds.add(id)
            }
            // Every entry whose id matches is replaced by a copy with the flag inverted, so
            // duplicate ids all flip together. The replacement is written in place in
            // contactItems.
            try {
                val tmpSize = fragment.contactItems.size
                for (p in 0..<tmpSize) {
                    val contactSelectModel = fragment.contactItems.get(p) as TrustedContactSelectModel
                    if (contactSelectModel.id == id) {
                        val tmpList = fragment.contactItems
                        tmpList[p] = contactSelectModel.copy(isSelected = !isSelected)
                    }
                }
                val contactAdapter = fragment.adapter
                // The adapter gets a copy of the list, so later in-place edits to contactItems do
                // not change what it already holds.
                contactAdapter?.submitList(fragment.contactItems.toList())
            } catch (e: Exception) {
                // A failure here is only logged. The selectedIds change made above the try block
                // stays in effect even if the list was not updated.
                ErrorLogger.log(fragment.logTag, e)
            }
        }
        return Unit
    }

    /**
     * Makes the RecipientSelectionDialog list single-select. Each user is rewritten so that only
     * the one whose userId matches the tapped model is marked selected.
     */
    private fun refreshContactSelection(p1: Any?): Any? {
        val selected = p1 as UserSelectModel
        val sheet = target as RecipientSelectionDialog
        try {
            val tmpSize = sheet.userList.size
            for (p in 0..<tmpSize) {
                val userSelectModel = sheet.userList.get(p) as UserSelectModel
                val tmpList = sheet.userList
                // For users A, B and C with A selected, tapping B yields A=false, B=true and
                // C=false. Tapping the user that is already selected leaves it selected.
                tmpList[p] = userSelectModel.copy(isSelected = userSelectModel.userId == selected.userId)
            }
            val userAdapter = sheet.userAdapter
            // When no adapter is set, the list and the confirm button are still updated; only the
            // adapter submission is skipped.
            if (userAdapter != null) {
                userAdapter.submitList(sheet.userList.toList())
            }
            // The button state is updated after the list rewrite, so it reflects the new
            // selection.
            sheet.updateConfirmButton()
        } catch (e: Exception) {
            ErrorLogger.log(sheet.tag, e)
        }
        return Unit
    }

    /**
     * Handled kinds return Unit. Any kind without a branch falls to the final else, which returns
     * "(this Collection)" when the argument is the target itself and otherwise the argument's
     * string form. A null argument gives "null".
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The casts sit outside any try block. A target or argument of the wrong type for
                // this kind fails before any handling starts.
                val resource = p1 as Resource<*>
                val activity = target as PaymentListActivity

                // Ordinal 0 only shows progress. Ordinal 1 builds the list, and ordinals 2 to 4
                // share the message handling.
                when (resource.status.ordinal) {
                    0 -> {
                        activity.showProgress(true)
                    }

                    1 -> {
                        val tag = activity.tag
                        val mLiveData = activity.paymentLiveData
                        // Removing every observer this activity owns on paymentLiveData stops
                        // further updates, so the list below is built once per request.
                        mLiveData?.removeObservers(activity)
                        activity.showProgress(false)
                        // items is replaced rather than cleared, so the old adapter keeps its own
                        // list. Null data leaves items empty apart from the optional entry below.
                        activity.items = ArrayList<Any>()
                        val list = resource.data as List<CardDetailedListModel>?
                        if (list != null) {
                            activity.items.addAll(list)
                        }
                        // The PIX entry is added only on the Wallet page when the gateway enables
                        // it. It is inserted at index 0, so two cards from the server become three
                        // rows with PIX first.
                        if (activity.pageType == "Wallet" && activity.sessionPref.getPaymentGateWay().isEnablePixkeyPayment) {
                            val wallet = CardDetailedListModel("PIX", activity.resources.getString(R.string.txt_add_pix), "0", "0", activity.resources.getString(R.string.txt_add_pix), activity.resources.getString(R.string.txt_add_pix), false, null)
                            activity.items.add(0, wallet)
                        }
                        try {
                            activity.paymentState = MixedItemAdapter(activity.items, DispatchHandler(activity, 16), 2)
                            // A null binding makes the !! throw, which the catch logs. The view's
                            // visibility is then left as it was.
                            val tmpBinding = activity.binding!!
                            val recyclerView = tmpBinding.actionView as RecyclerView
                            recyclerView.adapter = activity.paymentState
                            val tmpBinding2 = activity.binding!!
                            // The content is only shown once the adapter is attached.
                            (tmpBinding2.actionView as android.view.View).visibility = View.VISIBLE
                        } catch (exception: Exception) {
                            ErrorLogger.log(tag, exception)
                        }
                    }

                    // Ordinals 2 to 4 also detach observers and hide progress. They show the
                    // resource message only when it is non-null and non-empty, so an empty message
                    // gives no toast.
                    2, 3, 4 -> {
                        val tag = activity.tag
                        Timber.tag(tag)
                        val mLiveData = activity.paymentLiveData
                        mLiveData?.removeObservers(activity)
                        activity.showProgress(false)
                        val message = resource.message
                        if (message != null && message.length != 0) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }

                Unit
            }

            1 -> {
                val clicked = p1 as SelectPaymentUIModel
                val activity = target as SelectPaymentActivity
                try {
                    // A SelectPaymentType tap flips isChecked on each entry with the same id. For
                    // example, a checked id "card1" becomes unchecked, and other entries keep
                    // their state.
                    if (clicked is SelectPaymentType) {
                        val tmpSize = activity.paymentItems.size
                        for (p in 0..<tmpSize) {
                            val item = activity.paymentItems.get(p) as SelectPaymentUIModel
                            if (item is SelectPaymentType && item.id == clicked.id) {
                                val tmpList = activity.paymentItems
                                tmpList[p] = item.copy(isChecked = !item.isChecked)
                            }
                        }
                        val paymentOptionAdapter = activity.adapter
                        // The adapter receives a snapshot copy, so the in-place edits to
                        // paymentItems on later taps do not alter the list it already holds.
                        paymentOptionAdapter?.submitList(activity.paymentItems.toList())
                    } else if (clicked is ButtonModel) {
                        activity.submitSelection()
                    }
                } catch (exception: Exception) {
                    ErrorLogger.log(activity.tag, exception)
                }
                Unit
            }

            // Adds the argument to the target set. LinkedHashSet ignores duplicates and keeps
            // first-insertion order.
            11 -> {
                (target as LinkedHashSet<Any>).add(p1 as Any)
                Unit
            }

            12 -> {
                val resource = p1 as Resource<*>
                val activity = target as CardVerificationOTPActivity
                val tag = activity.TAG
                // Ordinal 0 shows loading and ordinal 1 acts on the response. Ordinal 2 shows a
                // toast, and any other ordinal only hides loading without detaching observers.
                when (resource.status.ordinal) {
                    0 -> {
                        Timber.tag(tag)
                        LogTree.logError()
                        activity.showLoading(true)
                    }

                    1 -> {
                        Timber.tag(tag)
                        val mLiveData = activity.responseLiveData
                        mLiveData?.removeObservers(activity)

                        activity.showLoading(false)
                        val cardVerifcationPINResponseModel = resource.data as CardVerifcationPINResponseModel?
                        try {
                            // The authType string is compared with each enum constant's
                            // toString(). A null model or an unmatched value runs no branch, so
                            // the screen stays open with loading hidden.
                            val authTypeStr: String? = cardVerifcationPINResponseModel?.authType
                            if (authTypeStr == PaymentAuthType.REDIRECT.toString())
                                // A non-null authType can only come from a non-null model, so the
                                // !! holds whenever this branch is reached.
                                activity.navigateToWebview(cardVerifcationPINResponseModel!!)
                            else if (authTypeStr == PaymentAuthType.CVV.toString()) {

                            } else if (authTypeStr == PaymentAuthType.NOAUTH.toString())
                                // NOAUTH and None both end the screen with the same
                                // "200"/"Success" result.
                                activity.finishWithResult("200", "Success")
                            else if (authTypeStr == PaymentAuthType.None.toString())
                                activity.finishWithResult("200", "Success")
                        } catch (e: Exception) {
                            ErrorLogger.log(tag, e)
                        }
                    }

                    2 -> {
                        Timber.tag(tag)
                        val mLiveData = activity.responseLiveData
                        mLiveData?.removeObservers(activity)
                        activity.showLoading(false)
                        val message = resource.message
                        // The toast uses the activity's stored mContext and needs a non-empty
                        // message.
                        if (message != null) {
                            val context = activity.mContext
                            if (message.length != 0) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    else -> {
                        activity.showLoading(false)
                        Timber.tag(tag)
                        LogTree.logError()
                    }
                }
                Unit
            }

            13 -> {
                val resource = p1 as Resource<*>
                val self = target as CardVerificationPINActivity
                val tag = self.TAG
                // This follows the same status flow as kind 12, but OTP and CVV both lead to
                // navigateToOtp.
                when (resource.status.ordinal) {
                    0 -> {
                        Timber.tag(tag)
                        LogTree.logError()
                        self.showLoading(true)
                    }

                    1 -> {
                        Timber.tag(tag)
                        val mLiveData = self.responseLiveData
                        mLiveData?.removeObservers(self)

                        self.showLoading(false)

                        // The response model comes from resource.data and may be null, in which
                        // case no navigation or finish happens.
                        val model = resource.data as CardVerifcationPINResponseModel?
                        try {
                            val authTypeStr = model?.authType
                            if (authTypeStr == PaymentAuthType.OTP.toString()) {
                                self.navigateToOtp(model!!)
                            } else if (authTypeStr == PaymentAuthType.REDIRECT.toString())
                                self.navigateToWebview(model!!)
                            else if (authTypeStr == PaymentAuthType.CVV.toString())
                                self.navigateToOtp(model!!)
                            else if (authTypeStr == PaymentAuthType.NOAUTH.toString())
                                self.finishWithResult("200", "Success")
                            else if (authTypeStr == PaymentAuthType.None.toString())
                                self.finishWithResult("200", "Success")
                        } catch (e: Exception) {
                            ErrorLogger.log(tag, e)
                        }
                    }

                    2 -> {
                        Timber.tag(tag)
                        val mLiveData = self.responseLiveData
                        mLiveData?.removeObservers(self)
                        self.showLoading(false)
                        val message = resource.message
                        if (message != null) {
                            val context = self.mContext
                            if (message.length != 0) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    else -> {
                        self.showLoading(false)
                        Timber.tag(tag)
                        LogTree.logError()
                    }
                }
                Unit
            }

            // This is the same flow as kind 13 for DynamicAddressFieldActivity, with its own
            // method names for the OTP, web view and result steps.
            14 -> {
                val resource = p1 as Resource<*>
                val self = target as DynamicAddressFieldActivity
                val tag = self.logTag

                when (resource.status.ordinal) {
                    0 -> {
                        Timber.tag(tag)
                        LogTree.logError()
                        self.showLoading(true)
                    }

                    1 -> {
                        Timber.tag(tag)
                        val mLiveData = self.responseLiveData
                        mLiveData?.removeObservers(self)
                        self.showLoading(false)
                        val model = resource.data as CardVerifcationPINResponseModel?
                        try {
                            val authTypeStr = model?.authType
                            // OTP and CVV both open the OTP screen, REDIRECT opens the web view,
                            // and NOAUTH or None return "200"/"Success".
                            if (authTypeStr == PaymentAuthType.OTP.toString()) {
                                self.openOtpActivity(model!!)
                            } else if (authTypeStr == PaymentAuthType.REDIRECT.toString())
                                self.openWebviewActivity(model!!)
                            else if (authTypeStr == PaymentAuthType.CVV.toString())
                                self.openOtpActivity(model!!)
                            else if (authTypeStr == PaymentAuthType.NOAUTH.toString())
                                self.returnResult("200", "Success")
                            else if (authTypeStr == PaymentAuthType.None.toString())
                                self.returnResult("200", "Success")
                        } catch (e: Exception) {
                            ErrorLogger.log(tag, e)
                        }
                    }

                    2 -> {
                        Timber.tag(tag)
                        val mLiveData = self.responseLiveData
                        mLiveData?.removeObservers(self)
                        self.showLoading(false)
                        val message = resource.message
                        if (message != null) {
                            val context = self.mContext
                            if (message.length != 0) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    else -> {
                        self.showLoading(false)
                        Timber.tag(tag)
                        LogTree.logError()
                    }
                }
                Unit
            }

            // Only an IncentiveInfoModel tap acts. Other IncentiveModel subtypes are ignored and
            // the branch returns Unit.
            15 -> {
                val incentiveModel = p1 as IncentiveModel
                if (incentiveModel is IncentiveInfoModel) {
                    val self = target as IncentiveDetailActivity
                    // Both validFrom and validTo must be non-empty, otherwise nothing is started.
                    // An empty value on either side skips navigation entirely.
                    if (!(self.validFrom.length <= 0 || self.validTo.length <= 0)) {
                        try {
                            var startDate = self.validFrom
                            var endDate = self.validTo
                            // For DAILY incentives both dates are replaced by the same current
                            // timestamp, so the earnings list covers a single day instead of the
                            // stored range.
                            if (self.incentiveType == "DAILY") {
                                startDate = DateUtils.currentIsoTimestamp(true)
                                endDate = DateUtils.currentIsoTimestamp(true)
                            }
                            val intent = Intent(self, DaysEarningListActivity::class.java)
                            intent.putExtra("pageType", "INCENTIVE")
                            intent.putExtra("startDate", startDate)
                            intent.putExtra("endDate", endDate)
                            intent.putExtra("minimumReviewRating", self.minimumReviewRating)
                            intent.putExtra("rideType", self.serviceType)
                            self.startActivity(intent)
                        } catch (exception: Exception) {
                            ErrorLogger.log(self.logTag, exception)
                        }
                    }
                }
                Unit
            }

            // Ordinal 0 sets loading and ordinal 1 logs the user out. Ordinals 2 to 4 show the
            // message, and any other ordinal matches no branch.
            17 -> {
                val resource = p1 as Resource<*>
                val activity = target as INActivePageActivity
                val tag = activity.tag

                when (resource.status.ordinal) {
                    0 -> {
                        Timber.tag(tag)
                        LogTree.logError()
                        activity.setLoading(true)
                    }

                    1 -> {
                        Timber.tag(tag)
                        val mLiveData = activity.observer
                        mLiveData?.removeObservers(activity)
                        activity.setLoading(false)
                        val commonLogout = activity.commonLogout
                        // Logout runs only after the observers are removed and loading is cleared.
                        commonLogout.logout()
                    }

                    2, 3, 4 -> {
                        Timber.tag(tag)
                        val mLiveData = activity.observer
                        mLiveData?.removeObservers(activity)
                        activity.setLoading(false)
                        val message = resource.message
                        if (message != null) {
                            val context = activity
                            if (message.length != 0) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                Unit
            }

            // Passes the selected string unchanged to the sheet's stored callback. The cast to
            // RideCallbackFunction fails if a different function type was stored.
            19 -> {
                ((target as CallOptionsSheet).onCallServiceSelected as RideCallbackFunction).invoke(p1 as String)
                Unit
            }

            // The chooser is dismissed before the callback runs, so the callback runs after
            // dismiss() has already been called.
            20 -> {
                val model = p1 as ChooseMapAppModel
                val mapAppChooserFragment = target as MapAppChooserFragment
                mapAppChooserFragment.dismiss()
                val callback = mapAppChooserFragment.onMapAppSelected
                // With alwaysRemember set, the second argument is always true. Otherwise it
                // carries the user's rememberChoice value.
                if (mapAppChooserFragment.alwaysRemember) {
                    (callback as Function2<Any?, Any?, Any?>).invoke(model, true)
                } else {
                    (callback as Function2<Any?, Any?, Any?>).invoke(model, mapAppChooserFragment.rememberChoice)
                }
                Unit
            }

            // Forwards the tapped tooltip model to the popup's onItemClick with no other handling.
            21 -> {
                val model = p1 as ToolTipCommonTextModel
                (target as ListPopupWindow).onItemClick.invoke(model)
                Unit
            }

            // Records the picked country's name and dial code, then marks it selected in both the
            // full and the filtered lists.
            22 -> {
                val selected = p1 as CountryModel
                val countryPicker = target as CountryPicker
                countryPicker.selectedCountryName = selected.countryName
                countryPicker.selectedDialCode = selected.phoneCode
                val tmpSize = countryPicker.countries.size
                for (p in 0..<tmpSize) {
                    val country = countryPicker.countries.get(p) as CountryModel
                    val tmpList = countryPicker.countries
                    // The match ignores case. For example, "france" and "France" count as equal,
                    // so only that row ends up selected and all other rows are cleared.
                    tmpList[p] = country.copy(
                        isSelected = selected.countryName.lowercase() == country.countryName.lowercase()
                    )
                }
                // The filtered list is rewritten as well, so the flags agree whichever list the
                // adapter is showing.
                val tmpSize1 = countryPicker.filteredCountries.size
                for (p in 0..<tmpSize1) {
                    val country = countryPicker.filteredCountries.get(p) as CountryModel
                    val tmpList = countryPicker.filteredCountries
                    tmpList[p] = country.copy(
                        isSelected = selected.countryName.lowercase() == country.countryName.lowercase()
                    )
                }
                // notifyDataSetChanged redraws every row, because the rows were replaced in place
                // without per-item change events.
                countryPicker.countryAdapter.notifyDataSetChanged()
                val backArrowIcon = countryPicker.back_arrow_icon
                val context = countryPicker.context
                // The keyboard is hidden using the back arrow's window token, which only needs
                // some view attached to the picker's window.
                val service = context.getSystemService("input_method") as InputMethodManager
                service.hideSoftInputFromWindow(backArrowIcon.windowToken, 0)
                // The slide-up animation runs only the first time the layout changes from GONE
                // to VISIBLE, not on each pick.
                if (countryPicker.continue_layout.visibility == View.GONE) {
                    countryPicker.continue_layout.visibility = View.VISIBLE
                    countryPicker.continue_layout.startAnimation(countryPicker.slideInAnimation)
                }
                Unit
            }


            // Updates the fare-entry sheet as the amount text changes. Non-empty text fills the
            // field, enables the confirm button and reports the parsed number; empty text restores
            // the hint.
            24 -> {
                val amount = p1 as String
                val selectEnterNewAmountBottomSheetFragment = target as FareConfirmDialog
                val items = selectEnterNewAmountBottomSheetFragment.items
                if (amount.length > 0) {
                    // Parsing does not stop the UI update. For example, "abc" parses to null, so
                    // the field and button still update but onAmountChanged is not called.
                    val parseDouble = amount.toDoubleOrNull()
                    for (model in items) {
                        when (model) {
                            is RideEstimationEditUIModel.EnterAmountFieldUI -> {
                                // Each field found in the loop looks up the element with id
                                // ENTER_NEW_FARE_FIELD. Only that element is rewritten, and the
                                // write repeats once for each EnterAmountFieldUI present.
                                val index = items.indexOfFirst {
                                    it is RideEstimationEditUIModel.EnterAmountFieldUI && it.id == "ENTER_NEW_FARE_FIELD"
                                }
                                // indexOfFirst returns -1 when no element matches, and the range
                                // check then skips the write.
                                if (index >= 0 && index < items.size) {
                                    val enterAmountFieldUI = items[index] as RideEstimationEditUIModel.EnterAmountFieldUI
                                    items[index] = enterAmountFieldUI.copy(text = amount, hint = "")
                                }
                            }

                            is RideEstimationEditUIModel.ConfirmButtonUI -> {
                                val index = items.indexOfFirst {
                                    it is RideEstimationEditUIModel.ConfirmButtonUI && it.id == "CONFIRM_BUTTON_ID"
                                }
                                // Only the button with id CONFIRM_BUTTON_ID is enabled. TextViewUI
                                // entries are left unchanged.
                                if (index >= 0 && index < items.size) {
                                    val confirmButtonUI = items[index] as RideEstimationEditUIModel.ConfirmButtonUI
                                    items[index] = confirmButtonUI.copy(isEnabled = true)
                                }
                            }

                            is RideEstimationEditUIModel.TextViewUI -> {}
                        }
                    }
                    selectEnterNewAmountBottomSheetFragment.adapter?.notifyDataSetChanged()
                    // For example, "12.5" sets the field text to "12.5", clears the hint, enables
                    // confirm and calls onAmountChanged(12.5).
                    if (parseDouble != null) {
                        selectEnterNewAmountBottomSheetFragment.onAmountChanged.invoke(parseDouble)
                    }
                } else {
                    // Emptied text restores the hint from resources. The confirm button is not
                    // disabled here, so it keeps whatever state it had.
                    for (model in items) {
                        when (model) {
                            is RideEstimationEditUIModel.EnterAmountFieldUI -> {
                                val index = items.indexOfFirst {
                                    it is RideEstimationEditUIModel.EnterAmountFieldUI && it.id == "ENTER_NEW_FARE_FIELD"
                                }
                                if (index >= 0 && index < items.size) {
                                    val enterAmountFieldUI = items[index] as RideEstimationEditUIModel.EnterAmountFieldUI
                                    items[index] = enterAmountFieldUI.copy(
                                        text = "",
                                        hint = selectEnterNewAmountBottomSheetFragment.resources.getString(R.string.enter_new_amount_text)
                                    )
                                }
                            }

                            is RideEstimationEditUIModel.ConfirmButtonUI -> {}

                            is RideEstimationEditUIModel.TextViewUI -> {}
                        }
                    }
                    // The full refresh is needed because the elements were replaced in place
                    // through the list index.
                    selectEnterNewAmountBottomSheetFragment.adapter?.notifyDataSetChanged()
                }
                Unit
            }

            // Kinds 26 and 27 run the two selection helpers above, each of which returns Unit.
            26 -> handleTrustedContactSelection(p1)
            27 -> refreshContactSelection(p1)
            else -> if (p1 === target) "(this Collection)" else p1.toString()
        }
    }
}
