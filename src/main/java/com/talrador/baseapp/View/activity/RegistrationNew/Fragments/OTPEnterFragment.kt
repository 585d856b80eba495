/*
 * Shows an OTP entry screen as one RecyclerView list of UI models: a title, an instruction, the
 * OTP boxes, a continue button and a countdown timer. It then verifies the code the user enters.
 * Navigation arguments supply the phone number, country code, SMS type, OTP length and a prefilled
 * code. The saved environment and the SMS type decide whether checking goes through FirebaseOtp or
 * the MobileOtpViewModel. uiItems is the shared state: each change swaps one model for a copy and
 * submits a new copy of the list, so onViewCreated must build it before submitOtp,
 * setButtonLoading or updateOtpField can change anything.
 */
package com.talrador.baseapp.View.activity.RegistrationNew.Fragments

import registration.adapter.RegistrationAdapter
import app.binding.ImageListBinding
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.crypto.CipherHelper
import firebase.FirebaseCallbacks
import logging.ErrorLogger
import otp.OtpListener
import session.SessionPreferences
import ui.WindowUtils
import dagger.android.support.AndroidSupportInjection
import app.util2.isDarkMode
import verification.FirebaseOtp
import app.common.viewmodel.MobileOtpViewModel

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import app.registration.models.OTPCountDownTimerUIModel
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationOTPUIModel
import app.registration.models.RegistrationTextModel

import java.util.regex.Pattern

/**
 * Fragment where the user enters the OTP sent during registration.
 */
class OTPEnterFragment : Fragment(), ViewContract, OtpListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException
     * outside that window, so code that may run later checks _binding.
     */
    private var _binding: ImageListBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays 0 until onViewCreated sets it; isValidOtp compares the typed code against this length.
     */
    private var otpLength = 0
    /**
     * Both lateinit fields are filled by AndroidSupportInjection.inject in onCreateView, and
     * reading either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sessionPref: SessionPreferences
    lateinit var otpHelper: ViewModelFactory
    /**
     * Hold the last LiveData returned by sendOtp and verifyOtp.
     */
    var mobileRequestCall: LiveData<*>? = null
    var verifyRequestCall: LiveData<*>? = null
    /**
     * Renames the generated Java setter, because setButtonLoading(Boolean) below would otherwise
     * clash with it on the JVM.
     */
    @set:JvmName("setButtonLoadingFlag")
    var buttonLoading = false
    private var adapter: RegistrationAdapter? = null
    private val tag = OTPEnterFragment::class.java.simpleName
    private var countryCode = ""
    private var phoneNumber = ""
    private var smsType = ""
    /**
     * Replaced only by a non-empty saved value, so DEVELOPMENT applies when nothing is stored.
     */
    private var environment = "DEVELOPMENT"
    /**
     * Lazy, so the view model is created on first use, after injection has set otpHelper.
     * phoneEncoder likewise needs an attached context.
     */
    private val apiService = lazy { ViewModelProvider(this, otpHelper)[MobileOtpViewModel::class.java] }
    private val phoneEncoder = lazy { CipherHelper(requireContext()) }
    
    /**
     * Edited in place by index, then each submitList gets a fresh toMutableList copy, so the
     * adapter never holds the list that is edited later.
     */
    var uiItems: ArrayList<RegistrationAdapterUIModel> = arrayListOf()
    /**
     * Holds the code from typing, Firebase auto-fill or the model; submitOtp falls back to the
     * model when this is empty.
     */
    var enteredOtp: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection runs before inflation so the lateinit fields are ready when onViewCreated
        // reads them.
        AndroidSupportInjection.inject(this)
        _binding = ImageListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Navigation bar icons are made light-styled only when the app is not in dark mode, and
        // the bar takes the background colour.
        activity?.let { act ->
            val window = act.window
            val isLightNavigationBar = !isDarkMode(act)
            val insetsView = WindowUtils.getWindowView(window, R.color.colorBackground)
            WindowInsetsControllerCompat(window, insetsView).isAppearanceLightNavigationBars = isLightNavigationBar
            act.window.navigationBarColor = ContextCompat.getColor(act, R.color.colorBackground)
        }

        try {
            // The cast to String? throws if the stored value has another type; the catch below
            // then skips the whole list setup.
            val savedEnvironment = sessionPref.getAll()[sessionPref.environmentKey] as String?
            if (!savedEnvironment.isNullOrEmpty()) {  // Handles null and empty string
                environment = savedEnvironment
            }
            // A click on the countdown timer resends the code; a click on any other item submits.
            // An empty input keeps the stored text, so typing "" while the model holds "12" leaves
            // enteredOtp as "12".
            adapter = RegistrationAdapter(
                onItemClick = { clickedModel, _ -> if (clickedModel is OTPCountDownTimerUIModel) sendOtpRequest() else submitOtp() },
                onInputChange = { model -> val otp = (model as RegistrationOTPUIModel).otpText
                    val otpModel = uiItems.firstOrNull { it is RegistrationOTPUIModel } as? RegistrationOTPUIModel
                    val otpValue = otp.ifEmpty { otpModel?.otpText ?: "" }
                    this.enteredOtp = otpValue
                    if (otpModel != null) {
                        // Found by equality on the copied model, then replaced with the new text
                        // and the error cleared.
                        val index = uiItems.indexOf(otpModel)
                        uiItems[index] = otpModel.copy(otpText = otpValue, isShowError = false)
                    }
                    adapter?.submitList(uiItems.toMutableList())
                },
                onAction = { submitOtp() },
            )
            // A prefilled code from the previous screen; it survives only outside PRODUCTION.
            var otps = arguments?.getString("otpValue") ?: ""
            phoneNumber = arguments?.getString("phoneNumber") ?: ""
            countryCode = arguments?.getString("countryCode") ?: ""
            smsType = arguments?.getString("smsType") ?: ""
            otpLength = arguments?.getInt("otpLength", 0) ?: 0
            // A missing or zero argument gives 0, which falls back to 4 digits.
            if (otpLength == 0) {
                otpLength = 4 //Default Length
            }
            // In PRODUCTION with FIREBASE the length is forced to 6 and this fragment is
            // registered to receive Firebase callbacks. Any PRODUCTION run drops the prefilled
            // code.
            if (environment == "PRODUCTION") {
                if (smsType == "FIREBASE") {
                    otpLength = 6
                    FirebaseCallbacks.listener = this
                }
                otps = ""
            }
            
            // Convert instruction text to UI model
            val instructionText = if (smsType == "WHATSUP") {
                String.format(resources.getString(R.string.otpInfoWhatsUp), countryCode + phoneNumber)
            } else {
                String.format(resources.getString(R.string.textEnterOtp), countryCode + phoneNumber)
            }
            
            val horizontalPaddingPx = resources.getDimensionPixelSize(R.dimen.padding_medium_small)
            val verticalPaddingPx = resources.getDimensionPixelSize(R.dimen.padding_large)
            
            // Later lookups find models by type, so this order only affects what is shown.
            uiItems = arrayListOf(
                RegistrationTextModel(
                    textValue = resources.getString(R.string.otpInputTitle),
                    textStyle = R.style.textStyle500_16,
                    paddingStart = horizontalPaddingPx,
                    paddingTop = horizontalPaddingPx,
                    paddingEnd = horizontalPaddingPx,
                    paddingBottom = verticalPaddingPx
                ),
                RegistrationTextModel(
                    textValue = instructionText,
                    textStyle = R.style.textStyle400_14,
                    textColor = R.color.colorTextSecondary,
                    paddingStart = horizontalPaddingPx,
                    paddingTop = 0,
                    paddingEnd = horizontalPaddingPx,
                    paddingBottom = verticalPaddingPx
                ),
                // OTP Boxes UI Model
                RegistrationOTPUIModel(
                    otpText = otps,
                    infoText = if (otps.isNotEmpty()) String.format(resources.getString(R.string.otpInfoDev), otps) else "",
                    otpLength = otpLength,
                    paddingStart = horizontalPaddingPx,
                    paddingTop = resources.getDimensionPixelSize(R.dimen.margin_24),
                    paddingEnd = horizontalPaddingPx,
                    paddingBottom = resources.getDimensionPixelSize(R.dimen.margin_24)
                ),
                // Button UI Model
                RegistrationButtonModel(
                    buttonText = resources.getString(R.string.textContinue),
                    paddingStart = horizontalPaddingPx,
                    paddingTop = verticalPaddingPx,
                    paddingEnd = horizontalPaddingPx,
                    paddingBottom = verticalPaddingPx
                ),
                // Countdown Timer UI Model
                OTPCountDownTimerUIModel(
                    countDownFinishedTimerText = resources.getString(R.string.textRequestCall),
                    countDownTimerOnGoingText = resources.getString(R.string.textReSendOnCall),
                    id = System.currentTimeMillis().toString(),
                    textColor = R.color.colorGrey,
                    textStyle = R.style.textStyle400_16,
                    paddingTop = horizontalPaddingPx,
                    paddingStart = horizontalPaddingPx,
                    paddingEnd = horizontalPaddingPx,
                    paddingBottom = horizontalPaddingPx,
                    textGravity = Gravity.CENTER,
                    remainingTimerCount = 301000L
                )
            )

            // Setup RecyclerView
            binding.recyclerView.apply {
                // Animations are turned off, so frequent copy-and-resubmit updates do not animate.
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@OTPEnterFragment.adapter
                itemAnimator = null
            }
            adapter?.submitList(uiItems.toMutableList())

        } catch (e: Exception) {
            // Any failure above stops setup and may leave the list empty, but the back button
            // below is still wired.
            ErrorLogger.logError(tag, e)
        }

        // Returns to the phone number screen and keeps that screen on the stack (inclusive is
        // false).
        binding.imageView.setOnClickListener {
            findNavController().popBackStack(R.id.phoneNumberEnterFragment, false)
        }
    }


    /**
     * Both the pattern and the exact length must pass. With otpLength 4, "0123" passes, "123"
     * fails on length and "12a4" fails the pattern.
     */
    private fun isValidOtp(otp: String): Boolean {
        return Pattern.compile("-?0*\\d+").matcher(otp).matches() && otp.length == otpLength
    }

    /**
     * Turns on the button spinner before the request; if building or observing the request throws,
     * the spinner is turned off again.
     */
    private fun verifyOtp() {
        try {
            // Set loading state
            setButtonLoading(true)
            val request = apiService.value.verifyOtp(countryCode, phoneNumber, enteredOtp)
            verifyRequestCall = request
            // The verify result goes to the OTP callback (kind 2): it clears the loading state and
            // routes a verified driver on.
            request.observe(viewLifecycleOwner, app.registration.callbacks.OtpEventCallback(this, 2))
        } catch (e: Exception) {
            setButtonLoading(false)
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * In PRODUCTION with FIREBASE the Firebase flow sends the code. Otherwise the backend is
     * called with the encrypted country code and number. Any SMS type other than WHATSUP is sent
     * as "SMS".
     */
    private fun sendOtpRequest() {
        try {
            if (smsType == "FIREBASE" && environment == "PRODUCTION") {
                FirebaseOtp.startVerification()

            } else {
                // If encrypt returns null, the !! below throws, and the catch only logs it, so no
                // request is sent.
                val encString = phoneEncoder.value.encrypt(countryCode + phoneNumber)

                val type = if (smsType == "WHATSUP") "WHATSUP" else "SMS"
                val model = MobileNumberRequestModel(
                    phoneCode = countryCode,
                    phoneNumber = phoneNumber,
                    langCode = sessionPref.getLanguageCode(),
                    userName = null,
                    otpReceiverAppName = type,
                    secretKey = encString!!
                )
                val request = apiService.value.sendOtp(model)
                mobileRequestCall = request
                // The resend result goes to the OTP callback (resend kind): it shows the new code
                // in development, or the error message. It is tied to the view lifecycle.
                request.observe(viewLifecycleOwner, app.registration.callbacks.OtpEventCallback(this, 3))
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

    }

    /**
     * Records the flag and, if a button model exists, swaps in a copy with isLoading set. With no
     * button in the list, only the flag changes.
     */
    fun setButtonLoading(loading: Boolean) {
        try {
            buttonLoading = loading
            val buttonIndex = uiItems.indexOfFirst { it is RegistrationButtonModel }
            if (buttonIndex >= 0 && buttonIndex < uiItems.size) {
                val button = uiItems[buttonIndex] as RegistrationButtonModel
                uiItems[buttonIndex] = button.copy(isLoading = loading)
                adapter?.submitList(uiItems.toMutableList())
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

    }
    /**
     * Does nothing once the view is gone. A valid code fills the boxes and enteredOtp. An invalid
     * one shows the code in the info text, but only in DEVELOPMENT; in any other environment the
     * list is resubmitted unchanged.
     */
    fun updateOtpField(verificationCode: String, isValid:Boolean) {
        try {
            _binding?.let {
                // Find the OTP model in the list
                val otpIndex = uiItems.indexOfFirst { it is RegistrationOTPUIModel }
                if (otpIndex >= 0 && otpIndex < uiItems.size) {
                    if (isValid) {
                        this.enteredOtp = verificationCode
                        val otpModel = uiItems[otpIndex] as RegistrationOTPUIModel
                        uiItems[otpIndex] = otpModel.copy(otpText = verificationCode, isShowError = false)
                    } else {
                            if (environment == "DEVELOPMENT") {
                                val model = uiItems[otpIndex] as RegistrationOTPUIModel
                                uiItems[otpIndex] = model.copy(infoText = String.format(resources.getString(R.string.otpInfoDev), verificationCode), isShowError = false)
                            }
                    }
                }
                adapter?.submitList(uiItems.toMutableList())
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

    }

    /**
     * Fills enteredOtp from the model if needed, marks the boxes as in error when the code is
     * empty or invalid, and sends only a valid code on. A valid code goes to Firebase in
     * PRODUCTION with FIREBASE, and to the backend otherwise.
     */
    fun submitOtp() {
        try {
            // Get current OTP from UI model if enteredOtp is not set
            if (enteredOtp.isEmpty()) {
                val otpModel = uiItems.firstOrNull { it is RegistrationOTPUIModel } as? RegistrationOTPUIModel
                if (otpModel != null) {
                    enteredOtp = otpModel.otpText
                }
            }
            
            // Update error state in all OTP models
            for (i in uiItems.indices) {
                val item = uiItems[i]
                if (item is RegistrationOTPUIModel) {
                    // The same check is repeated for each OTP model, so every OTP model shows the
                    // same error state.
                    val isValid = enteredOtp.isNotEmpty() && isValidOtp(enteredOtp)
                    uiItems[i] = item.copy(isShowError = !isValid)
                }
            }
            adapter?.submitList(uiItems.toMutableList())
            
            if (enteredOtp.isNotEmpty() && isValidOtp(enteredOtp)) {
                try {
                    if (environment == "PRODUCTION") {
                        if (smsType == "FIREBASE") {
                            // The Firebase path sets the spinner itself, because it skips
                            // verifyOtp; onLoadingCancelled clears it.
                            setButtonLoading(true)
                            FirebaseOtp.verifyCode(this.enteredOtp)
                        } else {
                            verifyOtp()
                        }
                    } else {
                        verifyOtp()
                    }
                } catch (e: Exception) {
                    setButtonLoading(false)
                    ErrorLogger.logError(tag, e)
                }

            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

    }

    /**
     * Listener callback that runs the backend verification with the current enteredOtp.
     */
    override fun onResendOtp() {
        verifyOtp()
    }

    /**
     * An auto-filled code is treated as valid and written into the boxes and enteredOtp.
     */
    override fun onOtpReceived(verificatio_code: String) {
        updateOtpField(verificatio_code, true)
    }

    /**
     * Listener callback that turns the button spinner off.
     */
    override fun onLoadingCancelled() {
        setButtonLoading(false)
    }

    @Keep
    companion object {
        /**
         * JvmField makes this a static field for Java callers, and Keep protects the companion
         * from code shrinking.
         */
        @JvmField
        val INITIAL_VALUE = 0
    }
}
