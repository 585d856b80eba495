/*
 * Runs one blocking HTTP call, decodes its JSON envelope and posts the outcome as a Resource:
 * either a driver document update (mode 0) or a list of registration services (mode 1). The two
 * public constructors differ only in argument order, and that order alone picks the mode.
 * Successes go to resultLiveData. HTTP failures, rejected envelopes and caught exceptions all go
 * to errorLiveData, through the parser or reportFailure. In mode 1 the posted list is then stored
 * in the database on the single executor.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import com.talrador.baseapp.Repository.database.Model.register_model.DriverDocumentUpdateModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import app.chart.Resource
import app.chart.ResourceStatus
import logging.LoggerFactory
import retrofit2.Call
import okhttp3.ResponseBody
import org.json.JSONObject
import app.handler.ErrorLogger
import java.net.SocketTimeoutException

/**
 * Only 0 and 1 are ever passed here, and run() tests only for 0, so 1 takes the registration path.
 */
class ApiResponseTask private constructor(
    val mode: Int,
    val call: Call<ResponseBody>,
    val parser: ErrorLogger,
    val resultLiveData: MutableLiveData<Resource<Any>>,
    val dependencies: RepositoryDependencies,
    val errorLiveData: MutableLiveData<Resource<Any>>
) : Runnable {

    // Loads the registration services
    constructor(
        call: Call<ResponseBody>,
        parser: ErrorLogger,
        resultLiveData: MutableLiveData<Resource<Any>>,
        dependencies: RepositoryDependencies,
        errorLiveData: MutableLiveData<Resource<Any>>
    ) : this(1, call, parser, resultLiveData, dependencies, errorLiveData)

    // Sends the driver document update
    constructor(
        call: Call<ResponseBody>,
        parser: ErrorLogger,
        dependencies: RepositoryDependencies,
        resultLiveData: MutableLiveData<Resource<Any>>,
        errorLiveData: MutableLiveData<Resource<Any>>
    ) : this(0, call, parser, resultLiveData, dependencies, errorLiveData)

    override fun run() {
        // execute() blocks the thread running this task. A Retrofit Call can be executed only
        // once, so each instance can run a single time.
        val response = try {
            call.execute()
        } catch (e: Exception) {
            reportFailure(e, errorLiveData)
            return
        }

        try {
            // isSuccessful accepts any 2xx code, so a 201 or 204 still falls to the HTTP error
            // branch below.
            if (response.raw().isSuccessful && response.raw().code == 200) {
                // string() consumes the body, so the error branch reuses this string. A null body
                // leaves the decoded envelope null.
                val responseBody = response.body()?.string()

                // Logs

                LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                ErrorLogger.printLog()

                val responseYM: BaseApiWrapper<*>? = if (responseBody != null) {
                    if (mode == 0) {
                        ErrorLogger.parseWrapper(DriverDocumentUpdateModel::class.java, responseBody)
                    } else {
                        // The TypeToken keeps the List element type past erasure, so Gson builds
                        // RegistrationServiceResponse objects.
                        val mType = object : TypeToken<BaseApiWrapper<List<RegistrationServiceResponse>>>() {}.type
                        Gson().fromJson<BaseApiWrapper<List<RegistrationServiceResponse>>>(responseBody, mType)
                    }
                } else {
                    null
                }

                // The envelope code must be 200 or 600. A null envelope fails this check, and the
                // !! in the else branch then throws into the outer catch.
                if (
                    (responseYM?.code == 200 || responseYM?.code == 600) &&
                    responseYM != null
                ) {
                    if (mode == 0) {
                        // The envelope's code is stamped on as text (600 becomes "600"), together
                        // with its message. A data value of another type throws ClassCastException
                        // into the outer catch.
                        val model = (responseYM.data as DriverDocumentUpdateModel).copy(
                            code = responseYM.code.toString(),
                            message = responseYM.message
                        )

                        val hubId = model.hubId
                        val scheduleDate = model.scheduleDate
                        // Nothing is saved unless both values are present.
                        if (hubId != null && scheduleDate != null) {
                            dependencies.sessionPref.saveHubSchedule(hubId, scheduleDate)
                        }

                        resultLiveData.postValue(
                            Resource(
                                ResourceStatus.SUCCESS,
                                model,
                                null
                            )
                        )
                    } else {
                        val responseYMList = mutableListOf<RegistrationServiceResponse>()

                        @Suppress("UNCHECKED_CAST")
                        (responseYM.data as List<RegistrationServiceResponse>).forEach {

                            // Items are changed in place to carry the envelope's apiStringValues,
                            // or an empty string when that is null.
                            it.timestamp = responseYM.apiStringValues ?: ""
                            responseYMList.add(it)
                        }


                        resultLiveData.postValue(
                            Resource(
                                ResourceStatus.SUCCESS,
                                responseYMList,
                                null
                            )
                        )

                        // Posting first lets observers get the list without waiting for the
                        // insert, which runs later on the single executor.
                        dependencies.appExecutors.singleExecutor.execute {
                            dependencies.appDB.challengeProcessor().insertAll(responseYMList)
                        }
                    }


                    return
                } else {
                    val errorMessageYM =
                        parser.errorMessageParser.parseErrorJson(JSONObject(responseBody!!), true)
                    errorLiveData.postValue(
                        Resource(
                            ResourceStatus.ERROR,
                            null,
                            errorMessageYM
                        )
                    )

                    // Logs

                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.printLog()
                    return
                }
            } else {
                val errorMessageYM = parser.errorMessageParser.parseErrorResponse(response, true)
                errorLiveData.postValue(
                    Resource(
                        ResourceStatus.ERROR,
                        null,
                        errorMessageYM
                    )
                )

                // Logs

                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                ErrorLogger.printLog()
                return
            }
        } catch (e: Exception) {
            reportFailure(e, errorLiveData)
        }
    }

    private fun reportFailure(
        e: Exception,
        liveData: MutableLiveData<Resource<Any>>
    ) {
        // Timeouts get a fixed message. For any other exception, a null message turns into the
        // text "null" through toString().
        val errorMessage =
            if (e is SocketTimeoutException) {
                "Server Error"
            } else {
                e.message.toString()
            }
        liveData.postValue(
            Resource(
                ResourceStatus.ERROR,
                null,
                errorMessage
            )
        )
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        ErrorLogger.printLog()
    }
}
