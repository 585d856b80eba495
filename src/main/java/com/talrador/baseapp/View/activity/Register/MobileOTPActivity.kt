/*
 * Runs the phone-code check of driver registration. Setup reads the number, country code,
 * prefilled code and message from the launching Intent and the provider and environment from the
 * session, then shows a masked code field and starts a resend countdown. A verify tap sends the
 * typed code either to Firebase phone auth (production with the Firebase provider) or to the view
 * model, whose LiveData result reaches onVerifyResult; a server resend reaches onResendResult the
 * same way. Each observed LiveData is kept in a field so its handler can detach the observer once
 * a final state arrives. A verified number has its profile saved and goes home or to the
 * permission screen, depending on location permission.
 */
package com.talrador.baseapp.View.activity.Register

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.booking.FunctionObserver
import app.callback.ArrivalCountdownTimer
import app.common.viewmodel.MobileOtpViewModel
import app.crypto.CipherHelper
import otp.OtpListener
import app.firebase.FirebasePhoneAuth
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import firebase.FirebaseCallbacks
import androidx.core.content.ContextCompat
import app.register.ui.RegisterOtpCallback
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import session.SessionPreferences
import app.ui.insets.WindowInsetsHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import keyboard.KeyboardController
import ui.WindowUtils
import app.util2.isDarkMode
import com.aseem.versatileprogressbar.ProgBar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Permission.PermissionCheckActivity
import javax.inject.Inject

/**
 * The activity is itself the click listener for all three tappable views and the target of the
 * overridden callbacks (onOtpReceived, onLoadingCancelled, onResendOtp).
 */
class MobileOTPActivity : BaseLocaleActivity(0), View.OnClickListener, ViewContract, OtpListener {

    val TAG = MobileOTPActivity::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Set to this activity in onCreate; used for Toasts and hideKeyboard.
     */
    lateinit var mContext: MobileOTPActivity
    private lateinit var mobileloginOtpViewModel: MobileOtpViewModel
    private lateinit var sessionpref: SessionPreferences
    private var mobileNumber: String = ""
    private var countryCode: String = ""
    /**
     * Starts as the code from the Intent and is cleared in production. onClick overwrites it with
     * the typed text before each check, and verifyOtp reads this field rather than the text box.
     */
    private var otp: String = ""
    private var loginMessage: String = ""
    private var otpMessage: String = ""
    private var firebaseLoginType: String = ""
    /**
     * Holds the LiveData of the latest verify call so onVerifyResult can remove its observers.
     */
    private var simpleServerResponse: MutableLiveData<*>? = null
    /**
     * Each startResendTimer call replaces it. verifyOtp and onDestroy cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the LiveData of the latest server resend so onResendResult can remove its observers.
     */
    private var resendSimpleServerResponse: MutableLiveData<*>? = null

    private lateinit var mobile_number_tv: TextView
    private lateinit var invalid_otp_tv: TextView
    lateinit var otp_count_text: TextView
    lateinit var resend_view: TextView
    private lateinit var verify_layout: LinearLayout
    private lateinit var button_continue_tv: TextView
    private lateinit var progressBar: ProgBar
    private lateinit var loader_progress_bar: ProgBar
    private lateinit var back_arrow: ImageView
    private lateinit var otp_edit_text: TextInputEditText
    private lateinit var otp_input_layout: TextInputLayout

    /**
     * Overwritten from the session in onCreate; only the value "PRODUCTION" changes behaviour.
     */
    private var environmentNameCheck : String = "DEVELOPMENT"

    /**
     * Built lazily, on the first server resend, when the activity is fully created.
     */
    private val hasher: CipherHelper by lazy { CipherHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory is filled before the ViewModelProvider lookup
        // below.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_otp)
        // light status bar icons unless dark mode is on
        val window: Window = window
        val lightStatusBars = !isDarkMode(this)
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.transparent)
        val keyboardController = KeyboardController(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsHelper: WindowInsetsHelper
        // Picks the insets helper by API level: 30 and up wraps the platform controller, 26–29
        // uses the Api26 helper, and older levels use the legacy one. For example, SDK 28 takes
        // the Api26 branch.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val insetsController: WindowInsetsController? = window.insetsController
            val api30Controller = Api30WindowInsetsController(insetsController, keyboardController)
            insetsHelper = api30Controller
            api30Controller.window = window
        } else {
            insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, keyboardController)
            } else {
                LegacyInsetsController(window, keyboardController)
            }
        }
        insetsHelper.setLightStatusBars(lightStatusBars)
        mContext = this@MobileOTPActivity
        mobileloginOtpViewModel = ViewModelProvider(this, viewModelFactory).get(MobileOtpViewModel::class.java)
        sessionpref = SessionPreferences(mContext)
        val sessionValue = sessionpref.getSessionDetails()

        // Both session values must exist; a missing one throws NullPointerException here and the
        // screen never finishes setting up.
        firebaseLoginType = sessionValue[sessionpref.otpProviderKey]!!
        environmentNameCheck = sessionValue[sessionpref.environmentKey]!!
        val intent = intent

        // All four extras are required in the same way; a missing extra throws before any view is
        // bound.
        mobileNumber = intent.getStringExtra("mobile_number")!!
        countryCode = intent.getStringExtra("country_code")!!
        otp = intent.getStringExtra("otp")!!
        loginMessage = intent.getStringExtra("login_message")!!

        if(environmentNameCheck == "PRODUCTION"){

             // In production the code passed in is discarded, so the field starts empty and must
             // be typed or auto-filled. Other environments show the passed code already filled in.
             otp = ""
            if (firebaseLoginType == "FIREBASE") {
                // receive auto-filled codes from the Firebase phone verification
                FirebaseCallbacks.listener = this
            }
        }
        // view
        mobile_number_tv = findViewById(R.id.mobile_number_tv)
        invalid_otp_tv = findViewById(R.id.invalid_otp_tv)
        otp_count_text = findViewById(R.id.otp_count_text)
        resend_view = findViewById(R.id.resend_view)
        verify_layout = findViewById(R.id.verify_layout)
        button_continue_tv = findViewById(R.id.button_continue_tv)
        progressBar = findViewById(R.id.progress_bar)
        loader_progress_bar = findViewById(R.id.progressBar)
        back_arrow = findViewById(R.id.back_arrow)
        otp_edit_text = findViewById(R.id.otp_editText)
        otp_input_layout = findViewById(R.id.otp_input_layout)
        // text direction
        val txtView = otp_edit_text
        // A failure while forcing left-to-right entry is only logged, so the rest of the setup
        // still runs.
        try {
            txtView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            txtView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            txtView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        } catch (ex: Exception) {
            ErrorLogger.logError("ERROR_MESSAGE", ex)
        }

        // set text
        button_continue_tv.text = resources.getString(R.string.verify)
        // For example, "+1" and "5550100" display as "+1 5550100".
        val mobileNumberString = "$countryCode $mobileNumber"
        mobile_number_tv.text = mobileNumberString
        // edit text set text as number only
        otp_edit_text.inputType = InputType.TYPE_CLASS_NUMBER
        // edit text set as password
        otp_edit_text.transformationMethod = PasswordTransformationMethod.getInstance()

        // Set after the input type and password transformation, so a prefilled code appears
        // masked.
        otp_edit_text.setText(otp)

        if (loginMessage.isNotEmpty()) {
            Toast.makeText(mContext,loginMessage,Toast.LENGTH_LONG).show()
        }

        //click listener
        with(verify_layout) { setOnClickListener(this@MobileOTPActivity) }
        with(resend_view) { setOnClickListener(this@MobileOTPActivity) }
        with(back_arrow) { setOnClickListener(this@MobileOTPActivity) }

        // The countdown starts at once: the count text shows and the resend link stays hidden.
        startResendTimer()


        // currentFocus can be null this early, so the keyboard is hidden only when some view has
        // focus.
        val view = this.currentFocus
        if (view != null) {
            hideKeyboard(mContext, view)
        }
    }

    override fun onClick(view: View?) {
        // Only the three views registered above route here, so view is expected to be non-null.
        when (view!!.id) {
            R.id.verify_layout -> {
                val otpText = otp_edit_text.text.toString()
                // Only an empty string is refused; a code of spaces, for example, goes on to
                // verification.
                if (otpText == "") {
                    val message = resources.getString(R.string.please_enter_otp)
                    if (message.isNotEmpty()) {
                        Toast.makeText(mContext,message,Toast.LENGTH_LONG).show()
                    }
                    // Besides the Toast, the input layout shows the same text as its error.
                    otp_input_layout.error = resources.getString(R.string.please_enter_otp)
                } else {
                    try {
                        invalid_otp_tv.visibility = View.GONE
                        otp = otpText
                        // A visible loader means a check is already running, so repeated taps are
                        // ignored until setLoading(false) runs.
                        if(loader_progress_bar.visibility == View.GONE){
                            // Any view in this window supplies the token needed to hide the
                            // keyboard.
                            hideKeyboard(mContext,resend_view)
                            if (environmentNameCheck == "PRODUCTION") {
                                if(firebaseLoginType == "FIREBASE") {
                                    // The Firebase path has no LiveData, so the loader is shown
                                    // here; it stays until setLoading(false), for example through
                                    // onLoadingCancelled.
                                    setLoading(true)
                                    FirebasePhoneAuth.verifyOtp(otpText)
                                }else{
                                   verifyOtp()
                                }
                            } else {
                                verifyOtp()
                            }
                        }
                    } catch (ee: Exception) {
                        ErrorLogger.logError(TAG, ee)
                    }
                }
            }
            R.id.resend_view -> {
                try {
                    // Resend checks only the provider, not the environment. With Firebase the
                    // countdown restarts right away, without waiting for a result.
                    if(firebaseLoginType == "FIREBASE") {
                        FirebasePhoneAuth.signInWithPhoneAuthCredential()
                        startResendTimer()
                    }else {
                        // The secret is the encrypted joined number. For example, "+1" and
                        // "5550100" become "+15550100" before encryption. A null result makes
                        // pwd!! throw, and the catch below logs it.
                        val passwordMobile = countryCode + mobileNumber
                        val pwd = hasher.encrypt(passwordMobile)
                        val mobileNumberRequestModel = MobileNumberRequestModel(
                            phoneCode = countryCode, phoneNumber = mobileNumber,
                            langCode = sessionpref.getLanguageCode(), userName = null, secretKey = pwd!!
                        )
                        val response = mobileloginOtpViewModel.sendOtp(mobileNumberRequestModel)
                        // Kept so onResendResult can detach this observer.
                        resendSimpleServerResponse = response

                        response.observe(this, FunctionObserver(RegisterOtpCallback(this, 1), 15))
                    }
                } catch (ee: Exception) {
                    ErrorLogger.logError(TAG, ee)
                }
            }
            R.id.back_arrow -> finish()
        }
    }

    /**
     * Swaps the verify label for the loader. The loader's visibility also acts as the busy flag
     * checked in onClick.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loader_progress_bar.visibility = View.VISIBLE
            button_continue_tv.visibility = View.GONE
        } else {
            loader_progress_bar.visibility = View.GONE
            button_continue_tv.visibility = View.VISIBLE
        }
    }
    override fun onLoadingCancelled() {
        setLoading(false)
    }
    /**
     * Only fills the field; verification still waits for a verify tap.
     */
    override fun onOtpReceived(verificatio_code: String) {
        otp_edit_text.setText(verificatio_code)
    }
    private fun startResendTimer() {
        otp_count_text.visibility = View.VISIBLE
        resend_view.visibility = View.GONE
        countDownTimer = ArrivalCountdownTimer(this).start()
    }

    /**
     * Runs a verify with the current otp field value, not a new send.
     */
    override fun onResendOtp() {
        verifyOtp()
    }

    /**
     * The countdown is stopped while a check runs; onVerifyResult restarts it on failure.
     */
    private fun verifyOtp() {
        try {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            // Uses the stored otp field, so callers must set it first, as onClick does.
            val mobileNumberRequestModel = mobileloginOtpViewModel.verifyOtp(countryCode, mobileNumber, otp)
            simpleServerResponse = mobileNumberRequestModel
            mobileNumberRequestModel.observe(this, FunctionObserver(RegisterOtpCallback(this, 0), 15))
        } catch (ex: Exception) {
            ErrorLogger.logError(TAG, ex)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request code 400 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 400) {
            finish()
        }
    }

    /**
     * The verify-code answer (RegisterOtpCallback kind 0). LOADING shows the button loader; an end
     * state hides it and drops the observer. The profile of a verified number is stored and the
     * driver goes on (home, or the permission screen); a failure shows the invalid-code line and
     * the message.
     */
    fun onVerifyResult(resource: Resource<*>) {
        if (resource.status == ResourceStatus.LOADING) {
            setLoading(true)
            return
        }
        // The observer is removed before handling, so later emissions of this LiveData are
        // ignored; each new verify creates and observes a new one.
        unbindObserver(simpleServerResponse)
        setLoading(false)
        if (resource.status == ResourceStatus.SUCCESS) {
            (resource.data as? DriverProfileDataModel)?.let { sessionpref.saveDriverProfile(it) }
            openHomeOrPermissions()
        } else {
            invalid_otp_tv.visibility = View.VISIBLE
            // The countdown restarts because verifyOtp cancelled it.
            startResendTimer()
            resource.message?.let { if (it.isNotEmpty()) Toast.makeText(mContext, it, Toast.LENGTH_LONG).show() }
        }
    }

    /** The resend answer (RegisterOtpCallback kind 1): a sent code restarts the resend countdown. */
    fun onResendResult(resource: Resource<*>) {
        // No loader is shown for a resend, so the loading state is ignored.
        if (resource.status == ResourceStatus.LOADING) return
        unbindObserver(resendSimpleServerResponse)
        if (resource.status == ResourceStatus.SUCCESS) {
            startResendTimer()
        } else {
            resource.message?.let { if (it.isNotEmpty()) Toast.makeText(mContext, it, Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * Both fine and coarse location must be granted; if either is missing the permission screen
     * opens. If the check throws, the flag stays true and home opens.
     */
    public fun openHomeOrPermissions() {
        val context = mContext
        var hasLocationPermission = true
        try {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                hasLocationPermission = false
            }
        }catch (e : Exception){
            ErrorLogger.logError("Exception", e)
        }
        if (hasLocationPermission) {
            startActivity(Intent(mContext, HomePageActivity::class.java).apply {
                // CLEAR_TOP with NEW_TASK clears any HomePageActivity instances stacked above an
                // existing one.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            finish()
        } else {
            // Both branches finish, so Back does not return to the code screen.
            startActivity(Intent(mContext, PermissionCheckActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown from ticking after the activity is gone.
        if (countDownTimer != null) countDownTimer!!.cancel()
    }


    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Flag 0 passes no hide options to hideSoftInputFromWindow.
         */
        fun hideKeyboard(context: MobileOTPActivity, view: View) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Hide the keyboard
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

        /**
         * Removes every observer this activity registered on the given LiveData; a null argument
         * does nothing.
         */
        fun unbindObserver(dispatchResponse1: LiveData<*>?) {
            dispatchResponse1?.removeObservers(this)
        }
}
