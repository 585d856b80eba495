/*
 * Runs phone login in two steps. sendOtp, or requestOtp for a resend, posts the number to
 * loginWithPhoneNo. verifyOtp then posts the number, the code and the session's language code.
 * Each call returns the LiveData that repository.request produces from the Retrofit call and the
 * model class. The calls are made with the session's current headers, so verifyOtp's callback must
 * have stored the token before any signed call that follows. The callback is also where the
 * professional id is saved, so screens reading it from the session depend on verification having
 * succeeded first.
 */
package app.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.typetokens.ContactDependencies
import app.api.typetokens.RideRepository
import app.chart.Resource
import com.talrador.baseapp.Repository.RequestModel.MobileNumberRequestModel
import com.talrador.baseapp.Repository.RequestModel.OTPServerRequestModel
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.register_model.MobileLoginModel

/**
 * Phone login: sends the one-time code to a number and verifies the code entered for it.
 */
class MobileOtpViewModel(
    val dependencies: ContactDependencies,
    val repository: RideRepository
) : ViewModel() {

    /** Sends the code to the number of the request (api/professional/loginWithPhoneNo). */
    fun sendOtp(model: MobileNumberRequestModel): MutableLiveData<Resource<MobileLoginModel>> =
        repository.request(
            repository.apiService.loginWithPhoneNo(repository.sessionManager.getHeaders(), model),
            MobileLoginModel::class.java
        )

    /** Asks for a code again for the same number. */
    fun requestOtp(model: MobileNumberRequestModel): MutableLiveData<Resource<MobileLoginModel>> = sendOtp(model)

    /** Verifies the code sent to phoneCode + phoneNumber; the answer is the driver's profile, whose token and id the session keeps. */
    fun verifyOtp(phoneCode: String, phoneNumber: String, otp: String): MutableLiveData<Resource<DriverProfileDataModel>> {
        // The request fields go in the order phone code, number, code, language code, with the
        // language code read from the session at call time.
        val request = OTPServerRequestModel(phoneCode, phoneNumber, otp, repository.sessionManager.getLanguageCode())
        // The callback may receive a null profile. In that case, and whenever the token is null or
        // empty, the token and logged-in flag are left as they were. The id is written only when
        // it is present and the editor is non-null.
        return repository.request(
            repository.apiService.verifyOtp(repository.sessionManager.getHeaders(), request),
            DriverProfileDataModel::class.java
        ) { profile: DriverProfileDataModel? ->
            // The verified driver's token signs every later call (getHeaders reads it).
            profile?.accessToken?.takeIf { it.isNotEmpty() }?.let { repository.sessionManager.setToken(it); repository.sessionManager.setLoggedIn(true) }
            // The driver's id, which the OTP screen registers the chat member with right after.
            profile?.professionalId?.let { repository.sessionManager.editor?.putString(repository.sessionManager.professionalIdKey, it)?.apply() }
        }
    }
}
