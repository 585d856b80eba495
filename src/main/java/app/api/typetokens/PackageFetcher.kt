/*
 * Fetches one of two configuration payloads synchronously, picked by mode, and posts the result as
 * a Resource into a single LiveData. Both paths follow the same steps: execute the call with the
 * session headers, require HTTP 200, parse the body into a BaseApiWrapper, require wrapper code
 * 200, then decrypt the wrapper's response string and parse it into the target model. Mode 0
 * produces a PackageConfigResponseModel handed to an ActionRunnable; other modes produce a list of
 * call-center entries handed to a BatchDbTask, in each case on the repository's single executor
 * after the success is posted. invoke has no catch, so a network or parse exception escapes to the
 * caller and nothing is posted.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.crypto.CipherHelper
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageApiResponseModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigRequestModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.call_center.CallCenterApiResModel
import com.talrador.baseapp.Repository.database.Model.call_center.CallCenterResponseModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import com.sinch.android.rtc.internal.client.calling.peerconnection.ActionRunnable
import org.json.JSONObject

/**
 * Implements a no-argument function type, so an instance can be passed wherever a () -> Unit is
 * expected and runs on whatever thread calls it.
 */
internal class PackageFetcher(
    private val mode: Int,
    private val liveData: MutableLiveData<Resource<Any>>,
    private val request: PackageConfigRequestModel,
    private val repository: RideRepository
) : () -> Unit {
    override fun invoke() {
        // Only 0 selects the package configuration; every other mode value, not just 1, falls to
        // the call-center branch.
        when (mode) {
            0 -> {
                // Package configuration
                val headers = repository.sessionPref.headers
                val response = repository.apiService.getGeneralConfig(headers, request).execute()
                val errorHandler = repository.errorMessageGet

                if (response.raw().isSuccessful && response.raw().code == 200) {
                    val responseText = response.body()?.string()
                    val wrapper = if (responseText != null) {
                        Gson().fromJson<BaseApiWrapper<PackageApiResponseModel>>(
                            responseText,
                            PackageApiWrapperToken().type
                        )
                    } else {
                        null
                    }

                    if (wrapper != null && wrapper.code == 200) {
                        // If decrypt returns null the raw response string is parsed as is; data
                        // must be non-null whenever the wrapper code is 200, or !! throws.
                        val decrypted = CipherHelper(repository.application.applicationContext)
                            .decrypt(wrapper.data!!.response)
                            ?: wrapper.data!!.response

                        // copy keeps the decrypted fields and overwrites professionalId with the
                        // requester's id and timestamp with the wrapper's timestamp.
                        val model = Gson().fromJson<PackageConfigResponseModel>(
                            decrypted,
                            PackageConfigTypeToken().type
                        ).copy(
                            professionalId = request.professionalId,
                            timestamp = wrapper.data!!.timestamp
                        )

                        // postValue hands the result over to the main thread, so invoke may run
                        // on any thread.
                        liveData.postValue(Resource(ResourceStatus.SUCCESS, model, null))
                        // Persisting runs on the single executor, after the model has been
                        // posted to observers.
                        repository.appExecutors.singleExecutor.execute(
                            ActionRunnable(23, repository, model)
                        )
                    } else {
                        // A null body leaves wrapper null and reaches this branch, where
                        // responseText!! throws out of invoke; the second argument is false here
                        // but true in the call-center branch.
                        val message = errorHandler.parseErrorJson(JSONObject(responseText!!), false)
                        liveData.postValue(Resource(status = ResourceStatus.ERROR, data = null, message = message))
                    }

                } else {
                    // HTTP failures skip the body text and build the message from the raw
                    // response.
                    val message = errorHandler.parseErrorResponse(response, false)
                    liveData.postValue(Resource(status = ResourceStatus.ERROR, data = null, message = message))
                }
            }

            else -> {
                // Call center numbers per service area
                val headers = repository.sessionPref.headers
                // Uses the same request model and headers as mode 0, sent to the service-area
                // endpoint.
                val response = repository.apiService.getServiceAreaConfig(headers, request).execute()
                val errorHandler = repository.errorMessageGet

                if (response.raw().isSuccessful && response.raw().code == 200) {
                    val responseText = response.body()?.string()
                    val wrapper = if (responseText != null) {
                        // Parsed with a different type token than mode 0, but into the same
                        // wrapper type.
                        Gson().fromJson<BaseApiWrapper<PackageApiResponseModel>>(
                            responseText,
                            PackageResponseTypeToken().type
                        )
                    } else {
                        null
                    }

                    if (wrapper != null && wrapper.code == 200) {
                        val decrypted = CipherHelper(repository.application.applicationContext)
                            .decrypt(wrapper.data!!.response)
                            ?: wrapper.data!!.response

                        // The decrypted text must be a JSON array; if Gson returns null, the for
                        // loop below throws, since apiList is used without a null check.
                        val apiList = Gson().fromJson<ArrayList<CallCenterApiResModel>>(
                            decrypted,
                            CallCenterListTypeToken().type
                        )

                        // Each API item becomes one entry whose phone field combines code and
                        // number with the + operator, and every entry carries the same wrapper
                        // timestamp; an empty array yields an empty list that is still posted and
                        // queued.
                        val centerList = arrayListOf<CallCenterResponseModel>().apply {
                            for (item in apiList) {
                                add(
                                    CallCenterResponseModel(
                                        item.serviceAreaName,
                                        item.serviceAreaId,
                                        item.phoneNumberResModel.code + item.phoneNumberResModel.number,
                                        wrapper.data!!.timestamp
                                    )
                                )
                            }
                        }

                        liveData.postValue(Resource(ResourceStatus.SUCCESS, centerList, null))
                        // The unchecked cast lets the typed list go to BatchDbTask, queued only
                        // after observers have been handed the list.
                        repository.appExecutors.singleExecutor.execute(
                            BatchDbTask(repository, centerList as ArrayList<Any?>, 5)
                        )
                    } else {
                        val message = errorHandler.parseErrorJson(JSONObject(responseText!!), true)
                        liveData.postValue(Resource(status = ResourceStatus.ERROR, data = null, message = message))
                    }

                } else {
                    val message = errorHandler.parseErrorResponse(response, true)
                    liveData.postValue(Resource(status = ResourceStatus.ERROR, data = null, message = message))
                }
            }
        }
    }
}
