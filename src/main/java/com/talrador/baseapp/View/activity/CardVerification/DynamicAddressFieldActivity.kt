/*
 * Collects a card-holder address through a dynamic list of fields, sends it for verification and
 * relays the outcome to the caller. onCreate reads the field list, transaction id and optional
 * JSON payload from the launching intent, then binds the list to a vertical RecyclerView.
 * setupDynamicFieldActivity posts the answers through the ViewModel and drives a spinner and a
 * dialog from the LiveData status. A successful body is routed in a fixed order: an auth URL opens
 * a web view, a transaction id opens an OTP screen, and a final SUCCESS or FAILED status ends the
 * flow. Results from either child screen come back through onActivityResult and leave through
 * returnResult as a "code" and "message" pair.
 */
package com.talrador.baseapp.View.activity.CardVerification

import app.bankaccount2.MultiTypeAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import base.DigiAddressFields
import app.binding.MultiLayoutBinding
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Utils.EnumClass.PaymentAuthType
import com.talrador.baseapp.View.activity.CardVerification.AddressModel.CardAddressModel
import com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel.CardAddressVerificationRequestModel
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel
import app.ui.insets.WindowInsetsHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.data.service.LoadingDialog
import app.runtime.AdapterFactory
import app.util2.isDarkMode
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import logging.ErrorLogger
import app.misc.ColorHelper
import app.chart.Resource
import app.chart.ResourceStatus
import okhttp3.ResponseBody
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardBinding
import app.ui.cardverification.DynamicAddressClickListener
import app.binding.ProgressRowBinding
import com.google.gson.JsonParser
import ui.WindowUtils
import app.common.viewmodel.ProfessionalViewModel

class DynamicAddressFieldActivity : DigiAddressFields(), ViewContract {
    lateinit var binding: MultiLayoutBinding
    lateinit var paymentProcessCancelDialog: LoadingDialog

    val logTag: String = "DynamicAddressFieldActivity"
    lateinit var mContext: DynamicAddressFieldActivity

    /**
     * Replaced in onCreate by the list from the intent, and the adapter holds this same instance,
     * so the replacement must happen before setupRecyclerView.
     */
    var addressList: ArrayList<CardAddressModel> = ArrayList()
    var adapter: MultiTypeAdapter? = null

    /**
     * Taken from the intent and sent with every address request; stays "" if onCreate fails before
     * reading it.
     */
    private var transactionId: String = ""
    /**
     * Stays an empty object unless the intent carries a non-empty payload string; it is sent with
     * the request and forwarded to the OTP screen.
     */
    private var payload: JsonObject = JsonObject()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var commonViewModel: ProfessionalViewModel

    /**
     * Shared by both child screens, so onActivityResult cannot tell whether the web view or the
     * OTP screen replied.
     */
    private val requestCode = 300

    /**
     * Replaced on every submit, and each call adds a new observer tied to this activity's
     * lifecycle.
     */
    var responseLiveData: LiveData<Resource<ResponseBody>>? = null
    companion object {
        const val DEFAULT_INT: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory is set when the ViewModel is created further
        // down.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = MultiLayoutBinding.inflateAddressForm(layoutInflater, null)
        setContentView(binding.root)
        val window = window
        isDarkMode(this)
        val statusBarColor = WindowUtils.getStatusBarView(window, R.color.grey_100)
        val colorHelper = ColorHelper(statusBarColor)
        // Picks a controller by API level; for example, SDK 28 is below R (30) but at least O
        // (26), so it gets Api26WindowInsetsController.
        val controller: WindowInsetsHelper =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Api30WindowInsetsController(window.insetsController, colorHelper).apply {
                    this.window = window
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, colorHelper)
            } else {
                LegacyInsetsController(window, colorHelper)
            }
        controller.setLightStatusBarIcons(false)
        mContext = this@DynamicAddressFieldActivity
        commonViewModel =
            ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
        // A missing extra or a failed cast throws here and is only logged, so any later step in
        // this block, such as the adapter or the click listeners, is skipped.
        try {
            //Set Up Binding
            (binding.thirdSlot as ImageCardBinding).title.text = this.resources.getString(R.string.add_your_address)
            (binding.slot as ProgressRowBinding).title.text = this.resources.getString(R.string.no_internet_connection)
            val extras = intent.getBundleExtra("data")
            // The "data" bundle must hold the field list under "array_list"; if the bundle is
            // null, !! throws and the catch below handles it.
            addressList = extras!!.getSerializable("array_list") as ArrayList<CardAddressModel>
            transactionId = intent.getStringExtra("transaction_id")!!
            // The extra must be present, but it may be empty, which keeps the empty payload; a
            // non-empty value must parse to a JSON object or the cast throws.
            val payloadString = intent.getStringExtra("payload")!!
            if (payloadString.isNotEmpty()) {
                payload = JsonParser.parseString(payloadString) as JsonObject
            }

            //Set Up Adapter
            setupRecyclerView()

            (binding.thirdSlot as ImageCardBinding).icon.setOnClickListener { finish() }

            (binding.slot as ProgressRowBinding).details.setOnClickListener(DynamicAddressClickListener(this, 1))
        } catch (ex: Exception) {
            ErrorLogger.logError(logTag , ex)
        }

        // Going back closes the screen without calling setResult, so the caller receives the
        // default cancelled result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        (binding.secondSlot as RecyclerView).layoutManager = layoutManager
        // The adapter wraps addressList by reference, so it sees any edits the rows make to the
        // models.
        adapter = MultiTypeAdapter(mContext, addressList)
        (binding.secondSlot as RecyclerView).adapter = adapter
    }

    //Send the address verification request and observe the API response
    fun setupDynamicFieldActivity(addressObject: JsonObject) {
         // Builds the request from the ADDRESS auth type, the stored transaction id, the caller's
         // field answers and the intent payload.
         val cardAddressVerificationRequest = CardAddressVerificationRequestModel(
            PaymentAuthType.ADDRESS.toString(),
            transactionId,
            addressObject,
            payload
        )


        responseLiveData = commonViewModel.submitAddress(addressRequestData = cardAddressVerificationRequest)
        responseLiveData!!.observe(this) {
            if (it != null) {
                // A null resource and any status not listed here are ignored; ERROR and NOINTERNET
                // both show the message, or an empty string when it is null.
                when (it.status) {

                    //HANDLE LOADING
                    ResourceStatus.LOADING -> {
                         showLoading(true)
                        // Shown together with the inline spinner; the next SUCCESS, ERROR or
                        // NOINTERNET status dismisses it.
                        showLoadingDialog()
                    }
                    //SUCCESS CASE
                    ResourceStatus.SUCCESS -> {
                        dismissLoadingDialog()
                        it.data?.let { responseBody ->
                            showLoading(false)
                            parseResponse(responseBody)
                        }
                    }
                    //HANDLE ERROR
                    ResourceStatus.ERROR -> {
                     showLoading(false)
                        dismissLoadingDialog()

                        commonCustomErrorDialog(
                            mContext,
                            it.message ?: ""
                        )
                    }
                    //HANDLE NONETWORK
                    ResourceStatus.NOINTERNET -> {
                        showLoading(false)
                        dismissLoadingDialog()

                        commonCustomErrorDialog(
                            mContext,
                            it.message ?: ""
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * true hides the row title and shows its progress bar, and false does the reverse.
     */
    fun showLoading(loadingState: Boolean) {
        val slot = binding.slot as ProgressRowBinding
        if (loadingState) {
            slot.progressBar.visibility = View.VISIBLE
            slot.title.visibility = View.GONE
        } else {
            slot.progressBar.visibility = View.GONE
            slot.title.visibility = View.VISIBLE
        }
    }

    //Parsing response
    private fun parseResponse(responseBody: ResponseBody) {
        try {
            // The body is read once into a string here, then mapped with Gson.
            val responseData = responseBody.string()
            val model =
                Gson().fromJson(
                    responseData,
                    CardVerifcationPINResponseModel::class.java
                )
            // The branches are checked in order, so a response with both an auth URL and a
            // transaction id opens only the web view.
            when {
                //Case 1: Open Webview Activity
                model?.authUrl != null -> {
                    openWebviewActivity(model)
                }

                //Case 2: Open OTP Activity
                model?.transactionId != null -> {
                    openOtpActivity(model)
                }

                //Case 3: Return result
                else -> {
                    // Any status other than SUCCESS or FAILED, including a null model, does
                    // nothing and leaves this screen open.
                    when (model?.status) {
                        "SUCCESS", "FAILED" -> {
                            // toString() on a null code or message passes the text "null" back to
                            // the caller.
                            returnResult(model.code.toString(), model.message.toString())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag , e)

        }
    }

    fun showLoadingDialog() {
        try {
            // Closes any dialog already shown, so repeated LOADING updates replace it rather than
            // stacking a second one.
            dismissLoadingDialog()
            paymentProcessCancelDialog = LoadingDialog({ AdapterFactory(this, 5)() }, 1)
            paymentProcessCancelDialog.show(supportFragmentManager, logTag)
        } catch (ex: Exception) {
            ErrorLogger.logError(logTag , ex)

        }
    }

    private fun dismissLoadingDialog() {
        try {
            // The lateinit is only set in showLoadingDialog, so this check keeps a SUCCESS or
            // ERROR that arrives before any LOADING from throwing.
            if (::paymentProcessCancelDialog.isInitialized) paymentProcessCancelDialog.dismiss()
        } catch (ex: Exception) {
            ErrorLogger.logError(logTag , ex)
        }
    }

    //Open OTP Activity
    fun openOtpActivity(model: CardVerifcationPINResponseModel?) {
        try {
            // The payload goes out as JSON text, so it is "{}" when the intent had none.
            val payloadString = Gson().toJson(payload)
            val intent = Intent(mContext, CardVerificationOTPActivity::class.java)
                // Uses the transaction id from the server response, not the one this screen
                // received.
                intent.putExtra("transaction_id", model?.transactionId)
            intent.putExtra("message", model?.message)
            intent.putExtra("payload", payloadString)
            startActivityForResult(intent, requestCode)
        } catch (ex: Exception) {
            ErrorLogger.logError(logTag , ex)
        }
    }

    //Open Webview Activity
    fun openWebviewActivity(model: CardVerifcationPINResponseModel?) {
        try {
            val intent = Intent(mContext, CardVerificationWebview::class.java)
                intent.putExtra("auth_url", model?.authUrl)
            intent.putExtra("redirect_url", model?.redirectUrl)
            startActivityForResult(intent, requestCode)
        } catch (ex: Exception) {
            ErrorLogger.logError(logTag , ex)
        }
    }

    //Handle Result from both Webview and OTP Activity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK from a child closes this screen without setting a
        // result.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                this.requestCode -> {
                    var code = ""
                    var message = ""
                    // With null data, an empty code and message are relayed; if data is present,
                    // both extras must exist or !! throws.
                    data?.let {
                         code = it.getStringExtra("code")!!
                        message = it.getStringExtra("message")!!
                    }
                    returnResult(code, message)
                }
            }
        } else {
            finish()
        }
    }

    //Return result
    fun returnResult(code: String, message: String) {
        val intent = Intent()
        intent.putExtra("code", code)
        intent.putExtra("message", message)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


}
