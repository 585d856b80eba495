/*
 * Collects a top-up amount for the user's wallet and drives the payment through whichever gateway
 * is stored in session preferences, then reports the amount back to the caller. onCreate reads the
 * gateway, its keys, card details and wallet limits from SessionPreferences, fills the form and
 * wires the buttons. The pay button enters startPayment, which picks a route: Stripe card
 * tokenisation, a server recharge followed by a payment web view, or a direct confirmation. Each
 * completed route ends in submitRecharge, which confirms through ProfessionalViewModel and then
 * calls finishWithResult. Results come back through ActivityResult launchers, Razorpay callbacks,
 * onActivityResult, status polling, and an EventBus event that closes the screen.
 */
package com.talrador.baseapp.View.activity.Wallet

import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import com.stripe.android.model.CardParams
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.RechargeWalletCardPaymentResponseModel
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.model.ServerRequestModel.RechargeWalletCardPaymentModel
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.WindowInsetsHelper
import app.binding.WalletAddMoneyBinding
import app.chart.AppExecutors
import formatting.CurrencyFormatter
import com.razorpay.Checkout
import app.misc.ColorHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import payment.PaymentHelper
import session.SessionPreferences
import app.callback.ArrivalCountdownTimer
import app.util2.CurrencySymbols
import app.util2.alignEditTextLtr
import app.util2.getJsonObjectFromKeys
import app.util2.getStringFromKeys
import util.applyWindowSettings
import util.withCurrency
import app.common.viewmodel.ProfessionalViewModel
import ui.WindowUtils

class WalletAddMoneyActivity : BaseLocaleActivity(0), ViewContract, PaymentResultWithDataListener {

    val TAG = "WalletAddMoneyActivity"

    /**
     * Created on first use from the injected factory, so nothing may read it before
     * AndroidInjection.inject runs in onCreate; until then the lateinit factory is unset.
     */
    val professionalViewModel: ProfessionalViewModel by lazy { ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java] }
    var currencyCode = "US"
    var currency: String? = null
    var minimumAmount = 0.0
    var maximumAmount = 0.0
    var middleAmount = 0.0
    /**
     * Gateway name from preferences; it selects the route in startPayment and is sent as the
     * payment type in both server requests.
     */
    var paymentGateway = ""
    var paymentType = ""
    /**
     * Test or live key, chosen in onCreate by the gateway mode, and handed to PaymentHelper in
     * payWithCard.
     */
    var stripePublicKey = ""
    var securityCode = ""
    var stripeHelper: PaymentHelper? = null
    /**
     * Replaced by the view model's holder on every rechargeWallet call; the initial empty holder
     * gives the catch branch there something to detach from.
     */
    var paymentResultResponse: MutableLiveData<*> = MutableLiveData<Any?>()
    var rechargeResponseModel: RechargeWalletCardPaymentResponseModel? = null
    var userToken: String = ""
    var apiKey: String = ""
    var cardNumber: String = ""
    var cardHolderName: String = ""
    var cardExpiryMonth: String = ""
    var cardRemoveResponse: MutableLiveData<*> = MutableLiveData<Any?>()
    var cardBrand: String = ""
    /**
     * Holder that card status answers arrive on; onPaymentFailed and proceedWithPayment detach its
     * observers, and the transactionLiveData setter swaps it, turning null into a fresh empty
     * holder.
     */
    var verifyBankRequest: MutableLiveData<*> = MutableLiveData<Any?>()
    var walleAmount: String = ""
    var currencySymbol: String = ""
    var sessionId: String = ""
    var cybersourceTransactionId: String = ""
    /**
     * Null until the first submitRecharge, which replaces it with the confirmation holder.
     */
    var responseLiveData: MutableLiveData<*>? = null
    /**
     * From the wallet config; decides in onCreate whether the top-up form or the no-record panel
     * is shown.
     */
    var autoTopUpEnabled: Boolean = false
    var isTimerRunning: Boolean = false
    var countDownTimer: ArrivalCountdownTimer? = null
    /**
     * Set only by the web view launcher; submitRecharge passes it to finishWithResult as the
     * cancelled flag, so a flagged error reports "0.0" instead of the typed amount.
     */
    var isPaymentError: Boolean = false
    /**
     * Cleared in onDestroy; setLoading checks for null, while the other methods use the non-null
     * assertion.
     */
    var binding: WalletAddMoneyBinding? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    var paymentClient: Checkout? = null
    // Dial prefixes of the mobile-money operators a TIGO payer number may start with; empty accepts any.
    var operatorPrefixes: ArrayList<String> = ArrayList()

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Set either by the TIGO branch of onCreate or by the saved-card picker; payment routes read
     * it, and an unset value throws inside their try blocks, which then shows or logs the error.
     */
    lateinit var cardDetailedListModel: CardDetailedListModel

    /**
     * Resolved on first access, which needs the activity to already be attached to its context.
     */
    val selectedAmountBackground: Drawable by lazy { ContextCompat.getDrawable(this, R.drawable.bg_amount_selected)!! }
    val cardImage: Drawable by lazy { ContextCompat.getDrawable(this, R.drawable.ic_credit_card_default)!! }
    val defaultCVCLength: Int by lazy { 4 }
    val selectedAmountTextColor: Int by lazy { ContextCompat.getColor(this, R.color.colorPrimary) }

    /**
     * Launchers are field initialisers because registerForActivityResult has to run before the
     * activity is started. This one confirms the recharge both on RESULT_OK and when the web view
     * reports a payment error, keeping the error flag for the final result.
     */
    val webViewActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            // A missing result intent and a missing extra both read as false.
            val paymentError = result.data?.getBooleanExtra("isPaymentError", false) ?: false
            if (result.resultCode == RESULT_OK || paymentError) {
                isPaymentError = paymentError
                submitRecharge()
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Target of the web view opened after a server recharge; RESULT_OK confirms the payment, and
     * any other result only re-enables the pay button without confirming.
     */
    val paymentIntentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode == RESULT_OK) {
                submitRecharge()
            } else {
                setLoading(false)
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    val savedCardLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode == RESULT_OK) {
                // PaymentListActivity.returnCardResult sends the chosen card back as JSON in "card_model".
                val selectedCard = result.data?.getStringExtra("card_model")?.let { Gson().fromJson(it, CardDetailedListModel::class.java) }
                // With no "card_model" extra the previously selected card stays in place;
                // malformed JSON throws and is only logged.
                if (selectedCard != null) {
                    cardDetailedListModel = selectedCard
                    showCardIcon(cardBrand)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * A cancelled result is ignored. Otherwise the returned transactionId goes to submitRecharge,
     * which falls back to the last recharge response's id when the extra is absent; unlike the
     * other launchers, failures here are shown to the user.
     */
    val paymentResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode != RESULT_OK) return@registerForActivityResult

            val transactionId = result.data?.getStringExtra("transactionId")
            submitRecharge(transactionId)
        } catch (e: Exception) {
            showError(e)
        }
    }

    /**
     * After a card has been added, the payment is restarted from the beginning.
     */
    val addCardLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode == RESULT_OK) {
                startPayment()
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    val amountTextColor: Int by lazy { ContextCompat.getColor(this, R.color.colorBlack) }

    /**
     * Opens the payment page returned by a server recharge. The title uses the gateway named in
     * the response, while the paymentGateWay extra carries the locally configured one.
     */
    fun launchWebView(
        requestModel: RechargeWalletCardPaymentResponseModel,
        launcher: ActivityResultLauncher<Intent>,
        paymentGateWay: String
    ) {
        try {
            val intent = Intent(this, WebviewActivity::class.java).apply {
                putExtra("pageType", "PAYMENT")
                putExtra("title", requestModel.paymentGateWay)
                putExtra("redirectMethodType", requestModel.redirectMethodType)
                putExtra("url", requestModel.redirectUrl)
                putExtra("transactionId", requestModel.transactionId)
                putExtra("paymentGateWay", paymentGateWay)
            }
            launcher.launch(intent)
            // The loader is cleared once the web view is in front; the launcher's callback decides
            // what happens next.
            setLoading(false)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * A toast appears only for a non-empty message, but the loader is always cleared; for example,
     * onPaymentFailed("") re-enables the button silently.
     */
    fun showError(e: Exception?) {
        if (!e?.message.isNullOrEmpty()) {
            Toast.makeText(this, e?.message.toString(), Toast.LENGTH_LONG).show()
        }
        setLoading(false)
    }

    /**
     * Tokenises the selected card with Stripe and feeds the resulting payment method id into
     * rechargeWallet.
     */
    fun payWithCard() {
        try {
            // A new helper is created on each attempt; onActivityResult forwards results to
            // whichever helper was created last.
            stripeHelper = PaymentHelper(this, stripePublicKey)

            // Missing expiry month or year becomes 0 and missing text becomes empty; a non-numeric
            // month or year throws NumberFormatException, which the catch shows as an error.
            val cardParams = CardParams(
                expMonth = cardDetailedListModel.expiryMonth?.toInt() ?: 0,
                number = cardDetailedListModel.cardNumber ?: "",
                expYear = cardDetailedListModel.expiryYear?.toInt() ?: 0,
                cvc = securityCode,
                name = cardDetailedListModel.holderName ?: ""
            )

            stripeHelper!!.createPaymentMethod(cardParams) { paymentMethodId: String?, error: Exception? ->
                if (error != null) {
                    showError(error)
                } else {
                    rechargeWallet(paymentMethodId)
                }
            }

        } catch (e: Exception) {
            showError(e)
        }
    }

    /**
     * Sends the recharge request and opens the returned payment page. The amount is parsed from
     * the amount field, so "25.0" becomes 25.0, while empty or non-numeric text throws and lands
     * in the catch.
     */
    fun rechargeWallet(cardPaymentMethodId: String?) {
        try {
            setLoading(true)

            val amount = binding!!.clWalletCoin.text.toString().toDouble()
            val type = binding!!.clWalletName.text.toString()
            val cardId = cardDetailedListModel.cardId
            // cvv is filled from the stored session id, and an absent card id becomes empty text.
            val requestModel = RechargeWalletCardPaymentModel(
                paymentGatway = paymentGateway,
                cvv = sessionId,
                cardId = cardId ?: "",
                amount = amount,
                cardTokenId = cardPaymentMethodId,
                embedtoken = null
            )

            val viewModel = professionalViewModel
            // Each call observes a new holder tied to this activity's lifecycle. Only a
            // RechargeWalletCardPaymentResponseModel is acted on; it is kept so that
            // submitRecharge can later read its intent and transaction ids.
            paymentResultResponse = viewModel.rechargeWalletByCard(requestModel)
            paymentResultResponse.observe(this, Observer<Any?> { response ->
                if (response is RechargeWalletCardPaymentResponseModel) {
                    rechargeResponseModel = response
                    launchWebView(response, paymentIntentLauncher, paymentGateway)
                }
            })
        } catch (e: Exception) {
            // On failure the holder's observers are detached and the message is re-wrapped for
            // showError.
            paymentResultResponse.removeObservers(this)
            val errorMessage = e.message
            showError(Exception(errorMessage))
        }
    }

    /**
     * Asks the view model to confirm the recharge; every payment route ends here. Unlike
     * rechargeWallet, the amount is sent as the raw field text.
     */
    fun submitRecharge(paymentId: String? = null, errorJson: JSONObject = JSONObject()) {
        try {
            val amount = binding!!.clWalletCoin.text.toString()
            val viewModel = professionalViewModel
            val selectedCard = cardDetailedListModel
            // Null when no server recharge preceded this call, for example on the direct route at
            // the end of startPayment.
            val intentId = rechargeResponseModel?.paymentIntentId
            val type = paymentGateway
            // An explicit payment id wins; otherwise the last recharge response's transaction id
            // is used, and null when neither exists.
            val transId = if (paymentId != null) paymentId else rechargeResponseModel?.transactionId

            responseLiveData = viewModel.confirmWalletRecharge(amount, selectedCard, intentId, type, transId, errorJson)
            // An Exception keeps the screen open with a message; any other value closes it through
            // finishWithResult. Errors thrown while setting this up are only logged, so the loader
            // is not cleared.
            responseLiveData!!.observe(this, Observer<Any?> { response ->
                if (response is Exception) {
                    showError(response)
                } else {
                    setLoading(false)
                    finishWithResult(isPaymentError)
                }
            })

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Only Stripe's card flow is handled here. When payWithCard never ran, stripeHelper is null
     * and nothing happens; otherwise a reported error is shown and success confirms the recharge.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        stripeHelper?.onPaymentResult(requestCode, data) { error: Exception? ->
            if (error != null) {
                showError(error)
            } else {
                submitRecharge()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val methodName = TAG

        // Injection runs before super.onCreate so that the injected fields exist before anything
        // reads the lazy view model.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = WalletAddMoneyBinding.inflate(layoutInflater)
        this.setContentView(binding!!.root)

        // Dark status bar icons are turned off on the coloured status bar
        val window = window
        applyWindowSettings(this)
        // The status bar is made transparent, and an insets controller suited to the API level is
        // chosen: API 30 (R) and up, API 26 (O) and up, or the legacy one.
        val statusBarView = WindowUtils.applyStatusBarColor(window, R.color.colorTransparent)
        val keyboardController = ColorHelper(statusBarView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsHelper
        if (sdkInt >= Build.VERSION_CODES.R) {
            val controller = Api30WindowInsetsController(window.insetsController, keyboardController)
            insetsController = controller
            controller.window = window
        } else {
            insetsController = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(window, keyboardController)
            else LegacyInsetsController(window, keyboardController)
        }
        insetsController.setLightStatusBars(false)

        try {
            // A failed registration is only logged; the screen then works without the
            // wallet-update event.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            ErrorLogger.log(methodName, e)
        }

        try {
            val preferences = sessionPref
            // userToken takes the entry stored under the user-currency key; a missing entry leaves
            // it empty.
            val result = preferences.userDetails()[preferences.userCurrencyKey] as String?
            if (result != null) {
                userToken = result
            }
            val gateway = preferences.paymentGateway
            paymentGateway = gateway.gateWay

            // Only the exact mode "SANDBOX" selects the test keys; any other value uses the live
            // ones.
            if (gateway.mode == "SANDBOX") {
                stripePublicKey = gateway.testPublicKey
                apiKey = gateway.testSecretKey
            } else {
                stripePublicKey = gateway.livePublicKey
                apiKey = gateway.liveSecretKey
            }

            paymentType = preferences.getValue(preferences.paymentModeKey)
            val map = preferences.profileDetails()
            // The session id is later sent in the recharge request's cvv field.
            val storedSessionId = preferences.sessionId as String?
            if (storedSessionId != null) {
                sessionId = storedSessionId
            }
            // Card fields come from the profile map, and missing entries keep their empty
            // defaults.
            val storedCardNumber = map[preferences.cardNumberKey] as String?
            if (storedCardNumber != null) {
                cardNumber = storedCardNumber
            }
            val storedHolderName = map[preferences.cardHolderNameKey] as String?
            if (storedHolderName != null) {
                cardHolderName = storedHolderName
            }
            val storedExpiryMonth = map[preferences.cardExpiryMonthKey] as String?
            if (storedExpiryMonth != null) {
                cardExpiryMonth = storedExpiryMonth
            }

            autoTopUpEnabled = preferences.walletConfig.isEnableTopupCard

            // Hint texts are joined from resources with single spaces.
            val continueHint: String =
                resources.getString(R.string.description) + " " + resources.getString(R.string.please_press) + " " + resources.getString(R.string.btn_continue)
            val noRecordHint = resources.getString(R.string.description) + " " + resources.getString(R.string.enjoy_booking_after_adding_money)

            val ui = binding!!
            ui.descriptionText.text = continueHint
            ui.titleText.text = resources.getString(R.string.topupCardTitle)
            ui.footer.title.text = resources.getString(R.string.txt_add_money)

            alignEditTextLtr(ui.clWalletCoin)
            alignEditTextLtr(ui.clWalletName)
            alignEditTextLtr(ui.cardNumberEdit)
            ui.cardNumberEdit.setText(cardNumber)

            // TIGO uses a reference-number layout instead of the card picker and gets an all-empty
            // placeholder card, so cardDetailedListModel is initialised before startPayment reads
            // it; its icon is looked up under the drawable name "us".
            val isTigoCard = paymentGateway == "TIGO"
            val card6x = ui.referenceLayout
            val cardContainer = ui.cardLayout

            if (isTigoCard) {
                cardContainer.setVisibility(View.GONE)
                card6x.setVisibility(View.VISIBLE)
                ui.referenceTitle.setText(resources.getString(R.string.reference_number))
                cardDetailedListModel = CardDetailedListModel("", "", "", "", "", "", false, null)
                showCardIcon("us")
            } else {
                cardContainer.setVisibility(View.VISIBLE)
                card6x.setVisibility(View.GONE)
            }

            // Without the top-up feature, the form is hidden and the no-record panel explains that
            // money must be added first.
            val topupCardEnabled = autoTopUpEnabled
            val noRecord = ui.noRecordInclude
            val noRecordLayout = noRecord.footer
            if (topupCardEnabled) {
                ui.topupCardLayout.setVisibility(View.VISIBLE)
                noRecordLayout.setVisibility(View.GONE)
            } else {
                ui.topupCardLayout.setVisibility(View.GONE)
                noRecordLayout.setVisibility(View.VISIBLE)
                noRecord.icon.setImageResource(R.drawable.ic_no_record_found)
                noRecord.title.setText(resources.getString(R.string.noRecords))
                noRecord.subtitle.setText(noRecordHint)
            }

        } catch (e: Exception) {
            // A failure anywhere in this block skips the rest of its setup, but the limits block
            // and the click listeners below still run.
            ErrorLogger.log(methodName, e)
        }
        try {
            // Limits are stored as Float and widened to Double. For example, min 10f and max 100f
            // give a middle of 50.0 and labels like "S 50.0" for symbol S; a missing max leaves
            // both max and middle at 0.0.
            val limits = sessionPref.walletLimits()
            val walletDetails = sessionPref.walletDetails()
            val floatVal = limits[sessionPref.minimumAmountKey] as Float?
            if (floatVal != null) {
                minimumAmount = floatVal.toDouble()
            }
            val maxFloatVal = limits[sessionPref.maximumAmountKey] as Float?
            if (maxFloatVal != null) {
                maximumAmount = maxFloatVal.toDouble()
            }
            val storedWalletAmount = walletDetails[sessionPref.walletAmountKey] as String?
            if (storedWalletAmount != null) {
                walleAmount = storedWalletAmount
            }

            val result = sessionPref.userDetails()[sessionPref.userCurrencyKey] as String?
            this.currencySymbol = CurrencySymbols.getSymbol2(result ?: "")
            // Stored balance text that is not numeric is shown as 0.0.
            val currency = CurrencyFormatter.format(walleAmount.toDoubleOrNull() ?: 0.0)
            this.middleAmount = maximumAmount / 2

            val minimumAmountText = "$currencySymbol $minimumAmount"
            val middleAmountText = "$currencySymbol $middleAmount"
            val maximumAmountText = "$currencySymbol $maximumAmount"

            val ui = binding!!
            ui.currencySymbolText.text = currencySymbol
            ui.walletBalanceText.text = withCurrency(currency, currencySymbol)
            ui.minAmountText.text = minimumAmountText
            ui.maxAmountText.text = maximumAmountText
            ui.middleAmountText.text = middleAmountText
        } catch (e: Exception) {
            ErrorLogger.log(methodName, e)
        }

        val bindingADD = binding!!
        with(bindingADD) {
            // Back counts as cancelled, so the caller receives "0.0".
            backImage.setOnClickListener { finishWithResult(true) }
            // Both the card area and the select-card row open the saved-card list in wallet mode;
            // the choice returns through savedCardLauncher.
            cardLayout.setOnClickListener {
                savedCardLauncher.launch(Intent(this@WalletAddMoneyActivity, PaymentListActivity::class.java).putExtra("page", "Wallet"))
            }
            footer.details.setOnClickListener { startPayment() }
            // The shortcuts write a Double's text into the amount field, for example 50.0 becomes
            // "50.0", which rechargeWallet can parse back.
            minAmountLayout.setOnClickListener { clWalletCoin.setText(minimumAmount.toString()) }
            middleAmountLayout.setOnClickListener { clWalletCoin.setText(middleAmount.toString()) }
            maxAmountLayout.setOnClickListener { clWalletCoin.setText(maximumAmount.toString()) }
            selectCardLayout.setOnClickListener {
                savedCardLauncher.launch(Intent(this@WalletAddMoneyActivity, PaymentListActivity::class.java).putExtra("page", "Wallet"))
            }
        }
    }

    /**
     * Chooses the payment route by gateway name; errors from any route are shown to the user.
     */
    fun startPayment() {
        try {
            when (paymentGateway) {
                "STRIPE" -> {
                    // A Stripe card with id "PIX" skips tokenisation and goes straight to the
                    // server recharge; any other Stripe card is tokenised first, with the loader
                    // switched on here.
                    if (cardDetailedListModel.cardId == "PIX") {
                        rechargeWallet(null)
                        return
                    }
                    setLoading(true)
                    payWithCard()
                    return
                }

                "CYBERSOURCE",
                "TEYA",
                "TIGO",
                "PEACH",
                "MERCADOPAGO",
                "ZCREDITAPIARY",
                "RAZORPAY",
                "FLUTTERWAVE" -> {
                    rechargeWallet(null)
                    return
                }
            }
            // Any other gateway, including an empty name, is confirmed directly without a server
            // recharge response.
            submitRecharge()
        } catch (e: Exception) {
            showError(e)
        }
    }

    /**
     * Looks the icon up by drawable name through getIdentifier, which returns 0 when no drawable
     * has that name; the holder name is shown alongside it.
     */
    fun showCardIcon(cardType: String) {
        try {
            val drawableResId: Int = getResources().getIdentifier(cardType, "drawable", getPackageName())
            binding!!.cardNameText.setText(cardHolderName)
            binding!!.cardIconImage.setImageResource(drawableResId)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Stops status polling: the countdown is cancelled, the running flag cleared and the status
     * observer detached before the message is shown.
     */
    fun onPaymentFailed(message: String) {
        try {
            countDownTimer?.cancel()
            isTimerRunning = false
            verifyBankRequest.removeObservers(this)
            val exception = Exception(message)
            showError(exception)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Razorpay success: the payment id is passed through the single executor and back onto the
     * main thread, because submitRecharge touches views and observes LiveData.
     */
    override fun onPaymentSuccess(s: String?, paymentData: PaymentData) {
        val paymentId: String = paymentData.paymentId
        val executors = appExecutors
        executors.singleExecutor.execute {
            runOnUiThread { submitRecharge(paymentId) }
        }
    }

    /**
     * The shown message comes from "description" inside "error" of the payment data; errorCode and
     * errorDescription are not read, and missing data throws and is only logged.
     */
    override fun onPaymentError(errorCode: Int, errorDescription: String?, paymentData: PaymentData) {
        try {
            val data = paymentData.data!!
            val errorString = getStringFromKeys("description", "", getJsonObjectFromKeys("error", "", data))
            val exception = Exception(errorString)
            showError(exception)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Delivered on the main thread; the event name must match exactly, case included, and a match
     * closes the screen without setting a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RideNotificationModel) {
        if (event.eventName.equals("WALLETTRANSACTIONUPDATE", false)) {
            try {
                finish()
            } catch (e: Exception) {
                ErrorLogger.log(TAG, e)
            }
        }
    }

    /**
     * Undoes the EventBus registration and stops the countdown; once the binding is cleared,
     * setLoading becomes a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        countDownTimer?.cancel()
        binding = null
    }

    fun finishWithResult(cancelled: Boolean) {
        // cancelled means nothing was paid (back button), so the caller gets "0.0" instead of the
        // typed amount; the result code is RESULT_OK either way, so callers must read the extras.
        val amount = if (!cancelled) binding!!.clWalletCoin.text.toString() else "0.0"
        val intent = Intent().apply {
            putExtra("amount", amount)
            putExtra("isPaymentError", isPaymentError)
        }
        this.setResult(RESULT_OK, intent)
        this.finish()
    }

    /**
     * While loading, the pay button is disabled and its title is swapped for a progress bar; after
     * onDestroy nothing happens.
     */
    fun setLoading(isLoading: Boolean) {
        binding?.let { ui ->
            val footer = ui.footer
            footer.details.isEnabled = !isLoading
            footer.title.visibility = if (isLoading) View.GONE else View.VISIBLE
            footer.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
    // Card status polling (ArrivalCountdownTimer's wallet ticks): the status request carries the
    // driver's id (transactionRef) and the card transaction under check (transactionType); the
    // answer is observed on the bank-verification holder, which onPaymentFailed detaches.
    val transactionRef: String get() = sessionPref.getUserId()
    val transactionType: String get() = cybersourceTransactionId
    var transactionLiveData: MutableLiveData<*>?
        get() = verifyBankRequest
        set(value) { verifyBankRequest = value ?: MutableLiveData<Any?>() }
    /**
     * Wraps the activity's view model so it is only resolved when first read.
     */
    val viewModel: Lazy<ProfessionalViewModel> = lazy { professionalViewModel }
    val logTag: String get() = TAG

    /**
     * One status answer: "approved" stops the polling and completes the recharge, a failure shows
     * its message, and a pending answer lets the next tick ask again.
     */
    fun proceedWithPayment(value: Any?) {
        // The value is cast to Resource; anything else throws here.
        val result = value as app.chart.Resource<*>
        // Ordinal 0 is ignored and ordinal 1 carries an answer; any other status is a failure,
        // shown with its message or silently when there is none.
        when (result.status.ordinal) {
            0 -> return
            1 -> {
                verifyBankRequest.removeObservers(this)
                // Only the exact text "approved" completes the payment, and it submits the polled
                // transaction id.
                if (result.data == "approved") {
                    countDownTimer?.cancel()
                    submitRecharge(cybersourceTransactionId)
                } else {
                    isTimerRunning = false
                }
            }
            else -> onPaymentFailed(result.message ?: "")
        }
    }

}
