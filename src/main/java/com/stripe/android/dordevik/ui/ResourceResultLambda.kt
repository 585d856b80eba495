/*
 * Handles a Resource for several wallet and card screens: kind chooses the handler, receiver is
 * cast to that screen, and argument to the value captured when the callback was made. Most
 * handlers read resource.status.ordinal, where 0 usually turns loading on, 1 carries the payload,
 * and 2 to 4 are failures shown as a toast or an error; one handler compares Status constants
 * instead. On a terminal status most handlers first detach the observers of the watched LiveData,
 * so each request is acted on once. They then update the screen, open a Razorpay or Stripe
 * payment, launch a web page, or finish the screen with a result. invoke returns Unit for every
 * kind, including unknown ones.
 */
package com.stripe.android.dordevik.ui

import timber.log.Timber
import logtree.LogTree
import app.professional.packages.ProfessionalImageFragment
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import logging.ErrorLogger
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.QRModel.ProfileQRCodeModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.UserAvailableResModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletAddMoneyModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.RechargeWalletCardPaymentResponseModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.model.ServerRequestModel.PaymentResultWebHookModel
import com.talrador.baseapp.View.model.ServerRequestModel.RechargeWalletCardPaymentModel
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import com.razorpay.Checkout
import app.data.service.OutcomeDialogController
import app.data.service.RecipientSelectionDialog
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.chart.Resource
import app.chart.Status
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Single-argument callback shared by many call sites; [kind] selects which body runs,
 * [receiver] and [argument] carry the values captured at the call site.
 */
class ResourceResultLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Handles the recharge call's result. Only ordinal 1 reads resource.data and routes by
     * paymentGateWay. Ordinals 2 to 4 show the message as an error, and any other ordinal does
     * nothing.
     */
    private fun handlePaymentResult(value: Any?): Any? {
        // A value that is not a Resource, or a receiver that is not a WalletAddMoneyActivity,
        // throws ClassCastException before any branch runs.
        val resource = value as Resource<*>
        val ordinal = resource.status.ordinal
        val activity = receiver as WalletAddMoneyActivity
        if (ordinal != 1) {
            if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                // paymentResultResponse.removeObservers(activity) runs on every terminal status before the result is
                // acted on.
                activity.paymentResultResponse.removeObservers(activity)
                val message = resource.message
                // The message, which may be null, is wrapped in an Exception so that showError
                // handles every failure status the same way.
                activity.showError(Exception(message))
            }
        } else {
            activity.paymentResultResponse.removeObservers(activity)
            val response = resource.data as RechargeWalletCardPaymentResponseModel?
            if (response != null) {
                // The response is stored on the activity before routing, so it is set whichever
                // gateway branch follows.
                activity.rechargeResponseModel = response
                // Gateway names are compared exactly and case-sensitively. A value such as
                // "stripe" misses both the Stripe and Razorpay branches and ends up in the
                // redirect chain or in submitRecharge.
                val isStripe = response.paymentGateWay == "STRIPE"
                val webPaymentLauncher = activity.webViewActivityLauncher
                val tag = activity.TAG
                if (isStripe) {
                    var redirectUrl: String? = null
                    // PIX goes to the web view only when a non-empty redirect URL came back.
                    // Without one, PIX falls through to the status checks below.
                    if ((argument as RechargeWalletCardPaymentModel).cardId == "PIX"
                        && run { redirectUrl = response.redirectUrl; redirectUrl } != null
                        && redirectUrl!!.length > 0
                    ) {
                        // The condition above has already established a non-null, non-empty
                        // redirectUrl, so this !! holds.
                        val pixRedirectUrl = response.redirectUrl!!
                        try {
                            val intent = Intent(activity, WebviewActivity::class.java)
                            intent.putExtra("pageType", "PAYMENT")
                            intent.putExtra("title", activity.resources.getString(2131951774))
                            intent.putExtra("url", pixRedirectUrl)
                            webPaymentLauncher.launch(intent)
                            // Loading is switched off only after launch returns. If building or
                            // launching the intent throws, the error is logged and loading is left
                            // as it was.
                            activity.setLoading(false)
                        } catch (e: Exception) {
                            ErrorLogger.logException(tag, e)
                        }
                    } else if (response.status != "requires_payment_method"
                        && response.status != "requires_action"
                    ) {
                        // The Gson round-trip turns the model into a JSONObject keyed by its
                        // serialized field names.
                        val json = Gson().toJson(response)
                        activity.submitRecharge(null, JSONObject(json))
                    } else {
                        // The client secret is required here. A null value throws outside the try
                        // below.
                        val paymentIntentClientSecret = response.paymentIntentClientSecret!!
                        try {
                            val cardNumber = activity.cardDetailedListModel.cardNumber
                            val expiryMonth = activity.cardDetailedListModel.expiryMonth
                            // A non-numeric month or year throws NumberFormatException, which the
                            // catch below logs.
                            val month: Int? = expiryMonth?.toInt()
                            val expiryYear = activity.cardDetailedListModel.expiryYear
                            val year: Int? = expiryYear?.toInt()
                            val cvv = activity.securityCode
                            // Missing values fall back to an empty card number and a month or year
                            // of 0, so CardParams is always built. The cvv is passed as stored.
                            val card = com.stripe.android.model.CardParams(cardNumber ?: "", month ?: 0, year ?: 0, cvv)
                            // The confirm parameters pair a new card payment method with the
                            // intent's client secret.
                            val confirmParams = com.stripe.android.model.ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
                                com.stripe.android.model.PaymentMethodCreateParams.createCard(card),
                                paymentIntentClientSecret
                            )
                            val stripe = activity.stripeHelper
                            // With no stripe instance the confirmation is skipped silently and no
                            // error is shown.
                            if (stripe != null) {
                                stripe.start(activity, confirmParams)
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(tag, e)
                        }
                    }
                } else if (response.paymentGateWay == "RAZORPAY") {
                    try {
                        // binding!! throws inside the try when there is no binding, so that case
                        // is logged and no checkout opens.
                        val binding = activity.binding!!
                        // Reads the amount the user typed. Text that is not a number throws and is
                        // logged by the catch below.
                        val amount = binding.clWalletCoin.text.toString().toDouble()
                        val expiryYear = activity.cardDetailedListModel.expiryYear
                        val shortExpiryYear: String?
                        if (expiryYear != null && expiryYear.length == 4) {
                            val fullExpiryYear = activity.cardDetailedListModel.expiryYear
                            shortExpiryYear = fullExpiryYear?.substring(2)
                        } else {
                            shortExpiryYear = activity.cardDetailedListModel.expiryYear
                        }
                        // Checkout.preload is called before the checkout is opened.
                        Checkout.preload(activity)
                        val checkout = Checkout()
                        checkout.setKeyID(activity.apiKey)
                        val options = JSONObject()
                        val config = JSONObject()
                        val display = JSONObject()
                        // Wallet, pay later, EMI, UPI and net banking are hidden, leaving card
                        // payment as the method shown.
                        val hiddenMethods = JSONArray()
                        val walletMethod = JSONObject()
                        val payLaterMethod = JSONObject()
                        val emiMethod = JSONObject()
                        val upiMethod = JSONObject()
                        val netBankingMethod = JSONObject()
                        val preferences = JSONObject()
                        preferences.put("show_default_blocks", "true")
                        walletMethod.put("method", "wallet")
                        payLaterMethod.put("method", "paylater")
                        emiMethod.put("method", "emi")
                        upiMethod.put("method", "upi")
                        netBankingMethod.put("method", "netbanking")
                        hiddenMethods.put(walletMethod)
                        hiddenMethods.put(payLaterMethod)
                        hiddenMethods.put(emiMethod)
                        hiddenMethods.put(upiMethod)
                        hiddenMethods.put(netBankingMethod)
                        display.put("hide", hiddenMethods)
                        display.put("preferences", preferences)
                        config.put("display", display)
                        // Razorpay takes amounts in the currency's smallest unit. Example: 12.5
                        // becomes 1250. The product is rounded to a whole number.
                        options.put("amount", Math.round(amount * 100))
                        options.put("currency", activity.currency)
                        options.put("config", config)
                        // The checkout is tied to the server-side order through the response's
                        // transactionId.
                        options.put("order_id", response.transactionId)
                        options.put("capture", true)
                        val prefill = JSONObject()
                        val holderName = activity.cardDetailedListModel.holderName
                        // Locale.ROOT keeps the uppercase mapping independent of the device
                        // language.
                        val upperHolderName = holderName?.uppercase(Locale.ROOT)
                        prefill.put("name", upperHolderName)
                        prefill.put("email", activity.sessionPref.getValue(activity.sessionPref.emailIdKey))
                        // The dial code and phone number are joined with no separator between
                        // them.
                        prefill.put("contact", activity.sessionPref.getValue(activity.sessionPref.dialCodeKey) + activity.sessionPref.getValue(activity.sessionPref.phoneNumberKey))
                        prefill.put("method", "card")
                        prefill.put("card[number]", activity.cardDetailedListModel.cardNumber)
                        val builder = StringBuilder()
                        prefill.put(
                            "card[expiry]",
                            builder.append(activity.cardDetailedListModel.expiryMonth).append('/')
                                .append(shortExpiryYear).toString()
                        )
                        prefill.put("card[cvv]", activity.securityCode)
                        options.put("prefill", prefill)
                        val readonly = JSONObject()
                        // Email and name are prefilled and locked, so the payer cannot change them
                        // in the checkout.
                        readonly.put("email", true)
                        readonly.put("name", true)
                        options.put("readonly", readonly)
                        checkout.open(activity, options)
                    } catch (e: Exception) {
                        ErrorLogger.logException(tag, e)
                    }
                } else {
                    var redirectUrl: String? = null
                    // Each redirect gateway needs a non-empty redirectUrl. A response that fits
                    // none of them is handled as a settled result.
                    if (response.paymentGateWay == "TIGO"
                        && run { redirectUrl = response.redirectUrl; redirectUrl } != null
                        && redirectUrl!!.length > 0
                    ) {
                        // The first two redirect branches pass activity.paymentGateway as the
                        // gateway name, and the later two pass a fixed name.
                        activity.launchWebView(response, activity.paymentIntentLauncher, activity.paymentGateway)
                    } else {
                        var cybersourceUrl: String? = null
                        if (response.paymentGateWay == "CYBERSOURCE"
                            && run { cybersourceUrl = response.redirectUrl; cybersourceUrl } != null
                            && cybersourceUrl!!.length > 0
                        ) {
                            val transactionId = response.transactionId
                            // A missing transaction id is stored as "". It is stored before the
                            // page is launched.
                            activity.cybersourceTransactionId = transactionId ?: ""
                            activity.launchWebView(response, activity.paymentIntentLauncher, activity.paymentGateway)
                        } else {
                            var mercadoPagoUrl: String? = null
                            if (response.paymentGateWay == "MERCADOPAGO"
                                && run { mercadoPagoUrl = response.redirectUrl; mercadoPagoUrl } != null
                                && mercadoPagoUrl!!.length > 0
                            ) {
                                // This is the only redirect branch that launches through
                                // webViewActivityLauncher, the same launcher the PIX page uses;
                                // the others use paymentIntentLauncher.
                                activity.launchWebView(response, webPaymentLauncher, "MERCADOPAGO")
                            } else {
                                var flutterwaveUrl: String? = null
                                if (response.paymentGateWay == "FLUTTERWAVE"
                                    && run { flutterwaveUrl = response.redirectUrl; flutterwaveUrl } != null
                                    && flutterwaveUrl!!.length > 0
                                ) {
                                    activity.launchWebView(response, activity.paymentIntentLauncher, "FLUTTERWAVE")
                                } else {
                                    val json = Gson().toJson(response)
                                    activity.submitRecharge(null, JSONObject(json))
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }

    /**
     * Handles the recipient lookup. Ordinal 0 shows loading, ordinal 1 decides the account type,
     * and ordinals 2 to 4 stop loading and toast any message.
     */
    private fun handleSendMoneyResult(value: Any?): Any? {
        val resource = value as Resource<*>
        val ordinal = resource.status.ordinal
        val activity = receiver as WalletSendMoneyActivity
        // The captured LiveData is cast only once the status is past 0, so a loading update never
        // touches argument.
        if (ordinal != 0) {
            val liveData = argument as LiveData<*>
            if (ordinal != 1) {
                if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                    // Observers are removed from the LiveData passed as argument, so further
                    // emissions for this lookup are no longer handled here.
                    liveData.removeObservers(activity)
                    activity.setLoadingState(null, false)
                    val message = resource.message
                    if (message != null && message.length != 0) {
                        // Only null or empty messages are skipped, so a whitespace-only message
                        // still shows a toast.
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                liveData.removeObservers(activity)
                // A null payload shows the same fixed string as the case where neither account is
                // active.
                val userAvailable = resource.data as UserAvailableResModel?
                if (userAvailable != null) {
                    try {
                        // When both accounts are active the user picks one in a dialog. When only
                        // one is active it is used directly. When neither is active a fixed
                        // message is shown.
                        if (userAvailable.userDetails.status == "ACTIVE"
                            && userAvailable.professionalDetails.status == "ACTIVE"
                        ) {
                            activity.setLoadingState(null, false)
                            val tag = activity.logTag
                            try {
                                val existingDialog = activity.recipientDialog
                                // Any previous dialog has k0() called and is dropped before the
                                // new one is stored, so only one dialog is held at a time.
                                existingDialog?.dismiss()
                                activity.recipientDialog = null
                                val dialog = RecipientSelectionDialog(app.wallet.listeners.WalletSendMoneyHandler(activity, 0), userAvailable)
                                activity.recipientDialog = dialog
                                dialog.show(activity.supportFragmentManager, tag)
                            } catch (e: Exception) {
                                // A failure to show the dialog is logged under the activity's
                                // logTag, and loading stays off.
                                ErrorLogger.logException(tag, e)
                            }
                        } else if (userAvailable.userDetails.status == "ACTIVE") {
                            activity.submitTransfer("USER")
                        } else if (userAvailable.professionalDetails.status == "ACTIVE") {
                            activity.submitTransfer("PROFESSIONAL")
                        } else {
                            activity.setLoadingState(activity.resources.getString(2131953314), false)
                        }
                    } catch (e: Exception) {
                        // A failure while reading the statuses is shown as the loading message,
                        // not thrown.
                        activity.setLoadingState(e.message, false)
                    }
                } else {
                    activity.setLoadingState(activity.resources.getString(2131953314), false)
                }
            }
        } else {
            activity.setLoadingState(null, true)
        }
        return Unit
    }

    /**
     * Handles the withdraw call. Ordinal 4 calls JsonDialogUtils.showNoInternetSheet instead of showing a message, while
     * ordinals 2 and 3 clear state and toast the message.
     */
    private fun handleWithdrawResult(value: Any?): Any? {
        val resource = value as Resource<*>
        val activity = receiver as WalletWithdrawMoneyActivity
        val ordinal = resource.status.ordinal
        // Status 0 only turns loading on. Statuses above 4 fall through every check and change
        // nothing.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2 && ordinal != 3) {
                    if (ordinal == 4) {
                        // When no withdrawResponse is held, ?. skips the observer removal and the
                        // rest still runs.
                        activity.withdrawResponse?.removeObservers(activity)
                        activity.setLoading(false)
                        com.bumptech.glide.JsonDialogUtils.showNoInternetSheet(activity)
                    }
                } else {
                    Timber.tag(activity.TAG)
                    LogTree.logError()
                    activity.withdrawResponse?.removeObservers(activity)
                    activity.setLoading(false)
                    val message = resource.message
                    if (message != null && message.length != 0) {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                activity.withdrawResponse?.removeObservers(activity)
                activity.setLoading(false)
                val withdrawResult = resource.data as WalletAddMoneyModel?
                if (withdrawResult != null) {
                    // A null or empty message in the payload shows no toast.
                    val message = withdrawResult.message
                    if (message != null && message.length != 0) {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                }
                // On success the entered amount goes back to the caller with RESULT_OK, and the
                // screen always closes, even when resource.data is null.
                val intent = Intent()
                // argument is the amount text captured when the withdrawal started; a null value
                // is put as a null extra.
                intent.putExtra("amount", argument as String?)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        } else {
            activity.setLoading(true)
        }
        return Unit
    }

    /**
     * Applies an upload result. On SUCCESS the new value is stored in session prefs and
     * the screen finishes. NOINTERNET and ERROR only toast and stop progress.
     */
    private fun handleOperationState(value: Any?): Any? {
        val resource = value as Resource<*>
        val status = resource.status
        // Status values are compared directly here instead of through ordinals. LOADING or any
        // other value leaves the screen unchanged.
        val success = Status.SUCCESS
        val fragment = receiver as ProfessionalImageFragment
        if (status == success) {
            val context = fragment.requireContext()
            // The success toast uses a fixed string resource rather than resource.message.
            val text = fragment.resources.getString(2131952110)
            if (text != null && text.length != 0) {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            }
            fragment.setLoading(false)
            // Observers are removed through the fragment's view lifecycle owner, so only those
            // registered with that owner are dropped.
            fragment.resultLiveData.removeObservers(fragment.viewLifecycleOwner)
            val sessionPref = fragment.sessionPref
            // argument is cast to a non-null String. A null value throws after the toast and the
            // observer removal, before anything is stored.
            val updatedValue = argument as String
            val editor = sessionPref.editor
            // apply() writes the value asynchronously. With no editor the value is not stored, but
            // the screen still finishes.
            if (editor != null) {
                editor.putString(sessionPref.updatedValueKey, updatedValue)
                editor.apply()
            }
            fragment.finishWithResult("", false)
        } else if (status == Status.NOINTERNET || status == Status.ERROR) {
            val context = fragment.requireContext()
            val message = resource.message.toString()
            if (message.length != 0) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
            // A failure stops progress but keeps the observers, so a later emission on the same
            // LiveData is still handled.
            fragment.setLoading(false)
        }
        return Unit
    }

    /**
     * Kinds 14 to 16 are handled inline, and 17, 18, 19 and 22 delegate to a private handler. Any
     * other kind returns Unit without reading value.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            14 -> {
                val resource = value as Resource<*>
                val ordinal = resource.status.ordinal
                val activity = receiver as DebitCreditCardAddActivity
                if (ordinal != 1) {
                    val message = resource.message
                    // Ordinals 2, 3 and 4 are handled the same way. Ordinal 0 and other values do
                    // nothing here.
                    if (ordinal != 2 && ordinal != 3) {
                        if (ordinal == 4) {
                            activity.showLoading(false)
                            if (message != null && message.length != 0) {
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                            }
                            activity.pendingLiveData.removeObservers(activity)
                        }
                    } else {
                        activity.showLoading(false)
                        if (message != null && message.length != 0) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                        activity.pendingLiveData.removeObservers(activity)
                    }
                } else {
                    val response = resource.data as VerifyCardByPaymentResponseModel?
                    if (response != null) {
                        val cardRequest = argument as VerifyCardPaymentGateWayRequestModel
                        // The response and the customer id are saved before the gateway branch, so
                        // whichever verification path runs can read them from the activity and the
                        // session.
                        activity.verifyCardResponse = response
                        val paymentGateWayCustomerId = response.paymentGateWayCustomerId
                        // A null customer id is kept as "" both on the activity and in session
                        // prefs.
                        activity.customerId = paymentGateWayCustomerId ?: ""
                        val sessionPref = activity.sessionPref
                        val customerId = response.paymentGateWayCustomerId
                        sessionPref.setPaymentGateWayCustomerId(customerId ?: "")
                        val paymentGateWay = response.paymentGateWay
                        // Any gateway other than RAZORPAY goes through startCardVerification.
                        if (paymentGateWay == "STRIPE") {
                            activity.verifyCardWithStripe(cardRequest)
                        } else if (paymentGateWay == "RAZORPAY") {
                            try {
                                val amountText = String.format(Locale.ROOT, "%.2f", response.transactionAmount)
                                val checkout = Checkout()
                                checkout.setKeyID(activity.publicKey)
                                val options = JSONObject()
                                // getColor returns an ARGB int. Masking with 0xFFFFFF drops the
                                // alpha byte, and %06X pads to six hex digits, so 0xFF1E88E5
                                // becomes "#1E88E5".
                                options.put("theme.color", String.format("#%06X", 0xFFFFFF and activity.getColor(com.talrador.baseapp.R.color.colorPrimary)))
                                val config = JSONObject()
                                val display = JSONObject()
                                val hiddenMethods = JSONArray()
                                val walletMethod = JSONObject()
                                val payLaterMethod = JSONObject()
                                val emiMethod = JSONObject()
                                val upiMethod = JSONObject()
                                val netBankingMethod = JSONObject()
                                val preferences = JSONObject()
                                preferences.put("show_default_blocks", "true")
                                walletMethod.put("method", "wallet")
                                payLaterMethod.put("method", "paylater")
                                emiMethod.put("method", "emi")
                                upiMethod.put("method", "upi")
                                netBankingMethod.put("method", "netbanking")
                                hiddenMethods.put(walletMethod)
                                hiddenMethods.put(payLaterMethod)
                                hiddenMethods.put(emiMethod)
                                hiddenMethods.put(upiMethod)
                                hiddenMethods.put(netBankingMethod)
                                display.put("hide", hiddenMethods)
                                display.put("preferences", preferences)
                                config.put("display", display)
                                // The transaction amount is scaled to the smallest currency unit.
                                // Example: "1.00" becomes 100. The product is rounded to a whole number.
                                options.put("amount", Math.round(amountText.toDouble() * 100))
                                // The currency is read from session prefs under keyCurrencyCode,
                                // not from the verification response.
                                options.put("currency", activity.sessionPref.getValue(activity.sessionPref.keyCurrencyCode))
                                options.put("config", config)
                                options.put("capture", true)
                                val prefill = JSONObject()
                                prefill.put("email", activity.emailId)
                                prefill.put("contact", activity.mobileNumber)
                                // The holder name is uppercased under Locale.ROOT, as in the
                                // recharge checkout, so the result does not depend on the device
                                // language.
                                val upperHolderName = activity.cardHolderName.uppercase(Locale.ROOT)
                                prefill.put("name", upperHolderName)
                                prefill.put("method", "card")
                                prefill.put("card[number]", cardRequest.cardNumber)
                                val validDateEditText = activity.validDateEditText
                                // The expiry is sent exactly as typed in the date field, with no
                                // reformatting.
                                prefill.put("card[expiry]", validDateEditText.text.toString())
                                prefill.put("card[cvv]", cardRequest.cvv)
                                options.put("prefill", prefill)
                                val readonly = JSONObject()
                                readonly.put("email", true)
                                readonly.put("name", true)
                                options.put("readonly", readonly)
                                checkout.open(activity, options)
                            } catch (e: Exception) {
                                // A failure while building or opening the checkout is only logged
                                // under activity.TAG. The observer removal after the branch still
                                // runs.
                                ErrorLogger.logException(activity.TAG, e)
                            }
                        } else {
                            activity.verifyCardWithStripe(cardRequest)
                        }
                    }
                    // Runs after the gateway is handled, even when the response is null.
                    activity.pendingLiveData.removeObservers(activity)
                }
                return Unit
            }
            15 -> {
                val resource = value as Resource<*>
                val ordinal = resource.status.ordinal
                val activity = receiver as SelectPaymentActivity
                if (ordinal != 0) {
                    // argument is the LiveData being observed, and its observers are removed on
                    // every terminal status.
                    val liveData = argument as LiveData<*>
                    if (ordinal != 1) {
                        if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                            activity.setLoading(false)
                            liveData.removeObservers(activity)
                            val message = resource.message
                            if (message != null && message.length != 0) {
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        activity.setLoading(false)
                        liveData.removeObservers(activity)
                        // The page is marked as visited before the outcome dialog opens. With no
                        // editor the flag is not saved.
                        val editor = activity.sessionPref.editor
                        if (editor != null) {
                            editor.putBoolean("isSelectPaymentPageVisited", true)
                            editor.apply()
                        }
                        // finish is deferred to the dialog's onFinished callback, so the screen
                        // stays open while the outcome animation shows.
                        OutcomeDialogController.showLottieDialog(OutcomeDialogController(activity), onFinished = { activity.finish() })
                    }
                } else {
                    activity.setLoading(true)
                }
                return Unit
            }
            16 -> {
                val resource = value as Resource<*>
                val ordinal = resource.status.ordinal
                val activity = receiver as WalletAddMoneyActivity
                // Status 0 turns loading on, and statuses above 4 do nothing.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                            // When no responseLiveData is held, ?. skips the removal and the error
                            // is still shown.
                            activity.responseLiveData?.removeObservers(activity)
                            activity.showError(Exception(resource.message))
                        }
                    } else {
                        activity.responseLiveData?.removeObservers(activity)
                        // Only the exact lowercase "success" counts as success. Any other status
                        // also hides progress before showing the failure result.
                        if ((argument as PaymentResultWebHookModel).transactionStatus == "success") {
                            activity.finishWithResult(false)
                        } else {
                            activity.setLoading(false)
                            activity.finishWithResult(true)
                        }
                    }
                } else {
                    activity.setLoading(true)
                }
                return Unit
            }
            // Each of these kinds delegates to a private handler, and each handler returns Unit.
            17 -> return handlePaymentResult(value)
            18 -> return handleSendMoneyResult(value)
            19 -> return handleWithdrawResult(value)
            22 -> return handleOperationState(value)
            else -> return Unit
        }
    }

}
