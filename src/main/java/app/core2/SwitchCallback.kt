/*
 * Converts the upload call's outcome into a Resource posted on the repository's resultLiveData:
 * SUCCESS with the body text, or ERROR with a parsed error message or the exception text.
 */
package app.core2

import app.chart.Resource
import app.chart.ResourceStatus
import officer.OfficerRepository
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Retrofit callback of the officer's document upload (kind 18): posts the server's answer into
 * the repository's result holder; [file] is the uploaded image.
 */
class SwitchCallback(val repository: OfficerRepository, val file: File, val kind: Int) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            // string() reads the whole body and closes it; a missing body becomes an empty string,
            // so SUCCESS never carries null data.
            repository.resultLiveData.postValue(Resource(ResourceStatus.SUCCESS, response.body()?.string() ?: "", null))
        } else {
            repository.resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, repository.errorMessageGet.parseErrorResponse(response, false)))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        repository.resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, t.toString()))
    }
}
