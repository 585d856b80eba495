/*
 * Handles phone-number screen events for a PhoneNumberFragment, with the branch fixed by kind at
 * construction. A successful OTP request saves the login details and a registration state, opens
 * OTPEnterFragment with the phone, code, OTP and SMS type as arguments, and sends a snapshot of
 * the form to the registration view model. Failures show an error dialog instead. Phone input and
 * restore events keep the fragment's fields and its items list in step. Only the restore path
 * pushes a fresh copy of the list to the adapter.
 */
package app.registration.callbacks

import android.os.Bundle
import app.base.BaseLocaleActivity
import app.chart.DriverNavigator
import app.chart.ObjectHolder
import app.chart.Resource
import logging.ErrorLogger
import app.registration.models.AgreeToTermsAndConditionUIModel
import app.registration.models.CountryCodeCheckBoxModel
import app.registration.models.RegistrationPhoneNumberUIModel
import app.registration.upload.RegistrationStateModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.MobileLoginModel
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.PhoneNumberFragment
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

// Phone number screen callbacks: kind 0 handles the OTP request result, kind 1 phone input,
// kind 2 link clicks and any other kind restores saved phone data.
class PhoneNumberEventCallback(
    private val fragment: PhoneNumberFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val resource = p1 as Resource<*>
                // Ordinal 1 is success and 2, 3 and 4 are errors. Any other ordinal, including 0,
                // is ignored and leaves the OTP button loading.
                when (resource.status.ordinal) {
                    1 -> {
                        // The observers are detached first, so a single result is handled once.
                        fragment.otpLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        // The login details are saved, and loading is cleared, before the null
                        // check, so both happen even when the response carries no data.
                        fragment.sessionPref.saveLoginDetails(fragment.countryCode, fragment.normalizePhoneNumber(fragment.phoneNumber))
                        fragment.setOtpButtonLoading(false)
                        val data = resource.data as MobileLoginModel?
                        if (data != null) {
                            try {
                                // The registration state is saved before navigation starts, so it
                                // is kept even if the fragment transaction below fails. Its
                                // remaining constructor values are three zeros and an empty
                                // string.
                                fragment.registrationViewModel.saveRegistrationState(RegistrationStateModel(fragment.normalizePhoneNumber(fragment.phoneNumber), fragment.countryCode, 0, 0, 0, ""))
                                val args = Bundle().apply {
                                    // The OTP screen receives the normalized number, while the
                                    // snapshot dispatched below carries the raw phoneNumber as it
                                    // was typed.
                                    putString("phoneNumber", fragment.normalizePhoneNumber(fragment.phoneNumber))
                                    putString("countryCode", fragment.countryCode)
                                    putString("otpValue", data.otp)
                                    putInt("otpLength", data.otpLength)
                                    putString("smsType", fragment.otpProvider)
                                }
                                // Opens the OTP screen
                                val navigator = DriverNavigator(fragment.requireActivity() as BaseLocaleActivity)
                                // A failing transaction is caught here and logged under the
                                // navigator's tag, so the dispatch that follows still runs.
                                try {
                                    val otpFragment = OTPEnterFragment()
                                    otpFragment.arguments = args
                                    // The fragment in frame_layout is replaced with a back-stack
                                    // entry, so Back returns to the phone screen. The same two
                                    // animations are used for both the forward and the pop
                                    // transitions.
                                    navigator.activity.supportFragmentManager.beginTransaction()
                                        .setCustomAnimations(R.anim.fragment_enter_from_right, R.anim.fragment_exit_to_left, R.anim.fragment_enter_from_right, R.anim.fragment_exit_to_left)
                                        .replace(R.id.frame_layout, otpFragment)
                                        .addToBackStack(null)
                                        .commit()
                                } catch (e: Exception) {
                                    ErrorLogger.logException(navigator.tag, e)
                                }
                                // The snapshot has the same CountryCodeCheckBoxModel shape that
                                // the restore branch of this class consumes.
                                fragment.registrationViewModel.dispatchAction(CountryCodeCheckBoxModel(fragment.phoneNumber, fragment.countryCode, fragment.countryIso, fragment.termsAgreed))
                            } catch (e: Exception) {
                                // Failures in saving state or in building the arguments are logged
                                // under the fragment's logTag. Nothing is shown to the user.
                                ErrorLogger.logException(fragment.logTag, e)
                            }
                        }
                    }
                    2, 3, 4 -> {
                        fragment.otpLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        resource.message?.let { msg ->
                            ObjectHolder(fragment.requireContext()).showErrorDialog(fragment.childFragmentManager, msg)
                        }
                        // Loading is cleared even when the message is null and no dialog appears.
                        fragment.setOtpButtonLoading(false)
                    }
                }
            }
            1 -> {
                val uiModel = p1 as RegistrationAdapterUIModel
                if (uiModel is RegistrationPhoneNumberUIModel) {
                    // Each element is cast to RegistrationAdapterUIModel while searching, so a
                    // non-matching element type would throw here.
                    val index = fragment.items.indexOfFirst { (it as RegistrationAdapterUIModel) is RegistrationPhoneNumberUIModel }
                    if (index >= 0 && index < fragment.items.size) {
                        val old = fragment.items[index] as RegistrationPhoneNumberUIModel
                        // Identical text causes no write. A null new text is stored as an empty
                        // string, so null becomes "" in both phoneNumber and the item.
                        if (old.phoneNumberText != uiModel.phoneNumberText) {
                            val newVal = uiModel.phoneNumberText ?: ""
                            fragment.phoneNumber = newVal
                            // Only the backing list is updated; nothing is submitted to the
                            // adapter in this branch.
                            fragment.items[index] = old.copy(phoneNumberText = newVal)
                        }
                    }
                }
            }
            2 -> {
                // Only the two exact keys open a page; any other value, including null, is
                // ignored.
                val urlType = p1 as String?
                if (urlType == "TERMS_OF_USER") {
                    // A missing preference entry gives an empty URL, which is still passed to
                    // openWebView together with the page title.
                    val url = fragment.sessionPref.getAll()[fragment.sessionPref.termsOfUserKey] as String? ?: ""
                    fragment.openWebView(url, fragment.requireContext().getString(R.string.terms_of_user))
                } else if (urlType == "PRIVACY_POLICY") {
                    val url = fragment.sessionPref.getAll()[fragment.sessionPref.privacyPolicyKey] as String? ?: ""
                    fragment.openWebView(url, fragment.requireContext().getString(R.string.str_privacy_policy))
                }
            }
            else -> {
                // Null restore data leaves the fragment untouched.
                val newData = p1 as CountryCodeCheckBoxModel?
                if (newData != null) {
                    try {
                        // The fragment's fields are assigned before the loop, so the item copies
                        // below take their country code, phone number and terms flag from the
                        // restored values.
                        fragment.countryCode = newData.countryCode
                        fragment.countryIso = newData.isoCode
                        fragment.phoneNumber = newData.phoneNumber
                        fragment.termsAgreed = newData.isCheckBoxClicked
                        for (i in fragment.items.indices) {
                            when (val item = fragment.items[i] as RegistrationAdapterUIModel) {
                                is RegistrationPhoneNumberUIModel -> {
                                    val context = fragment.requireContext()
                                    val flagName = fragment.getCountryFlagName()
                                    // getIdentifier returns 0 when no drawable has that name, and
                                    // 0 is then stored as the flagIcon.
                                    val flagIcon = context.resources.getIdentifier(flagName, "drawable", context.packageName)
                                    fragment.items[i] = item.copy(
                                        flagIcon = flagIcon,
                                        countryCode = fragment.countryCode,
                                        phoneNumberText = fragment.phoneNumber
                                    )
                                }
                                is AgreeToTermsAndConditionUIModel -> fragment.items[i] = item.copy(isSelected = fragment.termsAgreed)
                            }
                        }
                        // A copy is submitted, so the adapter gets a list instance separate from
                        // the items list that later events keep editing.
                        fragment.adapter?.submitList(fragment.items.toList())
                    } catch (e: Exception) {
                        // Items replaced before an exception keep their new values, but the
                        // adapter is not refreshed.
                        ErrorLogger.logException(fragment.logTag, e)
                    }
                }
            }
        }
    }
}
