/*
 * Collects a card PIN and sends it, with the transaction id and a JSON payload from the launching
 * intent, through the view model's verifyCardPin call, observing the returned LiveData. Two
 * follow-up screens share request code 300: navigateToOtp hands the response's transaction id and
 * message plus the re-serialized payload to CardVerificationOTPActivity, and navigateToWebview
 * hands the auth and redirect URLs to CardVerificationWebview. Either screen's OK result is passed
 * up as code and message extras, while any other result closes this screen without setting a
 * result. Back presses and the footer icon open an exit dialog instead of leaving.
 */
package com.talrador.baseapp.View.activity.CardVerification

import app.runtime.AdapterFactory
import android.widget.EditText
import android.widget.ImageView
import app.binding.ImageCardBinding
import app.binding.ProgressRowBinding
import app.binding.TextInputBinding
import com.google.gson.JsonParser
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LiveData
import app.base.BaseLocaleActivity
import app.binding.RecyclerListBinding
import app.wallet.listeners.CallbackDispatcher
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Utils.EnumClass.PaymentAuthType
import com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel.CardPINverificationRequestModel
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.data.service.LoadingDialog
import logging.ErrorLogger
import app.misc.ColorHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import logging.LoggerFactory
import app.scanner.ObserverAdapter
import session.SessionPreferences
import ui.WindowUtils
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import androidx.lifecycle.ViewModelProvider

class CardVerificationPINActivity : BaseLocaleActivity(), ViewContract {
    val TAG: String = CardVerificationPINActivity::class.java.simpleName
    lateinit var mContext: CardVerificationPINActivity
    private var transactionId: String = ""
    lateinit var binding: RecyclerListBinding
    var responseLiveData: LiveData<*>? = null
    private lateinit var commonViewModel: ProfessionalViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Replaced by parsePayload only when the extra holds a non-empty JSON object; otherwise it
     * stays {}.
     */
    private var payload: JsonObject = JsonObject()
    /**
     * Shared by the OTP and web view launches, so onActivityResult cannot tell which of the two
     * answered.
     */
    private val requestCode: Int = 300
    @Inject
    lateinit var session_pref: SessionPreferences

    private var profileImageUrl: String = ""
    lateinit var paymentProcessCancelDialog: LoadingDialog
    companion object {
        const val DEFAULT_INT: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding.inflateCardCode(layoutInflater, null)
        setContentView(binding.root)

        run {
            val window = window

            val isDark = !isDarkMode(this)

//  Luôn set màu status bar là GREEN_COUNTER
            val colorStatusBar = WindowUtils.applyStatusBarColor(window, R.color.GREEN_COUNTER)

            val topYellow = ColorHelper(colorStatusBar)

            // Same API-level choice as the OTP screen: 30 and up wraps the platform
            // insetsController, 26 to 29 and anything older wrap the window.
            val winController = when {
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R -> {
                    // Android 11+
                    Api30WindowInsetsController(
                        window.insetsController,
                        topYellow
                    ).also { it.window = window }
                }

                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O -> {
                    // Android 8–10
                    Api26WindowInsetsController(
                        window,
                        topYellow
                    )
                }

                else -> {
                    //  Android <8
                    LegacyInsetsController(
                        window,
                        topYellow
                    )
                }
            }


            winController.setAppearanceLightStatusBars(isDark)
        }


        mContext = this@CardVerificationPINActivity
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

        try {
            (binding.iconView as ProgressRowBinding).title.setText(resources.getString(R.string.verification))

            transactionId = intent.getStringExtra("transaction_id")!!

            // parsePayload and loadProfileImage catch their own failures, but a missing
            // transaction_id throws before either runs.
            parsePayload()
            loadProfileImage()


        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }


        (binding.footerView as ImageCardBinding).icon.setOnClickListener {

            try {
                showExitDialog()
            } catch (e: Exception) {
                ErrorLogger.log(TAG, e)
            }
        }

        (binding.iconView as ProgressRowBinding).details.setOnClickListener {
            try {
                showLoading(true)
                submitPin()
            } catch (e: Exception) {
                ErrorLogger.log(TAG, e)
            }

        }

        // The callback is enabled from the start and removed with this activity's lifecycle, so
        // back opens the exit dialog instead of closing the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitDialog()
            }
        })

    }

    /**
     * A JSON array or primitive fails the cast to JsonObject and a missing extra fails !!; both
     * are only logged, leaving payload as {} and skipping the debug log.
     */
    private fun parsePayload() {
        try {
            val payloadJsonString = intent.getStringExtra("payload")!!

            if (payloadJsonString.isNotEmpty()) {
                // For example, the string {"id":1} becomes a one-member object, while an empty
                // string leaves the default {}.
                payload = JsonParser.parseString(payloadJsonString) as JsonObject
            }

            LoggerFactory.tag(TAG).debug(payload.toString())
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    private fun loadProfileImage() {

        try {

            val userDetails = session_pref.getUserDetails()
            profileImageUrl = userDetails[session_pref.profileImageKey]!!
            if (profileImageUrl.isNotEmpty()) {
                Glide.with(mContext).load(profileImageUrl).into((binding.titleView as TextInputBinding).secondChild as ImageView)
            } else {
                ((binding.titleView as TextInputBinding).secondChild as View).visibility = View.GONE
            }

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun submitPin() {
        // The typed PIN goes in the second position and the fourth is left empty, the reverse of
        // the OTP screen's request.
        val request = CardPINverificationRequestModel(
            PaymentAuthType.PIN.toString(),
            (binding.headerView as EditText).text.toString(),
            transactionId,
            "",
            payload
        )

        // Each call replaces responseLiveData and adds another observer tied to this activity's
        // lifecycle.
        responseLiveData = commonViewModel.verifyCardPin(request)
        responseLiveData?.observe(
            this,
            ObserverAdapter(CallbackDispatcher(this, 13), 4)
        )
    }


    fun showExitDialog() {
        try {
            paymentProcessCancelDialog = LoadingDialog({ AdapterFactory(this, 3)() }, 1)
            paymentProcessCancelDialog.show(supportFragmentManager, TAG)

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }

    }

    fun showLoading(show: Boolean) {
        if (show) {
            (binding.iconView as ProgressRowBinding).progressBar.visibility = View.VISIBLE
            (binding.iconView as ProgressRowBinding).title.visibility = View.GONE
        } else {
            (binding.iconView as ProgressRowBinding).progressBar.visibility = View.GONE
            (binding.iconView as ProgressRowBinding).title.visibility = View.VISIBLE
        }
    }

    /**
     * Hands the verification to the OTP screen using the transaction id from the response rather
     * than this screen's own.
     */
    fun navigateToOtp(response: CardVerifcationPINResponseModel?) {
        try {

            // An empty payload serializes to "{}", which is non-empty, so the OTP screen parses it
            // back into an empty object.
            val PAYLOAD = Gson().toJson(payload)

            val intent = Intent(mContext, CardVerificationOTPActivity::class.java)
            intent.putExtra("transaction_id", response?.transactionId)
            // A null response throws here and is logged, so the OTP screen is not started.
            intent.putExtra("message", response!!.message)
            intent.putExtra("payload", PAYLOAD)
            startActivityForResult(intent, requestCode)


        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Uses the same request code as the OTP launch, so both answers go through the same branch
     * below.
     */
    fun navigateToWebview(response: CardVerifcationPINResponseModel?) {
        try {
            val intent = Intent(mContext, CardVerificationWebview::class.java)
            intent.putExtra("auth_url", response?.authUrl)
            intent.putExtra("redirect_url", (response?.redirectUrl))
            startActivityForResult(intent, requestCode)


        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any non-OK result, whatever its request code, closes this screen without setting a
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                // A missing data intent gives empty strings for both values.
                val code = if (data != null) data.getStringExtra("code")!! else ""
                val message = if (data != null) data.getStringExtra("message")!! else ""
                finishWithResult(code, message)
            }
        } else {
            finish()
        }
    }

    /**
     * Reports RESULT_OK with the child's code and message, so an OK from the OTP or web view
     * screen reaches this screen's caller.
     */
    fun finishWithResult(code: String, message: String) {
        val intent = Intent()
        intent.putExtra("code", code)
        intent.putExtra("message", message)
        setResult(RESULT_OK, intent)
        finish()
    }

}
