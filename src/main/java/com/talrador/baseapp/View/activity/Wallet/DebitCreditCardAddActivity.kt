/*
 * Collects a new debit or credit card, or shows a saved card read-only so it can be deleted.
 * onCreate binds the views and reads a saved card from the "data" extra, which switches the screen
 * into delete mode. It also reads the auth token, the gateway settings and the user details from
 * SessionPreferences. Tapping continue checks the fields in a fixed order, then sends the card
 * through Stripe, through server verification, or straight to addCard, depending on gateWay.
 * Follow-up verification screens share REQUEST_CODE so that their OK result is passed back to the
 * caller through finishWithResult, and Razorpay Checkout reports back through onPaymentSuccess and
 * onPaymentError.
 */
package com.talrador.baseapp.View.activity.Wallet

import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.callback.ResponseHandler
import app.scanner.ObserverAdapter
import app.holder2.KeyPairHolder
import com.stripe.android.model.CardParams
import app.wallet.listeners.CardActionCallback
import app.wallet.listeners.CardFieldWatcher
import app.wallet.listeners.CardDetailsProvider
import app.payment.cardbrand.CardBrandDetector
import payment.PaymentHelper
import paymentcallback.StripeActionCallback
import session.SessionPreferences
import app.chart.AppExecutors
import app.ride.request.ApiCompat
import app.util2.setStatusBarLightMode
import app.util2.alignEditTextLtr
import app.util2.formatExpiryDate
import app.util2.getStringFromKeys
import app.util2.getJsonObjectFromKeys
import app.data.service.OptionSheetFragment
import app.locale.DateValidator
import app.common.viewmodel.ProfessionalViewModel
import date.input.ExpiryDateLayoutWatcher

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.aseem.versatileprogressbar.ProgBar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardAddResModel
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationOTPActivity
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationPINActivity
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.stripe.android.dordevik.ui.ResourceResultLambda

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import org.json.JSONObject

/**
 * Implements View.OnClickListener for the add and back controls, and PaymentResultWithDataListener
 * so that Razorpay Checkout can deliver payment success or failure to this activity.
 */
@AndroidEntryPoint
class DebitCreditCardAddActivity : BaseLocaleActivity(0),
    View.OnClickListener, ViewContract, PaymentResultWithDataListener {

    companion object {
        const val ZERO_FLAG = 0
    }

    /**
     * Used as the log tag in ErrorLogger calls and as the fragment tag when the delete
     * confirmation sheet is shown.
     */
    val TAG = "DebitCreditCardAddActivity"

    /**
     * Every verification screen is started with this code, and onActivityResult only forwards an
     * OK result that carries it.
     */
    val REQUEST_CODE = 400
    /**
     * The card fields below are filled in onClick at submit time and then read by addCard and by
     * the request models, so they always reflect the last submission.
     */
    var cardBrand = ""
    var cardNumber = ""
    var cardHolderName = ""
    var expiryMonth = ""
    var expiryYear = ""
    var cvv = ""
    /**
     * A non-null value puts the screen in view-and-delete mode: the fields are locked and a
     * continue tap opens the delete sheet instead of adding a card.
     */
    var cardDetails: CardDetailedListModel? = null
    /**
     * Month-and-year pattern used in onCreate to cut the current time down to the start of its
     * month for the expiry watcher.
     */
    val dateFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault())
    var expiryDate: Date? = null

    /**
     * Chooses the branch in onClick: "STRIPE", "ZCREDITAPIARY" or "RAZORPAY", and any other value,
     * including the empty default, goes straight to addCard.
     */
    var gateWay = ""
    var sessionId = ""
    lateinit var mContext: DebitCreditCardAddActivity

    lateinit var commonViewModel: ProfessionalViewModel
    var resultLiveData: MutableLiveData<*>? = null
    /**
     * Set in onCreate from the gateway settings: the test keys when the mode is "SANDBOX",
     * otherwise the live keys.
     */
    var publicKey = ""
    /**
     * Replaced on each verifyCardPayment call. It starts as an empty MutableLiveData so the
     * removeObservers call in that method's catch block never sees null.
     */
    var pendingLiveData: MutableLiveData<*> = MutableLiveData<Any>()
    var secretKey = ""
    var paymentHelper: PaymentHelper? = null
    val infoModelDatum by lazy(CardDetailsProvider(this, 0))
    lateinit var cardTypeIcon: ImageView
    lateinit var cardNumberTv: TextView
    lateinit var validDateTv: TextView
    lateinit var cvvTv: TextView
    lateinit var cardHolderNameTv: TextView
    lateinit var cardNumberInputLayout: TextInputLayout
    lateinit var cardNumberEditText: EditText
    lateinit var cardHolderNameInputLayout: TextInputLayout
    lateinit var cardHolderNameEditText: TextInputEditText
    lateinit var validDateInputLayout: TextInputLayout
    lateinit var validDateEditText: TextInputEditText
    lateinit var cvvInputLayout: TextInputLayout
    lateinit var cvvEditText: TextInputEditText

    lateinit var addCardLayout: LinearLayout
    lateinit var buttonContinueTv: TextView

    lateinit var loaderProgressBar: ProgBar
    lateinit var backArrowIcon: ImageView
    /**
     * Supplies paymentIntentId and transactionId to addCard. While it is null, both arguments are
     * passed as null.
     */
    var verifyCardResponse: VerifyCardByPaymentResponseModel? = null
    var userToken = ""

    @Inject
    lateinit var sessionPref: SessionPreferences
    var emailId = ""

    @Inject
    lateinit var appExecutors: AppExecutors
    var customerName = ""
    var customerId = ""
    var mobileNumber = ""
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /*Oncreate*/
    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debit_credit_card_add)
        setStatusBarLightMode(this, false, R.color.app_bg)
        mContext = this
        // The ViewModel comes from the injected factory, so injection must finish before this line
        // runs.
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(
            ProfessionalViewModel::class.java
        )
        // Formatting now as MM/yyyy and parsing it back drops the day and time, leaving midnight
        // on the first day of the current month; this is the reference date handed to the expiry
        // watcher.
        expiryDate = dateFormat.parse(dateFormat.format(Date(System.currentTimeMillis())).toString())

        intent.getStringExtra("page")
        // On API 33 and above the card is read through ApiCompat, otherwise through
        // getSerializableExtra with a safe cast. A missing extra or one of another type leaves
        // cardDetails null, and the screen stays in add mode.
        intent?.let { i ->
            val cardDetails =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ApiCompat.getCardDetailedExtra(i) else i.getSerializableExtra(
                    "data"
                ) as? CardDetailedListModel

            if (cardDetails != null) {
                this.cardDetails = cardDetails as CardDetailedListModel
            }

        }

        // Every lookup is force-unwrapped, so the layout must contain each of these ids or
        // onCreate throws.
        cardTypeIcon = findViewById<ImageView>(R.id.card_type_icon)!!
        cardNumberTv = findViewById<TextView>(R.id.card_number_tv)!!
        validDateTv = findViewById<TextView>(R.id.valid_date_tv)!!
        cvvTv = findViewById<TextView>(R.id.cvv_tv)!!
        cardHolderNameTv = findViewById<TextView>(R.id.card_holder_name_tv)!!
        cardNumberInputLayout = findViewById<TextInputLayout>(R.id.card_number_input_layout)!!
        cardNumberEditText = findViewById<EditText>(R.id.card_number_editText)!!
        cardHolderNameInputLayout = findViewById<TextInputLayout>(R.id.card_holder_name_input_layout)!!
        cardHolderNameEditText = findViewById<TextInputEditText>(R.id.card_holder_name_editText)!!
        validDateInputLayout = findViewById<TextInputLayout>(R.id.valid_date_input_layout)!!
        validDateEditText = findViewById<TextInputEditText>(R.id.valid_date_editText)!!
        cvvInputLayout = findViewById<TextInputLayout>(R.id.cvv_input_layout)!!
        cvvEditText = findViewById<TextInputEditText>(R.id.cvv_editText)!!
        addCardLayout = findViewById<LinearLayout>(R.id.add_card_layout)!!

        buttonContinueTv = findViewById<TextView>(R.id.button_continue_tv)!!
        loaderProgressBar = findViewById<ProgBar>(R.id.loaderProgressBar)!!
        backArrowIcon = findViewById<ImageView>(R.id.back_arrow_icon)!!

        findViewById<TextView>(R.id.header_title)!!.text =
            resources.getString(R.string.enter_card_details)
        buttonContinueTv.text = resources.getString(R.string.continue_text)
        alignEditTextLtr(cardHolderNameEditText)
        cardHolderNameEditText.hint = cardHolderNameEditText.resources.getString(R.string.hint_cardholder_name)
        alignEditTextLtr(cardNumberEditText)
        cardNumberEditText.hint = cardNumberEditText.resources.getString(R.string.hint_card_number)
        alignEditTextLtr(validDateEditText)
        validDateEditText.hint = validDateEditText.resources.getString(R.string.mmyy)
        alignEditTextLtr(cvvEditText)
        cvvEditText.hint = cvvEditText.resources.getString(R.string.cvv)


        // The expiry watcher is attached only when expiryDate parsed. It checks the typed date in
        // validDateInputLayout against the current month, and onClick later reads the layout's
        // error state.
        expiryDate?.let {
            validDateInputLayout.let { _ ->
                ExpiryDateLayoutWatcher(
                    validDateInputLayout,
                    it,
                    DateValidator(22),
                    CardActionCallback(this, 0)
                )
            }.also { expYearTextWatcher ->
                validDateInputLayout.editText!!.addTextChangedListener(expYearTextWatcher)
            }
        }

        addCardLayout.setOnClickListener(this)
        backArrowIcon.setOnClickListener(this)

        // Each field gets its own CardFieldWatcher index: 0 for the number, 1 for the CVV and 2
        // for the holder name. A failure here is logged rather than rethrown, so the screen still
        // opens.
        try {
            cardNumberEditText.addTextChangedListener(
                CardFieldWatcher(this, 0)
            )
            cvvEditText.addTextChangedListener(
                CardFieldWatcher(this, 1)
            )
            cardHolderNameEditText.addTextChangedListener(
                CardFieldWatcher(this, 2)
            )
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }

        // Delete mode: the button text changes and the stored card fills both the edit fields and
        // the preview text views.
        if (cardDetails != null) {
            try {
                buttonContinueTv.text = resources.getString(R.string.delete_card)
                cardDetails?.let {
                    it.cardId
                }
                // Turning focus off stops the stored values from being edited. The CVV is left
                // blank because it is not read from the model.
                cardNumberEditText.isFocusable = false
                cardHolderNameEditText.isFocusable = false
                validDateEditText.isFocusable = false
                cvvEditText.isFocusable = false
                cardDetails?.let { model ->
                    cardNumberEditText.setText(model.cardNumber)
                    cardHolderNameEditText.setText(model.holderName)
                    // Missing month or year falls back to "0" so formatExpiryDate always receives
                    // two non-null parts.
                    validDateEditText.setText(
                        formatExpiryDate(model.expiryMonth ?: "0", model.expiryYear ?: "0")
                    )
                    cvvEditText.setText("")

                    cardNumberTv.setText(model.cardNumber)
                    cardHolderNameTv.setText(model.holderName)
                    validDateTv.setText(formatExpiryDate(model.expiryMonth ?: "0", model.expiryYear ?: "0"))
                    cvvTv.setText("")
                }

            } catch (e: Exception) {
                ErrorLogger.logError(TAG, e)
            }
        }

        // The token is copied only when the map holds the auth key; otherwise userToken stays "".
        sessionPref.getTokenMap().get(sessionPref.authTokenKey)?.let {
            userToken = it
        }

        // For example, with mode "SANDBOX" the test public and secret keys are used. Any other
        // mode string, including a lower-case "sandbox", selects the live keys.
        sessionPref.getPaymentGateWay().also {
            gateWay = it.gateWay
            if (it.mode == "SANDBOX") {
                publicKey = it.testPublicKey
                secretKey = it.testSecretKey
            } else {
                publicKey = it.livePublicKey
                secretKey = it.liveSecretKey
            }
        }
        // The session id is later sent as userId in the verification request and as an argument to
        // addCard.
        sessionId = sessionPref.getSessionId()
        // Each user detail is copied only when its key is present, so missing entries keep their
        // empty defaults.
        sessionPref.getUserDetailsMap().also {
            it.get(sessionPref.customerIdKey)?.let {
                customerId = it
            }
            it.get(sessionPref.mobileNumberKey)?.let {
                mobileNumber = it
            }
            it.get(sessionPref.emailIdKey)?.let {
                emailId = it
            }
            it.get(sessionPref.customerNameKey)?.let {
                customerName = it
            }
        }
        // Preloads Razorpay Checkout resources and clears any user data it has stored before this
        // screen can start a payment.
        Checkout.preload(this@DebitCreditCardAddActivity)
        Checkout.clearUserData(this@DebitCreditCardAddActivity)
    }

    /*OnClick*/
    override fun onClick(v: View?) {
        // The view is force-unwrapped, which is fine because only the two registered views route
        // clicks here.
        when (v!!.id) {
            R.id.add_card_layout -> {
                // In delete mode the sheet is shown only while no request is in flight, and the
                // method returns either way, so the add path never runs for a saved card.
                cardDetails?.let {
                    if (loaderProgressBar.visibility == View.GONE) {
                        OptionSheetFragment(
                            CardDetailsProvider(this, 1),
                            resources.getString(R.string.delete_card),
                            resources.getString(R.string.are_you_sure_you_want_to_delete_this_card),
                            resources.getString(R.string.keep_card),
                            resources.getString(R.string.yes_delete)
                        ).show(
                            supportFragmentManager,
                            TAG
                        )
                    }
                    return
                }

                // Add a new card
                try {
                    // Spaces are removed before the length check, so "4242 4242 4242 4242" becomes
                    // 16 digits and passes, while 14 digits fails.
                    this.cardNumber =
                        cardNumberEditText.text.toString().replace(" ", "")

                    // Validate card number
                    if (cardNumber.length < 15) {
                        cardNumberInputLayout.error =
                            resources.getString(R.string.invalid_card_number)
                        return
                    }

                    // Validate cardholder name
                    if (cardHolderNameEditText.text.toString().isEmpty()) {
                        cardHolderNameInputLayout.error =
                            resources.getString(R.string.invalid_cardholder_name)
                        return
                    }

                    // Validate card expiry
                    if (validDateInputLayout.isErrorEnabled ||
                        validDateEditText.text.toString().length < 5
                    ) {
                        validDateInputLayout.error =
                            resources.getString(R.string.invalid_valid_till)
                        return
                    }

                    // Validate CVV
                    if (cvvEditText.text.toString().length < 3 ||
                        cvvEditText.text.toString() == ""
                    ) {
                        cvvInputLayout.error = resources.getString(R.string.invalid_cvv)
                        return
                    }

                    // Parse expiry month/year
                    val expirySplit = validDateEditText.text.toString().split("/")
                    if (expirySplit.size == 2) {
                        expiryMonth = expirySplit[0]
                        expiryYear = expirySplit[1].let {
                            if (it.length == 2) "20$it" else it
                        }
                    }
                    cardHolderName = cardHolderNameEditText.text.toString()
                    cvv = cvvEditText.text.toString()


                    // Proceed with API call
                    if (loaderProgressBar.visibility == View.GONE) {
                        when (gateWay) {
                            "STRIPE" -> {
                                showLoading(true)
                                val m = VerifyCardPaymentGateWayRequestModel(
                                    paymentGatway = gateWay,
                                    cardNumber = cardNumber,
                                    expiryMonth = expiryMonth,
                                    expiryYear = expiryYear,
                                    cvv = cvv,
                                    userId = sessionId,
                                    paymentGateWayCustomerId = customerId,
                                    type =
                                        CardBrandDetector.detectCardBrand(
                                            cardNumber
                                        ) ?: ""
                                )
                                verifyCardWithStripe(m)

                            }

                            "ZCREDITAPIARY", "RAZORPAY" -> {
                                val m = VerifyCardPaymentGateWayRequestModel(
                                    paymentGatway = gateWay,
                                    cardNumber = cardNumber,
                                    expiryMonth = expiryMonth,
                                    expiryYear = expiryYear,
                                    cvv = cvv,
                                    userId = sessionId,
                                    paymentGateWayCustomerId = customerId,
                                    type =
                                        CardBrandDetector.detectCardBrand(
                                            cardNumber
                                        ) ?: ""
                                )
                                showLoading(true)
                                verifyCardPayment(m)

                            }

                            else -> {
                                addCardWithEmptyPayload()
                            }
                        }
                    }

                } catch (e: Exception) {
                    ErrorLogger.logError(TAG, e)
                }
            }

            R.id.back_arrow_icon -> finish()
        }
    }

    /**
     * Used when no gateway step produced data for the server.
     */
    fun addCardWithEmptyPayload() {
        addCard(JSONObject())
    }

    /**
     * Sends the captured card fields, the ids from verifyCardResponse and the gateway payload to
     * the ViewModel. Each call replaces resultLiveData and attaches a new observer.
     */
    fun addCard(jsonObject: JSONObject) {
        resultLiveData = commonViewModel.addCard(
            expiryYear,
            expiryMonth,
            cardHolderName,
            cardBrand,
            cardNumber,
            cvv,
            verifyCardResponse?.paymentIntentId,
            sessionId,
            verifyCardResponse?.transactionId,
            jsonObject,
            0.0,
            null
        )
        // LiveData.observe must run on the main thread; this is why onPaymentSuccess switches back
        // to the UI thread before calling addCard.
        resultLiveData?.observe(this, ResponseHandler(this, 5))
    }

    /**
     * Opens the address-field screen with the address list, the transaction id and a normalized
     * payload. A null model is ignored.
     */
    fun navigateToAddressVerification(model: CardAddResModel?) {
        if (model == null) return
        try {
            // Only a non-empty JSON object is forwarded; "{}" or a null payload becomes "". A
            // payload that is not a JSON object throws, the exception is logged, and no screen
            // opens.
            var payloadStr = ""
            if (model.payload != null) {
                val payloadStrRaw = model.payload.toString()
                val json = JSONObject(payloadStrRaw)
                if (json.length() > 0) {
                    payloadStr = json.toString()
                }
            }
            val bundle = Bundle().apply {
                // The list goes in a nested Bundle under "data", so the receiver must unwrap the
                // bundle before reading "array_list".
                putSerializable("array_list", model.addressVerificationList)
            }
            val intent = Intent(mContext, DynamicAddressFieldActivity::class.java).apply {
                putExtra("data", bundle)
                putExtra("transaction_id", model.transactionId)
                putExtra("payload", payloadStr)
            }
            startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Works like address verification, but also passes the server message for the OTP screen to
     * display.
     */
    fun navigateToOtp(model: CardAddResModel?) {
        if (model == null) return
        try {
            var payloadStr = ""
            if (model.payload != null) {
                val payloadStrRaw = model.payload.toString()
                val json = JSONObject(payloadStrRaw)
                if (json.length() > 0) {
                    payloadStr = json.toString()
                }
            }
            val intent = Intent(mContext, CardVerificationOTPActivity::class.java).apply {
                putExtra("transaction_id", model.transactionId)
                putExtra("message", model.message)
                putExtra("payload", payloadStr)
            }
            startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Passes only the transaction id and the normalized payload to the PIN screen.
     */
    fun navigateToPin(model: CardAddResModel?) {
        if (model == null) return
        try {
            var payloadStr = ""
            if (model.payload != null) {
                val payloadStrRaw = model.payload.toString()
                val json = JSONObject(payloadStrRaw)
                if (json.length() > 0) {
                    payloadStr = json.toString()
                }
            }
            val intent = Intent(mContext, CardVerificationPINActivity::class.java).apply {
                putExtra("transaction_id", model.transactionId)
                putExtra("payload", payloadStr)
            }
            startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Hands the auth and redirect URLs to the web verification screen. No payload is passed on
     * this path.
     */
    fun navigateToWebview(model: CardAddResModel?) {
        if (model == null) return
        try {
            val intent = Intent(mContext, CardVerificationWebview::class.java).apply {
                putExtra("auth_url", model.authUrl)
                putExtra("redirect_url", model.redirectUrl)
            }
            startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * The loader and the continue button are always set to opposite states, and onClick reads the
     * loader's visibility as its in-flight flag.
     */
    fun showLoading(isShowLoader: Boolean) {
        if (isShowLoader) {
            loaderProgressBar.setVisibility(View.VISIBLE)
            buttonContinueTv.visibility = View.GONE
        } else {
            loaderProgressBar.setVisibility(View.GONE)
            buttonContinueTv.visibility = View.VISIBLE
        }
    }

    /**
     * The month and year strings are converted with toInt, so non-numeric values throw and end in
     * the catch block. The holder name is read from the preview view cardHolderNameTv rather than
     * from the edit field.
     */
    fun verifyCardWithStripe(model: VerifyCardPaymentGateWayRequestModel) {
        try {
            paymentHelper = PaymentHelper(this, publicKey = publicKey)
            paymentHelper!!.createPaymentMethod(
                CardParams(
                    model.cardNumber,
                    model.expiryMonth.toInt(),
                    model.expiryYear.toInt(),
                    model.cvv, cardHolderNameTv.text.toString()
                ),
                StripeActionCallback(12, this, model)
            )


        } catch (e: Exception) {
            // The loader is hidden so the user can retry, and the exception text is shown as a
            // toast.
            showLoading(false)
            val errorMessage = e.toString()
            if (errorMessage.isNotEmpty()) {
                Toast.makeText(this@DebitCreditCardAddActivity, errorMessage, Toast.LENGTH_LONG)
                    .show()

            }
        }
    }

    /**
     * Stores the new LiveData in pendingLiveData so the catch block can detach it. The result
     * callback receives the request model alongside the response.
     */
    fun verifyCardPayment(model: VerifyCardPaymentGateWayRequestModel) {
        try {

            pendingLiveData = commonViewModel.verifyCardPayment(model)

            val verifyCardPaymentCallback = ResourceResultLambda(14, this, model)

            pendingLiveData.observe(this, ObserverAdapter(verifyCardPaymentCallback, 8))
        } catch (e: Exception) {
            showLoading(false)
            val errorMessage = e.message.toString()
            if (errorMessage.isNotEmpty()) {
                Toast.makeText(this@DebitCreditCardAddActivity, errorMessage, Toast.LENGTH_LONG)
                    .show()

            }
            ErrorLogger.logError(TAG, e)
            // Detaches any observer from this activity so that a failed call leaves no observer
            // behind.
            pendingLiveData.removeObservers(this)
        }
    }

    /**
     * Verification screens report through this method. Stripe results are also passed on to
     * paymentHelper, which is set only after verifyCardWithStripe has run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            resultCode == Activity.RESULT_OK -> {
                if (requestCode == REQUEST_CODE) {
                    var resultCode = ""
                    var resultMessage = ""
                    if (data != null) {
                        // When data is present, both extras are force-unwrapped; when data is
                        // null, empty code and message strings are forwarded.
                        resultCode = data.getStringExtra("code")!!
                        resultMessage = data.getStringExtra("message")!!
                    }
                    finishWithResult(resultCode, resultMessage)
                }
            }
        }

        // This runs even after finishWithResult, because finish() does not stop the rest of this
        // method.
        paymentHelper?.handleActivityResult(
            requestCode,
            data,
            KeyPairHolder(this, 13)
        )
    }

    /**
     * Returns RESULT_OK with the code and message extras to the activity that opened this screen,
     * then closes it.
     */
    fun finishWithResult(code: String, message: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("code", code)
        resultIntent.putExtra("message", message)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Razorpay reports a successful payment here, and its payment id becomes the payload for
     * addCard.
     */
    override fun onPaymentSuccess(s: String?, paymentData: PaymentData) {
        val paymentId: String = paymentData.paymentId
        // The payload is built on the single-thread executor, then control goes back to the UI
        // thread because addCard attaches a LiveData observer.
        val executor = appExecutors.singleExecutor
        executor.execute {
            // The gateway payload names the Razorpay payment so the server can check it.
            val payload = JSONObject().put("razorpay_payment_id", paymentId)
            runOnUiThread { addCard(payload) }
        }
    }

    /**
     * Hides the loader, then looks up "description" inside the "error" object of the failure data;
     * a toast appears only when that text is not empty.
     */
    override fun onPaymentError(i: Int, s: String?, paymentData: PaymentData) {
        showLoading(false)
        try {
            val paymentError = paymentData.data
            // Each lookup takes a key, an empty fallback and its source, so a missing "error"
            // object leads to an empty description and no toast.
            val errorObj = getJsonObjectFromKeys("error", "", paymentError)
            val errorDescription = getStringFromKeys("description", "", errorObj)
            if (errorDescription.isNotEmpty()) {
                Toast.makeText(
                    this@DebitCreditCardAddActivity,
                    errorDescription,
                    Toast.LENGTH_LONG
                ).show()

            }
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }
}
