package app.notification

import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import retrofit2.Call
import app.api.MapConfigService
import app.api.typetokens.ResultForwarder
import app.animation.SpringAnimationSpec
import app.booking.BookingFragment
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.chart.ResourceStatus
import app.crypto.CipherHelper
import app.db.RoomSessionHelper
import app.handler.ErrorLogger
import app.error.ErrorMessageParser
import androidx.work.impl.utils.futures.SettableFuture
import app.locale.AppMeasurementHost
import app.locale.AppMetadata
import app.locale.BundleConverter
import logging.LoggerFactory
import app.ml.MlKitException
import app.tasks.ListenerHolder
import app.tasks.ServiceContainer
import app.tasks.SessionSlot
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.ForegroundProcessor
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.model.WorkSpecDao
import com.google.android.gms.internal.measurement.zzdo
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigResModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import java.net.SocketTimeoutException
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import okhttp3.ResponseBody
import org.json.JSONObject

// Runs one of several unrelated tasks selected by kind, sharing the same five argument slots.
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

            1 -> {
                val e = quaternary as Callable<*>
                val f1 = quinary as TaskCompletionSource<Any?>
                val b1 = primary as RoomSessionHelper
                b1.javaClass
                val c1 = secondary as CancellationToken
                // Cancellation is checked before the task starts, after initialization, after the
                // call and on failure. A cancelled token always ends in cancel() and never in
                // setResult or setException.
                val cancellationRequested = c1.isCancellationRequested
                val d = tertiary as CancellationTokenSource
                if (cancellationRequested) {
                    d.cancel()
                } else {
                    val c2 = b1.initialized as AtomicBoolean
                    try {
                        val o: Any? = try {
                            // The model is initialized lazily, once per helper, and only the flag
                            // marks success. If initializeModel throws, the flag stays false and
                            // the next task retries.
                            if (!c2.get()) {
                                b1.initializeModel()
                                c2.set(true)
                            }
                            if (c1.isCancellationRequested) {
                                d.cancel()
                                return
                            }
                            e.call()
                        } catch (e1: RuntimeException) {
                            throw MlKitException(
                                "Internal error has occurred when executing ML Kit tasks",
                                13,
                                e1
                            )
                        }
                        if (c1.isCancellationRequested) {
                            d.cancel()
                        } else {
                            f1.setResult(o)
                        }
                    } catch (e1: Exception) {
                        if (c1.isCancellationRequested) {
                            d.cancel()
                        } else {
                            f1.setException(e1)
                        }
                    }
                }
                return
            }

            2 -> {
                for (o1 in (primary as Collection<ListenerHolder>)) {
                    // Every holder except the one passed in as secondary is closed, compared by
                    // identity.
                    if (o1 !== secondary) {
                        o1.target.close(SessionSlot.CLOSE_REASON)
                    }
                }
                val i = tertiary as Future<*>?
                i?.cancel(false)
                val n = quaternary as Future<*>?
                n?.cancel(false)
                val f1 = quinary as SessionSlot
                val s_ = (f1.parent.container as ServiceContainer).slotRegistry
                var k0: SpringAnimationSpec? = null
                // Removal and the emptiness check happen under one lock, so only the task that
                // empties the set takes the pending spec. The set is replaced with a fresh one.
                synchronized(s_.lock) {
                    (s_.set as HashSet<Any?>).remove(f1)
                    if ((s_.set as HashSet<Any?>).isEmpty()) {
                        k0 = s_.pending as SpringAnimationSpec
                        s_.set = HashSet<Any?>()
                    }
                }
                // The idle listener is called outside the lock, so it cannot deadlock against
                // other slot removals.
                if (k0 != null) {
                    (s_.handler as ServiceContainer).idleListener.onIdle(k0)
                }
                return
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

            4 -> {
                val b1 = primary as AtomicReference<Any?>
                // The lock is the result reference itself, and the finally block calls notify on
                // it. A thread waiting on it therefore wakes only after a value, possibly the
                // empty list, has been set.
                synchronized(b1) {
                    try {
                        // This line never runs; it only lets the compiler accept the
                        // RemoteException catch below.
                        if (false) throw null as RemoteException
                        val f1 = quinary as AppMeasurementHost
                        val e = f1.service
                        if (e != null) {
                            // TextUtils.isEmpty(null) is always true, so only the app-scoped query
                            // runs. The branch below it is never taken.
                            if (TextUtils.isEmpty(null)) {
                                val e1 = quaternary as AppMetadata
                                b1.set(
                                    e.queryConditionalPropertiesForApp(
                                        secondary as String,
                                        tertiary as String, e1
                                    )
                                )
                            } else {
                                b1.set(
                                    e.queryConditionalProperties(
                                        null,
                                        secondary as String,
                                        tertiary as String
                                    )
                                )
                            }
                            f1.releaseService()
                        } else {
                            f1.getLogger().error.log(
                                "(legacy) Failed to get conditional properties; not connected to service",
                                null,
                                secondary as String,
                                tertiary as String
                            )
                            // Callers always receive a list rather than null when the service is
                            // not connected.
                            b1.set(Collections.EMPTY_LIST)
                        }
                    } catch (e: RemoteException) {
                        (quinary as AppMeasurementHost).getLogger().error.log(
                            "(legacy) Failed to get conditional properties; remote exception",
                            null,
                            secondary as String,
                            e
                        )
                        b1.set(Collections.EMPTY_LIST)
                    } finally {
                        (b1 as java.lang.Object).notify()
                    }
                }
                return
            }

            else -> {
                val d = tertiary as AppMetadata
                val c = secondary as String
                val b1 = primary as String
                val e = quaternary as zzdo
                val f1 = quinary as AppMeasurementHost
                var list: ArrayList<Any?> = ArrayList()
                try {
                    // Never executes; it keeps the RemoteException catch legal.
                    if (false) throw null as RemoteException
                    val e1 = f1.service
                    if (e1 != null) {
                        list = BundleConverter.toConditionalList(
                            e1.queryConditionalPropertiesForApp(
                                b1,
                                c,
                                d
                            )
                        ) as ArrayList<Any?>
                        f1.releaseService()
                        // This return still passes through finally, so the converted list is sent
                        // before the method exits.
                        return
                    }
                    f1.getLogger().error.log(
                        "Failed to get conditional properties; not connected to service",
                        b1,
                        c
                    )
                } catch (e1: RemoteException) {
                    f1.getLogger().error.log(
                        "Failed to get conditional properties; remote exception",
                        b1,
                        c,
                        e1
                    )
                    return
                } finally {
                    // The finally block sends on every path, including the early returns. The list
                    // stays empty on failure or disconnection, and holds the converted properties
                    // on success.
                    f1.getResultSender().send(e, list)
                }
                return
            }
        }
    }
}
