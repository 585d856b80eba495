/*
 * Requests a login OTP for the typed phone number. On Continue, requestOtp refuses an empty number
 * and reads the dial code from the country text. It then encrypts the dial code plus the number
 * with the lazily built hasher and passes a MobileNumberRequestModel to
 * MobileOtpViewModel.sendOtp. Every emission of the returned LiveData goes to StateLambda branch
 * 0, while setLoading swaps the spinner and the Continue label. Any failure along that chain is
 * only logged, and the page stays as it is.
 */
package com.talrador.baseapp.View.activity.Register

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.booking.DispatchFunction
import app.common.viewmodel.MobileOtpViewModel
import app.crypto.CipherHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.register.ui.StateLambda
import com.aseem.versatileprogressbar.ProgBar
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel
import javax.inject.Inject
import logging.ErrorLogger
import session.SessionPreferences

/**
 * Older phone entry page: the driver types the mobile number, an OTP is requested and
 * MobileOTPActivity opens with it (request code 400).
 */
class MobileNumberLoginPageActivity : BaseLocaleActivity(0), View.OnClickListener, ViewContract {

    val logTag: String = MobileNumberLoginPageActivity::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var mContext: MobileNumberLoginPageActivity
    lateinit var sessionpref: SessionPreferences
    private lateinit var mobileOtpViewModel: MobileOtpViewModel
    lateinit var mobile_number_edittext: EditText
    lateinit var choosed_country_tv: TextView
    lateinit var back_arrow: View
    lateinit var next_btn_layout: LinearLayout
    lateinit var button_continue_tv: TextView
    lateinit var loader_progress_bar: ProgBar

    var dialCode: String = ""
    var otpLiveData: MutableLiveData<*>? = null

    /**
     * Built on first use inside requestOtp's try block, so a factory failure, or a result that is
     * not a CipherHelper, is caught and logged there instead of crashing.
     */
    private val hasher: CipherHelper by lazy { DispatchFunction(this, 28).invoke() as CipherHelper }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_number_login_page)
        mContext = this
        // Created directly from the Context rather than injected, so it exists only after this
        // line; requestOtp reads the language code from it.
        sessionpref = SessionPreferences(mContext)
        // Built through the injected factory and scoped to this activity, so the same view model
        // is returned across configuration changes while the activity lives.
        mobileOtpViewModel = ViewModelProvider(this, viewModelFactory).get(MobileOtpViewModel::class.java)
        mobile_number_edittext = findViewById(R.id.mobile_number_edittext)
        choosed_country_tv = findViewById(R.id.choosed_country_tv)
        back_arrow = findViewById(R.id.back_arrow)
        next_btn_layout = findViewById(R.id.next_btn_layout)
        button_continue_tv = findViewById(R.id.button_continue_tv)
        loader_progress_bar = findViewById(R.id.loader_progress_bar)
        // Read again in requestOtp, so a country chosen after the page opens is still the one
        // sent.
        dialCode = choosed_country_tv.text.toString()

        next_btn_layout.setOnClickListener(this)
        back_arrow.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.back_arrow -> finish()
            R.id.next_btn_layout -> requestOtp()
        }
    }

    private fun requestOtp() {
        val mobileNumber = mobile_number_edittext.text.toString()
        // Only a zero-length number is refused; a number made only of spaces passes this check.
        if (mobileNumber.isEmpty()) {
            Toast.makeText(mContext, resources.getString(R.string.phone_info), Toast.LENGTH_LONG).show()
            return
        }
        try {
            dialCode = choosed_country_tv.text.toString()
            // The plain text is the dial code followed by the number; for example, "+44" and
            // "7700900123" give "+447700900123".
            val pwd = hasher.encrypt(dialCode + mobileNumber)
            // If encrypt returns null, pwd!! throws a NullPointerException that the catch below
            // logs, so no request is sent and the user sees no message.
            val mobileNumberRequestModel = MobileNumberRequestModel(
                phoneCode = dialCode, phoneNumber = mobileNumber, langCode = sessionpref.getLanguageCode(),
                userName = null, secretKey = pwd!!
            )
            val response = mobileOtpViewModel.sendOtp(mobileNumberRequestModel)
            otpLiveData = response
            val callback = StateLambda(this, 0)
            // Each tap calls sendOtp again and adds a new observer tied to this activity's
            // lifecycle; otpLiveData keeps only the latest result.
            response.observe(this) { callback.invoke(it) }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Exactly one of the spinner and the Continue label is visible at a time: true shows the
     * spinner, and false brings back the label.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loader_progress_bar.visibility = View.VISIBLE
            button_continue_tv.visibility = View.GONE
        } else {
            loader_progress_bar.visibility = View.GONE
            button_continue_tv.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The OTP page reports RESULT_OK once the login is done, so this page closes too.
        if (resultCode == RESULT_OK && requestCode == 400) {
            finish()
        }
    }
}
