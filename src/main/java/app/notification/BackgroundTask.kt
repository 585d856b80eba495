/*
 * Chooses its work by kind: kind 0 runs a config request synchronously and reports through
 * ResultForwarder callbacks, and kind 3 moves a WorkManager worker into the foreground and
 * completes a SettableFuture, while any other kind does nothing. The five Any? slots hold
 * different types per kind and are cast where used, so a caller must fill each slot with what its
 * kind expects. For kind 0 the slots hold the Call, the ErrorLogger, the SupportMapDelegate, the
 * success forwarder and the error forwarder, in slot order. For kind 3 they hold the future, the
 * work spec UUID, the ForegroundInfo, a Context and the WorkForegroundUpdater.
 */
package app.notification

import android.content.Context
import retrofit2.Call
import app.api.MapConfigService
import app.api.typetokens.ResultForwarder
import app.booking.BookingFragment
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.chart.ResourceStatus
import app.crypto.CipherHelper
import app.handler.ErrorLogger
import app.error.ErrorMessageParser
import androidx.work.impl.utils.futures.SettableFuture
import logging.LoggerFactory
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.ForegroundProcessor
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.model.WorkSpecDao
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigResModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import java.net.SocketTimeoutException
import java.util.UUID
import okhttp3.ResponseBody
import org.json.JSONObject

// Runs one of several unrelated tasks selected by kind, sharing the same five argument slots. The
// library tasks R8 also merged in are in BackgroundTaskInternals, out of the build.
class BackgroundTask(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
    val kind: Int
) : Runnable {

    /**
     * Takes the quinary value first, then primary through quaternary and the kind; the flag is not
     * passed on to the primary constructor.
     */
    constructor(
        quinary: Any?,
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        kind: Int,
        flag: Boolean
    ) : this(primary, secondary, tertiary, quaternary, quinary, kind)

    override fun run() {
        when (kind) {
            0 -> {
                // onError and delegate are cast before the try, so a wrong slot type throws out of
                // run instead of being reported through onError.
                val onError = quinary as ResultForwarder
                val delegate = tertiary as SupportMapDelegate
                try {
                    // execute() blocks this pool thread until the response arrives; network
                    // failures throw into the catch below.
                    val response = (primary as Call<*>).execute()
                    val isSuccessful = response.raw().isSuccessful
                    val errorParser = (secondary as ErrorLogger).errorParser
                    // Only HTTP 200 goes on to parse the body; another 2xx code such as 201 is
                    // still successful but falls through to parseErrorResponse below.
                    if (isSuccessful && response.raw().code == 200) {
                        val body = response.body() as ResponseBody?
                        val json: String? = body?.string()
                        LoggerFactory.logger("JSON_RES_PRINT - SUCCESS").javaClass
                        ErrorLogger.logResponse()
                        // The body is parsed as a wrapper whose data is a String; a null body
                        // gives no wrapper and so the error path.
                        val wrapper: BaseApiWrapper<*>? =
                            if (json != null) ErrorLogger.parseWrapper(String::class.java, json) else null
                        // Wrapper codes 200 and 600 both count as success; a wrapper with code
                        // 400, for example, goes to parseErrorJson.
                        val succeeded = wrapper != null && wrapper.code == 200 ||
                                wrapper != null && wrapper.code == 600
                        if (wrapper != null && succeeded) {
                            val data = wrapper.data as String
                            val context = delegate.context as Context
                            // The data field is tried as ciphertext; when decrypt returns null,
                            // the raw string is parsed as the config JSON instead.
                            val decrypted = CipherHelper(context).decrypt(data)
                            val configJson = decrypted ?: data
                            val model =
                                Gson().fromJson(configJson, ConfigResModel::class.java)
                            // The config is saved before the map branch, so it is stored whether
                            // or not the follow-up map request is sent.
                            SupportMapDelegate.saveAppConfig(delegate, model)
                            val clientId = model.clientId
                            // A map config request is built only when the model's map flag is set
                            // and clientId is non-empty; otherwise the map settings from this same
                            // config are saved with false.
                            if (model.isEnableZervxMap && clientId != null && clientId.isNotEmpty()) {
                                val request = JsonObject()
                                request.addProperty("clientId", model.clientId)
                                request.addProperty("appVersion", 111772)
                                request.addProperty("type", "A0S")
                                val call = (delegate.mapBinder as MapConfigService).postMapConfig(request)
                                val connectionDetector = delegate.holder as ConnectionDetector
                                val executors = delegate.cache as AppExecutors
                                val messageParser = delegate.queue as ErrorMessageParser
                                val errorLogger = ErrorLogger(connectionDetector, executors, messageParser)
                                val status = ResourceStatus.LOADING
                                if (connectionDetector.isConnected()) {
                                    // The map config call runs later on the pool executor and is
                                    // not awaited; with no connection it is skipped without any
                                    // report, and success is still sent below.
                                    val task = BookingFragment(call, errorLogger, delegate, 1)
                                    executors.poolExecutor.execute(task)
                                }
                            } else {
                                SupportMapDelegate.saveMapSettings(
                                    delegate, model.configMapSettingsModel,
                                    false
                                )
                            }
                            val onSuccess = quaternary as ResultForwarder
                            val status = ResourceStatus.SUCCESS
                            // Success carries the fixed data string Success rather than the parsed
                            // config, which has already been saved through the delegate.
                            onSuccess.invoke(Resource(status, "Success", null))
                            return
                        }
                        // This path is reached with a null wrapper or a non-success code. A null
                        // body makes json null, and the !! throws, which the catch reports as an
                        // error.
                        val errorMessage = errorParser.parseErrorJson(JSONObject(json!!), false)
                        val status = ResourceStatus.ERROR
                        onError.invoke(Resource(status, null, errorMessage))
                        LoggerFactory.logger("JSON_RES_PRINT - ERROR").javaClass
                        ErrorLogger.logResponse()
                        return
                    }
                    // Reached for every HTTP status other than 200; the error text is built from
                    // the whole response instead of from a JSON body.
                    val errorMessage = errorParser.parseErrorResponse(response, false)
                    val status = ResourceStatus.ERROR
                    onError.invoke(Resource(status, null, errorMessage))
                    LoggerFactory.logger("JSON_RES_PRINT - ERROR").javaClass
                    ErrorLogger.logResponse()
                    return
                } catch (e: Exception) {
                    // A timeout is reported as Server Error; other exceptions pass their message,
                    // and a null message becomes the text null through toString().
                    val message =
                        (if (e is SocketTimeoutException) "Server Error" else e.message).toString()
                    val status = ResourceStatus.ERROR
                    onError.invoke(Resource(status, null, message))
                    LoggerFactory.logger("JSON_RES_PRINT - ERROR").javaClass
                    ErrorLogger.logResponse()
                    return
                }
            }

            3 -> {
                // The future is completed exactly once here: set to null on success or when
                // already cancelled, or failed with any throwable.
                val future = primary as SettableFuture<Any?>
                try {
                    // A cancelled future skips all foreground work but still reaches the set call
                    // below.
                    if (!future.isCancelled) {
                        val workSpecId = (secondary as UUID).toString()
                        // The updater keeps its DAO and processor package-private, so they are
                        // read by reflection.
                        val updater = quinary as WorkForegroundUpdater
                        val workSpecDao = WorkForegroundUpdater::class.java.getDeclaredField("mWorkSpecDao")
                            .apply { isAccessible = true }.get(updater) as WorkSpecDao
                        val processor = WorkForegroundUpdater::class.java.getDeclaredField("mForegroundProcessor")
                            .apply { isAccessible = true }.get(updater) as ForegroundProcessor
                        val workSpec = workSpecDao.getWorkSpec(workSpecId)
                        // A missing work spec, or one in a finished state, means the worker has
                        // already finished. This fails the future through the catch below.
                        if (workSpec == null || workSpec.state.isFinished) {
                            throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                        }
                        // The foreground processor starts the work spec first, then the system
                        // foreground service gets a notify intent built from the same id and
                        // ForegroundInfo.
                        processor.startForeground(
                            workSpecId,
                            tertiary as ForegroundInfo
                        )
                        val intent = SystemForegroundDispatcher.createNotifyIntent(
                            quaternary as Context,
                            workSpecId,
                            tertiary as ForegroundInfo
                        )
                        (quaternary as Context).startService(intent)
                    }
                    future.set(null)
                } catch (e: Throwable) {
                    // Throwable is caught rather than Exception, so reflection errors, the
                    // finished-state check and service start failures all fail the future instead
                    // of escaping run.
                    future.setException(e)
                }
                return
            }
        }
    }
}
