/*
 * Implements many callback interfaces in one class, where the constructor argument kind picks what
 * the kind-dependent calls do. a handles only kind 3, and onCompleted branches on kinds 14 to 26,
 * sending every other value to a default branch. Most onCompleted branches switch one feature on
 * only when the flag is true and guard it with CrashGuard, so a throw is reported against that
 * feature's class instead of escaping. The remaining methods ignore kind: apply reads event
 * contexts from SQLite, then maps a failed Task to a ServiceException, and the factory and logger
 * methods forward their arguments.
 */
package app.dispatch4

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.calls.CallErrors
import app.calls.ValueListener
import app.capture.CaptureManager
import app.chat.ChatUploadCallback
import app.chat.SupportUploadCallback
import app.chat.UploadProgressListener
import app.components.InstanceFactory
import app.container.Container
import app.dispatch.Feature
import app.dispatch.FeatureCallback
import app.dispatch.FeatureManager
import app.dispatch.RequestLogger
import app.dispatch.SdkTask
import app.dispatch.SdkUtils
import app.dispatch.SettingsManager
import app.errors.ServiceErrorCode
import app.errors.ServiceException
import app.events.EventContext
import app.failures.FailureListener
import app.integrity.BlocklistGuard
import app.integrity.EventFilter
import app.integrity.ParameterFilter
import app.integrity.RedactionGuard
import app.integrity.RulesGuard
import app.matching.MatchingManager
import app.metrics.MetricsManager
import app.ondevice.OnDeviceProcessor
import app.persistence.DbFunction
import app.priorities.PriorityCodes
import app.providers.ValueProvider
import app.reports.ReportStarter
import app.rpc.RpcException
import app.rpc.RpcRuntimeException
import app.safety.CrashGuard
import app.sdk.ApiRequest
import app.sdk.LogBehavior
import app.sdk.RequestMethod
import app.sdk.ResponseHandler
import app.sdk.Sdk
import app.sdk.UserSettings
import app.suggestions.SuggestionManager
import app.tracking.Errors
import app.tracking.TrackingManager
import app.tracking.TrackingSettingsListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.storage.n_2
import com.google.firebase.storage.o_2
import com.sinch.android.rtc.internal.client.calling.peerconnection.DefaultPeerConnectionClientInitializationParameters
import com.sinch.android.rtc.internal.client.calling.peerconnection.PeerConnectionClient
import com.sinch.android.rtc.internal.client.calling.peerconnection.PeerConnectionFactoryProvider
import com.sinch.android.rtc.internal.client.calling.peerconnection.PeerConnectionInstanceFactory
import com.sinch.android.rtc.internal.client.calling.peerconnection.PeerConnectionInstanceImpl
import com.sinch.android.rtc.internal.client.libloader.ReLinkerLibraryLoader
import com.sinch.relinker.ReLinker
import java.util.concurrent.Executor
import org.json.JSONException

/**
 * Shared callback implementation; [kind] selects the behaviour for the callbacks
 * that have more than one.
 */
class MultiHandler(@JvmField val kind: Int) : ValueListener, InstanceFactory, n_2, PeerConnectionInstanceFactory,
    Continuation<Any?, Any?>, FailureListener, ValueProvider, FeatureCallback, DbFunction, ReLinker.Logger {

    /**
     * Only kind 3 is supported, and any other kind throws ClassCastException. The listener's own
     * kind picks the callback: 0 casts it to ChatUploadCallback and any other value to
     * SupportUploadCallback.
     */
    override fun a(listener: Any?, snapshot: o_2?) {
        when (kind) {
            3 -> {
                val progress = listener as UploadProgressListener
                when (progress.kind) {
                    0 -> (progress.callback as ChatUploadCallback).invoke(snapshot)
                    else -> (progress.callback as SupportUploadCallback).invoke(snapshot)
                }
            }
            else -> throw ClassCastException()
        }
    }

    /**
     * db must be a SQLiteDatabase or the cast throws. The join keeps only contexts referenced by
     * at least one event, and distinct folds a context shared by many events into one row. Columns
     * are read by position, so each getter index must follow the SELECT order.
     */
    override fun apply(db: Any): Any {
        val cursor: Cursor = (db as SQLiteDatabase).rawQuery(
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
            arrayOf<String>()
        )
        val list: ArrayList<Any?>
        try {
            list = ArrayList()
            while (cursor.moveToNext()) {
                val builder = EventContext.builder()
                builder.setBackendName(cursor.getString(1))
                builder.priority = PriorityCodes.fromCode(cursor.getInt(2))
                val extras = cursor.getString(3)
                // Extras are stored as Base64 text and decoded with flags 0, and a NULL column
                // gives null rather than an empty array. Malformed Base64 throws, but the finally
                // still closes the cursor.
                builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                list.add(builder.build())
            }
        } finally {
            cursor.close()
        }
        // Empty when no event references any context.
        return list
    }

    /**
     * Only the cast runs: anything that is not a String makes it throw, and a String is not used
     * further.
     */
    override fun onValue(value: Any?) {
        value as String
    }

    override fun onFailure(e: Exception) {}

    override fun createPeerConnectionInstance(
        client: PeerConnectionClient,
        executor: Executor,
        provider: PeerConnectionFactoryProvider,
        name: String,
        enabled: Boolean,
        list: ArrayList<*>
    ): PeerConnectionInstanceImpl {
        // All six arguments are forwarded unchanged.
        return DefaultPeerConnectionClientInitializationParameters.a(client, executor, provider, name, enabled, list)
    }

    override fun create(container: Container): Any {
        return FirebaseInstallationsRegistrar.a(container)
    }

    /**
     * With enabled false, no branch does anything. Kind 16 is a no-op, and every value without its
     * own branch, including those below 14, reaches the RedactionGuard default.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            // Also requires automatic logging in UserSettings. The three reports are then
            // registered through checkFeature with ReportStarter ids 1, 2 and 3.
            14 -> if (enabled && UserSettings.isAutoLogEnabled()) {
                FeatureManager.checkFeature(ReportStarter(1), Feature.CrashReport)
                FeatureManager.checkFeature(ReportStarter(2), Feature.ErrorReport)
                FeatureManager.checkFeature(ReportStarter(3), Feature.AnrReport)
            }
            // Skipped while CrashGuard marks TrackingManager as crashing. A throw during setup
            // goes to CrashGuard under that class instead of propagating.
            15 -> if (enabled && !CrashGuard.isCrashing(TrackingManager::class.java)) {
                try {
                    // The listener is added before loadAsync is called, so it is already
                    // registered when the load begins.
                    SettingsManager.listeners.add(TrackingSettingsListener())
                    SettingsManager.loadAsync()
                } catch (e: Throwable) {
                    CrashGuard.handle(e, TrackingManager::class.java)
                }
            }
            16 -> {}
            17 -> if (enabled && !CrashGuard.isCrashing(OnDeviceProcessor::class.java)) {
                try {
                    try {
                        // The inner catch swallows every Exception from scheduling, so only
                        // non-Exception throwables reach CrashGuard.handle below.
                        Sdk.executor().execute(SdkTask(8))
                    } catch (e: Exception) {
                        // Scheduling failures are ignored
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(e, OnDeviceProcessor::class.java)
                }
            }
            18 -> if (enabled) {
                if (!CrashGuard.isCrashing(ParameterFilter::class.java)) {
                    try {
                        ParameterFilter.initialize()
                        val blocked = ParameterFilter.blockedParams
                        // The filter stays on if either list has entries. Example: no blocked
                        // params and null rules sets enabled to false and returns from
                        // onCompleted, while no blocked params but one rule falls through and sets
                        // it to true.
                        if (blocked == null || blocked.isEmpty()) {
                            val rules = ParameterFilter.paramRules
                            if (rules == null || rules.isEmpty()) {
                                ParameterFilter.enabled = false
                                return
                            }
                        }
                        ParameterFilter.enabled = true
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, ParameterFilter::class.java)
                    }
                }
            }
            // This branch has no CrashGuard check. Only JSONException is caught and logged, so any
            // other exception escapes to the caller.
            19 -> if (enabled) {
                val behavior = LogBehavior.APP_EVENTS
                try {
                    val request = ApiRequest(
                        null,
                        Sdk.applicationId() + "/cloudbridge_settings",
                        null,
                        RequestMethod.GET,
                        ResponseHandler(1)
                    )
                    // The request is logged before it is sent.
                    RequestLogger.log(behavior, "o4.c", " \n\nCreating Graph Request: \n=============\n%s\n\n ", request)
                    request.executeAsync()
                } catch (e: JSONException) {
                    RequestLogger.log(
                        behavior,
                        "o4.c",
                        " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                        Errors.describe(e)
                    )
                }
            }
            20 -> if (enabled) {
                if (!CrashGuard.isCrashing(SuggestionManager::class.java)) {
                    try {
                        // The flag is set before initialize runs, so it is already true during
                        // initialization and stays true if initialize throws. The same order holds
                        // for the matching, capture and event-filter branches below.
                        SuggestionManager.enabled = true
                        SuggestionManager.initialize()
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, SuggestionManager::class.java)
                    }
                }
            }
            21 -> if (enabled) {
                if (!CrashGuard.isCrashing(MetricsManager::class.java)) {
                    try {
                        // Only a throw while handing SdkTask(15) to runInBackground is caught
                        // here.
                        SdkUtils.runInBackground(SdkTask(15))
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, MetricsManager::class.java)
                    }
                }
            }
            22 -> if (enabled) {
                if (!CrashGuard.isCrashing(MatchingManager::class.java)) {
                    try {
                        MatchingManager.enabled = true
                        MatchingManager.initialize()
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, MatchingManager::class.java)
                    }
                }
            }
            23 -> if (enabled) {
                if (!CrashGuard.isCrashing(CaptureManager::class.java)) {
                    try {
                        CaptureManager.started.set(true)
                        CaptureManager.start()
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, CaptureManager::class.java)
                    }
                }
            }
            24 -> if (enabled) {
                if (!CrashGuard.isCrashing(EventFilter::class.java)) {
                    try {
                        EventFilter.enabled = true
                        EventFilter.initialize()
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, EventFilter::class.java)
                    }
                }
            }
            25 -> if (enabled && !CrashGuard.isCrashing(RulesGuard::class.java)) {
                try {
                    val guard = RulesGuard
                    // This inner check uses the RulesGuard object rather than its class. A throw
                    // while querying settings is handled under the object, so the enabling step
                    // below still runs.
                    if (!CrashGuard.isCrashing(guard)) {
                        try {
                            val settings = SettingsManager.query(Sdk.applicationId(), false)
                            if (settings != null) {
                                // rules is replaced only when settings are found, and otherwise
                                // keeps its earlier value.
                                RulesGuard.rules = settings.rulesConfig
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(e, guard)
                        }
                    }
                    // enabled is set only when rules is non-null, whether the value came from this
                    // query or from before, and it is never set back to false here.
                    if (RulesGuard.rules != null) {
                        RulesGuard.enabled = true
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(e, RulesGuard::class.java)
                }
            }
            26 -> if (enabled) {
                if (!CrashGuard.isCrashing(BlocklistGuard::class.java)) {
                    try {
                        val guard = BlocklistGuard
                        if (!CrashGuard.isCrashing(guard)) {
                            try {
                                val settings = SettingsManager.query(Sdk.applicationId(), false)
                                if (settings != null) {
                                    // The blocklist is replaced only when settings exist and
                                    // toHashSet returns non-null, so otherwise the previous set is
                                    // kept.
                                    val set = SdkUtils.toHashSet(settings.blocklist)
                                    if (set != null) {
                                        BlocklistGuard.blocklist = set
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handle(e, guard)
                            }
                        }
                        val blocklist = BlocklistGuard.blocklist
                        // An empty or null blocklist leaves enabled untouched.
                        if (blocklist != null && !blocklist.isEmpty()) {
                            BlocklistGuard.enabled = true
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, BlocklistGuard::class.java)
                    }
                }
            }
            else -> if (enabled) {
                if (!CrashGuard.isCrashing(RedactionGuard::class.java)) {
                    try {
                        RedactionGuard.initialize()
                        // Enabled only when initialize left at least one entry.
                        if (!RedactionGuard.entries.isEmpty()) {
                            RedactionGuard.enabled = true
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, RedactionGuard::class.java)
                    }
                }
            }
        }
    }

    /**
     * Every call throws IllegalStateException.
     */
    override fun get(): Any {
        throw IllegalStateException()
    }

    override fun log(message: String) {
        ReLinkerLibraryLoader.a(message)
    }

    /**
     * A successful task returns its result cast to Void?, so only null passes and any other result
     * throws ClassCastException.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            return task.result as Void?
        }
        var exception = task.exception
        // Unwrap transport status failures into service exceptions
        if (exception is RpcException) {
            // Both RPC exception types carry a status that CallErrors.fromStatus turns into a
            // replacement exception.
            exception = CallErrors.fromStatus(exception.status)
        } else if (exception is RpcRuntimeException) {
            exception = CallErrors.fromStatus(exception.status)
        }
        // A ServiceException, whether original or converted, is rethrown unchanged. Anything else
        // is wrapped with ServiceErrorCode.UNKNOWN, keeping its message and using it as the cause.
        // A null task.exception makes the !! throw NullPointerException instead.
        if (exception is ServiceException) {
            throw exception
        }
        throw ServiceException(exception!!.message, ServiceErrorCode.UNKNOWN, exception)
    }
}
