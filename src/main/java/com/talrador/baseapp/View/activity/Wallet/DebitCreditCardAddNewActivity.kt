/*
 * Shows a card form with holder name, number, expiry and CVV, and sends the entered card through a
 * payment gateway for verification. The form is either empty for a new card, or filled read-only
 * from a CardDetailedListModel passed in the launching intent under "data". verifyCardByGateway
 * picks a path by gateway name: a view-model request, Stripe through PaymentHelper, or a direct
 * call to submitCardForVerification. submitCardForVerification masks the number for Brazil and
 * saves the card through the view model. Follow-up screens (OTP, PIN, address fields, web page)
 * start through two result launchers. Razorpay Checkout reports to onPaymentSuccess and
 * onPaymentError, and Stripe results come in through onActivityResult; setLoading switches the
 * button and progress views throughout.
 */
package com.talrador.baseapp.View.activity.Wallet

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.api.typetokens.RouteErrorCallback
import app.base.BaseLocaleActivity
import app.binding.ContentBinding
import app.binding.ImageCardBinding
import app.binding.InputRowBinding
import app.binding.MultiLayoutBinding
import app.chart.AppExecutors
import app.common.viewmodel.ProfessionalViewModel
import app.core2.BookingLoader
import app.core3.MultiplexedHandler
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import com.stripe.android.model.CardParams
import payment.PaymentHelper
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import app.payment.cardbrand.CardBrandDetector
import app.ride.request.ApiCompat
import session.SessionPreferences
import logging.ErrorLogger
import app.scanner.ObserverAdapter
import androidx.core.content.ContextCompat
import app.booking.TextWatcherDispatcher
import app.util2.alignEditTextLtr
import app.util2.alignTextViewLtr
import app.util2.formatExpiryDate
import app.util2.getJsonObjectFromKeys
import app.util2.getStringFromKeys
import app.util2.setStatusBarLightMode
import app.views.makeLinks
import app.wallet.listeners.CardAddResultHandler
import app.wallet.listeners.CardFormClickListener
import app.wallet.listeners.PaymentResultCallback
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardAddResModel
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.model.PaymentGateWayModel
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import date.input.ExpiryDateWatcher
import java.util.Locale
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implementing PaymentResultWithDataListener lets the Razorpay Checkout opened in
 * openRazorpayCheckout, which is given this activity, call back into onPaymentSuccess and
 * onPaymentError here.
 */
class DebitCreditCardAddNewActivity : BaseLocaleActivity(0), ViewContract,
    PaymentResultWithDataListener {

    /**
     * Set from the intent extra in onCreate. When it is non-null, initData fills the inputs and
     * makes them non-focusable, and the button reads Verify instead of add card.
     */
    var savedCardDetails: CardDetailedListModel? = null
    /**
     * Created only in verifyWithStripe. startPaymentFlow and onActivityResult reach it through
     * safe calls, so they do nothing before a Stripe attempt.
     */
    var paymentHelper: PaymentHelper? = null

    @Inject
    lateinit var sessionPref: SessionPreferences
    /**
     * Read in initData from the stored country details. The value "BR" switches on number masking
     * in submitCardForVerification.
     */
    var countryCode: String? = null
    /**
     * Nulled in onDestroy. setLoading reaches it with a safe call, so a late callback does not
     * touch views. Most other methods use !!, which would throw after destroy.
     */
    var binding: ContentBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in initViewModels. Reading it earlier throws UninitializedPropertyAccessException,
     * for example if the intent handling in onCreate throws before initViewModels runs.
     */
    lateinit var commonViewModel: ProfessionalViewModel

    @Inject
    lateinit var appExecutors: AppExecutors
    val logTag = "DebitCreditCardAddNewActivity"

    /**
     * Supplies the payment intent id, and the fallback transaction id, passed to addCard. While it
     * is null both are sent as null, unless submitCardForVerification is given its own
     * transactionId.
     */
    var verifyCardResponse: VerifyCardByPaymentResponseModel? = null
    /**
     * Kept by verifyCardWithViewModel because onPaymentSuccess receives only the Razorpay payment
     * id and needs this request to know which card to submit.
     */
    var cardRequest: VerifyCardPaymentGateWayRequestModel? = null
    /**
     * Chosen in initData from the gateway mode. It is the key for the Stripe PaymentHelper and the
     * Razorpay key ID, and stays empty until initData runs.
     */
    var publicKey = ""
    var secretKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before initData and initViewModels, which read sessionPref and
        // viewModelFactory.
        dagger.android.AndroidInjection.inject(this)

        binding = ContentBinding.inflateCardForm(layoutInflater)
        setContentView(binding!!.root)

        setStatusBarLightMode(this, true, R.color.bottomSheetBackGround)

        // Any failure while reading the extra or setting up is logged and swallowed.
        // setViewListeners below still runs because it sits outside this block.
        try {
            intent.apply {
                if (this != null) {

                    val data =
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            // Platform version is recent enough for the new API.
                            ApiCompat.getCardDetailedExtra(this) as CardDetailedListModel?
                        } else {
                            // Pre-Tiramisu path; this API does not offer type safety.
                            @Suppress("DEPRECATION") this.getSerializableExtra("data") as? CardDetailedListModel
                        }

                    // Check if data is not null
                    data?.let {
                        // This must be assigned before initData runs, since initData decides from
                        // it whether to prefill and lock the fields.
                        savedCardDetails = it
                    }

                }
            }

            initViewModels()
            initData()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }

        // binding was assigned before the try block, so the !! inside cannot fail here even if the
        // block threw.
        setViewListeners()
    }

    /**
     * This adds a second TextWatcherDispatcher to the number input, besides the one initData adds,
     * so both are called on every edit. It also wires the footer icon and the second button slot
     * to CardFormClickListener instances with different int arguments.
     */
    private fun setViewListeners() {

        binding!!.let { binding ->
            (binding.badgeView as InputRowBinding).input.addTextChangedListener(
                TextWatcherDispatcher(
                    this,
                    12
                )
            )
            (binding.footerView as ImageCardBinding).icon.setOnClickListener(CardFormClickListener(this, 1))
            ((binding.iconView as MultiLayoutBinding).secondSlot as androidx.cardview.widget.CardView)
                .setOnClickListener(CardFormClickListener(this, 2))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy so that callbacks arriving later find no views through
        // setLoading.
        binding = null
    }

    /**
     * The result code is always RESULT_OK, so the caller tells success from failure only by the
     * "code" and "message" extras.
     */
    fun finishWithResult(responseCode: String?, message: String?) {
        val intent = Intent()
        intent.putExtra("code", responseCode)
        intent.putExtra("message", message)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun initData() {
        val gateWayModel: PaymentGateWayModel = sessionPref.paymentGateway
        // Only the exact string "SANDBOX" selects the test keys. Any other mode, including an
        // empty one, uses the live keys.
        if (gateWayModel.mode == "SANDBOX") {
            publicKey = gateWayModel.testPublicKey
            secretKey = gateWayModel.testSecretKey
        } else {
            publicKey = gateWayModel.livePublicKey
            secretKey = gateWayModel.liveSecretKey
        }

        // A stored value that is not a String throws ClassCastException here. onCreate's try
        // catches it, and the rest of initData is then skipped.
        countryCode = sessionPref.getCountryDetails().get(sessionPref.KEY_COUNTRY) as String?

        val cardDetails = savedCardDetails

        // A local copy of savedCardDetails lets the expiry block below smart-cast it and read
        // expiryMonth without a safe call.
        binding!!.let { binding ->

            (binding.footerView as ImageCardBinding).title.text =
                resources.getString(R.string.payment_title)


            (binding.actionLayout as InputRowBinding).apply {
                title.apply {
                    text = resources.getString(R.string.name_on_card)
                    // Each row hides its title and shows only the subtitle as the label.
                    visibility = View.GONE
                    alignTextViewLtr(this)
                }
                subtitle.apply {
                    text = resources.getString(R.string.hint_name)
                    alignTextViewLtr(this)
                }
                input.apply {
                    hint = context.resources.getString(R.string.hint_name)
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    // The holder name is shown in upper case. With no saved card, setText(null)
                    // leaves the field empty.
                    setText(cardDetails?.holderName?.uppercase())
                    alignEditTextLtr(this)
                    // Locked whenever a saved card is shown, so its details are only displayed,
                    // never edited.
                    isFocusable = cardDetails == null
                    setTextColor(
                        ContextCompat.getColor(
                            context, R.color.cardEditRowHeader
                        )
                    )
                }

            }

            (binding.badgeView as InputRowBinding).apply {
                title.apply {
                    text = resources.getString(R.string.number)
                    visibility = View.GONE
                    alignTextViewLtr(this)
                }
                subtitle.apply {
                    text = resources.getString(R.string.hint_number)
                    alignTextViewLtr(this)
                }
                input.apply {
                    hint = context.resources.getString(R.string.hint_number)
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // Caps the number field at 24 characters.
                    filters = arrayOf(InputFilter.LengthFilter(24))
                    addTextChangedListener(
                        TextWatcherDispatcher(
                            this, 23
                        )
                    )
                    alignEditTextLtr(this)
                    // The watcher is attached before setText, so the saved number also passes
                    // through it when it is filled in.
                    setText(cardDetails?.cardNumber)
                    isFocusable = cardDetails == null
                    setTextColor(
                        ContextCompat.getColor(
                            context, R.color.cardEditRowHeader
                        )
                    )
                }

            }
            (binding.listLayout as InputRowBinding).apply {
                title.apply {
                    text = resources.getString(R.string.expiry)
                    visibility = View.GONE
                    alignTextViewLtr(this)
                }
                subtitle.apply {
                    text = resources.getString(R.string.mm_yy)
                    alignTextViewLtr(this)
                }
                input.apply {
                    hint = "MM/YY"
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // Five characters fit the MM/YY pattern, for example 07/27.
                    filters = arrayOf(InputFilter.LengthFilter(5))
                    // Attached before the setText below, so the formatted saved expiry also passes
                    // through this watcher.
                    addTextChangedListener(ExpiryDateWatcher(this))
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                    alignEditTextLtr(this)
                    if (cardDetails != null) {
                        // A missing month or year is replaced with "0" before formatting.
                        setText(
                            formatExpiryDate(
                                cardDetails.expiryMonth ?: "0", cardDetails.expiryYear ?: "0"
                            )
                        )
                    }
                    isFocusable = cardDetails == null
                    setTextColor(
                        ContextCompat.getColor(
                            context, R.color.cardEditRowHeader
                        )
                    )
                }

            }

            (binding.contentLayout as InputRowBinding).apply {

                title.apply {
                    text = resources.getString(R.string.cvv)
                    visibility = View.GONE
                    alignTextViewLtr(this)
                }
                subtitle.text = resources.getString(R.string.cvv_on_signature)
                input.apply {
                    hint = context.resources.getString(R.string.cvv_on_signature)
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // CVV is limited to three digits. It is never prefilled from a saved card, so
                    // it starts empty even when verifying one.
                    filters = arrayOf(InputFilter.LengthFilter(3))
                    alignEditTextLtr(this)
                    isFocusable = cardDetails == null
                    setTextColor(
                        ContextCompat.getColor(
                            context, R.color.cardEditRowHeader
                        )
                    )
                }
            }

            // The lower-cased cancellation text inside titleView becomes a clickable link handled
            // by CardFormClickListener with argument 0.
            binding.titleView.makeLinks(
                Pair(
                    resources.getString(R.string.cancellation_details).lowercase(),
                    CardFormClickListener(this, 0)
                )
            )

            val btnText = if (cardDetails != null) resources.getString(R.string.Verify)
            else resources.getString(R.string.add_card)

            var gateWay = sessionPref.paymentGateway.gateWay
            // An empty gateway name falls back to the wallet string, which fills the "secured by"
            // label below.
            if (gateWay.isEmpty()) {
                gateWay = resources.getString(R.string.wallet)
            }

            ((binding.iconView as MultiLayoutBinding).thirdSlot as TextView).text = btnText
            (binding.containerView as TextView).text =
                String.format(resources.getString(R.string.secured_by_gateway), gateWay)


        }

    }

    private fun initViewModels() {
        commonViewModel = ViewModelProvider(
            this, viewModelFactory
        ).get(ProfessionalViewModel::class.java)
    }

    /**
     * The gateway name is matched exactly and case-sensitively. For example, "stripe" in lower
     * case falls to the else branch, which saves the card directly with an empty JSON response, an
     * amount of 0.0 and no currency. Loading is switched on before branching, and the catch clears
     * it through showError.
     */
    fun verifyCardByGateway(cardRequestObject: VerifyCardPaymentGateWayRequestModel) {
        try {

            setLoading(true)

            when (cardRequestObject.paymentGatway) {
                "PEACH", "ZCREDITAPIARY", "MERCADOPAGO", "FLUTTERWAVE", "RAZORPAY", "TEYA" -> {
                    verifyCardWithViewModel(cardRequestObject)
                }

                "STRIPE" -> verifyWithStripe(cardRequestObject)


                else -> submitCardForVerification(cardRequestObject, JSONObject(), 0.0, null)
            }
        } catch (e: Exception) {
            showError(e)
        }

    }

    fun showError(e: Exception) {
        val error = e.message
        // A null or empty exception message shows no toast, but loading is still cleared below.
        if (!error.isNullOrEmpty() && error.isNotEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }
        setLoading(false)
    }

    /**
     * Each call builds a new PaymentHelper with the current publicKey, replacing any earlier one.
     * A non-numeric month or year, such as "", makes toInt throw. showError then toasts the
     * message and clears loading.
     */
    fun verifyWithStripe(cardRequestObject: VerifyCardPaymentGateWayRequestModel) {
        try {
            paymentHelper = PaymentHelper(this, publicKey)
            val card = CardParams(
                number = cardRequestObject.cardNumber, expMonth = cardRequestObject.expiryMonth.toInt(),
                expYear = cardRequestObject.expiryYear.toInt(), cvc = cardRequestObject.cvv,
                name = cardRequestObject.cardHolderName
            )
            // The charge outcome goes to the BookingLoader built with this activity and the
            // request.
            paymentHelper?.charge(card, BookingLoader(12, this,cardRequestObject,false))
        } catch (e: Exception) {
            showError(e)
        }

    }




    fun verifyCardWithViewModel(cardRequestModel: VerifyCardPaymentGateWayRequestModel) {
        try {
            // Stored before observing so that onPaymentSuccess can later find the same request.
            cardRequest = cardRequestModel;
            commonViewModel.verifyCardPayment(cardRequestModel).let {
                // Each call observes a fresh LiveData from verifyCardPayment, tied to this
                // activity's lifecycle. The RouteErrorCallback receives both the LiveData and the
                // request.
                it.observe(this, ObserverAdapter(RouteErrorCallback(this, it, cardRequestModel, 4), 9))
            }
        } catch (e: Exception) {
            showError(e)
        }
    }

    /**
     * Unlike verifyWithStripe, this builds CardParams without the holder name. Exceptions,
     * including the NullPointerException from key!! when key is null, are only logged and
     * showError is not called.
     */
    fun startPaymentFlow(
        cardRequestModel: VerifyCardPaymentGateWayRequestModel, key: String?
    ) {
        try {
            val cardRequest = CardParams(
                cardRequestModel.cardNumber,
                cardRequestModel.expiryMonth.toInt(),
                cardRequestModel.expiryYear.toInt(),
                cardRequestModel.cvv
            )
            val card = ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
                PaymentMethodCreateParams.createCard(cardRequest),
                key!!
            )
            // If no Stripe attempt has created paymentHelper yet, nothing starts.
            paymentHelper?.start(this, card)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    fun openOtpVerification(cardAddResModel: CardAddResModel?) {
        try {
            // A null response launches nothing.
            cardAddResModel?.let {
                var json = ""
                if (it.payload != null) {
                    // The payload is turned back into JSONObject and written back out as JSON text,
                    // and the result is passed on as a String extra. When there is no payload, the
                    // extra is an empty string.
                    val rawJson = JSONObject(it.payload.toString())
                    json = rawJson.toString()
                }
                val intent = Intent(this, CardVerificationOTPActivity::class.java)
                intent.putExtra("transaction_id", it.transactionId)
                intent.putExtra("message", it.message)
                intent.putExtra("payload", json)
                // The OTP screen's result arrives in PaymentResultCallback with argument 0, which
                // the OTP, PIN and address screens share.
                verificationLauncher.launch(intent)
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Registered while the activity is being constructed. registerForActivityResult must be called
     * before the activity reaches STARTED, which a property initializer always satisfies.
     */
    val verificationLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PaymentResultCallback(
                this, 0

            )
        )

    /**
     * Used only by openPaymentWebview. Its callback gets argument 1 instead of 0, so web-page
     * results are kept apart from the other verification screens.
     */
    val webviewLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PaymentResultCallback(
                this, 1

            )
        )

    /**
     * Same as openOtpVerification, except that no "message" extra is sent.
     */
    fun openPinVerification(cardAddResModel: CardAddResModel?) {
        try {
            cardAddResModel?.let {
                var json = ""
                if (it.payload != null) {
                    val rawJson = JSONObject(it.payload.toString())
                    json = rawJson.toString()
                }
                val intent = Intent(this, CardVerificationPINActivity::class.java)
                intent.putExtra("transaction_id", it.transactionId)
                intent.putExtra("payload", json)
                verificationLauncher.launch(intent)
            }
        } catch (e: java.lang.Exception) {

            ErrorLogger.logError(logTag, e)
        }
    }

    fun openAddressVerification(
        addResponseModel: CardAddResModel?
    ) {
        try {
            addResponseModel?.let {
                var json = ""
                if (it.payload != null) {
                    val rawJson = JSONObject(it.payload.toString())
                    json = rawJson.toString()
                }
                val bundle = Bundle()
                // The address field list is wrapped as a Serializable in a Bundle, and that Bundle
                // travels under the "data" extra.
                bundle.putSerializable("array_list", it.addressVerificationList)
                val intent = Intent(this, DynamicAddressFieldActivity::class.java)
                intent.putExtra("data", bundle)
                intent.putExtra("transaction_id", it.transactionId)
                intent.putExtra("payload", json)
                verificationLauncher.launch(intent)
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Every value is forwarded unchanged as a String extra, with null allowed. The "PAYMENT" page
     * type and the payments title set up the web screen, and its result returns through
     * webviewLauncher.
     */
    fun openPaymentWebview(
        url: String?,
        cardToken: String?,
        redirectMethodType: String?,
        paymentIntentId: String?,
        transactionId: String?,
        cardNumber: String?,
        expiryMonth: String?,
        expiryYear: String?,
        embedToken: String?,
    ) {
        try {
            val intent = Intent(this, WebviewActivity::class.java)
            intent.putExtra(
                "pageType",
                "PAYMENT",
            )
            intent.putExtra("title", resources.getString(R.string.payments))
            intent.putExtra("url", url)
            intent.putExtra("cardToken", cardToken)
            intent.putExtra("redirectMethodType", redirectMethodType)
            intent.putExtra("paymentIntentId", paymentIntentId)
            intent.putExtra("transactionId", transactionId)
            intent.putExtra("cardNumber", cardNumber)
            intent.putExtra("expiryMonth", expiryMonth)
            intent.putExtra("expiryYear", expiryYear)
            intent.putExtra("embedToken", embedToken)
            webviewLauncher.launch(intent)
        } catch (e: java.lang.Exception) {
            showError(e)
        }
    }


    /**
     * The brand and transaction id are optional. When left out, the brand is detected from the
     * number and the transaction id comes from verifyCardResponse.
     */
    fun submitCardForVerification(
        cardVerificationModel: VerifyCardPaymentGateWayRequestModel,
        gatewayResponse: JSONObject,
        transactionAmount: Double,
        currencyCode: String?,
        cardBrand: String? = null,
        transactionId: String? = null
    ) {
        try {
            // The brand comes from the argument first, then from detection on the number, and is
            // "" if neither gives one.
            val cardBrand = cardBrand ?: CardBrandDetector.detectCardBrand(number = cardVerificationModel.cardNumber)
            ?: ""

            var cardMaskedNumber = cardVerificationModel.cardNumber
            // Only for country "BR": every digit except the last four becomes X. For example, a
            // 16-digit number ending 1111 is sent as twelve X characters followed by 1111. Numbers
            // of four digits or fewer, and all numbers from other countries, are sent in full.
            if (countryCode == "BR") {
                if ((cardMaskedNumber.length - 4) > 0) {
                    val lastFourDigits = cardMaskedNumber.takeLast(4)
                    var blocks = ""
                    (0 until cardMaskedNumber.length - 4).count().apply {

                        for (blockIndex in 0 until this) {

                            blocks = if (blocks.isEmpty()) {
                                "X"
                            } else "$blocks" + "X"
                        }
                    }
                    cardMaskedNumber = "$blocks$lastFourDigits"
                }
            }
            // An explicit transactionId takes priority over the one in verifyCardResponse. The
            // gateway JSON, amount and currency are passed through unchanged.
            commonViewModel.addCard(cardVerificationModel.expiryYear,
                cardVerificationModel.expiryMonth,
                cardVerificationModel.cardHolderName,
                cardBrand,
                cardMaskedNumber,
                cardVerificationModel.cvv,
                verifyCardResponse?.paymentIntentId,
                sessionPref.customerId,
                transactionId?:verifyCardResponse?.transactionId,
                gatewayResponse,
                transactionAmount,
                currencyCode).apply {

                // The save result reaches CardAddResultHandler, which gets both this activity and
                // the LiveData being observed.
                observe(
                    this@DebitCreditCardAddNewActivity,
                    ObserverAdapter(CardAddResultHandler(this@DebitCreditCardAddNewActivity, this), 9)
                )
            }
        } catch (e: Exception) {
            showError(e)
        }

    }

    /**
     * While loading, the button text is hidden, the second slot is disabled and the progress slot
     * is shown; the reverse happens otherwise. After onDestroy it does nothing.
     */
    fun setLoading(loading: Boolean) {
        binding?.let { binding ->
            (binding.iconView as MultiLayoutBinding).apply {
                (thirdSlot as View).visibility = if (loading) View.GONE else View.VISIBLE
                (secondSlot as View).isEnabled = !loading
                (slot as View).visibility = if (loading) View.VISIBLE else View.GONE

            }
        }
    }


    /**
     * The payload is built on the single executor and then handed back to the UI thread, because
     * LiveData observe must be called on the main thread. If cardRequest was never stored, nothing
     * is submitted.
     */
    override fun onPaymentSuccess(p0: String?, paymentData: PaymentData) {
        val paymentId: String = paymentData.paymentId
        appExecutors.singleExecutor.execute {
            // The gateway payload names the Razorpay payment so the server can check it; the card
            // being verified is the one verifyCardWithViewModel kept.
            val payload = JSONObject().put("razorpay_payment_id", paymentId)
            runOnUiThread { cardRequest?.let { submitCardForVerification(it, payload, 0.0, null) } }
        }
    }

    /**
     * Loading is cleared first so that it is reset even if parsing fails. The message is read from
     * error.description in the response data, and defaults to "" when any key is missing, in which
     * case no toast is shown.
     */
    override fun onPaymentError(errorCode: Int, errorString: String?, paymentData: PaymentData) {
        setLoading(false)
        try {
            val responseData = paymentData.data
            val errorMessage = getStringFromKeys(
                "description", "", getJsonObjectFromKeys("error", "", responseData)
            )
            if (errorMessage.isNotEmpty() && errorMessage.isNotEmpty()) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.logError(logTag, e)
        }

    }

    fun openRazorpayCheckout(
        paymentRequestModel: VerifyCardPaymentGateWayRequestModel,
        verifyResponse: VerifyCardByPaymentResponseModel
    ) {

        try {
            Checkout.preload(this)
            // Earlier Checkout user data is cleared before this checkout opens.
            Checkout.clearUserData(this)

            val amount = verifyResponse.transactionAmount

            val checkout = Checkout()
            checkout.setKeyID(publicKey)


            val options = JSONObject()
            val config = JSONObject()
            val display = JSONObject()
            val hideMethods = JSONArray()
            val wallet = JSONObject()
            val late = JSONObject()
            val emi = JSONObject()
            val upi = JSONObject()
            val netBanking = JSONObject()
            val preferences = JSONObject()
            // The flag is sent as the string "true", not as a boolean.
            preferences.put("show_default_blocks", "true")

            wallet.put("method", "wallet")
            late.put("method", "paylater")
            emi.put("method", "emi")
            upi.put("method", "upi")
            netBanking.put("method", "netbanking")

            // Five methods are hidden: wallet, paylater, emi, upi and netbanking. Together with
            // the "card" method in prefill, the checkout points to card payment.
            hideMethods.put(wallet)
            hideMethods.put(late)
            hideMethods.put(emi)
            hideMethods.put(upi)
            hideMethods.put(netBanking)
            display.put("hide", hideMethods)
            display.put("preferences", preferences)
            config.put("display", display)

            // Razorpay takes the amount in the currency's smallest unit, so it is multiplied by
            // 100; for example 49.5 becomes 4950. The product is rounded to a whole number.
            options.put("amount", Math.round(amount * 100))
            // The currency comes from the stored user details. Under org.json, putting a null
            // value removes the key, so no currency field is sent when none is stored.
            options.put("currency", sessionPref.userDetails().get(sessionPref.Currency) as String?)
            options.put("config", config)
            // Asks Razorpay to capture the payment as soon as it succeeds.
            options.put("capture", true)


            val prefill = JSONObject()
            val storedDetails = sessionPref.userDetails()
            val storedMail = storedDetails.get(sessionPref.emailIdKey) as String?
            val userMail = storedMail ?: ""
            // The mobile country code is read with the same key used for countryCode in initData,
            // but here it is taken from the stored user details.
            val userMobileCountryCode = storedDetails.get(sessionPref.KEY_PHONE_CODE) as String? ?: ""
            // Missing phone parts become "", so the contact below is whichever parts exist. For
            // example, a code of 44 and a number of 12345 give 4412345.
            val userMobileNumber = storedDetails.get(sessionPref.KEY_PHONE_NUMBER) as String? ?: ""
            prefill.put("email", userMail)
            prefill.put("contact", "$userMobileCountryCode$userMobileNumber")


            // Locale.ROOT keeps the upper-casing the same in every device locale, such as Turkish,
            // where the dotted i would otherwise map differently.
            val name = paymentRequestModel.cardHolderName.uppercase(Locale.ROOT)
            prefill.put("name", name)
            prefill.put("method", "card")
            prefill.put("card[number]", paymentRequestModel.cardNumber)
            prefill.put(
                "card[expiry]",
                "${paymentRequestModel.expiryMonth}/${paymentRequestModel.expiryYear}"
            )
            prefill.put("card[cvv]", paymentRequestModel.cvv)

            options.put("prefill", prefill)
            val readOnly = JSONObject()
            // Email and name are shown read-only in the checkout form.
            readOnly.put("email", true)
            readOnly.put("name", true)
            options.put("readonly", readOnly)

            // The outcome comes back to onPaymentSuccess or onPaymentError, because this activity
            // is the listener.
            checkout.open(this, options)

        } catch (e: Exception) {

            ErrorLogger.logError(logTag, e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the Stripe helper, if one exists, together with a
        // MultiplexedHandler. With no helper, nothing is done.
        paymentHelper?.handleResult(requestCode,data,MultiplexedHandler(this,13))

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
