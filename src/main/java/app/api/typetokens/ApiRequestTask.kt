/*
 * Runs one prepared Retrofit call synchronously on whatever thread invokes run(), reads the raw
 * body as text, parses it into a wrapper that carries a numeric code and a payload, and posts
 * either a SUCCESS Resource to one LiveData or an ERROR Resource with text to the other. The
 * integer requestKind picks the branch, and the branch sets the model class or Gson type token
 * used for parsing and any reshaping of the payload before it is posted. Reshaping means copying
 * wrapper fields into the payload or keeping only documents whose status is ACTIVE. Error text
 * comes from the helper's target, cast to ErrorMessageParser, except when an exception escapes, in
 * which case the exception's own message is posted. Because a Retrofit Call can execute only once,
 * each instance is good for a single run.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.PackageModel.UploadDeleteImageModel
import com.talrador.baseapp.Repository.database.Model.ReviewModel.ProfileModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.OnrideLocationChangeModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideChatNotificationModel
import com.talrador.baseapp.Repository.database.Model.VerifyCVVByPaymentGateWayResModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.ValidCardRegistrationStatusResModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletAddMoneyModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WebHookResponseModel
import com.talrador.baseapp.Repository.database.Model.register_model.DriverDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.DriverVehicleDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.HubVerificationDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.MobileLoginModel
import com.talrador.baseapp.Repository.database.Model.register_model.ValidateUserResModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.RechargeWalletCardPaymentResponseModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsResponseModel
import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import logging.LoggerFactory
import retrofit2.Call
import okhttp3.ResponseBody
import org.json.JSONObject
import app.chart.Resource
import app.chart.ResourceStatus
import java.lang.reflect.Type
import java.net.SocketTimeoutException

/**
 * Executes an API call and posts the parsed result to [successLiveData] or an error
 * message to [errorLiveData]. [requestKind] selects the response model that is parsed.
 * A wrapper code of 200 or 600 counts as success.
 */
class ApiRequestTask(
    val call: Call<ResponseBody>,
    val helper: ErrorLogger,
    val successLiveData: MutableLiveData<Resource<Any?>>,
    val errorLiveData: MutableLiveData<Resource<Any?>>,
    /** One of the TYPE_* constants; any other value uses the default type token. */
    val requestKind: Int
) : Runnable {

    /**
     * Private, so code outside this class cannot name these constants and must pass the raw
     * integers; renumbering any of them would silently route an existing caller to a different
     * parser. The values run from 0 to 26 with no gaps, and every one has its own branch in run(),
     * so the else branch there only ever sees numbers outside that range.
     */
    private companion object {
        const val TYPE_JSON_OBJECT = 0
        const val TYPE_USER_PROFILE = 1
        const val TYPE_VERIFICATION_STATUS = 2
        const val TYPE_RECHARGE_CARD = 3
        const val TYPE_ONRIDE_LOCATION = 4
        const val TYPE_WEB_HOOK = 5
        const val TYPE_REDEEM_REWARDS = 6
        const val TYPE_JSON_ARRAY = 7
        const val TYPE_COMMON_RIDE_DATA = 8
        /**
         * Routed to a branch whose steps, parse target and error flags match TYPE_JSON_OBJECT
         * exactly, so 0 and 9 behave the same.
         */
        const val TYPE_JSON_OBJECT_ALT = 9
        const val TYPE_RIDE_CHAT_NOTIFICATION = 10
        const val TYPE_UPLOAD_DELETE_IMAGE = 11
        /**
         * Also handled exactly like TYPE_JSON_OBJECT; 0, 9 and 12 are three numbers for one
         * behavior.
         */
        const val TYPE_JSON_OBJECT_RESULT = 12
        const val TYPE_CARD_REGISTRATION_STATUS = 13
        const val TYPE_VALIDATED_USER = 14
        const val TYPE_CVV_VERIFICATION = 15
        const val TYPE_CARD_VERIFICATION = 16
        const val TYPE_MOBILE_LOGIN = 17
        const val TYPE_WALLET_ADD_MONEY = 18
        /**
         * Shares the parse target and post-processing of TYPE_WALLET_ADD_MONEY; the branch body is
         * the same.
         */
        const val TYPE_WALLET_ADD_MONEY_RETRY = 19
        /**
         * Same handling as TYPE_WALLET_ADD_MONEY and TYPE_WALLET_ADD_MONEY_RETRY: the wrapper's
         * message is copied into the WalletAddMoneyModel payload.
         */
        const val TYPE_WALLET_ADD_MONEY_CONFIRM = 20
        const val TYPE_ACTIVE_DRIVER_DOCUMENTS = 21
        /**
         * With TYPE_WRAPPED_TYPE_B and TYPE_WRAPPED_TYPE_C, this kind parses through a reflect
         * Type taken from a token object rather than a model Class, so the payload can carry
         * generic arguments.
         */
        const val TYPE_WRAPPED_TYPE_A = 22
        const val TYPE_WRAPPED_TYPE_B = 23
        const val TYPE_WRAPPED_TYPE_C = 24
        /**
         * Parses the same MobileLoginModel as TYPE_MOBILE_LOGIN but may rebuild the payload from
         * wrapper fields; it also passes true to the error parser where TYPE_MOBILE_LOGIN passes
         * false.
         */
        const val TYPE_MOBILE_LOGIN_WITH_OTP = 25
        const val TYPE_ACTIVE_VEHICLE_DOCUMENTS = 26
    }

    /**
     * Blocks until the HTTP exchange finishes, so it belongs on a worker thread; postValue then
     * hands the Resource to the main thread, and if several values are posted before the main
     * thread runs, only the last one reaches observers. Running the same instance twice makes
     * Retrofit throw IllegalStateException because the Call was already executed, and the catch of
     * the chosen branch turns that into an ERROR Resource.
     */
    override fun run() {
        // Matches requestKind by value. Every branch repeats the same skeleton of execute, HTTP
        // check, parse, wrapper-code check and post. Branches differ only in the parse target, the
        // boolean handed to ErrorMessageParser and what is done with the payload before posting,
        // so a change to the shared skeleton has to be made in all of them.
        when (requestKind) {

            // =========================================================================
            // BLOCK A — Plain JSON value returned unchanged.
            // =========================================================================

            TYPE_JSON_OBJECT -> {
                // Everything from execute() onward sits inside this try, so network failures,
                // body-reading failures, JSON parse failures and failed casts all reach the catch
                // below and become ERROR Resources instead of escaping run().
                try {
                    // Synchronous Retrofit execution. A reply with any HTTP status comes back as a
                    // Response object; only transport-level problems such as timeouts or refused
                    // connections throw here.
                    val result = call.execute()
                    // Both tests are needed: isSuccessful alone accepts any 2xx status, so a 201
                    // or 204 reply passes that test, fails code == 200 and is sent to the else
                    // branch below, where the Response itself goes to the error parser.
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        // string() reads the whole body into memory and closes it, so the text is
                        // kept in json and reused by both the success parse and the error parse;
                        // reading the body a second time would fail. A null body leaves json null.
                        val json = result.body()?.string()
                        // Tagging and the static release call happen before parsing, so they run
                        // even if the parse below later throws.
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        // Invoked on ErrorLogger itself, not on the helper instance this task was
                        // given.
                        ErrorLogger.releaseAll()
                        // From here the wrapper's own code decides the outcome, independent of the
                        // HTTP status already checked. A null json skips parsing and leaves res
                        // null, which sends control to the error branch.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(JsonObject::class.java, json) else null
                        // Worked example: HTTP 200 with code 600 in the body posts SUCCESS, while
                        // HTTP 200 with code 401 in the body goes to the error branch even though
                        // the transport succeeded.
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Only res.data is posted, not the wrapper, so observers never see the
                            // wrapper's code or message on success; the third argument stays null
                            // because there is no error text.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The cast throws ClassCastException when helper.target is not an
                            // ErrorMessageParser, json!! throws when the body was null, and
                            // JSONObject throws when the text is not a JSON object. Any of these
                            // lands in the catch below, which posts the exception's message
                            // instead of a parsed one.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            // ERROR Resources always carry null data, so observers must take
                            // everything they need from the message.
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            // On this path the value is posted before tagging and releasing, the
                            // reverse of the success path, where both calls come before the parse.
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // Here the HTTP status failed the check and the body was never read, so
                        // the whole Retrofit Response is handed to parseErrorResponse instead of
                        // parsed JSON. The true flag matches the one given to parseErrorJson
                        // above.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        // Both error routes feed the same errorLiveData, so observers cannot tell
                        // an HTTP failure from a wrapper-code failure except by the message text.
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // A timeout is reported with the fixed text Server Error. Any other exception
                    // keeps its own message, including other IO failures, parse errors and failed
                    // casts from the branches above.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    // The catch path tags the log but, unlike the two error branches above, makes
                    // no release call.
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    // toString() on a nullable message gives the text null when the exception
                    // carried none, so this path always posts a non-null string.
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // Same steps, parse target and true flags as TYPE_JSON_OBJECT. The payload is posted
            // as it comes out of the JsonObject-typed wrapper, so observers read its fields from
            // the Gson tree themselves.
            TYPE_JSON_OBJECT_ALT -> {
                try {
                    // This branch also executes its Call exactly once; a task built with an
                    // already-executed Call fails here and goes to the catch.
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        // The body text is kept for the error parse as well, because the OkHttp
                        // body cannot be read twice.
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Gson's JsonObject tree class is the parse target, not an application
                        // model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(JsonObject::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // A body whose code is 200 and whose data is absent still posts
                            // SUCCESS, with null as the data.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // Error text for a failing wrapper code is taken from the same JSON
                            // text that was just parsed, rebuilt as an org.json object.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // Reached for any status other than exactly 200, including other 2xx
                        // codes.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // Only SocketTimeoutException is mapped to fixed text; a connect failure keeps
                    // the message of the exception that was thrown.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    // Posted even if the Call was cancelled or already executed, since those
                    // failures also surface as exceptions from execute().
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // Handled exactly like TYPE_JSON_OBJECT, so callers passing 0, 9 or 12 get the same
            // result and the same error flags.
            TYPE_JSON_OBJECT_RESULT -> {
                try {
                    val result = call.execute()
                    // A 304 or a redirect that Retrofit did not follow fails this test and is
                    // reported through parseErrorResponse.
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // JsonObject is the parse target again; only the wrapper's code is
                        // inspected before posting.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(JsonObject::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // The posted data is the payload object itself, with no copy made, so
                            // observers receive the parsed instance directly.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The error parse needs the body text, so a null body on a 200 reply
                            // ends in the catch rather than here.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // The true flag is used on both error routes for this kind.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // A parse exception from fromJsonWithType or JSONObject also arrives here and
                    // is reported by its own message.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK B — Typed model: full body returned as data.
            // =========================================================================

            TYPE_USER_PROFILE -> {
                // ProfileModel is the class handed to fromJsonWithType; the wrapper's data is
                // posted as is, with no field copied in from the wrapper.
                try {
                    val result = call.execute()
                    // The same double check as elsewhere: isSuccessful and an exact 200.
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Parses with the profile model class; a body that does not match it
                        // throws inside the try and is reported from the catch.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(ProfileModel::class.java, json) else null
                        // The code test reads the wrapper, not the profile, so a profile payload
                        // is only delivered when the wrapper carries 200 or 600.
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Observers of successLiveData receive the profile payload typed as
                            // Any?, so they must cast it to use it.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The wrapper's failing code is not added to the message; the text
                            // comes entirely from ErrorMessageParser.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // The Response object, not the body text, is the input here.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // Posts the fixed Server Error text for timeouts and the raw exception message
                    // otherwise.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // RideChatNotificationModel is the parse target, and the payload is posted without
            // reshaping.
            TYPE_RIDE_CHAT_NOTIFICATION -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // The class passed in decides how the payload is bound; the code checks
                        // that follow are the same as in every other branch.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(RideChatNotificationModel::class.java, json) else null
                        // A wrapper code such as 500 in a 200 reply sends this kind to
                        // parseErrorJson with the true flag.
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // Uses the true flag on both error routes.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // Same exception mapping as every branch; no branch retries the call.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // UploadDeleteImageModel is the parse target; the wrapper's payload is posted
            // unchanged.
            TYPE_UPLOAD_DELETE_IMAGE -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // The model class is the only difference from the profile branch above.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(UploadDeleteImageModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // The posted value is Resource(SUCCESS, data, null); observers must
                            // check the status before reading data.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // A non-JSON error body makes JSONObject throw, and the catch posts
                            // the parser's exception message.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // The Response handed over still has its error body unread.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // RechargeWalletCardPaymentResponseModel is the parse target; the payload is posted
            // without changes.
            TYPE_RECHARGE_CARD -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the recharge response model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(RechargeWalletCardPaymentResponseModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // A 600 code in the wrapper posts this payload as SUCCESS exactly as
                            // 200 would.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag is passed on this error route.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // A timeout here still posts only the fixed text, so observers do not learn
                    // whether the charge request reached the server.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // OnrideLocationChangeModel is the parse target; the payload is posted unchanged.
            TYPE_ONRIDE_LOCATION -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the location-change model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(OnrideLocationChangeModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Because postValue keeps only the newest value before the main thread
                            // runs, rapid successive tasks sharing this LiveData can hide earlier
                            // results.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag is used on both error routes for this kind.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // WebHookResponseModel is the parse target; the payload is posted unchanged.
            TYPE_WEB_HOOK -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the webhook response model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(WebHookResponseModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // The payload alone is posted; the wrapper's message is dropped on
                            // success.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // On a failing code the error text is built from the full body, not
                            // just the wrapper's message field.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // ValidCardRegistrationStatusResModel is the parse target, and this is one of the
            // kinds whose error routes pass false.
            TYPE_CARD_REGISTRATION_STATUS -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the card-registration status model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(ValidCardRegistrationStatusResModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // Passes false where most branches pass true. The kinds that do so are
                            // exactly 13, 14, 15, 17 and 23, and what the flag changes is decided
                            // inside ErrorMessageParser.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), false)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // The HTTP-failure route uses the same false flag, so both error routes of
                        // this kind agree.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, false)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // The catch does not consult the flag; exception text is posted as it is.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // VerifyCVVByPaymentGateWayResModel is the parse target, with false passed on both
            // error routes.
            TYPE_CVV_VERIFICATION -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the CVV verification model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(VerifyCVVByPaymentGateWayResModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // The verification payload is posted as is, with no wrapper fields
                            // copied in.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The false flag, as for TYPE_CARD_REGISTRATION_STATUS.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), false)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // Same false flag on the HTTP-failure route.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, false)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // VerifyCardByPaymentResponseModel is the parse target; unlike the CVV branch above,
            // this one passes true on its error routes.
            TYPE_CARD_VERIFICATION -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the card verification response model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(VerifyCardByPaymentResponseModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // The payload is posted without reshaping.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag; changing it to match the CVV branch would alter the
                            // error text this kind produces.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK C — Typed model: wrapper field(s) copied into the returned model.
            // =========================================================================

            // Copies the wrapper's code and message into the returned ValidateUserResModel
            TYPE_VALIDATED_USER -> {
                // Runs the shared skeleton with ValidateUserResModel as the parse target, then
                // reshapes the payload before posting.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // The wrapper and the payload both expose code and message, and the
                        // success branch below copies one into the other.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(ValidateUserResModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // copy() builds a new data-class instance with code and message
                            // replaced and every other payload field kept; the copy is shallow, so
                            // nested objects are shared. Example: a wrapper with code 600 yields a
                            // payload whose code is also 600, letting observers tell the two
                            // success codes apart.
                            successLiveData.postValue(
                                Resource(ResourceStatus.SUCCESS,
                                    res.data.copy(code = res.code, message = res.message), null)
                            )
                        } else {
                            // The false flag, one of the five kinds that pass it.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), false)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // The false flag on the HTTP-failure route too.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, false)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // Copies the wrapper's message into the returned WalletAddMoneyModel
            TYPE_WALLET_ADD_MONEY -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // WalletAddMoneyModel is the parse target for this and the next two kinds.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(WalletAddMoneyModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Unlike TYPE_VALIDATED_USER, only message is replaced; the wrapper's
                            // code is not carried into the posted payload.
                            successLiveData.postValue(
                                Resource(ResourceStatus.SUCCESS,
                                    res.data.copy(message = res.message), null)
                            )
                        } else {
                            // The true flag, as for most kinds.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // Same steps as TYPE_WALLET_ADD_MONEY: the wrapper message is copied into a new
            // payload instance before posting.
            TYPE_WALLET_ADD_MONEY_RETRY -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Parses with the same WalletAddMoneyModel class.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(WalletAddMoneyModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Posts the copied instance; the payload inside res keeps its original
                            // message.
                            successLiveData.postValue(
                                Resource(ResourceStatus.SUCCESS,
                                    res.data.copy(message = res.message), null)
                            )
                        } else {
                            // The true flag, matching TYPE_WALLET_ADD_MONEY.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // Same handling again as TYPE_WALLET_ADD_MONEY and its retry kind.
            TYPE_WALLET_ADD_MONEY_CONFIRM -> {
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // WalletAddMoneyModel once more.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(WalletAddMoneyModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // The wrapper's message replaces the payload's message field; any
                            // other fields pass through.
                            successLiveData.postValue(
                                Resource(ResourceStatus.SUCCESS,
                                    res.data.copy(message = res.message), null)
                            )
                        } else {
                            // The true flag.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // The exception text is posted without the payload, so a timeout leaves
                    // observers with no model at all.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // MOBILE LOGIN: MobileLoginModel returned unchanged
            TYPE_MOBILE_LOGIN -> {
                // MobileLoginModel is the parse target and the payload is posted unchanged; both
                // error routes pass false.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Same model class as TYPE_MOBILE_LOGIN_WITH_OTP, but this branch never
                        // rebuilds the payload.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(MobileLoginModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Posted even when the payload's otp is null, unlike the OTP branch
                            // below.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The false flag, one of the five kinds that pass it.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), false)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // The false flag again on the HTTP-failure route.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, false)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // MOBILE LOGIN WITH OTP: without an OTP the model is rebuilt from the wrapper's
            // message and apiStringValues; the OTP length falls back to 6
            TYPE_MOBILE_LOGIN_WITH_OTP -> {
                // Parses MobileLoginModel like TYPE_MOBILE_LOGIN, but chooses between the parsed
                // payload and a rebuilt one before posting.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // The wrapper's message and apiStringValues are needed below, so the
                        // wrapper is kept, not only its data.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(MobileLoginModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // The parsed payload is kept only when otp is non-null and otpLength
                            // is non-zero. Example: otp present with otpLength 4 keeps the
                            // payload; otp null, or otpLength 0, rebuilds it.
                            val data = if (res.data.otp != null && res.data.otpLength != 0) {
                                res.data
                            } else {
                                // The constructor arguments are positional: the wrapper's message,
                                // apiStringValues, and a length taken from apiStringValues.
                                // Example: apiStringValues of four characters gives 4, and a null
                                // apiStringValues gives 6.
                                MobileLoginModel(res.message, res.apiStringValues,
                                    res.apiStringValues?.length ?: 6)
                            }
                            // Whichever payload was chosen is posted; any other fields of the
                            // parsed payload are lost when it is rebuilt.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, data, null))
                        } else {
                            // Unlike TYPE_MOBILE_LOGIN, this kind passes true on its error routes.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK D — Plain JsonArray (no inner filter).
            // =========================================================================

            TYPE_JSON_ARRAY -> {
                // Parses the wrapper with Gson's JsonArray as the target and posts its data as a
                // Gson array tree.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // JsonArray is the parse target; the wrapper's code is still read from the
                        // enclosing object.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(JsonArray::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // The array payload is posted without filtering, unlike the document
                            // kinds further down.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // Error text is still parsed from a JSON object, so an error reply for
                            // this kind must be an object even though its success payload is an
                            // array; otherwise JSONObject throws and the catch posts that
                            // exception's message.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK E — Hub verification documents.
            // =========================================================================

            TYPE_VERIFICATION_STATUS -> {
                // HubVerificationDocumentModel is the parse target, and the payload is posted
                // unchanged.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the hub verification model; no status filtering
                        // happens here, unlike the driver and vehicle document kinds.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(HubVerificationDocumentModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Every document the server returned reaches observers, whatever its
                            // status.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag on both error routes.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK F — Wrapper parsed through a Gson type token.
            // =========================================================================

            TYPE_WRAPPED_TYPE_A -> {
                // Parses through a reflect Type instead of a Class, then posts the payload
                // unchanged.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Declared as BaseApiWrapper<Any?>? so that the result of Gson's generic
                        // fromJson can be checked for code and data without naming the payload
                        // type.
                        val res: BaseApiWrapper<Any?>? = if (json != null) {
                            // HubListTypeToken().type supplies a java.lang.reflect.Type, which,
                            // unlike a Class, can carry generic arguments such as a list's element
                            // type, so Gson can build the nested payload with the right element
                            // classes.
                            val type: Type = HubListTypeToken().type
                            // fromJson with a Type is unchecked: the result is assigned to the
                            // declared wrapper type without any runtime check, so the payload's
                            // real shape is whatever the token describes. A new Gson with default
                            // settings is created on every run.
                            Gson().fromJson(json, type)
                        } else {
                            null
                        }
                        // The code test reads the Gson-built wrapper directly rather than one
                        // produced by ErrorLogger.fromJsonWithType.
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK G — Wrapper parsed through a Gson type token.
            // =========================================================================

            TYPE_WRAPPED_TYPE_B -> {
                // Same token-based parsing as TYPE_WRAPPED_TYPE_A, with WrappedTypeBToken
                // supplying the Type and false passed on both error routes.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        val res: BaseApiWrapper<Any?>? = if (json != null) {
                            // The only difference from TYPE_WRAPPED_TYPE_A's parse is this token.
                            val type: Type = WrappedTypeBToken().type
                            Gson().fromJson(json, type)
                        } else {
                            null
                        }
                        // A 600 code counts as success here too.
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The false flag, one of the five kinds that pass it.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), false)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // The false flag on the HTTP-failure route as well.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, false)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK H — Wrapper parsed through a Gson type token.
            // =========================================================================

            TYPE_WRAPPED_TYPE_C -> {
                // Token-based parsing again, with ServiceLocationListTypeToken supplying the Type;
                // the payload is posted unchanged and true is passed on the error routes.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        val res: BaseApiWrapper<Any?>? = if (json != null) {
                            // Swapping this token changes the element classes Gson builds, which
                            // every observer of this kind would then receive.
                            val type: Type = ServiceLocationListTypeToken().type
                            // The unchecked fromJson result is trusted to fit BaseApiWrapper; a
                            // body of a different shape throws inside the try.
                            Gson().fromJson(json, type)
                        } else {
                            null
                        }
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK I — Driver documents parsed through a type token, filtered to ACTIVE status.
            // =========================================================================

            TYPE_ACTIVE_DRIVER_DOCUMENTS -> {
                // Parses through a token into a list of DriverDocumentModel and posts only the
                // documents whose status is ACTIVE.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Declared with the concrete list element type, which is what lets the
                        // filter below read documentStatus without a cast.
                        val res: BaseApiWrapper<List<DriverDocumentModel>>? = if (json != null) {
                            // DriverDocumentListTypeToken supplies the generic list Type; with a
                            // plain Class, Gson could not know the list's element type.
                            val type: Type = DriverDocumentListTypeToken().type
                            Gson().fromJson(json, type)
                        } else {
                            null
                        }
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Keeps only items whose documentStatus equals the text of
                            // ProfessionRegistrationStatus.ACTIVE.toString(), exactly and
                            // case-sensitively, in their original order. A null status never
                            // matches. Example: three documents, two with the ACTIVE text and one
                            // with another status, give a list of two.
                            val filtered = res.data.filter { item ->
                                item.documentStatus == ProfessionRegistrationStatus.ACTIVE.toString()
                            }
                            // The filtered list is posted instead of res.data, and an empty result
                            // is still SUCCESS with an empty list, not an error.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, filtered, null))
                        } else {
                            // The true flag.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK J — Vehicle documents parsed through a type token, filtered to ACTIVE status.
            // =========================================================================

            TYPE_ACTIVE_VEHICLE_DOCUMENTS -> {
                // Same shape as TYPE_ACTIVE_DRIVER_DOCUMENTS, but for vehicle documents: token
                // parse, ACTIVE filter, post of the filtered list.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Element type DriverVehicleDocumentModel, which gives the filter typed
                        // access to documentStatus.
                        val res: BaseApiWrapper<List<DriverVehicleDocumentModel>>? = if (json != null) {
                            // DriverVehicleDocumentListTypeToken supplies the list Type.
                            val type: Type = DriverVehicleDocumentListTypeToken().type
                            Gson().fromJson(json, type)
                        } else {
                            null
                        }
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Same exact text comparison against ACTIVE.toString() as the driver
                            // documents branch, so a status change in the enum's text changes both
                            // filters.
                            val filtered = res.data.filter { item ->
                                item.documentStatus == ProfessionRegistrationStatus.ACTIVE.toString()
                            }
                            // A list in which no document is ACTIVE is posted as SUCCESS with an
                            // empty list.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, filtered, null))
                        } else {
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK K — Redeem rewards response.
            // =========================================================================

            TYPE_REDEEM_REWARDS -> {
                // RedeemRewardsResponseModel is the parse target, and the payload is posted
                // unchanged.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the redeem rewards model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(RedeemRewardsResponseModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Posted without copying any wrapper fields.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag on both error routes.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK L — Common ride data.
            // =========================================================================

            TYPE_COMMON_RIDE_DATA -> {
                // CommonRideDataModel is the parse target, and the payload is posted unchanged.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        // Binds the payload to the common ride data model.
                        val res = if (json != null) ErrorLogger.fromJsonWithType(CommonRideDataModel::class.java, json) else null
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            // Observers receive the model typed as Any? and must cast it.
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag on both error routes.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }

            // =========================================================================
            // BLOCK M — Any other kind: wrapper parsed through the default type token.
            // =========================================================================

            else -> {
                // Reached only for a requestKind outside 0 to 26, for example -1 or 27; such a
                // task parses the wrapper through DefaultWrappedTypeToken and posts its payload
                // unchanged.
                try {
                    val result = call.execute()
                    if (result.raw().isSuccessful && result.raw().code == 200) {
                        val json = result.body()?.string()
                        LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
                        ErrorLogger.releaseAll()
                        val res: BaseApiWrapper<Any?>? = if (json != null) {
                            // DefaultWrappedTypeToken supplies the Type for every unmatched kind,
                            // so all of them share one payload shape.
                            val type: Type = DefaultWrappedTypeToken().type
                            // As with the other token branches, the result is unchecked against
                            // the declared wrapper type.
                            Gson().fromJson(json, type)
                        } else {
                            null
                        }
                        // The wrapper-code rule is the same as in every named branch.
                        if (res != null && (res.code == 200 || res.code == 600)) {
                            successLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.data, null))
                        } else {
                            // The true flag, as for most kinds.
                            val msg = (helper.target as ErrorMessageParser).parseErrorJson(JSONObject(json!!), true)
                            errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                            ErrorLogger.releaseAll()
                        }
                    } else {
                        // The Response goes to the error parser for any status other than exactly
                        // 200.
                        val msg = (helper.target as ErrorMessageParser).parseErrorResponse(result, true)
                        errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg))
                        LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                        ErrorLogger.releaseAll()
                    }
                } catch (e: Exception) {
                    // Timeouts become the fixed Server Error text here as in every branch, so
                    // observers cannot tell which kind failed from that text alone.
                    val msg = if (e is SocketTimeoutException) "Server Error" else e.message
                    LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                    // The ERROR Resource carries null data and the stringified message, ending the
                    // run for an unmatched kind just as for any other.
                    errorLiveData.postValue(Resource(ResourceStatus.ERROR, null, msg.toString()))
                }
            }
        }
    }
}
