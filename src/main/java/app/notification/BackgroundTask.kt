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
     * Secondary constructor takes quinary first; the flag is ignored and only selects this
     * overload.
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
                val f1 = quinary as ResultForwarder
                val d = tertiary as SupportMapDelegate
                try {
                    val p = (primary as Call<*>).execute()
                    val b1 = p.raw().isSuccessful
                    val b2 = (secondary as ErrorLogger).errorParser
                    // Success needs both a successful HTTP status and exactly 200. Any other 2xx
                    // is treated as an error response.
                    if (b1 && p.raw().code == 200) {
                        val b4 = p.body() as ResponseBody?
                        val s1: String? = b4?.string()
                        LoggerFactory.logger("JSON_RES_PRINT - SUCCESS").javaClass
                        ErrorLogger.logResponse()
                        val wrapper: BaseApiWrapper<*>? =
                            if (s1 != null) ErrorLogger.parseWrapper(String::class.java, s1) else null
                        // Wrapper codes 200 and 600 both count as success.
                        val i = wrapper != null && wrapper.code == 200 ||
                                wrapper != null && wrapper.code == 600
                        if (wrapper != null && i) {
                            val data = wrapper.data as String
                            val h = d.context as Context
                            val s2 = CipherHelper(h).decrypt(data)
                            // If decryption returns null, the raw data is parsed as JSON. Plain
                            // payloads still work.
                            val s3 = s2 ?: data
                            val model =
                                Gson().fromJson(s3, ConfigResModel::class.java)
                            SupportMapDelegate.saveAppConfig(d, model)
                            val clientId = model.clientId
                            // The map settings request is made only when the map flag is on and
                            // the client id is non-empty. Otherwise the settings embedded in the
                            // config are applied.
                            if (model.isEnableZervxMap && clientId != null && clientId.isNotEmpty()) {
                                val obj = JsonObject()
                                obj.addProperty("clientId", model.clientId)
                                obj.addProperty("appVersion", 111772)
                                obj.addProperty("type", "A0S")
                                val c_ = (d.mapBinder as MapConfigService).postMapConfig(obj)
                                val b5 = d.holder as ConnectionDetector
                                val c1 = d.cache as AppExecutors
                                val d1 = d.queue as ErrorMessageParser
                                val b_ = ErrorLogger(b5, c1, d1)
                                val p1 = ResourceStatus.LOADING
                                // When offline the request is skipped silently. Success is still
                                // reported below.
                                if (b5.isConnected()) {
                                    val l_ = BookingFragment(c_, b_, d, 1)
                                    c1.poolExecutor.execute(l_)
                                }
                            } else {
                                SupportMapDelegate.saveMapSettings(
                                    d, model.configMapSettingsModel,
                                    false
                                )
                            }
                            val e1 = quaternary as ResultForwarder
                            val p1 = ResourceStatus.SUCCESS
                            e1.invoke(Resource(p1, "Success", null))
                            return
                        }
                        // This path is reached with a null wrapper or a non-success code. A null
                        // body makes s1 null, and the !! throws, which the catch reports as an
                        // error.
                        val s2 = b2.parseErrorJson(JSONObject(s1!!), false)
                        val p1 = ResourceStatus.ERROR
                        f1.invoke(Resource(p1, null, s2))
                        LoggerFactory.logger("JSON_RES_PRINT - ERROR").javaClass
                        ErrorLogger.logResponse()
                        return
                    }
                    val s1 = b2.parseErrorResponse(p, false)
                    val p1 = ResourceStatus.ERROR
                    f1.invoke(Resource(p1, null, s1))
                    LoggerFactory.logger("JSON_RES_PRINT - ERROR").javaClass
                    ErrorLogger.logResponse()
                    return
                } catch (e: Exception) {
                    val s1 =
                        (if (e is SocketTimeoutException) "Server Error" else e.message).toString()
                    val p = ResourceStatus.ERROR
                    f1.invoke(Resource(p, null, s1))
                    LoggerFactory.logger("JSON_RES_PRINT - ERROR").javaClass
                    ErrorLogger.logResponse()
                    return
                }
            }

            3 -> {
                val future = primary as SettableFuture<Any?>
                try {
                    // A cancelled future skips the foreground update but still completes with a
                    // null result.
                    if (!future.isCancelled) {
                        val s1 = (secondary as UUID).toString()
                        // The updater keeps its DAO and processor package-private, so they are
                        // read by reflection.
                        val updater = quinary as WorkForegroundUpdater
                        val workSpecDao = WorkForegroundUpdater::class.java.getDeclaredField("mWorkSpecDao")
                            .apply { isAccessible = true }.get(updater) as WorkSpecDao
                        val processor = WorkForegroundUpdater::class.java.getDeclaredField("mForegroundProcessor")
                            .apply { isAccessible = true }.get(updater) as ForegroundProcessor
                        val m_ = workSpecDao.getWorkSpec(s1)
                        // A missing work spec, or one in a finished state, means the worker has
                        // already finished. This fails the future through the catch below.
                        if (m_ == null || m_.state.isFinished) {
                            throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                        }
                        processor.startForeground(
                            s1,
                            tertiary as ForegroundInfo
                        )
                        val intent = SystemForegroundDispatcher.createNotifyIntent(
                            quaternary as Context,
                            s1,
                            tertiary as ForegroundInfo
                        )
                        (quaternary as Context).startService(intent)
                    }
                    future.set(null)
                } catch (e: Throwable) {
                    future.setException(e)
                }
                return
            }
        }
    }
}
