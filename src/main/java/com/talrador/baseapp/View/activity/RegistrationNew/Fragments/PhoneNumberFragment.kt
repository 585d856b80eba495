/*
 * Builds the phone-number step of registration as a RecyclerView list of UI models: two text rows,
 * a phone field, two checkbox rows and an OTP button. Item clicks drive it. A checkbox row
 * toggles, the phone field opens a country picker, and any other row runs validation and, if that
 * passes, an OTP request through MobileOtpViewModel with a normalized, encrypted number. The
 * mutable `items` list is what the adapter shows, and each later change replaces an element with a
 * copy and resubmits a fresh snapshot. onViewCreated must run before any click, because it assigns
 * the view models and the adapter.
 */
package com.talrador.baseapp.View.activity.RegistrationNew.Fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import auth.PhoneAuthHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import app.registration.models.AgreeToTermsAndConditionUIModel
import com.talrador.baseapp.View.activity.WebviewActivity
import app.country.CountryModel
import app.crypto.CipherHelper
import app.binding.ImageListBinding
import logging.ErrorLogger
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.LoggerFactory
import app.common.viewmodel.MobileOtpViewModel
import app.data.service.CountryPicker
import app.countrypicker.CountrySelectionListener
import session.SessionPreferences
import registration.adapter.RegistrationAdapter
import ui.WindowUtils
import app.util2.isDarkMode
import app.registration.models.CountryCodeCheckBoxModel
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationPhoneNumberUIModel
import app.registration.models.RegistrationStrokeButtonModel
import app.registration.models.RegistrationTextModel
import app.db.query.PhoneNumberValidator
import app.registration.upload.RegistrationViewModel
import dagger.android.support.AndroidSupportInjection
import app.registration.callbacks.PhoneNumberEventCallback
import app.scanner.ObserverAdapter

class PhoneNumberFragment : Fragment(), ViewContract, CountrySelectionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var _binding: ImageListBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Like viewModelFactory, filled by AndroidSupportInjection.inject in onCreateView; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sessionPref: SessionPreferences

    /**
     * Holds the picker opened by the latest phone-field click, so onCountrySelected can dismiss
     * it.
     */
    private var countryPicker: CountryPicker? = null

    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Obtained with the activity as owner, so other fragments of the same activity get the same
     * instance.
     */
    lateinit var registrationViewModel: RegistrationViewModel

    lateinit var mobileOTPViewModel: MobileOtpViewModel

    /**
     * Replaced by each sendOtp or requestOtp call with that call's LiveData.
     */
    var otpLiveData: LiveData<*>? = null

    var adapter: RegistrationAdapter? = null

    /**
     * The row whose click passed validation; setOtpButtonLoading uses its class to pick which
     * button row shows loading.
     */
    private var selectedModel: RegistrationAdapterUIModel? = null

    /**
     * Mirrors the new state of whichever checkbox row was toggled last, the optional one included,
     * and is passed on when the country changes.
     */
    var termsAgreed = false

    val logTag = PhoneNumberFragment::class.java.simpleName

    /**
     * Defaults until mobileEmailModelLiveData emits; used for validation, the request and the
     * encrypted value.
     */
    var countryCode = "+1"

    /**
     * Used to find the flag and to validate the number.
     */
    var countryIso = "US"

    /**
     * Stays empty unless the session supplies a provider or a WHATS_APP_OTP_BTN click sets
     * "WHATSUP"; once changed, it keeps that value for later submits.
     */
    var otpProvider = ""

    /**
     * Compared with "PRODUCTION" in onSubmitPhoneNumber, and replaced only by a non-empty session
     * value.
     */
    private var environment = "DEVELOPMENT"
    private val smsRetrieverClient by lazy {
        SmsRetriever.getClient(requireActivity())
    }

    /**
     * Lazy, because requireContext throws before the fragment is attached; it is created on the
     * first successful submit.
     */
    private val smsHasher by lazy {
        CipherHelper(requireContext())
    }

    // RecyclerView items
    var items = ArrayList<RegistrationAdapterUIModel>()

    /**
     * Updated only by the mobileEmailModelLiveData observer. An empty value always fails
     * validation.
     */
    var phoneNumber = ""

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must run before anything reads the injected fields, which onViewCreated does next.
        AndroidSupportInjection.inject(this)
        _binding = ImageListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Adapter and binding are dropped so nothing keeps the destroyed view alive. The keyboard is
     * hidden using the root's window token, which is only possible while the binding still exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding.run {
            root.let { view ->
                view.context.getSystemService(Activity.INPUT_METHOD_SERVICE).let { service ->
                    (service as InputMethodManager).hideSoftInputFromWindow(
                        view.windowToken,
                        0,
                    )
                }
            }
        }
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        activity?.let { activity ->
            val window = activity.window

            // True in light mode, so the status bar is told to draw dark icons on the light colour
            // set below.
            val isLight = !isDarkMode(activity)

            val decorView = WindowUtils.applyStatusBarColor(window, 2131099800)
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = isLight

            // Navigation bar color
            activity.window.navigationBarColor = ContextCompat.getColor(activity, 2131099800)
        }
        // Any failure while building the list is only logged; the back-button listener and
        // setCountryCode below still run.
        try {
            registrationViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory).get(RegistrationViewModel::class.java)
            // Scoped to this fragment, unlike registrationViewModel.
            mobileOTPViewModel =
                ViewModelProvider(this, viewModelFactory).get(MobileOtpViewModel::class.java)

            // Click dispatch. A checkbox row toggles. The phone field creates a new CountryPicker
            // each time, shows it and then gives it a copy of the country list. Every other row,
            // such as the OTP button, goes to onSubmitPhoneNumber.
            adapter =
                RegistrationAdapter(
                    { clickedModel, _ -> if (clickedModel is AgreeToTermsAndConditionUIModel) toggleTermsAgreement(clickedModel) else if (clickedModel is RegistrationPhoneNumberUIModel) CountryPicker(requireActivity(), this).also { countryPicker = it; it.show(); it.setCountries(ArrayList(registrationViewModel.countryList)) } else onSubmitPhoneNumber(clickedModel) },
                    PhoneNumberEventCallback(this, 1),
                    onLinkClick = PhoneNumberEventCallback(this, 2),
                )

            // Session values may override the OTP provider and the environment
            val sessionData = sessionPref.getSessionData()
            // Only non-empty session values replace the defaults, so a missing key leaves the
            // provider empty and the environment "DEVELOPMENT".
            val provider = sessionData[sessionPref.otpProviderKey]
            if (!provider.isNullOrEmpty()) {
                otpProvider = provider
            }
            val appEnvironment = sessionData[sessionPref.environmentKey]
            if (!appEnvironment.isNullOrEmpty()) {
                environment = appEnvironment
            }

            val context = requireContext()
            // Resolves the flag drawable by name from getCountryFlagName; getIdentifier returns 0
            // when no drawable has that name.
            val drawableResId =
                context.resources.getIdentifier(
                    getCountryFlagName(),
                    "drawable",
                    context.packageName,
                )

            // Dynamic radius
            val defaultRadius = resources.getDimensionPixelSize(R.dimen.spacing_mlarge)

            // Dynamic margins
            val smallMargin = resources.getDimensionPixelSize(R.dimen.spacing_large)

            // Prepare RecyclerView items
            items = ArrayList()

            // Title
            items.add(
                RegistrationTextModel(
                    textValue = resources.getString(R.string.phone_info),
                    textStyle = R.style.TextAppearance_phoneInfo,
                    paddingStart = defaultRadius,
                    paddingTop = defaultRadius,
                    paddingEnd = defaultRadius,
                    paddingBottom = smallMargin,
                ),
            )

            // Content Description
            items.add(
                RegistrationTextModel(
                    textValue = resources.getString(R.string.phone_content_desc),
                    textStyle = R.style.TextAppearance_description,
                    textColor = R.color.etBackground,
                    paddingStart = defaultRadius,
                    paddingTop = 0,
                    paddingEnd = defaultRadius,
                    paddingBottom = smallMargin,
                ),
            )

            // Phone Number
            val phoneFieldPadding = resources.getDimensionPixelSize(2131165413)
            // The phone row's id is the current time in milliseconds, so each build of the list
            // gives it a new id. The two checkbox rows below get the ids
            // "TERMS_OF_USERPRIVACY_POLICY" and "SMSEMAIL", and only the second is optional when
            // validating.
            items.add(
                RegistrationPhoneNumberUIModel(
                    System.currentTimeMillis().toString(),
                    drawableResId,
                    countryCode,
                    phoneNumber,
                    "000 000 000",
                    resources.getString(R.string.pick),
                    false,
                    defaultRadius,
                    phoneFieldPadding,
                    defaultRadius,
                    phoneFieldPadding,
                ),
            )

            // Checkbox
            items.add(
                AgreeToTermsAndConditionUIModel(
                    "TERMS_OF_USER" + "PRIVACY_POLICY",
                    resources.getString(R.string.msg_agree_term),
                    arrayListOf(
                        resources.getString(2131953236) to "TERMS_OF_USER",
                        resources.getString(2131952515) to "PRIVACY_POLICY",
                    ),
                    defaultRadius,
                    defaultRadius,
                    defaultRadius,
                    smallMargin,
                ),
            )

            // SMS Checkbox
            items.add(
                AgreeToTermsAndConditionUIModel(
                    "SMS" + "EMAIL",
                    String.format(
                        resources.getString(R.string.sms_email_message_optional),
                        resources.getString(R.string.phone),
                    ),
                    arrayListOf(
                        resources.getString(2131953236) to "TERMS_OF_USER",
                        resources.getString(2131952515) to "PRIVACY_POLICY",
                    ),
                    defaultRadius,
                    0,
                    defaultRadius,
                    smallMargin,
                ),
            )

            // OTP button
            items.add(
                RegistrationButtonModel(
                    id = "PHONE_NUMBER_OTP_BTN",
                    buttonText = resources.getString(R.string.get_otp),
                    paddingStart = defaultRadius,
                    paddingTop = smallMargin,
                    paddingEnd = defaultRadius,
                    paddingBottom = smallMargin,
                ),
            )

            // Every submit passes a new list from toList(), so the adapter gets a separate
            // snapshot from the items list that is edited in place.
            binding.run {
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                // With no item animator, rows replaced by copies redraw at once, without change
                // animations.
                recyclerView.itemAnimator = null
                adapter?.submitList(items.toList())
                // Only the fields are updated here, not the list, and the observer stops with the
                // view's lifecycle.
                registrationViewModel.mobileEmailModelLiveData.observe(viewLifecycleOwner) { model ->
                    phoneNumber = model.phoneNumber
                    countryCode = model.countryCode
                    countryIso = model.isoCode
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
        // The header image acts as a back button through the activity's back dispatcher.
        binding.imageView.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        registrationViewModel.setCountryCode()
    }

    /**
     * A name missing from the country list is ignored. The current number and terms state are
     * passed along so they are kept across the country change.
     */
    override fun onCountrySelected(country_name: String, country_code: String) {
        // The picker is closed before the lookup, so it also closes when no country matches.
        countryPicker?.dismissDialog()
        // Matches on the display name; when names repeat, the first entry wins.
        val country = registrationViewModel.countryList.firstOrNull { it.countryName == country_name }
        // Notify ViewModel that country changed
        country?.let {
            // countryCode and countryIso are not changed here; they change only through the
            // mobileEmailModelLiveData observer.
            registrationViewModel.updateCountryCode(
                CountryCodeCheckBoxModel(
                    phoneNumber,
                    country_code,
                    it.isoCode,
                    termsAgreed,
                ),
            )
        }
    }

    /**
     * Looks the flag up by ISO code and falls back to "us" in three cases: no entry matches, the
     * match has no flagName, or reading countryList throws. With the default "US", the result is
     * that entry's flagName.
     */
    fun getCountryFlagName(): String =
        try {
            registrationViewModel.countryList.firstOrNull { it.isoCode == countryIso }?.flagName ?: "us"
        } catch (e: Exception) {
            "us"
        }

    /**
     * Starts WebviewActivity with "title" and "url" extras. If the fragment is not attached,
     * requireActivity throws and the error is only logged.
     */
    fun openWebView(
        url: String,
        title: String,
    ) {
        try {
            requireActivity().let {
                val intent = Intent(it, WebviewActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", url)
                it.startActivity(intent)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Fallback used by sendOtpRequest when sendOtp throws. It observes the result with the same
     * callback as the main path.
     */
    private fun requestMobileOtp(model: MobileNumberRequestModel) {
        val otpResponse = mobileOTPViewModel.requestOtp(model)
        otpLiveData = otpResponse
        otpResponse.observe(viewLifecycleOwner, ObserverAdapter(PhoneNumberEventCallback(this, 0), 0))
    }

    /**
     * Removes all whitespace, then at most one leading zero. For example, " 0 612 345 678" becomes
     * "612345678", and "00 44" becomes "044". An empty string stays empty.
     */
    fun normalizePhoneNumber(phone: String): String =
        try {
            // Matches all whitespace characters (space, tab, newline, etc.)
            val regex = "\\s+".toRegex()

            // Remove all whitespace
            var cleaned = regex.replace(phone, "")

            // Remove a single leading zero
            if (cleaned.isNotEmpty() && cleaned[0].toString() == "0") {
                cleaned = cleaned.substring(1)
            }

            cleaned.trim()
        } catch (_: Exception) {
            phone
        }

    fun onSubmitPhoneNumber(clickedModel: RegistrationAdapterUIModel) {
        try {
            // An index is kept by hand because rows are replaced while iterating. ArrayList.set
            // changes no structure, so the loop does not throw ConcurrentModificationException.
            var index = 0
            for (item in items) {
                when (item) {
                    is RegistrationPhoneNumberUIModel -> {
                        // An empty number fails without calling the validator. Otherwise the
                        // validator decides, using code, number and ISO code together.
                        val isPhoneValid =
                            phoneNumber.isNotEmpty() &&
                                PhoneNumberValidator.isValidNumber(
                                    countryCode,
                                    phoneNumber,
                                    countryIso,
                                )

                        // Every row gets its error state before any decision to stop, so all
                        // problems show at once.
                        items[index] =
                            item.copy(isShowError = !isPhoneValid)
                    }

                    is AgreeToTermsAndConditionUIModel -> {
                        // Unticked required checkbox rows are recoloured with the error colour; ticked
                        // rows and the optional SMS/e-mail row get the normal title colour and tint.
                        items[index] =
                            item.copy(
                                textColor =
                                    if (item.isSelected || item.id == "SMS" + "EMAIL") {
                                        R.color.text_title
                                    } else {
                                        R.color.errorState
                                    },
                                iconTint =
                                    if (item.isSelected || item.id == "SMS" + "EMAIL") {
                                        R.color.buttonDark
                                    } else {
                                        R.color.errorState
                                    },
                            )
                    }
                }

                index++
            }

            // Shows the error and normal states set above, even when the submit stops next.
            adapter?.submitList(items.toList())

            // Stop when the phone number is invalid or a required checkbox is not ticked
            val shouldStop =
                items.any {
                    (it is RegistrationPhoneNumberUIModel && it.isShowError) ||
                        (it is AgreeToTermsAndConditionUIModel && !it.isSelected && it.id != "SMS" + "EMAIL")
                }

            // Nothing is sent and no loading state is set, so the user can correct the form and
            // click again.
            if (shouldStop) return

            // Must be set before setOtpButtonLoading, which does nothing while selectedModel is
            // null.
            selectedModel = clickedModel

            setOtpButtonLoading(true)

            // A WHATS_APP_OTP_BTN row of either button class switches the provider to "WHATSUP";
            // the shown OTP button has id "PHONE_NUMBER_OTP_BTN" and leaves it unchanged.
            otpProvider =
                if (clickedModel is RegistrationStrokeButtonModel && clickedModel.id ==
                    "WHATS_APP_OTP_BTN"
                ) {
                    "WHATSUP"
                } else {
                    otpProvider
                }
            otpProvider =
                if (clickedModel is RegistrationButtonModel && clickedModel.id ==
                    "WHATS_APP_OTP_BTN"
                ) {
                    "WHATSUP"
                } else {
                    otpProvider
                }

            // PhoneAuthHelper is called only when environment is "PRODUCTION" and the provider is
            // "FIREBASE". It is called as well as, not instead of, the OTP request below.
            if (environment == "PRODUCTION" &&
                otpProvider == "FIREBASE"
            ) {
                PhoneAuthHelper.sendVerificationCode(
                    requireActivity(),
                    countryCode,
                    normalizePhoneNumber(phoneNumber),
                )
            }

            // Encrypts code and normalized number joined together, e.g. "+1" and "612345678" give
            // "+1612345678". A null result makes the !! below throw, which the catch logs, and no
            // request is sent.
            val secureNodeValue =
                smsHasher.encrypt(countryCode + normalizePhoneNumber(phoneNumber))

            // otpReceiverAppName is "SMS" for any provider other than "WHATSUP", "FIREBASE"
            // included.
            val modelOtp =
                MobileNumberRequestModel(
                    phoneCode = countryCode,
                    phoneNumber = normalizePhoneNumber(phoneNumber),
                    langCode = sessionPref.getLanguageCode(),
                    userName = null,
                    secretKey = secureNodeValue!!,
                    otpReceiverAppName =
                        if (otpProvider != "WHATSUP") {
                            "SMS"
                        } else {
                            "WHATSUP"
                        },
                )

            sendOtpRequest(model = modelOtp)
        } catch (e: Exception) {
            // Failures anywhere in validation, encryption or sending end up here and are only
            // logged.
            ErrorLogger.logError(logTag, e)
        }
    }


    /**
     * PhoneNumberEventCallback clears the loading state once the request has finished and opens the
     * OTP screen on success. If sendOtp throws, requestOtp is tried instead with the same model.
     */
    private fun sendOtpRequest(model: MobileNumberRequestModel) {
        try {
            // The returned LiveData is observed with viewLifecycleOwner, so the callback stops
            // receiving once the view is destroyed.
            val otp = mobileOTPViewModel.sendOtp(model)
            otpLiveData = otp
            // The callback opens the OTP screen on success and removes the observers once the
            // request has finished.
            otp.observe(viewLifecycleOwner, ObserverAdapter(PhoneNumberEventCallback(this, 0), 0))
        } catch (e: Exception) {
            // Only the exception text is logged before the fallback is tried.
            LoggerFactory.getLogger(logTag).error(e.toString())
            requestMobileOtp(model)
        }
    }


    private fun toggleTermsAgreement(model: AgreeToTermsAndConditionUIModel) {
        try {
            // Finds the row by id. The two checkbox rows have different ids, so each toggles on
            // its own.
            val index = items.indexOfLast { it is AgreeToTermsAndConditionUIModel && it.id == model.id }

            if (index >= 0 && index < items.size) {
                val item = items[index] as AgreeToTermsAndConditionUIModel
                val isSelected: Boolean = !item.isSelected
                // Toggling always restores the normal colours, clearing any error colour set by
                // onSubmitPhoneNumber, even when the row ends up unticked.
                items[index] =
                    item.copy(
                        textColor =
                            R.color.text_title,
                        iconTint =
                            R.color.buttonDark,
                        isSelected = isSelected,
                    )
                adapter?.submitList(items.toList())
                // Set after the list is submitted, and reflects only the row just toggled.
                termsAgreed = isSelected
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }



    /**
     * Does nothing until a submit has passed validation. It then sets isLoading on the first row
     * of the same button class as selectedModel. For example, a click on "PHONE_NUMBER_OTP_BTN", a
     * RegistrationButtonModel, marks the first RegistrationButtonModel row, which is that button.
     */
    fun setOtpButtonLoading(isLoading: Boolean) {
        try {
            if (selectedModel != null) {
                for (index in items.indices) {
                    val item = items[index]
                    if (item is RegistrationButtonModel && selectedModel is RegistrationButtonModel) {
                        items[index] = item.copy(isLoading = isLoading)
                        break
                    } else if (item is RegistrationStrokeButtonModel && selectedModel is RegistrationStrokeButtonModel) {
                        val strokeItem = item
                        items[index] = strokeItem.copy(isLoading = isLoading)
                        break
                    }
                }
                // Resubmits even when no row of that class is found, which leaves the display
                // unchanged.
                adapter?.submitList(items.toList())
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    @Keep
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
