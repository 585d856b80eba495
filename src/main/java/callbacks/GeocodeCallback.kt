/*
 * The four public fields must be assigned before the first callback, because the lateinit fields
 * throw when read unset. Every outcome ends in a Resource posted to resultLiveData: success with
 * the parsed list, or error with a message from the parser, from the error handler, from an
 * exception or from the transport failure.
 */
package callbacks

import androidx.lifecycle.MutableLiveData
import app.api.typetokens.MapErrorType
import app.api.typetokens.RouteRequester
import app.chart.Resource
import app.chart.ResourceStatus
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of a place-search (autocomplete) request built by GeocodeSearchTask. The task fills the
 * four fields before enqueueing: a successful body is parsed by the requester for [provider] and
 * posted as SUCCESS; a parse or server error is posted as ERROR and reported with [urlRef]'s URL.
 */
class GeocodeCallback : Callback<ResponseBody> {
    lateinit var repository: RouteRequester
    var provider: String? = null
    lateinit var urlRef: Ref.ObjectRef<String>
    lateinit var resultLiveData: MutableLiveData<Resource<Any>>

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A null URL is reported as an empty string.
        val url = urlRef.element ?: ""
        try {
            if (response.isSuccessful) {
                // A missing body is read as an empty JSON object, and a body that is not JSON
                // throws into the catch below and is posted as an ERROR.
                val json = JSONObject(response.body()?.string() ?: "{}")
                // A null provider falls back to GOOGLE for parsing but to an empty string in the
                // error handler below.
                repository.parseAutoCompleteResponse(
                    provider ?: "GOOGLE",
                    json,
                    { list -> resultLiveData.postValue(Resource(ResourceStatus.SUCCESS, list, null)) },
                    { error ->
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, error))
                        repository.reporter.sendErrorLog(
                            repository.buildErrorData(url, error, "autoCompleteApi"),
                            MapErrorType.AUTOCOMPLETE
                        )
                    }
                )
            } else {
                // handleAutoCompleteError reports the error itself; here it is only posted.
                repository.handleAutoCompleteError(
                    JSONObject(response.errorBody()?.string() ?: "{}"),
                    provider ?: "",
                    { error -> resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, error)) },
                    url
                )
            }
        } catch (e: Exception) {
            // An exception reaches observers only as an ERROR whose message is the exception's
            // toString.
            resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, e.toString()))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // A transport failure without a message is described by the Throwable's toString.
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, t.message ?: t.toString()))
    }
}
