/*
 * Sends errors to Timber under an optional tag, and a missing tag becomes ErrorLogger. log,
 * logError, logException and report all take the same path through write, while the argument-free
 * calls log an empty message at error or debug level. It also carries Gson helpers that parse API
 * bodies either into a plain class or into BaseApiWrapper of that class.
 */
package logging

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import timber.log.Timber

/**
 * Static logging shortcuts over Timber. The (tag, error) forms log the error under the tag; the
 * no-argument forms log under the tag set just before (LoggerFactory.tag), their message having
 * been dropped from the release build.
 */
object ErrorLogger {
    @JvmStatic
    fun log(tag: String?, error: Any?) = write(tag, error)

    @JvmStatic
    fun log() = Timber.e("")

    @JvmStatic
    fun logError(tag: String?, error: Any?) = write(tag, error)

    @JvmStatic
    fun logError() = Timber.e("")

    @JvmStatic
    fun logException(tag: String?, error: Any?) = write(tag, error)

    @JvmStatic
    fun report(tag: String?, error: Any?) = write(tag, error)

    @JvmStatic
    fun flush() = Timber.e("")

    @JvmStatic
    fun printLog() = Timber.d("")

    @JvmStatic
    fun trace() = Timber.d("")

    @JvmStatic
    fun logResponse() = Timber.d("")

    @JvmStatic
    fun releaseAll() = Timber.e("")

    /** Parses a response body into [type]. */
    @JvmStatic
    fun <T> parseResponse(type: Class<T>, json: Any?): T? = Gson().fromJson(json?.toString(), type)

    /** Parses a response body into the API wrapper whose data is a [type]. */
    @JvmStatic
    fun <T> fromJsonWithType(type: Class<T>, json: String?): BaseApiWrapper<T>? =
        Gson().fromJson(json, TypeToken.getParameterized(BaseApiWrapper::class.java, type).type)

    /**
     * Delegates to fromJsonWithType, where TypeToken.getParameterized builds BaseApiWrapper<type>
     * at run time so that Gson fills data with type instead of generic maps.
     */
    @JvmStatic
    fun <T> parseWrapper(type: Class<T>, json: String?): BaseApiWrapper<T>? = fromJsonWithType(type, json)

    private fun write(tag: String?, error: Any?) {
        // Throwables go to Timber's Throwable overload, which records the stack trace. Any other
        // value is logged through toString, so null logs the text "null".
        val tree = Timber.tag(tag ?: "ErrorLogger")
        if (error is Throwable) tree.e(error) else tree.e(error.toString())
    }
}
