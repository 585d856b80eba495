package app.handler

import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper

/**
 * Holds the error parser the API tasks use (built from connectionDetector, appExecutors,
 * errorMessageGet) and the response helpers they reach through this class. The library roles R8
 * had merged into this class are in ErrorLoggerInternals (out of the build).
 */
class ErrorLogger {
    val kind: Int
    var target: Any? = null

    companion object {
        /** The response-logging and wrapper-parsing helpers callers reach through this class. */
        @JvmStatic
        fun logResponse() = logging.ErrorLogger.logResponse()

        @JvmStatic
        fun log() = logging.ErrorLogger.log()

        @JvmStatic
        fun releaseAll() = logging.ErrorLogger.releaseAll()

        @JvmStatic
        fun trace() = logging.ErrorLogger.trace()

        @JvmStatic
        fun printLog() = logging.ErrorLogger.printLog()

        /** Parses json as a response wrapper whose data is a [type] (DestinationLocationUpdateTask reads its code and data). */
        @JvmStatic
        fun <T> getJsonFromString(type: Class<T>, json: String?): BaseApiWrapper<T>? = logging.ErrorLogger.fromJsonWithType(type, json)

        /** Parses json as a response wrapper whose data is a [type]; ApiCallTask2 reads its code and data. */
        @JvmStatic
        fun <T> parseResponse(type: Class<T>, json: String?): BaseApiWrapper<T>? = logging.ErrorLogger.fromJsonWithType(type, json)

        @JvmStatic
        fun <T> fromJsonWithType(type: Class<T>, json: String?): BaseApiWrapper<T>? = logging.ErrorLogger.fromJsonWithType(type, json)

        @JvmStatic
        fun parseWrapper(dataClass: Class<*>, json: String): BaseApiWrapper<*>? {
            val token = TypeToken.getParameterized(BaseApiWrapper::class.java, dataClass)
            return Gson().fromJson<Any>(json, token.type) as BaseApiWrapper<*>?
        }
    }

    constructor(connectionDetector: ConnectionDetector, appExecutors: AppExecutors, errorMessageGet: ErrorMessageParser) {
        kind = 20
        target = errorMessageGet
    }

    /** The parser given to the (connectionDetector, appExecutors, errorMessageGet) constructor. */
    val errorParser: ErrorMessageParser
        get() = target as ErrorMessageParser

    /** The same parser under the name the API tasks (ApiCallTask, ApiResponseTask...) read it by. */
    val errorMessageParser: ErrorMessageParser
        get() = errorParser
}
