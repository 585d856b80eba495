/*
 * Runs one prepared Retrofit call synchronously inside run and decodes an HTTP 200 body into a
 * BaseApiWrapper for the response model chosen by kind. It reports the outcome through two
 * LiveData holders: wrappers whose code is 200 or 600 post their data to successResult, and every
 * other outcome posts a message to resultLiveData. run maps each kind to a private loader or
 * handles it inline, and every path repeats the same three stages. It executes the call, branches
 * on HTTP status and then on wrapper code, and falls into a shared failure tail only when an
 * exception was caught. Error text comes from the ErrorMessageParser held by client, and each
 * outcome is tagged through LoggerFactory, usually followed by ErrorLogger.releaseAll. A task
 * executes its Call on every run, but Retrofit refuses a second execute of the same Call, so
 * running one task twice turns the second run into a posted error message.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.Model.EarningsModel.InstantEarningsResModel
import com.talrador.baseapp.Repository.database.Model.EarningsModel.ProfessionalEarningsModel
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.DashboardEarningsModel
import com.talrador.baseapp.Repository.database.Model.Receipt.FareSummaryModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.UserAvailableResModel
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserResponseModel
import com.talrador.baseapp.Repository.database.Model.invite_earn.InviteAndEarnResModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountListModel
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel
import com.talrador.baseapp.View.model.Rewards.RewardsResponseModel
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Response
import logging.LoggerFactory
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Executes [call] synchronously and posts the parsed result: successful payloads go to
 * [successResult], errors to [resultLiveData]. [kind] selects the expected response model.
 * Response codes 200 and 600 inside the wrapper both count as success.
 */
class ApiCallTask(
    val call: Call<*>,
    val client: ErrorLogger,
    val successResult: MutableLiveData<Resource<Any?>>,
    val resultLiveData: MutableLiveData<Resource<Any?>>,
    val kind: Int
) : Runnable {

    /**
     * Chooses the decoder by kind and runs it to completion on the calling thread. Nothing is
     * returned, so callers learn the result only by observing both successResult and
     * resultLiveData. Several kinds share a loader: 0, 4 and 8 use fetchJson, 1 and 11 use
     * fetchJsonPayload, 2 and 7 use verifyCardPin, and 3 and 14 use loadRideData. Kind 5 and every
     * value outside 0 to 28 are handled inline below instead of by a private method.
     */
    override fun run() {
        when (kind) {
            0 -> fetchJson()
            1 -> fetchJsonPayload()
            2 -> verifyCardPin()
            3 -> loadRideData()
            4 -> fetchJson()
            // Kind 5 decodes through TypedResultToken. Apart from that, its steps match the
            // private loaders step for step, so the notes in this branch describe all of them.
            5 -> {
                // The block yields an Exception only through return@run. Every handled outcome
                // ends in a bare return, and because run is inline, that return leaves run()
                // itself. The lines after this block therefore execute only after a caught
                // exception, never after a normal outcome has been posted.
                val failure: Exception = run {
                    // These are declared outside the first try so the second try can use them. The
                    // compiler accepts the uninitialized declarations because the catch always
                    // leaves the block, which guarantees that both are assigned after it.
                    val response: Response<*>
                    val isOk: Boolean
                    try {
                        // execute blocks until the server answers or the client gives up. A
                        // network failure, including SocketTimeoutException, lands in the catch
                        // and becomes the failure handled after the block.
                        response = call.execute()
                        // isSuccessful is true for every status from 200 to 299, so it cannot pick
                        // the success path by itself; the check below also requires exactly 200.
                        isOk = response.raw().isSuccessful
                    } catch (ex: Exception) {
                        return@run ex
                    }
                    // The parser is fetched once, between the two try blocks, and every error
                    // branch below shares it.
                    val parser = client.errorParser as ErrorMessageParser
                    try {
                        // Worked cases: a 204 reply has isOk true but code 204, and a 500 reply
                        // has isOk false, so both go to parseErrorResponse. Only a 200 reply
                        // reaches body decoding.
                        if (isOk && response.raw().code == 200) {
                            // The body is read fully into a String once, because an OkHttp
                            // ResponseBody can be consumed only once. Both the decode and the
                            // error parse below reuse this String. A null body gives a null
                            // wrapper and takes the error branch.
                            val body = (response.body() as ResponseBody?)?.string()
                            // The SUCCESS tag and releaseAll run as soon as a 200 body is read,
                            // before the wrapper code is checked. A reply that then fails the
                            // wrapper check, or throws while decoding, is therefore tagged SUCCESS
                            // first and ERROR afterwards.
                            LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                            ErrorLogger.releaseAll()
                            val wrapper = body?.let {
                                // The token's type is passed to Gson so that the wrapper's data
                                // field is built as the type the token describes. With the raw
                                // wrapper class instead, Gson would fill a generic field with maps
                                // rather than model objects.
                                val type = TypedResultToken().type
                                Gson().fromJson<BaseApiWrapper<*>>(it, type)
                            }
                            // HTTP status and wrapper code are checked separately. An HTTP 200
                            // reply whose wrapper code is, for example, 401 still takes the else
                            // branch, and its error is read from the body JSON. Both 200 and 600
                            // count as success.
                            if ((wrapper != null && wrapper.code == 200) ||
                                (wrapper != null && wrapper.code == 600)
                            ) {
                                // wrapper is non-null here, so its data is posted as is. A null
                                // data field still counts as success and posts a SUCCESS resource
                                // holding null.
                                successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                            } else {
                                // If body is null, the !! throws. If the body is not a JSON
                                // object, the JSONObject constructor throws JSONException. Either
                                // exception is caught below, and its message is posted instead of
                                // the parser's output.
                                val msg = parser.parseErrorJson(JSONObject(body!!), true)
                                // Wrapper-level errors are posted first and tagged afterwards. The
                                // failure tail does the reverse: it tags before posting and never
                                // calls releaseAll.
                                resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                                ErrorLogger.releaseAll()
                            }
                        } else {
                            // Responses that are not HTTP 200 are parsed from the Response
                            // itself, not from a body string. The body is never read on this path.
                            val msg = parser.parseErrorResponse(response, true)
                            resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                        // Leaving run() here keeps the failure tail from running after a normal
                        // outcome.
                        return
                    } catch (ex: Exception) {
                        // This catches anything thrown while reading the body, decoding it,
                        // casting the result or parsing the error, for example a JSONException or
                        // a JsonSyntaxException from Gson.
                        return@run ex
                    }
                }
                // A timeout is reported with the fixed text Server Error. Any other exception
                // reports its own message, and toString turns a missing message into the text null
                // instead of failing.
                val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
                // Failures are logged under the ERROR tag and posted to resultLiveData, as are the
                // error results from parsing.
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
            }
            6 -> blockUser()
            7 -> verifyCardPin()
            8 -> fetchJson()
            9 -> checkUserAvailability()
            10 -> loadTrustedContact()
            11 -> fetchJsonPayload()
            12 -> loadBankAccounts()
            13 -> fetchTypedResponse()
            14 -> loadRideData()
            15 -> fetchTypedList()
            16 -> loadDashboardEarnings()
            17 -> fetchTypedPage()
            18 -> verifyCardByPayment()
            19 -> loadInviteAndEarn()
            20 -> fetchTypedBody()
            21 -> fetchTypedData()
            22 -> loadRideInfo()
            23 -> fetchTypedStatus()
            24 -> fetchTypedSummary()
            25 -> loadProfessionalEarnings()
            26 -> loadInstantEarnings()
            27 -> fetchTypedFeed()
            28 -> loadFareSummary()
            else -> {
                // Any kind not listed above, such as -1 or 29, falls here and decodes a wrapper
                // for RewardsResponseModel. The remaining steps match kind 5.
                val failure: Exception = run {
                    val response: Response<*>
                    val isOk: Boolean
                    try {
                        response = call.execute()
                        isOk = response.raw().isSuccessful
                    } catch (ex: Exception) {
                        return@run ex
                    }
                    val parser = client.errorParser as ErrorMessageParser
                    try {
                        if (isOk && response.raw().code == 200) {
                            val body = (response.body() as ResponseBody?)?.string()
                            LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                            ErrorLogger.releaseAll()
                            val wrapper = body?.let {
                                // fromJsonWithType receives the model class and the body text, and
                                // its result is cast to a nullable wrapper. A null result takes
                                // the error branch below, while a result of another type makes the
                                // cast throw into the catch.
                                ErrorLogger.fromJsonWithType(RewardsResponseModel::class.java, it) as BaseApiWrapper<*>?
                            }
                            if ((wrapper != null && wrapper.code == 200) ||
                                (wrapper != null && wrapper.code == 600)
                            ) {
                                successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                            } else {
                                val msg = parser.parseErrorJson(JSONObject(body!!), true)
                                resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                                ErrorLogger.releaseAll()
                            }
                        } else {
                            val msg = parser.parseErrorResponse(response, true)
                            resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                        return
                    } catch (ex: Exception) {
                        return@run ex
                    }
                }
                // This line is reached only from the two catch clauses above. The message chosen
                // here is posted without going through the parser.
                val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
            }
        }
    }

    /**
     * Handles kind 6. It decodes the wrapper for BlockUserResponseModel through
     * ErrorLogger.fromJsonWithType and posts its data unchanged; each step follows the shape
     * described in run.
     */
    private fun blockUser() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(BlockUserResponseModel::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        // postValue hands the Resource to the main thread. If several values are
                        // posted before the main thread runs, observers see only the last one,
                        // which matters when tasks that share these LiveData fields finish close
                        // together.
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        // The body String parsed here is the one already decoded above. The parser
                        // receives a JSONObject built from that text, not the Response.
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        // Example: a SocketTimeoutException from execute posts Server Error, while a JSONException
        // from a non-JSON error body posts that exception's own message.
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kinds 2 and 7. Instead of posting the decoded data directly, it posts the result of
     * copy on the CardVerifcationPINResponseModel, with the wrapper's message as the first
     * argument. The other fields keep their decoded values.
     */
    private fun verifyCardPin() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(CardVerifcationPINResponseModel::class.java, it) as BaseApiWrapper<*>?
                    }
                    // Inside this branch, wrapper is smart-cast to non-null, so wrapper.data needs
                    // no safe call. If data is null or is not a CardVerifcationPINResponseModel,
                    // the cast throws, and a success-coded reply ends up posted to resultLiveData
                    // as an exception message.
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        // The wrapper's message is carried over into the model's first field
                        successResult.postValue(
                            Resource(
                                ResourceStatus.SUCCESS,
                                (wrapper.data as CardVerifcationPINResponseModel).copy(wrapper.message),
                                null
                            )
                        )
                    } else {
                        // Error replies with HTTP 200 use the same parser call and flag as most
                        // other loaders; only the success branch differs for this endpoint.
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kinds 0, 4 and 8. It asks fromJsonWithType for a wrapper around Gson's JsonObject,
     * so successResult receives the data field as a JSON tree rather than a model class.
     */
    private fun fetchJson() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(JsonObject::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        // The posted value is whatever data the wrapper holds, here the JsonObject
                        // tree built by the decode above.
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        // The failure tail does not record where the exception came from. A network error and a
        // decoding error reach observers in the same form and differ only in their message text.
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 9 and decodes UserAvailableResModel. It is the only loader that passes false to
     * both parseErrorJson and parseErrorResponse; every other path passes true, so this endpoint's
     * errors are parsed in the parser's other mode.
     */
    private fun checkUserAvailability() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(UserAvailableResModel::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        // The false flag applies to wrapper-level errors that arrive in an HTTP
                        // 200 body.
                        val msg = parser.parseErrorJson(JSONObject(body!!), false)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    // The false flag applies here as well, for replies whose HTTP status is not
                    // 200.
                    val msg = parser.parseErrorResponse(response, false)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 10. It decodes the wrapper for TrustedContactItemModel through fromJsonWithType
     * and posts whatever data that decode produced, with no further processing.
     */
    private fun loadTrustedContact() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(
                            TrustedContactItemModel::class.java,
                            it
                        ) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        // This parse is reached when the wrapper code is neither 200 nor 600, or
                        // when the decode returned null for a non-null body.
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kinds 1 and 11 with the same steps and the same JsonObject decode as fetchJson. The
     * only difference between the two methods is which kinds reach them.
     */
    private fun fetchJsonPayload() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    // string() also closes the body after reading it, so the connection's stream
                    // is released before decoding starts.
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(JsonObject::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 12. It builds the wrapper type at runtime with TypeToken.getParameterized
     * instead of a token class: first a List of BankAccountListModel, then a BaseApiWrapper of
     * that list. As a result, Gson creates each element as a BankAccountListModel rather than a
     * map.
     */
    private fun loadBankAccounts() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        // data is the list of accounts (BankAccountListObserver reads a List).
                        val type = TypeToken.getParameterized(List::class.java, BankAccountListModel::class.java).type
                        // The resulting type is BaseApiWrapper<List<BankAccountListModel>>. If the
                        // reply's data is an object rather than an array, Gson throws
                        // JsonSyntaxException, and the catch posts that message to resultLiveData.
                        Gson().fromJson<BaseApiWrapper<*>>(it, TypeToken.getParameterized(BaseApiWrapper::class.java, type).type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        // An empty array still counts as success and posts an empty list.
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 13 by decoding with the type from BankInputFieldListWrapperToken. A fresh token
     * and Gson instance are created on each run, and the method keeps no state between runs.
     */
    private fun fetchTypedResponse() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        val type = BankInputFieldListWrapperToken().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kinds 3 and 14. It decodes the wrapper for CommonRideDataModel through
     * fromJsonWithType, so both kinds deliver the same model type to successResult.
     */
    private fun loadRideData() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(CommonRideDataModel::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        // This branch also covers an HTTP 200 body that decoded to null; the same
                        // text is then parsed here as a JSON object.
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 15. It decodes with the type from CardDetailedListWrapperToken and posts the
     * resulting data unchanged.
     */
    private fun fetchTypedList() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                // Like every loader, this path sends any 2xx status other than 200 to
                // parseErrorResponse without reading the body.
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        val type = CardDetailedListWrapperToken().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 16. It decodes DashboardEarningsModel through fromJsonWithType and posts its
     * data unchanged.
     */
    private fun loadDashboardEarnings() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(DashboardEarningsModel::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 17 by decoding with the type from TypedPageToken. Like the other token-based
     * loaders, it calls Gson directly rather than ErrorLogger.fromJsonWithType.
     */
    private fun fetchTypedPage() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        // The token instance is used only to obtain its Type; Gson then decodes
                        // the whole reply, including code and message, under that type.
                        val type = TypedPageToken().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        // The ERROR tag is logged here without releaseAll, whereas the error branches above call
        // releaseAll after tagging.
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 18 and decodes VerifyCardByPaymentResponseModel. Unlike verifyCardPin, it posts
     * the decoded data directly, without folding in the wrapper message.
     */
    private fun verifyCardByPayment() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    // The result is cast to a nullable wrapper, so a null decode is allowed and
                    // leads to the error parse below rather than to an exception.
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(
                            VerifyCardByPaymentResponseModel::class.java,
                            it
                        ) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 19. It decodes InviteAndEarnResModel through fromJsonWithType and posts its
     * data unchanged.
     */
    private fun loadInviteAndEarn() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(InviteAndEarnResModel::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 20 by decoding with the type from TypedBodyToken.
     */
    private fun fetchTypedBody() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        // The Gson instance here is built with default settings, so it applies no
                        // custom type adapters while decoding this reply.
                        val type = TypedBodyToken().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 21 by decoding with the type from NotificationListWrapperTokenTwo, then follows
     * the shared steps.
     */
    private fun fetchTypedData() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        val type = NotificationListWrapperTokenTwo().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 22 and decodes RideNewInfoModel through fromJsonWithType. Kinds 3 and 14 decode
     * a different ride model in loadRideData.
     */
    private fun loadRideInfo() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(RideNewInfoModel::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 23 by decoding with the type from TypedStatusToken.
     */
    private fun fetchTypedStatus() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        val type = TypedStatusToken().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 24 by decoding with the type from TypedSummaryToken.
     */
    private fun fetchTypedSummary() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        val type = TypedSummaryToken().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 25. It decodes a list with the type from ProfessionalEarningsListTypeToken and,
     * unlike the other loaders, edits the decoded items before posting them.
     */
    private fun loadProfessionalEarnings() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        val type = ProfessionalEarningsListTypeToken().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    // In this branch, data must be a non-null list. A null data field makes the
                    // cast that follows throw, and the catch posts that exception's message
                    // instead of a success.
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        // Only the first entry starts out selected
                        @Suppress("UNCHECKED_CAST")
                        val items = wrapper?.data as List<ProfessionalEarningsModel>
                        // Every item is assigned, not only the first. Index 0 gets true and the
                        // rest get false, so a list of three becomes true, false, false, and any
                        // selection the decoded objects held is overwritten. An empty list is
                        // posted with nothing selected.
                        items.forEachIndexed { index, item ->
                            item.isSelected = index == 0
                        }
                        // items is the same list Gson built, now with isSelected set, not a copy.
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, items, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 26. It decodes InstantEarningsResModel through fromJsonWithType and posts its
     * data unchanged.
     */
    private fun loadInstantEarnings() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(
                            InstantEarningsResModel::class.java,
                            it
                        ) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 27 by decoding with the type from TypedFeedToken.
     */
    private fun fetchTypedFeed() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        val type = TypedFeedToken().type
                        Gson().fromJson<BaseApiWrapper<*>>(it, type)
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }

    /**
     * Handles kind 28, the highest kind mapped to a loader, and decodes FareSummaryModel through
     * fromJsonWithType. Kind 29 and above go to the inline else branch in run instead.
     */
    private fun loadFareSummary() {
        val failure: Exception = run {
            val response: Response<*>
            val isOk: Boolean
            try {
                response = call.execute()
                isOk = response.raw().isSuccessful
            } catch (ex: Exception) {
                return@run ex
            }
            val parser = client.errorParser as ErrorMessageParser
            try {
                if (isOk && response.raw().code == 200) {
                    val body = (response.body() as ResponseBody?)?.string()
                    LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                    ErrorLogger.releaseAll()
                    val wrapper = body?.let {
                        ErrorLogger.fromJsonWithType(FareSummaryModel::class.java, it) as BaseApiWrapper<*>?
                    }
                    if ((wrapper != null && wrapper.code == 200) ||
                        (wrapper != null && wrapper.code == 600)
                    ) {
                        successResult.postValue(Resource(ResourceStatus.SUCCESS, wrapper?.data, null))
                    } else {
                        val msg = parser.parseErrorJson(JSONObject(body!!), true)
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } else {
                    val msg = parser.parseErrorResponse(response, true)
                    resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    ErrorLogger.releaseAll()
                }
                return
            } catch (ex: Exception) {
                return@run ex
            }
        }
        // As in every loader, this tail runs only after a caught exception and posts a single
        // error message to resultLiveData.
        val message = (if (failure is SocketTimeoutException) "Server Error" else failure.message).toString()
        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
    }
}
