/*
 * Shows a list of payment cards fetched from the server, can hand a chosen card back to the
 * calling screen, opens a payment gateway web page, and submits a tokenized card to be added.
 * onCreate binds the layout by hand, sets up status-bar and inset handling for the running API
 * level, gets the shared view model and then starts loadPaymentData, whose LiveData is observed
 * through CallbackDispatcher. The result launchers are registered as fields, and their results
 * come back through PaymentResultCallback2 or ActivityResultHandler. A card is returned to the
 * caller by returnCardResult, which sets RESULT_OK with the card as JSON and finishes.
 * submitPayment shows a shared progress dialog, reads the card fields from a JSON string and calls
 * the view model's addCard.
 */
package com.talrador.baseapp.View.activity.Wallet

import app.adapter.MixedItemAdapter
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.CardTextBinding
import app.binding.ImageCardBinding
import app.binding.ProgressBinding
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import activity.ActivityResultHandler
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import session.SessionPreferences
import app.ui.insets.WindowInsetsHelper
import logging.ErrorLogger
import dialogs.AlertDialogHelper
import app.handler.ErrorLogger as ResponseParser
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.scanner.ObserverAdapter
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.View.activity.WebviewActivity
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import app.api.typetokens.ApiCallTask
import app.chart.Resource
import app.chart.ResourceStatus
import app.wallet.listeners.CallbackDispatcher
import app.wallet.listeners.PaymentOptionClickListener
import app.wallet.listeners.PaymentResultCallback2
import app.wallet.listeners.PaymentVerifyResultHandler
import retrofit2.Call
import okhttp3.ResponseBody
import org.json.JSONObject
import app.data.service.CardNameDialog
import app.data.service.OutcomeDialogController
import app.common.viewmodel.ProfessionalViewModel
import keyboard.KeyboardController
import ui.WindowUtils
import util.applyWindowSettings
import app.util2.getStringFromKeys
import javax.inject.Inject

class PaymentListActivity : BaseLocaleActivity(0), ViewContract {

    val tag = "PaymentListActivity"
    var binding: CardTextBinding? = null

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var sessionPref: SessionPreferences
    lateinit var commonViewModel: ProfessionalViewModel

    var paymentLiveData: MutableLiveData<*>? = null
    var paymentState: MixedItemAdapter? = null
    var repository: OutcomeDialogController? = null
    var items = ArrayList<Any>()
    var pageType = ""
    var progressDialog: AlertDialogHelper? = null
    var selectedCard: CardDetailedListModel? = null
    var cvvDialog: CardNameDialog? = null
    var firstName = ""

    /**
     * Registered as a field so registration happens before the activity is started, which the
     * Activity Result API requires; the three PaymentResultCallback2 launchers differ only in the
     * number passed with this.
     */
    val cardResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), PaymentResultCallback2(this, 0)
    )

    val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), PaymentResultCallback2(this, 1)
    )

    val mercadoPagoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), PaymentResultCallback2(this, 2)
    )

    /**
     * The web page result goes to a separate ActivityResultHandler rather than back into this
     * activity.
     */
    val webviewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(1)::onActivityResult
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory and sessionPref are set before
        // this method reads them.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The layout is bound by hand; a missing child view ends in a NullPointerException naming it.
        val view = layoutInflater.inflate(2131558480, null, false)
        // missingId is moved to each child's id before that child is looked up, so the final
        // exception names the first child not found.
        var missingId = 2131361908
        val addCardLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131361908)
        if (addCardLayout != null) {
            missingId = 2131362671
            val progressView = ViewBindings.findChildViewById<View>(view, 2131362671)
            if (progressView != null) {
                val progressBinding = ProgressBinding.bind(progressView)
                missingId = 2131363146
                val paymentsView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363146)
                if (paymentsView != null) {
                    missingId = 2131363408
                    // The scroll view is only checked for presence; it is not kept in the binding.
                    if ((ViewBindings.findChildViewById<NestedScrollView>(view, 2131363408)) != null) {
                        missingId = 2131363721
                        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363721)
                        if (toolbarView != null) {
                            val toolbarBinding = ImageCardBinding.bind(toolbarView)
                            val root = view as ConstraintLayout
                            binding = CardTextBinding(root, addCardLayout, progressBinding, paymentsView, toolbarBinding)
                            setContentView(root)

                            val currentWindow = window
                            applyWindowSettings(this)
                            val decorView = WindowUtils.setStatusBarColor(currentWindow, 2131100582)
                            val keyboardController = KeyboardController(decorView)
                            val sdkInt = Build.VERSION.SDK_INT
                            val insetsHelper: WindowInsetsHelper
                            // The insets helper depends on API level: 30 and up wraps the platform
                            // insetsController and then gets the window, 26 to 29 uses
                            // Api26WindowInsetsController, and older versions use
                            // LegacyInsetsController, e.g. API 28 takes the middle branch.
                            if (sdkInt >= Build.VERSION_CODES.R) {
                                val insetsController = currentWindow.insetsController
                                val controller = Api30WindowInsetsController(insetsController, keyboardController)
                                insetsHelper = controller
                                controller.window = currentWindow
                            } else {
                                insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) {
                                    Api26WindowInsetsController(currentWindow, keyboardController)
                                } else {
                                    LegacyInsetsController(currentWindow, keyboardController)
                                }
                            }
                            insetsHelper.setLightStatusBars(false)

                            // A failure while getting the view model or setting up the list is
                            // only logged, and the two click listeners below are still attached.
                            try {
                                commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
                                // pageType keeps its empty default when the "page" extra is
                                // absent; firstName likewise stays empty without a driver profile.
                                pageType = intent.getStringExtra("page") ?: pageType
                                firstName = sessionPref.getDriverProfile()?.firstName ?: firstName

                                val currentBinding = binding!!
                                (currentBinding.subtitleView as ImageCardBinding).title.text = resources.getString(2131952450)
                                val recyclerView = currentBinding.actionView as RecyclerView
                                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                                // A null item animator means refreshed rows are redrawn without
                                // change animations.
                                recyclerView.itemAnimator = null
                                // Must run after commonViewModel is assigned above, because
                                // loadPaymentData reads its repository.
                                loadPaymentData()
                            } catch (e: Exception) {
                                ErrorLogger.logException(tag, e)
                            }

                            (binding!!.subtitleView as ImageCardBinding).icon.setOnClickListener(PaymentOptionClickListener(this, 0))

                            (binding!!.root as LinearLayout).setOnClickListener(PaymentOptionClickListener(this, 1))
                            // Returning here is the only way to skip the exception below.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding releases the views; showProgress checks for null, so it becomes a
        // no-op after destroy.
        binding = null
    }

    // Requests the payment list on the network executor and observes the result.
    fun loadPaymentData() {
        val rideRepository = commonViewModel.repository
        val liveData = MutableLiveData<Resource<Any?>>()
        val headers = rideRepository.sessionManager.getHeaders()
        val call: Call<ResponseBody> = rideRepository.apiService.getCardsList(headers)
        val networkChecker = rideRepository.connectionDetector
        val appExecutors = rideRepository.executors
        val parser = ResponseParser(networkChecker, appExecutors, rideRepository.errorMessageGet)
        // LOADING is set before the request starts, so the observer attached below first receives
        // a loading state.
        liveData.value = Resource(ResourceStatus.LOADING, null, null)
        // When offline no call is executed and the same LiveData gets NOINTERNET with a message
        // instead.
        if (networkChecker.isConnected()) {
            // ApiCallTask runs the Retrofit call on the pool executor and gets the parser and the
            // LiveData to deliver into.
            appExecutors.poolExecutor.execute(ApiCallTask(call, parser, liveData, liveData, 15))
        } else {
            liveData.value = Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!")
        }
        paymentLiveData = liveData
        // A new LiveData is made on every call; observing it with this activity as lifecycle owner
        // delivers its latest value once active and stops delivery after destroy.
        liveData.observe(this, ObserverAdapter(CallbackDispatcher(this, 0), 10))
    }

    fun fetchCards() {
        try {
            // The gateway card list is the list loadPaymentData requests; no other loader exists.
            loadPaymentData()
        } catch (e: Exception) {
            // Exceptions thrown while starting the request are logged, not passed to the caller.
            ErrorLogger.logException(tag, e)
        }
    }

    fun showProgressDialog() {
        // The dialog is created lazily and reused while it exists.
        if (progressDialog == null) {
            progressDialog = AlertDialogHelper(this, 15)
        }
        progressDialog?.let {
            val loadingText = resources.getString(2131952182)
            val pleaseWaitText = resources.getString(2131952497)
            it.showDialog(loadingText, pleaseWaitText)
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.let { (it.dialog as Dialog).dismiss() }
        // Nulling the field makes the next showProgressDialog build a fresh dialog; calling this
        // with no dialog shown does nothing.
        progressDialog = null
    }

    fun showProgress(show: Boolean) {
        binding?.let {
            ((it.labelView as ProgressBinding).contentView as SmoothProgressBar).visibility =
                if (show) View.VISIBLE else View.GONE
        }
    }

    fun openWebview(link: String?, redirectMethodType: String?) {
        try {
            // The stored gateway decides which launcher receives the web page's result.
            val gateWayModel = sessionPref.getGateWayPayment()
            val intent = Intent(this, WebviewActivity::class.java)
            intent.putExtra("pageType", "PAYMENT")
            intent.putExtra("title", resources.getString(2131951805))
            intent.putExtra("url", link)
            intent.putExtra("redirectMethodType", redirectMethodType)
            // Only "MERCADOPAGO" goes to mercadoPagoLauncher; any other gateway value goes to
            // webviewLauncher.
            if (gateWayModel.gateWay == "MERCADOPAGO") {
                mercadoPagoLauncher.launch(intent, null)
            } else {
                webviewLauncher.launch(intent, null)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    fun returnCardResult(card: CardDetailedListModel?, cvv: String?, embedToken: String?) {
        try {
            // A null card does nothing, so no result is set and the activity stays open.
            card?.let {
                // The card travels as a Gson JSON string in "card_model", next to "cvv" and
                // "embedToken", which may be null.
                val cardJson = Gson().toJson(it)
                val resultIntent = Intent().apply {
                    putExtra("card_model", cardJson)
                    putExtra("cvv", cvv)
                    putExtra("embedToken", embedToken)
                }
                // The result is set before finish so the caller receives it.
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    fun submitPayment(cardToken: String?, securityCode: String?, cardInfoJson: String?) {
        try {
            // The dialog is shown first; on the failure path below it is dismissed again.
            showProgressDialog()
            // A null or empty JSON string becomes an empty object, so none of the three keys below
            // is found there.
            val cardInfo = if (!cardInfoJson.isNullOrEmpty()) {
                JSONObject(cardInfoJson)
            } else {
                JSONObject()
            }

            val expiryMonth = getStringFromKeys("expiration_month", "", cardInfo)
            val expiryYear = getStringFromKeys("expiration_year", "", cardInfo)
            val lastFourDigits = getStringFromKeys("last_four_digits", "", cardInfo)

            // The card number is masked as twelve X characters plus the last four digits, e.g.
            // "4242" gives "XXXXXXXXXXXX4242"; a null security code is sent as "" and the amount
            // as 0.0.
            val liveData = commonViewModel.addCard(
                expiryYear, expiryMonth, firstName, securityCode ?: "",
                "XXXXXXXXXXXX$lastFourDigits", "", null,
                sessionPref.getCustomerId(), null, cardInfo, 0.0, cardToken
            )
            // PaymentVerifyResultHandler gets both this LiveData and the activity to handle the
            // add-card result.
            liveData.observe(this, ObserverAdapter(PaymentVerifyResultHandler(liveData, this), 10))
        } catch (e: Exception) {
            // Any exception during setup closes the dialog and shows its message as a long toast
            // only when that message is non-empty; nothing is logged here.
            dismissProgressDialog()
            e.message?.let {
                if (it.isNotEmpty()){
                    Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
