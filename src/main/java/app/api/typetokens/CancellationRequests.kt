/*
 * Returns a holder at once. When online, the request runs on the pool executor and its outcome is
 * posted back, so each call delivers exactly one value.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import logging.LoggerFactory

/**
 * The cancellation reasons CancellationActivity lists (POST api/booking/professional/getCancellationReason).
 * Posts the wrapper's list once on wrapper code 200; offline, an HTTP error, another code or a failure
 * post null, which the screen shows as its empty state.
 */
fun RouteRequester.previewCancellationList(): MutableLiveData<List<CancellationListModel>?> {
    val result = MutableLiveData<List<CancellationListModel>?>()
    if (!connectionDetector.isConnected()) {
        // setValue is synchronous and, under LiveData's rule, must run on the main thread, so
        // offline callers must be on it.
        result.value = null
        return result
    }
    // The call is created on the caller's thread but executed on the pool.
    val call = apiService.getCancellationReasons(sessionPref.getHeaders())
    appExecutors.poolExecutor.execute {
        try {
            val response = call.execute()
            val text = if (response.isSuccessful) response.body()?.string() else null
            val wrapper: BaseApiWrapper<List<CancellationListModel>>? =
                if (text != null) Gson().fromJson(text, CancellationListTypeToken().type) else null
            // postValue is used because this runs off the main thread.
            result.postValue(if (wrapper != null && wrapper.code == 200) wrapper.data else null)
        } catch (e: Exception) {
            LoggerFactory.tag(logTag).error(e.toString())
            result.postValue(null)
        }
    }
    return result
}
