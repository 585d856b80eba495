/*
 * Collects a one-time code for a card verification and sends it, with the transaction id and a
 * JSON payload taken from the launching intent, through the view model's verifyCardPin call.
 * onCreate must receive the extras transaction_id, message and payload: it shows the message and
 * parses the payload before the buttons are wired. Tapping submit shows the progress bar and
 * starts observing the returned LiveData. navigateToWebview opens CardVerificationWebview with
 * request code 300, and an OK answer to that request is passed up as code and message extras
 * before this screen finishes.
 */
package com.talrador.baseapp.View.activity.CardVerification

import app.runtime.AdapterFactory
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.binding.ImageCardBinding
import app.binding.ProgressRowBinding
import app.binding.RecyclerListBinding
import app.binding.TextInputBinding
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LiveData
import app.base.BaseLocaleActivity
import app.wallet.listeners.CallbackDispatcher
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Utils.EnumClass.PaymentAuthType
import com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel.CardPINverificationRequestModel
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel
import app.location.contract.ViewModelFactory
import app.data.service.LoadingDialog
import logging.ErrorLogger
import app.misc.ColorHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import app.scanner.ObserverAdapter
import session.SessionPreferences
import ui.WindowUtils
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import androidx.lifecycle.ViewModelProvider

class CardVerificationOTPActivity : BaseLocaleActivity() {
    val TAG: String = CardVerificationOTPActivity::class.java.simpleName
    lateinit var mContext: CardVerificationOTPActivity
    /**
     * Set from the transaction_id extra in onCreate and sent unchanged by submitOtp; it stays
     * empty if reading the extras fails.
     */
    private var transactionId: String = ""
    private var message: String = ""
    /**
     * Holds the LiveData from the latest verifyCardPin call; each submitOtp replaces it and
     * attaches a new observer.
     */
    var responseLiveData: LiveData<*>? = null
    private lateinit var commonViewModel: ProfessionalViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Starts as an empty JsonObject and is replaced only when the payload extra is non-empty, so
     * an empty extra makes the request carry {}.
     */
    private var payload: JsonObject = JsonObject()
    /**
     * Request code for the web view launch; onActivityResult ignores results that come back with
     * any other code.
     */
    private val requestCode: Int = 300
    @Inject
    lateinit var session_pref: SessionPreferences


    lateinit var paymentProcessCancelDialog: LoadingDialog
    lateinit var binding: RecyclerListBinding

    private var profileImageUrl: String = ""

    companion object {
        const val DEFAULT_INT: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory and session_pref are set before the view model
        // and profile image are loaded further down.
        dagger.android.AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)


        run {
            binding =
                RecyclerListBinding.inflateCardCode(layoutInflater, null)
        }

        setContentView(binding.root)

        run {
            val window = window

            // True when the app is not in dark mode; it is handed to setAppearanceLightStatusBars
            // at the end of this block.
            val isDark = !isDarkMode(this)

//  Luôn set màu status bar là GREEN_COUNTER
            val colorStatusBar = WindowUtils.applyStatusBarColor(window, R.color.GREEN_COUNTER)

            val topYellow = ColorHelper(colorStatusBar)

            // Chooses the insets controller by API level: for example, an API 28 device fails the
            // first check, passes the second and gets Api26WindowInsetsController.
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


        mContext = this@CardVerificationOTPActivity
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

        // Each required extra is read with !!, so a missing one throws here and is only logged; a
        // missing message, for example, leaves payload as {} and no profile image loaded.
        try {
            (binding.iconView as ProgressRowBinding).title.setText(resources.getString(R.string.verification));

            transactionId = intent.getStringExtra("transaction_id")!!
            message = intent.getStringExtra("message")!!

            binding.root.findViewById<TextView>(R.id.message_text)!!.setText(message)

            val payloadJsonString = intent.getStringExtra("payload")!!

            if (payloadJsonString.isNotEmpty()) {
                val gson = Gson()
                val payloadObject = gson.fromJson(payloadJsonString, JsonObject::class.java)
                payload = payloadObject
            }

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
                submitOtp()
            } catch (e: Exception) {
                ErrorLogger.log(TAG, e)
            }

        }


    }

    /**
     * Reads the profile image URL from the stored user details; an empty URL hides the image slot,
     * and a missing key throws on !! and is only logged.
     */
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

    fun submitOtp() {
        // The typed code goes in the fourth position and the second stays empty; the PIN screen
        // builds the same request with these two positions swapped.
        val request = CardPINverificationRequestModel(
            PaymentAuthType.OTP.toString(),
            "",
            transactionId,
            (binding.headerView as EditText).text.toString(),
            payload
        )

        // The observer is tied to this activity's lifecycle, so the LiveData stops delivering to
        // it once the activity is destroyed.
        responseLiveData = commonViewModel.verifyCardPin(request)
        responseLiveData?.observe(
            this,
            ObserverAdapter(CallbackDispatcher(this, 12), 3)
        )
    }


    fun showExitDialog() {
        try {
            paymentProcessCancelDialog = LoadingDialog({ AdapterFactory(this, 2)() }, 1)
            paymentProcessCancelDialog.show(supportFragmentManager, TAG)

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }

    }

    /**
     * Progress bar and title are kept mutually exclusive: true shows the bar and hides the title,
     * false does the reverse.
     */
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
     * A null response puts null URL extras, so the web view's required reads fail there; request
     * code 300 lets onActivityResult match the answer.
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

    /**
     * The back key is not passed to super, so the default back handling is skipped and the exit
     * dialog opens instead.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        showExitDialog()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request 300 finishes this screen; a cancel leaves it open, unlike
        // the PIN screen, which closes on any non-OK result.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // A missing data intent gives empty strings for both code and message.
            val code = if (data != null) data.getStringExtra("code")!! else ""
            val message = if (data != null) data.getStringExtra("message")!! else ""
            finishWithResult(code, message)
        }
    }

    /**
     * Always reports RESULT_OK, passing code and message back to whichever screen started this
     * one.
     */
    fun finishWithResult(code: String, message: String) {
        val intent = Intent()
        intent.putExtra("code", code)
        intent.putExtra("message", message)
        setResult(RESULT_OK, intent)
        finish()
    }

}
