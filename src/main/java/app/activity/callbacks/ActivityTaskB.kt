/*
 * Packs many unrelated deferred jobs into one Runnable: the integer taskId picks one branch of
 * run, and target is cast to whatever type that branch expects, so a mismatched target and id
 * fails with a ClassCastException only when run executes. Many branches are one-line hand-offs
 * that clear loading flags, close camera sessions or notify callbacks. A few do real work:
 * delivering a Lottie task result, flushing or matching Facebook app events, turning a Graph
 * request into Conversions API events and posting them, saving a Firebase queue, uploading an
 * avatar and recreating an activity. The private helpers at the bottom reach library members that
 * are not public, by field name, by method name plus argument count, or by constructor argument
 * count. Branches share no state beyond target, and each call to run performs exactly one branch.
 */
package app.activity.callbacks

import app.ride2.RideRatingFragment
import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.view.View
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Logger
import app.util2.rotateAndCompressImage
import app.binding.LottieBinding
import camera.CameraSession
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformer.DataProcessingParameterName
import com.facebook.appevents.cloudbridge.CustomEventField
import com.facebook.appevents.cloudbridge.ConversionsAPISection
import com.facebook.appevents.cloudbridge.AppEventType
import com.facebook.appevents.cloudbridge.AppEventUserAndAppDataField
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformer
import capture.CaptureCallback
import capture.CaptureConfig
import capture.CaptureStage
import androidx.core.util.Preconditions
import com.bumptech.glide.Glide
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import app.chart.SessionCleaner
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import device.DeviceController
import device.ReopenRequest
import device.SessionManager
import device.SessionStateCallback
import logging.ErrorLogger
import fileutils.ImageFileUtils
import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import app.camera.TaskRunnable
import app.camera.ImagePreviewFragment
import reopen.ReopenTask
import scheduling.WorkScheduler
import screens.ScreenController
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import sdk.PendingAction
import com.facebook.internal.Logger as SdkLog
import com.facebook.internal.Utility
import androidx.work.impl.utils.SerialExecutor
import com.facebook.appevents.internal.AppEventUtility
import worker.WorkItem
import worker.WorkUtils
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque

class ActivityTaskB(
    @JvmField val target: Any,
    @JvmField val taskId: Int
) : Runnable {

    /**
     * Pairs the callback with id 18, so run calls onError on it; config is accepted but neither
     * stored nor used.
     */
    constructor(callback: CaptureCallback, config: CaptureConfig) : this(callback, 18)

    override fun run() {
        // Ids 0 to 28 have their own branch. Any other value falls to the else branch, which
        // treats target as a RideRatingFragment.
        when (taskId) {

            0 -> {
                val activity = target as WebviewActivity
                // The flag is cleared first, so refreshState runs with isLoading already false.
                activity.isLoading = false
                activity.refreshState()
            }

            1 -> {
                val cleaner = target as SessionCleaner
                try {
                    // Glide's clearDiskCache must run on a background thread. Any exception,
                    // including the one Glide throws when called on the main thread, is only
                    // reported through ErrorLogger and does not leave run.
                    Glide.get(cleaner.context).clearDiskCache()
                } catch (e: Exception) {
                    ErrorLogger.report(cleaner.tag, e)
                }
            }

            2 -> {
                val activity = target as DebitCreditCardAddNewActivity
                activity.setLoading(false)
            }

            3 -> {
                val activity = target as WalletAddMoneyActivity
                activity.setLoading(false)
            }

            4 -> {
                // Lottie's LottieTask keeps its result and listener sets private: they are read reflectively.
                val task = target as LottieTask<Any>
                val taskResult = hiddenField(task, "result") as LottieResult<Any>?
                if (taskResult != null) {
                    val result = taskResult.value
                    // A non-null value is a success; otherwise the stored exception goes to the
                    // failure listeners.
                    if (result != null) {
                        synchronized(task) {
                            // The listener set is copied while the task's lock is held, so a
                            // listener that adds or removes listeners while being called does not
                            // disturb this loop.
                            for (listener in ArrayList(hiddenField(task, "successListeners") as Set<LottieListener<Any>>)) {
                                listener.onResult(result)
                            }
                        }
                    } else {
                        val throwable = taskResult.exception
                        synchronized(task) {
                            val listeners = ArrayList(hiddenField(task, "failureListeners") as Set<LottieListener<Throwable>>)
                            // With no failure listener the error is only logged as a warning, so
                            // it is not dropped silently.
                            if (listeners.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:", throwable)
                            } else {
                                for (listener in listeners) {
                                    listener.onResult(throwable)
                                }
                            }
                        }
                    }
                }
            }

            5 -> (target as PendingAction).perform()

            6 -> {
                // Posts an id 5 task for the same scheduler onto its serial executor, so perform
                // runs in turn with other queued work. Branch 5 casts target to PendingAction, so
                // the scheduler must also be one.
                val scheduler = target as WorkScheduler
                (scheduler.executor as SerialExecutor).execute(ActivityTaskB(scheduler, 5))
            }

            // WorkManager's SerialExecutor keeps scheduleNext package-private: it is called reflectively.
            7 -> callHidden(SerialExecutor::class.java, target, "scheduleNext")
            // Runs any no-argument Kotlin function and discards its result.
            8 -> (target as Function0<*>).invoke()

            9 -> {
                // facebook-core keeps FlushReason and AppEventQueue Kotlin-internal: the queue is
                // reached reflectively.
                val reason = target
                val appEventQueue = Class.forName("com.facebook.appevents.AppEventQueue")
                // Once AppEventQueue is flagged as crashing, flushes are skipped. A throwable is
                // handed to CrashShield instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(appEventQueue)) {
                    try {
                        // callHidden picks the first declared flushAndWait with one parameter, and
                        // passes null as the receiver because the method is called statically.
                        callHidden(appEventQueue, null, "flushAndWait", reason)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, appEventQueue)
                    }
                }
            }

            10 -> {
                val request = target as GraphRequest
                // The path must split into exactly two parts, e.g. "123/activities" gives ["123",
                // "activities"]. A null path or any other count is logged as a developer error,
                // and nothing is sent.
                val splitGraphPath = request.graphPath?.split("/")
                val noCredError = LoggingBehavior.DEVELOPER_ERRORS
                if (splitGraphPath?.size != 2) {
                    SdkLog.log(
                        noCredError,
                        "CAPITransformerWebRequests",
                        "\n GraphPathComponents Error when logging: \n%s",
                        request
                    )
                    return
                } else {
                    var CAPIURL: String
                    try {
                        // The endpoint is the cloud bridge URL plus /capi/, the dataset id and
                        // /events; for example, base B with dataset 42 gives B/capi/42/events.
                        CAPIURL = capiCredentials().cloudBridgeURL + "/capi/" + capiCredentials().datasetID + "/events"
                    } catch (noCredException: UninitializedPropertyAccessException) {
                        SdkLog.log(noCredError, "CAPITransformerWebRequests", "\n Credentials not initialized Error when logging: \n%s", noCredException)
                        return
                    }

                    // The transformer's field mappings and value transform are Kotlin-internal or
                    // private in facebook-core: they are read reflectively.
                    val topLevelTransformations = hiddenStatic(AppEventsConversionsAPITransformer::class.java, "topLevelTransformations")
                        as Map<AppEventUserAndAppDataField, AppEventsConversionsAPITransformer.SectionFieldMapping>
                    // Custom data values and event times below are converted by calling the
                    // library's own transformValue through this lambda.
                    val transformValue = { field: String, value: Any ->
                        callHidden(AppEventsConversionsAPITransformer::class.java, null, "transformValue\$facebook_core_release", field, value)
                    }
                    val graphObject = request.graphObject
                    // originalEvents ends up null when there is no graph object, when the event is
                    // neither an install nor custom app events, or when the chosen type yields no
                    // events. Null ends the branch at the elvis return further down.
                    val originalEvents: List<Map<String, Any>>? = if (graphObject != null) {
                        val extInfoMap = Utility.convertJSONObjectToHashMap(graphObject).toMutableMap()
                        // The request tag is put under custom_events, so the loop below finds it
                        // next to the graph object's own fields.
                        extInfoMap["custom_events"] = request.tag as Any
                        val requestDataBuilder = StringBuilder()
                        // Every key and value goes on its own line of the APP_EVENTS log.
                        for (key in extInfoMap.keys) {
                            requestDataBuilder.append(key).append(" : ").append(extInfoMap[key]).append(System.getProperty("line.separator"))
                        }
                        SdkLog.log(
                            LoggingBehavior.APP_EVENTS,
                            "CAPITransformerWebRequests",
                            "\nGraph Request data: \n\n%s \n\n",
                            requestDataBuilder
                        )

                        val userData = LinkedHashMap<String, Any>()
                        val appData = LinkedHashMap<String, Any>()
                        val customEvents = ArrayList<Map<String, Any>>()
                        val restOfData = LinkedHashMap<String, Any>()
                        val eventName = extInfoMap["event"] as String
                        // Only MOBILE_APP_INSTALL and CUSTOM_APP_EVENTS are converted. Any other
                        // name becomes OTHER, skips the loop and yields null.
                        val eventType = if (eventName == "MOBILE_APP_INSTALL") {
                            AppEventType.MOBILE_APP_INSTALL
                        } else if (eventName == "CUSTOM_APP_EVENTS") {
                            AppEventType.CUSTOM
                        } else {
                            AppEventType.OTHER
                        }

                        if (eventType != AppEventType.OTHER) {
                            // Each key lands in one bucket. Known top-level fields go to user or
                            // app data according to their mapping's section, custom_events feeds
                            // customEvents, and other keys survive in restOfData only when they
                            // name a data processing parameter.
                            for ((key, value) in extInfoMap) {
                                val topLevelField = AppEventUserAndAppDataField.values().firstOrNull { it.rawValue == key }
                                if (topLevelField != null) {
                                    val mapping = topLevelTransformations[topLevelField]
                                    if (mapping != null) {
                                        // Ordinal 0 is handled below as user data, ordinal 1 goes
                                        // to appData, and any higher ordinal is ignored.
                                        val sectionOrdinal = mapping.section.ordinal
                                        if (sectionOrdinal != 0) {
                                            // second section holds the app data fields
                                            if (sectionOrdinal == 1) {
                                                val capiField = topLevelTransformations[topLevelField]?.field
                                                if (capiField != null) {
                                                    appData[capiField.rawValue] = value
                                                }
                                            }
                                        } else if (topLevelField == AppEventUserAndAppDataField.USER_DATA) {
                                            // USER_DATA carries a JSON object string whose members
                                            // are merged into userData; a malformed string is
                                            // logged and adds nothing.
                                            try {
                                                userData.putAll(Utility.convertJSONObjectToHashMap(JSONObject(value as String)))
                                            } catch (e: JSONException) {
                                                SdkLog.log(
                                                    LoggingBehavior.APP_EVENTS,
                                                    "AppEventsConversionsAPITransformer",
                                                    "\n transformEvents JSONException: \n%s\n%s",
                                                    value,
                                                    e
                                                )
                                            }
                                        } else {
                                            // Any other user section field is stored under its
                                            // mapped CAPI field name with its value unchanged.
                                            val capiField = topLevelTransformations[topLevelField]?.field
                                            if (capiField != null) {
                                                userData[capiField.rawValue] = value
                                            }
                                        }
                                    }
                                } else {
                                    val isCustomEvents = key == "custom_events"
                                    val isString = value is String
                                    // The custom_events string is expanded only for CUSTOM events.
                                    // In every other case, a key is kept only if it names a
                                    // DataProcessingParameterName.
                                    if (eventType != AppEventType.CUSTOM || !isCustomEvents || !isString) {
                                        val commonField = DataProcessingParameterName.values().firstOrNull { it.rawValue == key }
                                        if (commonField != null) {
                                            restOfData[key] = value
                                        }
                                    } else {
                                        // The string must be a JSON array of event objects. A
                                        // parse failure anywhere sets parsed to false, so none of
                                        // the events parsed before it are kept either.
                                        val appEvents = value as String
                                        val parsedEvents = ArrayList<Map<String, Any>>()
                                        var parsed = true
                                        try {
                                            for (eventJson in Utility.convertJSONArrayToList(JSONArray(appEvents))) {
                                                parsedEvents.add(Utility.convertJSONObjectToHashMap(JSONObject(eventJson)))
                                            }
                                        } catch (e: JSONException) {
                                            SdkLog.log(
                                                LoggingBehavior.APP_EVENTS,
                                                "AppEventsConversionsAPITransformer",
                                                "\n transformEvents JSONException: \n%s\n%s",
                                                appEvents,
                                                e
                                            )
                                            parsed = false
                                        }
                                        var transformedCustomEvents: ArrayList<Map<String, Any>>? = null
                                        if (parsed && parsedEvents.isNotEmpty()) {
                                            val result = ArrayList<Map<String, Any>>()
                                            for (event in parsedEvents) {
                                                val customData = LinkedHashMap<String, Any>()
                                                val transformedEvent = LinkedHashMap<String, Any>()
                                                // Only keys that match a CustomEventField with a
                                                // mapping are carried over; unknown keys are dropped
                                                // from the event.
                                                for (fieldKey in event.keys) {
                                                    val customField = CustomEventField.values().firstOrNull { it.rawValue == fieldKey }
                                                    val customMapping = AppEventsConversionsAPITransformer.customEventTransformations[customField]
                                                    if (customField != null && customMapping != null) {
                                                        val capiField = customMapping.field
                                                        val section = customMapping.section
                                                        // A mapping with a section puts the value into
                                                        // custom_data when that section is CUSTOM_DATA. A
                                                        // null section marks a top-level event field, and
                                                        // only the event name and time are handled there.
                                                        if (section != null) {
                                                            if (section == ConversionsAPISection.CUSTOM_DATA) {
                                                                val fieldName = capiField.rawValue
                                                                customData[fieldName] = transformValue(fieldKey, event[fieldKey] as Any) as Any
                                                            }
                                                        } else {
                                                            try {
                                                                val fieldName = capiField.rawValue
                                                                // continue skips the time check for this key once
                                                                // the name has been stored.
                                                                if (customField == CustomEventField.EVENT_NAME && (event[fieldKey] as String?) != null) {
                                                                    var name = event[fieldKey] as String
                                                                    // standard event names are replaced by their CAPI names
                                                                    if (AppEventsConversionsAPITransformer.standardEventTransformations.containsKey(name)) {
                                                                        // A name listed in standardEventTransformations is
                                                                        // replaced by its mapped CAPI name; a name that is
                                                                        // not listed is kept as it is.
                                                                        name = AppEventsConversionsAPITransformer.standardEventTransformations[name]?.rawValue ?: ""
                                                                    }
                                                                    transformedEvent[fieldName] = name
                                                                    continue
                                                                }
                                                                // The time must be an Int. A value of another type
                                                                // throws ClassCastException, which is logged and
                                                                // skips only this key.
                                                                if (customField == CustomEventField.EVENT_TIME && (event[fieldKey] as Int?) != null) {
                                                                    transformedEvent[fieldName] = transformValue(fieldKey, event[fieldKey] as Any) as Any
                                                                }
                                                            } catch (e: ClassCastException) {
                                                                SdkLog.log(
                                                                    LoggingBehavior.APP_EVENTS,
                                                                    "AppEventsConversionsAPITransformer",
                                                                    "\n transformEvents ClassCastException: \n %s ",
                                                                    e.stackTraceToString()
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                // custom_data is attached only when at least one
                                                // field landed there, so events without custom
                                                // fields carry no empty object.
                                                if (customData.isNotEmpty()) {
                                                    transformedEvent["custom_data"] = customData
                                                }
                                                // Every parsed event is added, even one whose fields
                                                // were all dropped.
                                                result.add(transformedEvent)
                                            }
                                            transformedCustomEvents = result
                                        }
                                        if (transformedCustomEvents != null) {
                                            customEvents.addAll(transformedCustomEvents)
                                        }
                                    }
                                }
                            }
                        }

                        // Every output event starts from the same common fields: action_source
                        // app, the collected user_data and app_data, then restOfData. restOfData
                        // is added last, so its key wins if it shares a name with an earlier one.
                        if (eventType != AppEventType.OTHER) {
                            val installTimestamp = extInfoMap["install_timestamp"]
                            val commonFields = LinkedHashMap<String, Any>()
                            commonFields["action_source"] = "app"
                            commonFields["user_data"] = userData
                            commonFields["app_data"] = appData
                            commonFields.putAll(restOfData)
                            when (eventType) {
                                // An install yields one event named MobileAppInstall, timed by
                                // install_timestamp; without that key no event is produced.
                                AppEventType.MOBILE_APP_INSTALL -> if (installTimestamp != null) {
                                    val installEvent = LinkedHashMap<String, Any>()
                                    installEvent.putAll(commonFields)
                                    installEvent["event_name"] = "MobileAppInstall"
                                    installEvent["event_time"] = installTimestamp
                                    listOf(installEvent)
                                } else {
                                    null
                                }
                                // Each parsed custom event is laid over its own copy of the common
                                // fields, so an event key overrides a common one; for example,
                                // three parsed events become three output events.
                                AppEventType.CUSTOM -> if (customEvents.isNotEmpty()) {
                                    val combinedEvents = ArrayList<Map<String, Any>>()
                                    for (customEvent in customEvents) {
                                        val combined = LinkedHashMap<String, Any>()
                                        combined.putAll(commonFields)
                                        combined.putAll(customEvent)
                                        combinedEvents.add(combined)
                                    }
                                    combinedEvents
                                } else {
                                    null
                                }
                                else -> null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                    // With nothing to send, the branch ends here, before the library's pending
                    // queue is touched.
                    val events = originalEvents ?: return

                    val CAPIAnchor: Int = 1000
                    // New events are appended to the library's pending queue, which is capped at
                    // CAPIAnchor entries.
                    var transformedEvents = callHidden(
                        AppEventsConversionsAPITransformerWebRequests::class.java, AppEventsConversionsAPITransformerWebRequests, "getTransformedEvents\$facebook_core_release"
                    ) as MutableList<Map<String, Any>>
                    transformedEvents.addAll(events)
                    // For example, 995 queued plus 10 new gives 1005, so the 5 oldest are dropped
                    // and the trimmed list is written back to the library.
                    val overFlow = Math.max(0, transformedEvents.size - CAPIAnchor)
                    if (overFlow > 0) {
                        transformedEvents = transformedEvents.drop(overFlow) as MutableList<Map<String, Any>>
                        callHidden(
                            AppEventsConversionsAPITransformerWebRequests::class.java, AppEventsConversionsAPITransformerWebRequests, "setTransformedEvents\$facebook_core_release", transformedEvents
                        )
                    }
                    // At most 10 events go in one request. For example, a queue of 23 sends its
                    // first 10 and keeps 13.
                    val chunkSize = Math.min(transformedEvents.size, 10)
                    val chunk = transformedEvents.slice(0..chunkSize - 1)

                    // Clearing the subList view removes those same entries from transformedEvents
                    // itself, after slice has copied them into chunk.
                    transformedEvents.subList(0, chunkSize).clear()

                    val dataChunk = JSONArray(chunk)
                    val tempData: MutableMap<String, Any?> = LinkedHashMap()
                    tempData["data"] = dataChunk
                    tempData["accessKey"] = capiCredentials().accessKey
                    val jsonBody = JSONObject(tempData)
                    // The logged copy leaves out accessKey, while the body that is sent includes
                    // it.
                    val loggedBody = JSONObject(tempData.filterKeys { it != "accessKey" })

                    SdkLog.log(
                        LoggingBehavior.APP_EVENTS,
                        "CAPITransformerWebRequests",
                        "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
                        CAPIURL,
                        request,
                        loggedBody.toString(2)
                    )

                    val jsonStr = jsonBody.toString()

                    val c = mapOf("Content-Type" to "application/json")
                    val acceptedResponseCodes = hiddenStatic(AppEventsConversionsAPITransformerWebRequests::class.java, "ACCEPTABLE_HTTP_RESPONSE") as Set<*>
                    // Off the UI thread, an answer whose code is not accepted goes back to the
                    // library's handleError with the chunk, which re-queues it up to 5 times.
                    val trackRetryLogic = { _: String?, responseCode: Int? ->
                        Utility.runOnNonUiThread {
                            // Inside the lambda, responseCode is the numeric HTTP status; the
                            // string argument is ignored.
                            if (!acceptedResponseCodes.contains(responseCode)) {
                                callHidden(AppEventsConversionsAPITransformerWebRequests::class.java, AppEventsConversionsAPITransformerWebRequests, "handleError\$facebook_core_release", responseCode, chunk, 5)
                            }
                        }
                    }

                    try {
                        // Failures from here on are caught below. An unknown host is retried as if
                        // the server answered 503, while any other IOException is only logged and
                        // the chunk is not re-queued.
                        val urlConnection = URL(CAPIURL).openConnection() as HttpURLConnection
                        urlConnection.requestMethod = "POST"
                        for (headerName in c.keys) {
                            urlConnection.setRequestProperty(headerName, c[headerName])
                        }

                        // This evaluates to true because POST was just set, and it must be set
                        // before outputStream is requested.
                        urlConnection.doOutput =
                            (urlConnection.requestMethod == "POST" || urlConnection.requestMethod == "PUT")
                        // Connect timeout of 60000 ms; no read timeout is set here.
                        urlConnection.connectTimeout = 60000

                        val os: OutputStream = BufferedOutputStream(urlConnection.outputStream)
                        val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
                        writer.write(jsonStr)
                        writer.flush()
                        // Closing the writer closes the wrapped stream as well; os.close after it
                        // has no further effect.
                        writer.close()
                        os.close()

                        val stringBuilder = StringBuilder()
                        // The body is read only for accepted codes; for any other code
                        // stringBuilder stays empty.
                        if (acceptedResponseCodes.contains(urlConnection.responseCode)) {
                            urlConnection.inputStream.bufferedReader(charset("UTF-8"))
                                .use { it.forEachLine { line -> stringBuilder.append(line) } }
                        }

                        // responseCode holds the response body text, while the numeric status
                        // comes from urlConnection.responseCode.
                        val responseCode = stringBuilder.toString()

                        SdkLog.log(
                            LoggingBehavior.APP_EVENTS,
                            "CAPITransformerWebRequests",
                            "\nResponse Received: \n%s\n%s",
                            responseCode,
                            urlConnection.responseCode
                        )

                        // Passing the numeric status lets the lambda re-queue the chunk when the
                        // code is not accepted.
                        trackRetryLogic.invoke(responseCode, urlConnection.responseCode)
                    } catch (e2: UnknownHostException) {
                        SdkLog.log(LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests", "Connection failed, retrying: \n%s", e2.toString())
                        // 503 is passed so the chunk takes the not-accepted path and is re-queued,
                        // provided 503 is not in the accepted set.
                        trackRetryLogic.invoke(null, 503)
                    } catch (e3: IOException) {
                        SdkLog.log(noCredError, "CAPITransformerWebRequests", "Send to server failed: \n%s", e3.toString())
                    }
                }
            }
            11 -> {
                // Firebase Messaging's SharedPreferencesQueue is package-private: its fields are read reflectively.
                val events = hiddenField(target, "internalQueue")
                // The deque itself is the lock, so the snapshot that is written cannot interleave
                // with other code that locks it while changing the queue.
                synchronized(events as ArrayDeque<*>) {
                    val editor = (hiddenField(target, "sharedPreferences") as SharedPreferences).edit()
                    val queueName = hiddenField(target, "queueName") as String
                    val builderEvents = StringBuilder()
                    // Each item is followed by the separator, e.g. items a and b with separator
                    // "," are saved as "a,b,"; an empty queue saves an empty string.
                    for (item in events) {
                        builderEvents.append(item as String)
                        builderEvents.append(hiddenField(target, "itemSeparator") as String)
                    }
                    // commit writes synchronously and blocks until the write finishes, unlike
                    // apply.
                    editor.putString(queueName, builderEvents.toString()).commit()
                }
            }
            12 -> {
                // Firebase Messaging's WithinAppServiceConnection.BindRequest is package-private: its
                // fields are read reflectively.
                val intent = hiddenField(target, "intent") as Intent
                val resultSource = hiddenField(target, "taskCompletionSource") as TaskCompletionSource<Void?>
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.action + " finishing.")
                // trySetResult does nothing if the task is already complete, so a request that
                // finished normally is not completed twice.
                resultSource.trySetResult(null)
            }

            13 -> {
                // CodelessMatcher is Kotlin-internal in facebook-core: it is reached reflectively.
                val matcher = target
                // target is passed as the receiver of matchViews, so it must be a CodelessMatcher
                // instance.
                val codelessMatcher = Class.forName("com.facebook.appevents.codeless.CodelessMatcher")
                // As with AppEventQueue, a flagged CodelessMatcher is skipped, and a throwable goes to
                // CrashShield.
                if (!CrashShieldHandler.isObjectCrashing(codelessMatcher)) {
                    try {
                        // matchViews is private in CodelessMatcher: it is called reflectively.
                        callHidden(codelessMatcher, matcher, "matchViews")
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, codelessMatcher)
                    }
                }
            }

            14 -> {
                val binding = target as LottieBinding
                val lottieAnimationView = binding.animation
                // The animation is cancelled before the view is hidden, so it does not keep
                // running while gone.
                lottieAnimationView.cancelAnimation()
                lottieAnimationView.visibility = View.GONE
            }

            15 -> (target as ScreenController).refresh()
            16 -> {
                val fragment = target as ImagePreviewFragment
                try {
                    // The form carries professionalId and, when a picked image resolves to a file
                    // path, an avatar file. The built body goes to TaskRunnable id 1 on the
                    // dispatcher, and any exception goes to TaskRunnable id 2.
                    val request = MultipartBody.Builder()
                        .apply { setType(MultipartBody.FORM) }

                    val avaUri = ArrayList<String>()

                    if (fragment.imageUri != null) {
                        // The file at this path goes through rotateAndCompressImage before being
                        // attached; a null path leaves the form without an avatar.
                        ImageFileUtils.getFilePath(fragment.requireContext(), fragment.imageUri!!)?.let {
                            rotateAndCompressImage(it, true)
                            avaUri.add(it)
                        }
                    }

                    // A missing id stores an empty professionalId instead of failing, while a null
                    // sessionPref throws and is sent to the error runnable.
                    val prof = fragment.sessionPref!!.getUserDetails()
                    request.addFormDataPart(
                        "professionalId",
                        (prof[fragment.sessionPref!!.idKey] as String?) ?: ""
                    )

                    if (avaUri.isNotEmpty()) {
                        // avaUri holds at most one path, and only that first entry is attached.
                        val prof = File(avaUri[0])
                        val poof = prof.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        request.addFormDataPart("avatar", prof.name, poof)
                    }

                    val requestBody: MultipartBody = request.build()

                    fragment.appExecutors.dispatcher.execute(TaskRunnable(1, fragment, requestBody))

                } catch (e: Exception) {
                    fragment.appExecutors.dispatcher.execute(TaskRunnable(2, fragment, e))
                }
            }

            17 -> (target as CaptureStage).complete()
            18 -> (target as CaptureCallback).onError()
            19 -> {
                val task = target as ReopenTask
                // A cancelled task does nothing. Otherwise the camera must be in state 7 or
                // checkState throws IllegalStateException; the camera then reopens now if the
                // request can still retry, and schedules a later reopen if not.
                if (!task.cancelled) {
                    Preconditions.checkState(
                        (task.request as ReopenRequest).camera.state == 7, null)
                    if ((task.request as ReopenRequest).canRetry()) {
                        (task.request as ReopenRequest).camera.openDevice(true)
                    } else {
                        (task.request as ReopenRequest).camera.scheduleReopen(true)
                    }
                }
            }

            20 -> (target as DeviceController).close()
            21 -> {
                val callbacks = target as LinkedHashSet<SessionStateCallback>
                // Every callback in the set is told it closed and is passed itself; the
                // LinkedHashSet's insertion order decides the order.
                for (cb in callbacks) {
                    cb.notifyClosed(cb)
                }
            }

            22 -> {
                val callback = target as SessionStateCallback
                // The callback is passed to itself, as in the branch above.
                callback.notifyReady(callback)
            }

            23 -> (target as SessionManager).finishClose()
            24 -> (target as CameraSession).release()
            // Only the item's handle is passed on; the WorkItem itself is not touched.
            25 -> WorkUtils.release((target as WorkItem).handle)
            // Material's CarouselLayoutManager (newer than the served Material 1.6) refreshes its
            // keylines; its private refreshKeylineState is called by name.
            26 -> callHidden(target.javaClass, target, "refreshKeylineState")
            27 -> {
                val activity = target as Activity
                // An activity that is already finishing is left alone. From API 28 on, the plain
                // recreate is used.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        activity.recreate()
                        return
                    }
                    // On API 26 and 27 the manual relaunch needs requestRelaunchActivity. On any
                    // level below 28 it also needs one of the performStop methods, otherwise the
                    // plain recreate at the end runs.
                    val isOreo = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
                    // androidx.core keeps ActivityRecreator and its helpers package-private: its
                    // reflected members and runnables are reached reflectively.
                    val recreator = Class.forName("androidx.core.app.ActivityRecreator")
                    val relaunchMethod = hiddenStatic(recreator, "requestRelaunchActivityMethod") as java.lang.reflect.Method?
                    if ((!isOreo || relaunchMethod != null) &&
                        (hiddenStatic(recreator, "performStopActivity3ParamsMethod") != null ||
                            hiddenStatic(recreator, "performStopActivity2ParamsMethod") != null)
                    ) {
                        try {
                            // The activity's token and ActivityThread are read through fields
                            // found by ActivityRecreator; if either is null the manual path is
                            // abandoned and the plain recreate below runs.
                            val token = (hiddenStatic(recreator, "tokenField") as java.lang.reflect.Field).get(activity)
                            val activityThread = (hiddenStatic(recreator, "mainThreadField") as java.lang.reflect.Field).get(activity)
                            if (token != null && activityThread != null) {
                                val application = activity.application
                                // The lifecycle callbacks are registered before the relaunch, and
                                // the first helper runnable is posted with them and the token
                                // before the relaunch is attempted.
                                val callbacks = newHidden("androidx.core.app.ActivityRecreator\$LifecycleCheckCallbacks", activity)
                                    as Application.ActivityLifecycleCallbacks
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = hiddenStatic(recreator, "mainHandler") as android.os.Handler
                                handler.post(newHidden("androidx.core.app.ActivityRecreator\$1", callbacks, token) as Runnable)
                                try {
                                    if (isOreo) {
                                        // The reflected relaunch takes the ActivityThread as
                                        // receiver and nine arguments: the token plus fixed null,
                                        // 0 and false values.
                                        relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Posted in finally, so this helper runnable is queued whether
                                    // or not the relaunch call throws.
                                    handler.post(newHidden("androidx.core.app.ActivityRecreator\$2", application, callbacks) as Runnable)
                                }
                                // After a successful manual path this return skips the plain
                                // recreate; a throw instead falls through to it.
                                return
                            }
                        } catch (th: Throwable) {
                            // any failure of the manual relaunch falls back to a plain recreate
                        }
                    }
                    activity.recreate()
                }
            }
            28 -> {
                // ViewObserver, SuggestedEventViewHierarchy and the listener's attach are
                // Kotlin-internal in facebook-core: they are reached reflectively.
                val scanner = target
                val viewObserver = Class.forName("com.facebook.appevents.suggestedevents.ViewObserver")
                val viewHierarchy = Class.forName("com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy")
            // While ViewObserver is flagged as crashing, no scan happens.
            if (!CrashShieldHandler.isObjectCrashing(viewObserver)) {
                try {
                    // The scanner holds its activity weakly; once the activity has been collected,
                    // get returns null and nothing is scanned.
                    val activityRef = hiddenField(scanner, "activityWeakReference") as java.lang.ref.WeakReference<*>
                    try {
                        // The reference is read twice, so rootView and activity are each checked
                        // for null before use.
                        val rootView: View? = AppEventUtility.getRootView(activityRef.get() as Activity?)
                        val activity = activityRef.get() as Activity?

                        if (rootView != null && activity != null) {
                            for (view in callHidden(viewHierarchy, null, "getAllClickableViews", rootView) as List<View>) {
                                // Views flagged as sensitive user data are skipped. A listener is
                                // attached only when the view's text has 1 to 300 characters, so
                                // an empty text or one of 301 characters gets none.
                                if (!SensitiveUserDataUtils.isSensitiveUserData(view)) {
                                    val path = callHidden(viewHierarchy, null, "getTextOfViewRecursively", view) as String

                                    if (path.length in 1..300) {
                                        // attachListener is a member of the Companion object, so
                                        // that object is fetched through the static Companion
                                        // field and used as the receiver.
                                        callHidden(
                                            Class.forName("com.facebook.appevents.suggestedevents.ViewOnClickListener\$Companion"),
                                            hiddenStatic(Class.forName("com.facebook.appevents.suggestedevents.ViewOnClickListener"), "Companion"),
                                            "attachListener\$facebook_core_release", view, rootView, activity.localClassName
                                        )
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // errors while scanning the view tree are ignored
                    }
                } catch (th: Throwable) {
                    // Failures outside the inner try, such as reading activityWeakReference, and
                    // throwables that are not Exceptions reach CrashShield here.
                    CrashShieldHandler.handleThrowable(th, viewObserver)
                }
            }
            }
            else -> {
                // Any taskId not matched above ends here, so target must then be a
                // RideRatingFragment.
                val screen = target as RideRatingFragment
                val sessionPref = screen.sessionpref
                sessionPref.clearSession()
                val editor = sessionPref.editor
                if (editor != null) {
                    // On a SharedPreferences editor, putString with null removes the key, and
                    // apply saves the change asynchronously.
                    editor.putString(sessionPref.cachedValueKey, null)
                    editor.apply()
                }
                val db = screen.appDB
                // The cache table is emptied after the session, on whatever thread runs this task.
                db.cacheDao().clearAll()
            }
        }
    }

    /** Reads a non-public field of a library object this task was posted for. */
    private fun hiddenField(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /** The Conversions API credentials; reading them before configure throws UninitializedPropertyAccessException. */
    private fun capiCredentials(): AppEventsConversionsAPITransformerWebRequests.CloudBridgeCredentials =
        callHidden(AppEventsConversionsAPITransformerWebRequests::class.java, AppEventsConversionsAPITransformerWebRequests, "getCredentials\$facebook_core_release") as AppEventsConversionsAPITransformerWebRequests.CloudBridgeCredentials

    /** Reads a non-public static field of a library class. */
    private fun hiddenStatic(owner: Class<*>, name: String): Any? =
        owner.getDeclaredField(name).apply { isAccessible = true }.get(null)

    /**
     * Calls a library method that is Kotlin-internal, private or package-private (receiver null for
     * a static one). What the method throws is rethrown as is.
     */
    private fun callHidden(owner: Class<*>, receiver: Any?, name: String, vararg args: Any?): Any? {
        // Takes the first declared method with that name and parameter count, without comparing
        // parameter types. Inherited methods are not searched, and no match throws
        // NoSuchElementException.
        val method = owner.declaredMethods.first { it.name == name && it.parameterTypes.size == args.size }
        // setAccessible lets private, package-private and Kotlin-internal methods be invoked.
        method.isAccessible = true
        try {
            return method.invoke(receiver, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /** Builds an instance of a library class whose constructor is not public. */
    private fun newHidden(className: String, vararg args: Any?): Any {
        // Takes the first declared constructor with the matching argument count. Nested classes
        // are named by their binary name, such as ActivityRecreator$1.
        val constructor = Class.forName(className).declaredConstructors.first { it.parameterTypes.size == args.size }
        constructor.isAccessible = true
        return constructor.newInstance(*args)
    }
}
