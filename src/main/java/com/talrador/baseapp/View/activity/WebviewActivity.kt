/*
 * Shows a page in a WebView, either markup passed in, a plain URL, or a payment page loaded by
 * GET, as inline HTML or by POST. URLs given to handleRedirectUrl are matched against payment
 * gateway patterns, and the caller gets a result through setResult and finish. Some patterns
 * instead trigger a single card registration check through the view model, observed by
 * WebviewResultHandler. Back presses go through showPaymentDialog, which only opens a dialog on
 * PAYMENT pages. An EventBus subscription closes the screen on wallet updates, and a Mercado Pago
 * Pix timer may run until destroy.
 */
package com.talrador.baseapp.View.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.binding.CardTextBinding
import app.booking.LocationRetryTimer
import app.activity.callbacks.WebviewCallback
import app.activity.callbacks.WebviewResultHandler
import app.ui.click.ClickHandler
import dagger.android.AndroidInjection
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.View.model.ServerRequestModel.ValidateCardRegistrationStatusReqModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.data.service.LoadingDialog
import android.text.Html
import logging.LoggerFactory
import app.scanner.ObserverAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import logging.ErrorLogger
import session.SessionPreferences
import androidx.core.content.ContextCompat
import util.ScreenUtils
import app.common.viewmodel.ProfessionalViewModel
import javax.inject.Inject

class WebviewActivity : BaseLocaleActivity(), ViewContract {

    var binding: CardTextBinding? = null
    private var url = ""
    /**
     * The last URL handled by handleRedirectUrl, used to skip the same URL when it arrives twice
     * in a row.
     */
    private var lastUrl: String? = null
    private var pageType: String? = null
    /**
     * Lazy, so viewModelFactory is read on first use, which comes after injection in onCreate.
     */
    val viewModel: ProfessionalViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * Taken from the launch intent; it must appear in a Peach URL before validation starts, and it
     * is sent in the validation request.
     */
    private var cardToken: String? = null
    private var isValidationStarted = false
    private var htmlText: String? = null
    /**
     * Runs only for Mercado Pago with a transaction id; cancelled in onDestroy.
     */
    private var paymentStatusTimer: LocationRetryTimer? = null
    var paymentDialog: LoadingDialog? = null
    val TAG = "WebviewActivity"

    /**
     * Handles Redirect URLs (Payment Success/Fail/Peach Validation).
     */
    fun handleRedirectUrl(url: String?) {
        try {
            // lastUrl is updated before matching, so a URL that matched no branch is also skipped
            // if it is repeated right away.
            if (url == null || url == lastUrl) return
            LoggerFactory.forTag("RESPONSE_URL")
            LoggerFactory.log(url)
            lastUrl = url

            // The first matching branch wins. For example "...?trans_status=failed" contains
            // "trans_status=fail", so it returns RESULT_OK with the URL and never reaches the
            // status=failed branch.
            when {
                url.contains("trans_status=success") ||
                        url.contains("trans_status=fail") ||
                        url.contains("transaction/cybersource/webhook") -> {
                    val intent = Intent()
                    // The caller receives the whole redirect URL under WEB_RESOURCE_URL.
                    intent.putExtra("WEB_RESOURCE_URL", url)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                url.contains("error=true") ||
                        url.contains("payment_attempt_state=failed") ||
                        url.contains("status=cancel") ||
                        url.contains("cybersource.com/canceled") ||
                        url.contains("status=failed") -> {
                    // For "...?status=failed&message=Card%20declined", getQueryParameter decodes
                    // the value to "Card declined".
                    val errorMessage = if (url.contains("message")) {
                        Uri.parse(url).getQueryParameter("message")
                    } else null

                    // With no message the screen closes without setting a result here; with a
                    // message a toast shows and the page stays open.
                    if (errorMessage.isNullOrEmpty()) {
                        finish()
                    } else if (errorMessage.isNotEmpty()) {
                        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                    }
                }

                // Peach URLs that carry a redirectUrl parameter are ignored; the others start
                // validation only if they contain the card token.
                url.contains("api/transaction/peach/") && !url.contains("redirectUrl=") -> {
                    if (cardToken != null && url.contains(cardToken!!)) {
                        validateCardRegistration()
                    }
                }

                url.contains("success") && url.contains("paymentGateway=mercadopago") &&
                        url.contains("embedtoken=") -> {
                    val parsedUri = Uri.parse(url)
                    val embedToken = parsedUri.getQueryParameter("embedtoken")
                    // Optional parameters become null extras when the URL lacks them.
                    val paymentMethodId = if (url.contains("paymentMethodId="))
                        parsedUri.getQueryParameter("paymentMethodId") else null
                    val gatewayResponse = if (url.contains("gatewayResponse="))
                        parsedUri.getQueryParameter("gatewayResponse") else null

                    val intent = Intent()
                    intent.putExtra("isSuccess", true)
                    intent.putExtra("embedToken", embedToken)
                    intent.putExtra("paymentMethodId", paymentMethodId)
                    intent.putExtra("gatewayResponse", gatewayResponse)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                url.contains("nextstep/term") ||
                        url.contains("nextstep/usercancel") ||
                        url.contains("failWithFeedback") -> {
                    // Starts validation unconditionally; the isValidationStarted flag still limits
                    // it to one request.
                    validateCardRegistration()
                }

                url.contains("flutterwave/webhook?status=successful") -> {
                    val parsedUri = Uri.parse(url)
                    val embedToken = parsedUri.getQueryParameter("tx_ref")
                    // For ".../flutterwave/webhook?status=successful&tx_ref=A1&transaction_id=9",
                    // embedToken is "A1", transaction_id is "9" and gatewayResponse is the whole
                    // query "status=successful&tx_ref=A1&transaction_id=9".
                    val rawResponse = url.substringAfter("?")
                    val flutterwaveId = parsedUri.getQueryParameter("transaction_id")

                    val intent = Intent()
                    intent.putExtra("isSuccess", true)
                    intent.putExtra("embedToken", embedToken)
                    intent.putExtra("transaction_id", flutterwaveId)
                    intent.putExtra("gatewayResponse", rawResponse)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        } catch (e: Exception) {
            // Parsing or result errors are only logged; the screen stays open.
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Validates the card registration status through the view model, only once.
     */
    fun validateCardRegistration() {
        // The flag is set before the request and is not reset anywhere in this class, so each
        // activity instance sends at most one request.
        if (isValidationStarted) return
        isValidationStarted = true

        // Extras the launch intent lacks become null fields in the request.
        val paymentIntentId = intent.getStringExtra("paymentIntentId")
        val cardNumber = intent.getStringExtra("cardNumber")
        val expiryMonth = intent.getStringExtra("expiryMonth")
        val expiryYear = intent.getStringExtra("expiryYear")
        val transactionId = intent.getStringExtra("transactionId")
        // Null when no driver profile is stored.
        val userId = sessionPref.getDriverProfile()?.professionalId

        val requestModel = ValidateCardRegistrationStatusReqModel(
            paymentIntentId,
            cardNumber,
            expiryMonth,
            expiryYear,
            transactionId,
            userId,
            "PROFESSIONAL",
            cardToken
        )

        try {
            val lifecycleStatus = viewModel.validateCardRegistrationStatus(requestModel)
            // The handler gets the LiveData itself as well as its values, and the observation is
            // tied to this activity's lifecycle.
            val statusObserver = WebviewResultHandler(this, lifecycleStatus)
            lifecycleStatus.observe(this, ObserverAdapter(statusObserver, 6))
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Shows the payment dialog on payment pages, otherwise closes the screen.
     */
    fun showPaymentDialog() {
        try {
            if (pageType == "PAYMENT") {
                paymentDialog = LoadingDialog(
                    WebviewCallback(this, 1),
                    1
                )
                // The dialog's callback receives this activity; the screen stays open until that
                // callback acts.
                paymentDialog!!.show(supportFragmentManager, TAG)
            } else {
                finish()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate; the fields are first read later in this method, and
        // viewModel is lazy.
        AndroidInjection.inject(this)

        val binding = CardTextBinding.inflateWebview(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        ScreenUtils.setupScreen(this)
        window.statusBarColor = ContextCompat.getColor(this, 2131100582)
        val decorView = window.decorView
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false

        // Register EventBus subscriber
        try {
            // A failed registration is only logged, and the content below still loads.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }

        try {
            val title = intent.getStringExtra("title")
            // url stays "" when the extra is missing.
            intent.getStringExtra("url")?.let { url = it }
            intent.getStringExtra("html_text")?.let { htmlText = it }
            pageType = intent.getStringExtra("pageType")
            cardToken = intent.getStringExtra("cardToken")
            val redirectMethodType = intent.getStringExtra("redirectMethodType")

            binding.header.title.text = title
            binding.overlayView.setVisibility(View.GONE)
            binding.overlayView.setBackgroundColor(ContextCompat.getColor(binding.overlayView.context, android.R.color.white))
            // The progress container starts visible; refreshState later sets it from isLoading.
            binding.progressContainer.setVisibility(View.VISIBLE)

            // All four progress colors are black.
            val progressBarColors = IntArray(4)
            progressBarColors[0] = ContextCompat.getColor(binding.progressContainer.context, android.R.color.black)
            progressBarColors[1] = ContextCompat.getColor(binding.progressContainer.context, android.R.color.black)
            progressBarColors[2] = ContextCompat.getColor(binding.progressContainer.context, android.R.color.black)
            progressBarColors[3] = ContextCompat.getColor(binding.progressContainer.context, android.R.color.black)

            binding.progressBar.setSmoothProgressDrawableColors(progressBarColors)

            binding.webView.requestFocus()
            binding.webView.settings.javaScriptEnabled = true

            // Load HTML or URL content
            val html = htmlText
            // html_text takes precedence over url and pageType.
            if (html != null) {
                // The spanned result is turned into a string and loaded with a null base URL, so
                // relative links in it have no base to resolve against.
                val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, null)
                if (spanned != null) {
                    binding.webView.loadDataWithBaseURL(
                        null,
                        spanned.toString(),
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            } else if (pageType == "PAYMENT") {
                // GET loads url as is; HTML treats url as markup; any other value, including a
                // missing one, POSTs to url with an empty body.
                when (redirectMethodType) {
                    "GET" -> binding.webView.loadUrl(url)
                    "HTML" -> {
                        // Newlines are removed and escaped quotes are restored, so \"x\" becomes
                        // "x" before loading.
                        val formattedHtml = url.replace("\n", "").replace("\\\"", "\"")
                        binding.webView.loadData(formattedHtml, "text/html", "UTF-8")
                    }
                    else -> binding.webView.postUrl(url, ByteArray(0))
                }
            } else {
                binding.webView.loadUrl(url)
            }

            binding.webView.webViewClient = WebviewPageClient(this)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }

        // The header back button goes through ClickHandler rather than the dispatcher callback
        // below.
        binding.header.backButton.setOnClickListener(ClickHandler(this, 29))

        // Handle back button
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is always enabled, so the default back action never runs;
                    // non-payment pages close through showPaymentDialog.
                    showPaymentDialog()
                }
            }
        )

        // Start the Pix payment status timer (Mercado Pago)
        try {
            val gateway = intent.getStringExtra("paymentGateWay")
            val transactionId = intent.getStringExtra("transactionId")
            if (gateway == "MERCADOPAGO" &&
                !transactionId.isNullOrEmpty()) {
                // A false Pix result is set up front, so closing before the timer reports anything
                // still returns isPixSuccess false.
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("isPixSuccess", false)
                )
                paymentStatusTimer = LocationRetryTimer(this, transactionId).apply { start() }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the EventBus subscriber and stops the Pix timer so neither acts on a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        paymentStatusTimer?.cancel()
        binding = null
    }

    /**
     * Closes the screen when a wallet transaction update event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RideNotificationModel) {
        // The second argument turns off ignoreCase, so only the exact upper-case name closes the
        // screen.
        if (event.eventName.equals("WALLETTRANSACTIONUPDATE", false)) {
            try {
                finish()
            } catch (e: Exception) {
                ErrorLogger.logException(TAG, e)
            }
        }
    }
    /** Set while a page is loading; refreshState shows or hides the progress bar to match. */
    var isLoading = false

    fun refreshState() {
        // After onDestroy the binding is null, so the safe calls make this do nothing.
        binding?.progressContainer?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
