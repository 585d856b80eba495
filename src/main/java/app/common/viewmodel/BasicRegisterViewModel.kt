/*
 * Builds a basic-registration profile update as a multipart form and sends it to the updateProfile
 * endpoint through a NetworkResourceHandler. Each call returns a new LiveData that the handler
 * fills through a tagged ResultForwarder. registerBasicDetails assembles the form from the session
 * preferences' basicRegisterMap plus an avatar. submitRegistration sends a body the caller has
 * already built, and passes a different tag to the forwarder.
 */
package app.common.viewmodel

import app.api.typetokens.AppComponents
import app.api.typetokens.ResultForwarder
import app.chart.Resource
import app.network.NetworkResourceHandler
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class BasicRegisterViewModel(private val basicregisterRepository: AppComponents) : ViewModel() {

    fun registerBasicDetails(filePath : String) : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val sharedPref = basicregisterRepository.sessionPref
        val profileDetail = sharedPref.basicRegisterMap
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // Every text field is read from basicRegisterMap, and a key with no saved value is sent as
        // an empty string rather than left out, so the form always carries all twelve fields.
        builder.addFormDataPart("firstName", profileDetail[sharedPref.FIRST_NAME] ?: "")
        builder.addFormDataPart("lastName", profileDetail[sharedPref.LAST_NAME] ?: "")
        builder.addFormDataPart("email", profileDetail[sharedPref.EMAIL] ?: "")
        builder.addFormDataPart("gender", profileDetail[sharedPref.GENDER] ?: "")
        builder.addFormDataPart("dob", profileDetail[sharedPref.DOB] ?: "")
        builder.addFormDataPart("address", profileDetail[sharedPref.ADDRESS] ?: "")
        builder.addFormDataPart("city", profileDetail[sharedPref.CITY] ?: "")
        builder.addFormDataPart("state", profileDetail[sharedPref.STATE] ?: "")
        builder.addFormDataPart("country", profileDetail[sharedPref.COUNTRY] ?: "")
        builder.addFormDataPart("zipcode", profileDetail[sharedPref.ZIP_CODE] ?: "")
        builder.addFormDataPart("referredBy", profileDetail[sharedPref.REFERRED_BY] ?: "")
        builder.addFormDataPart("licenceNo", profileDetail[sharedPref.LICENSE_NO] ?: "")

        // An avatar already on the server is sent by its path relative to the server
        if (filePath.contains("https://api.driverapp.example")){
            // Splitting on the host prefix leaves an empty first element and the relative path
            // second, e.g. "<prefix>/avatars/a.png" gives ["", "/avatars/a.png"]; if the prefix
            // occurs more than once the size is not 2 and no avatar part is added at all.
            val splitBySlash = filePath.split("https://api.driverapp.example")
            if (splitBySlash.size == 2) {
                builder.addFormDataPart("avatar", splitBySlash[1])
            }
        }
        else if (filePath.contains("digitalocean")) {
            // A path matching the second host check is sent unchanged as a text field, not
            // uploaded as a file.
            builder.addFormDataPart("avatar", filePath)
        }
        else {
            // Any other value is taken as a local file path; OkHttp reads the file only when it
            // writes the body, so a missing file makes the request fail then, not here.
            val file = File(filePath)
            builder.addFormDataPart("avatar", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
        }
        val requestBody = builder.build()
        // Content-Type is removed from the headers so that the multipart body's own type, which
        // carries the part boundary, is the one sent.
        val apiCall = basicregisterRepository.apiService.updateProfile(sharedPref.getHeaderMap().apply { remove("Content-Type") }, requestBody)
        val networkResourceHandler = NetworkResourceHandler<ResponseBody>(
            basicregisterRepository.connectionDetector,
            basicregisterRepository.appExecutors,
            basicregisterRepository.errorMessageGet,
            sharedPref,
            basicregisterRepository.appDB
        )
        networkResourceHandler.execute(apiCall, ResultForwarder(result, 0), true)
        return result
    }

    fun submitRegistration(requestBody: MultipartBody) : MutableLiveData<Resource<ResponseBody?>> {
        val result = MutableLiveData<Resource<ResponseBody?>>()
        val apiCall = basicregisterRepository.apiService.updateProfile(basicregisterRepository.sessionPref.getHeaderMap().apply { remove("Content-Type") },requestBody)
        val networkResourceHandler = NetworkResourceHandler<ResponseBody>(
            basicregisterRepository.connectionDetector,
            basicregisterRepository.appExecutors,
            basicregisterRepository.errorMessageGet,
            basicregisterRepository.sessionPref,
            basicregisterRepository.appDB
        )
        networkResourceHandler.execute(apiCall, ResultForwarder(result,1), true)
        return result
    }
}
