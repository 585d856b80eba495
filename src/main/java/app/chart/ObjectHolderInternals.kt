/*
 * Keeps two untyped slots, first and second, whose contents depend on which constructor built the
 * holder. Its many unrelated operations each cast those slots to what they expect, so an operation
 * only works on a holder built for it. The constructors set up, for example, a use-case state map
 * with a camera id, two sorted reference sets, a key=value list named after a target object, an
 * attribute bag with pending entries, or a live value and a future fed by onAuthEvent. Several
 * methods replace slot values, so the slots are mutable state shared between calls. The network
 * callbacks expect a response callback in first and the call in second.
 */
package app.chart

import app.dispatch2.AttachConfig
import app.dispatch2.AttachConfigBuilder
import app.dispatch2.OptionsHandle
import app.dispatch2.UseCaseState
import app.ui.insets.LabelView
import app.ui.insets.ViewAnimation
import app.ui.insets.ViewSupport
import app.callbacks.CompletedState
import app.callbacks.StatusObserver
import app.callbacks.StopClickListener

import actions.DismissAction
import actionmode.ActionModeCallbackWrapper
import analytics.AnalyticsEventListener
import com.google.firebase.FirebaseApp as AppInstance
import appcore.OperationState
import async.Completion
import attrs.AttributeBag
import attrs.AttributeKey
import authmodel.PasskeyInfo
import authmodel.PhoneFactorInfo
import authmodel.TotpFactorInfo
import authstore.StoredUser
import authstore.UserInfoEntry
import authstore.UserMetadataEntry
import codec.Decoder
import codec.DecoderState
import codecconfig.CodecCallbacks
import codecconfig.CodecSettings
import collection.SimpleMap
import collections.SortedKeyIterator
import collections.SortedKeySet
import crashlog.InternalEventListener
import delegate.ActivityDelegate
import delegate.FadeOutListener
import dialogs.MessageDialog
import engine.EngineSession
import events.BreadcrumbListener
import futures.ResultFuture
import handlers.HandlerDefaults
import logs.DebugLog
import logtags.LogTag
import measurement.EventLogger
import measurement.FeatureFlags
import measurement.MeasurementHost
import measurement.PendingTrigger
import measurement.RetryTask
import measurement.TriggerRegistrar
import menus.MenuModel
import menus.MenuWrapper
import messaging.MessageRpc
import messaging.ResponseExtractor
import messaging.RpcExecutors
import model.EntryKey
import model.ErrorReporter
import modes.ModeHandle
import modes.WrappedActionMode
import net.CallUtils
import net.HttpCall
import net.ParsedResponse
import net.ResponseCallback
import pipeline.Chain
import pipeline.DefaultProcessor
import pipeline.Handler
import pipeline.Request
import refs.KeyReference
import scheduling.TaskSource
import state.StateSource
import store.Database
import text.Strings
import values.MutableValue

import androidx.emoji2.text.v_2
import androidx.emoji2.text.y_2
import androidx.fragment.app.L_2

import com.google.android.gms.common.internal.M_2
import com.google.android.gms.internal.firebase_auth_api.zzagl
import com.google.android.gms.internal.firebase_auth_api.zzzh
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MotionEvent

import java.io.IOException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

// Library roles that R8 merged into app.chart.ObjectHolder (Firebase Auth user parsing, measurement
// triggers, CameraX use-case attach state, emoji rasterizing, action-mode and pipeline helpers and
// more). No app code calls them; the real libraries are used instead. Moved here unchanged and kept
// out of the build (see README "Out of the build").
class ObjectHolderInternals : Continuation<Any?, Any?>, StopClickListener, androidx.emoji2.text.n_2<Any?>, Callback, Handler {
    /**
     * Set by the constructor. toString only special-cases 9, and the constructor taking just a
     * kind uses it to choose 7, 14 or the default setup; other methods ignore it.
     */
    @JvmField
    val kind: Int
    /**
     * Its type is fixed by the constructor; e fills it lazily with the spannable, and build swaps
     * in the merged bag.
     */
    @JvmField
    var first: Any? = null
    /**
     * build clears it to null and putIdentityEntry creates it lazily, so for an attribute holder
     * null means no pending entries.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores both slots as given, with no checks; they are only cast when a method uses them.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Returns second, which the kind-14 constructor fills with a MutableValue.
     */
    override fun getCachedHelper(): StateSource {
        return second as MutableValue
    }

    /**
     * OkHttp calls this for a response of any status, so success and failure are split here by
     * whether parseResponse throws, not by the HTTP code.
     */
    override fun onResponse(call: Call, response: Response) {
        val callback = first as ResponseCallback
        val httpCall = second as HttpCall
        val parsed: ParsedResponse
        try {
            // A parse failure is reported through onFailure. An exception thrown by the callback
            // itself is only printed after fatal errors are rethrown, and it never turns a
            // response into a failure.
            parsed = httpCall.parseResponse(response)
        } catch (th: Throwable) {
            CallUtils.throwIfFatal(th)
            try {
                callback.onFailure(httpCall, th)
            } catch (th2: Throwable) {
                CallUtils.throwIfFatal(th2)
                th2.printStackTrace()
            }
            // Returning here means a response that failed to parse never also reaches onResponse.
            return
        }
        try {
            callback.onResponse(httpCall, parsed)
        } catch (th: Throwable) {
            CallUtils.throwIfFatal(th)
            th.printStackTrace()
        }
    }

    /**
     * Returns the spannable built by e, or null while no match has added one.
     */
    override fun c(): Any? {
        return first as y_2?
    }

    /**
     * OkHttp calls this when no response arrives, for example on a connection error, a timeout or
     * cancellation; the IOException is passed on as the failure.
     */
    override fun onFailure(call: Call, iOException: IOException) {
        // Exceptions from the failure callback are printed rather than propagated, once fatal
        // errors have been rethrown.
        try {
            (first as ResponseCallback).onFailure(second as HttpCall, iOException)
        } catch (th: Throwable) {
            CallUtils.throwIfFatal(th)
            th.printStackTrace()
        }
    }

    /**
     * Handles one matched range from i to i2 in charSequence and always returns true.
     */
    override fun e(charSequence: CharSequence, i: Int, i2: Int, rasterizer: v_2): Boolean {
        // When bit 4 of the rasterizer flags is set, the match is accepted without adding a span.
        if (rasterizer.c and 4 > 0) {
            return true
        }
        // The spannable is created on the first match only. Plain text is copied into a
        // SpannableString so it can carry spans.
        if (first as y_2? == null) {
            first = y_2(if (charSequence is Spannable) charSequence else SpannableString(charSequence))
        }
        // Each accepted match gets its own span built from its rasterizer, so spans never share an
        // instance.
        val span = androidx.emoji2.text.w_2(rasterizer)
        (first as y_2).setSpan(span, i, i2, 33)
        return true
    }

    /**
     * obj is rendered with Kotlin's toString, so a null value appears as null.
     */
    fun appendKeyValue(obj: Any?, str: String) {
        // Entries are kept in insertion order and rendered by toString, for example "Foo{a=1,
        // b=2}".
        val e: String = Strings.concat(str, "=", obj.toString())
        (first as ArrayList<String>).add(e)
    }

    // Merges the pending entries over the base attributes and resets the pending map.
    fun build(): AttributeBag {
        // With no pending entries the base bag is returned unchanged. Otherwise pending values win
        // over base values for the same key.
        if (second as IdentityHashMap<AttributeKey, Any?>? != null) {
            // Only base keys missing from the pending map are copied in, which is how pending
            // values win: base {a=1, b=2} with pending {b=3} builds {a=1, b=3}.
            for (entry in (first as AttributeBag).data.entries) {
                if (!(second as IdentityHashMap<AttributeKey, Any?>).containsKey(entry.key)) {
                    (second as IdentityHashMap<AttributeKey, Any?>).put(entry.key as AttributeKey, entry.value)
                }
            }
            // first now holds the merged bag, so later builds start from it rather than from the
            // original base.
            first = AttributeBag(second as IdentityHashMap<AttributeKey, Any?>)
            // The pending map is cleared after merging, so a second build() returns the same bag
            // until new entries are put.
            second = null
        }
        return first as AttributeBag
    }

    fun containsReference(key: EntryKey): Boolean {
        // In the BY_KEY order the probe lands on the first reference whose key is not below this
        // key. The result is true only when that reference's key is equal, whatever its id.
        val probe = KeyReference(key, 0)
        val iterator: SortedKeyIterator = (first as SortedKeySet).iteratorFrom(probe)
        if (!(iterator.delegate as Iterator<*>).hasNext()) {
            return false
        }
        // With references (a,1) and (c,2), probing b lands on (c,2) and gives false, while probing
        // c gives true.
        return (iterator.next() as KeyReference).key == key
    }

    /**
     * Passes the request straight to the processor in first; completion is not used.
     */
    override fun handle(request: Request, completion: Completion): Any? {
        return (first as DefaultProcessor).process(request)
    }

    /**
     * Returns a builder holding the config of every attached use case. The debug line lists their
     * ids and the camera id from second.
     */
    fun buildAttachedUseCases(): AttachConfigBuilder {
        val builder = AttachConfigBuilder()
        val arrayList = ArrayList<String>()
        for (entry in (first as LinkedHashMap<String, UseCaseState>).entries) {
            val value = entry.value
            if (value.attached) {
                builder.add(value.config)
                arrayList.add(entry.key)
            }
        }
        // Only attached use cases are collected, in the map's insertion order.
        DebugLog.debug("UseCaseAttachState", "All use case: " + arrayList + " for camera: " + second as String?)
        return builder
    }

    /**
     * Uses the same attached filter but returns the configs as a read-only view. The list is built
     * fresh on each call, so later attach changes do not alter a returned collection.
     */
    fun getActiveUseCases(): Collection<AttachConfig> {
        val arrayList = ArrayList<AttachConfig>()
        for (entry in (first as LinkedHashMap<String, UseCaseState>).entries) {
            if (entry.value.attached) {
                arrayList.add(entry.value.config)
            }
        }
        return Collections.unmodifiableCollection(arrayList)
    }

    /**
     * Delegates to the shared default interception, with this holder as the handler.
     */
    override fun intercept(request: Request, chain: Chain): Any? {
        return HandlerDefaults.intercept(this, request, chain)
    }

    /**
     * Same filter, collecting each attached state's options handle instead of its config.
     */
    fun getActiveUseCaseIds(): Collection<OptionsHandle> {
        val arrayList = ArrayList<OptionsHandle>()
        for (entry in (first as LinkedHashMap<String, UseCaseState>).entries) {
            if (entry.value.attached) {
                arrayList.add(entry.value.options)
            }
        }
        return Collections.unmodifiableCollection(arrayList)
    }

    fun isUseCaseActive(str: String): Boolean {
        val states = first as LinkedHashMap<String, UseCaseState>
        // An id that was never added counts as inactive.
        if (!states.containsKey(str)) {
            return false
        }
        // Reports the attached flag, not the active one.
        return states[str]!!.attached
    }

    /**
     * Publishes every state to the live value in first. Only a completed state or a StatusObserver
     * error settles the future in second; other states just update the live value.
     */
    fun onAuthEvent(state: OperationState) {
        (first as androidx.lifecycle.P_2<Any?>).i(state)
        val succeeded = state is CompletedState
        val future = second as ResultFuture
        if (succeeded) {
            future.complete(state as CompletedState)
            return
        }
        if (state is StatusObserver) {
            future.fail(state.error)
        }
    }

    fun onDestroyActionMode2(mode: ModeHandle) {
        val wrapper = first as ActionModeCallbackWrapper
        // The client callback is told first. After that the pending popup is unscheduled and the
        // bar fades out, and only then is actionMode cleared and the end reported.
        val wrapped: WrappedActionMode = wrapper.wrap(mode)
        (wrapper.callback as ActionMode.Callback).onDestroyActionMode(wrapped)
        // second must hold the delegate whose action mode is ending; its popup and view fields
        // decide which cleanup steps run.
        val activityDelegate = second as ActivityDelegate
        if (activityDelegate.actionModePopup != null) {
            activityDelegate.window.decorView.removeCallbacks(activityDelegate.showPopupRunnable)
        }
        if (activityDelegate.actionModeView != null) {
            val previous: ViewAnimation? = activityDelegate.fadeAnimation
            // A running fade is cancelled first, so two animations never drive the same view.
            previous?.cancel()
            val fade: ViewAnimation = ViewSupport.animate(activityDelegate.actionModeView)
            fade.alpha(0.0f)
            activityDelegate.fadeAnimation = fade
            fade.setListener(FadeOutListener(this, 2))
        }
        // Cleared even when neither a popup nor a view existed, so the delegate always leaves the
        // mode.
        activityDelegate.actionMode = null
        LabelView.requestApplyInsets(activityDelegate.contentRoot)
        activityDelegate.onActionModeEnded()
    }

    /**
     * Decides, from two feature flags and the failure's type and message, whether the pending
     * trigger is re-queued, retried with back-off or dropped. It then updates the registrar's
     * delay, queue and stored registrations to match.
     */
    fun onTriggerRegistrationFailed(failure: Throwable) {
        val registrar = second as TriggerRegistrar
        // The in-progress flag is cleared before any branch, so the next registration can start
        // whichever outcome is chosen.
        registrar.prepare()
        registrar.registrationInProgress = false
        val host = registrar.host as MeasurementHost
        // With retries disabled the trigger is abandoned, and registration moves straight on to
        // the next one.
        if (!host.config.isEnabled(null, FeatureFlags.RETRY_FAILED_TRIGGERS)) {
            // The next registration is started before the error is logged.
            registrar.registerNextTrigger()
            registrar.logger().errors.logWithValue("registerTriggerAsync failed with throwable", failure)
            return
        }
        // 1: retry later without back-off, 2: retry with back-off, 3: drop the trigger
        val outcome: Int
        // Without error classification every failure takes the back-off path. A null message also
        // falls back to back-off.
        if (host.config.isEnabled(null, FeatureFlags.CLASSIFY_TRIGGER_ERRORS)) {
            val message = failure.message
            // The flag is cleared on every classified failure and set again only for a retriable
            // message containing "Background".
            registrar.backgroundRestricted = false
            if (message != null) {
                // An IllegalStateException with the message "Background start not allowed" gives
                // outcome 1 and sets backgroundRestricted. A SecurityException whose message ends
                // in READ_DEVICE_CONFIG is not dropped and gets outcome 2.
                if (failure is IllegalStateException || message.contains("garbage collected")
                    || failure.javaClass.simpleName == "ServiceUnavailableException"
                ) {
                    if (message.contains("Background")) {
                        registrar.backgroundRestricted = true
                    }
                    outcome = 1
                } else if (failure is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                    outcome = 3
                } else {
                    outcome = 2
                }
            } else {
                outcome = 2
            }
        } else {
            outcome = 2
        }
        val trigger = first as PendingTrigger
        // outcome is assigned on every path above, so exactly one of the three branches runs.
        when (outcome) {
            1 -> {
                val logger = registrar.logger()
                val appId = EventLogger.safeValue(host.appInfo().appId())
                val cause = EventLogger.safeValue(failure.toString())
                logger.warnings.logWithValues(
                    "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                    appId,
                    cause
                )
                // A retriable error resets the back-off, and the trigger is only re-queued. No
                // retry task is scheduled on this path.
                registrar.retryDelaySeconds = 1
                registrar.pendingTriggers().add(trigger)
            }
            2 -> {
                registrar.pendingTriggers().add(trigger)
                // Past the back-off ceiling the trigger stays queued, but no retry is scheduled
                // here. The delay restarts at 1 for the next round.
                if (registrar.retryDelaySeconds > 32) {
                    registrar.retryDelaySeconds = 1
                    val logger = registrar.logger()
                    val appId = EventLogger.safeValue(host.appInfo().appId())
                    val cause = EventLogger.safeValue(failure.toString())
                    logger.warnings.logWithValues("registerTriggerAsync failed. May try later. App ID, throwable", appId, cause)
                    return
                }
                val logger = registrar.logger()
                val appId = EventLogger.safeValue(host.appInfo().appId())
                val delay = EventLogger.safeValue(registrar.retryDelaySeconds.toString())
                val cause = EventLogger.safeValue(failure.toString())
                logger.warnings.logWithThreeValues(
                    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                    appId,
                    delay,
                    cause
                )
                val delaySeconds = registrar.retryDelaySeconds
                // The retry task is created once and reused for later failures.
                if (registrar.retryTask == null) {
                    registrar.retryTask = RetryTask(registrar, host, 0)
                }
                // Delays double after each scheduled retry, so repeated failures wait 1, 2, 4, 8,
                // 16 and 32 seconds. The next failure sees 64, which is over 32, so it resets to 1
                // and schedules nothing.
                registrar.retryTask!!.schedule((delaySeconds * 1000).toLong())
                registrar.retryDelaySeconds = registrar.retryDelaySeconds shl 1
            }
            3 -> {
                val logger = registrar.logger()
                val appId = EventLogger.safeValue(host.appInfo().appId())
                logger.errors.logWithValues("registerTriggerAsync failed. Dropping URI. App ID, Throwable", appId, failure)
                // A dropped trigger is written into the registered set under its id and timestamp,
                // so it is treated as done and not attempted again.
                val registered = registrar.storage().loadRegisteredTriggers()
                val timestamp = trigger.timestamp
                registered.put(trigger.triggerId, timestamp)
                registrar.storage().saveRegisteredTriggers(registered)
                // After a drop, the delay resets to 1 and registration moves on to the next
                // trigger at once.
                registrar.retryDelaySeconds = 1
                registrar.registerNextTrigger()
            }
        }
    }

    /**
     * Every message is written through Log.v when isLoggable allows it for the tag, before the
     * name is checked.
     */
    fun onAnalyticsEvent(i: Int, bundle: Bundle) {
        val str = "Analytics listener received message. ID: $i, Extras: $bundle"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", str, null)
        }
        val string: String? = bundle.getString("name")
        // Messages without a name are logged and otherwise ignored. A missing params bundle is
        // replaced with an empty one.
        if (string != null) {
            // A message named purchase with params {_o: "clx"} goes to first; params without _o go
            // to second.
            var bundle2: Bundle? = bundle.getBundle("params")
            if (bundle2 == null) {
                bundle2 = Bundle()
            }
            // Events that originate from Crashlytics itself go to the first listener.
            val listener: AnalyticsEventListener? = if ("clx" == bundle2.getString("_o")) {
                // Either listener may be null, in which case the event is dropped.
                first as InternalEventListener?
            } else {
                second as BreadcrumbListener?
            }
            listener?.onEvent(string, bundle2)
        }
    }

    fun onPrepareActionMode2(mode: ModeHandle, menuModel: MenuModel): Boolean {
        // Insets are re-requested before the callback runs, whether or not it changes the menu.
        LabelView.requestApplyInsets((second as ActivityDelegate).contentRoot)
        val wrapper = first as ActionModeCallbackWrapper
        val wrapped: WrappedActionMode = wrapper.wrap(mode)
        val menus = wrapper.menus as SimpleMap<Any?, Any?>
        // One MenuWrapper is cached per menu model, so repeated prepares reuse the same wrapper
        // instead of creating a new one.
        var menu: Menu? = menus.getOrDefault(menuModel, null) as Menu?
        if (menu == null) {
            // The wrapper is built with the callback wrapper's context, so that context must be
            // non-null by the first prepare.
            menu = MenuWrapper(wrapper.context as Context, menuModel)
            menus.put(menuModel, menu)
        }
        // The client callback's own answer is passed back unchanged.
        return (wrapper.callback as ActionMode.Callback).onPrepareActionMode(wrapped, menu)
    }

    override fun then(task: Task<Any?>): Any? {
        val rpc = first as MessageRpc
        // Failed tasks and results without the messenger key are passed through unchanged. Only a
        // "google.messenger" result causes a resend of the stored bundle.
        if (!task.isSuccessful) {
            return task
        }
        // The result is read only after the success check, since Task.getResult throws for a
        // failed task.
        val data: Bundle? = task.result as Bundle?
        return if (data != null && data.containsKey("google.messenger")) {
            // The resend's result is mapped by ResponseExtractor on the direct executor, so the
            // caller gets the second response in place of the first.
            rpc.send(second as Bundle).onSuccessTask(RpcExecutors.DIRECT, ResponseExtractor.INSTANCE)
        } else {
            task
        }
    }

    override fun toString(): String {
        when (kind) {
            9 -> {
                // 100 is only the starting capacity; longer output grows the builder.
                val builder = StringBuilder(100)
                // second holds the object given to the one-argument constructor, and its simple
                // class name leads the string: a Point target with entries x=1 and y=2 gives
                // Point{x=1, y=2}.
                builder.append(second!!.javaClass.simpleName)
                builder.append('{')
                val entries = first as ArrayList<String>
                val size = entries.size
                // The separator goes only between entries, so an empty list renders as "Foo{}".
                for (i in 0 until size) {
                    builder.append(entries[i])
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Removes every reference with id i from both sets and returns the keys they held.
     */
    fun removeEntriesFor(i: Int): SortedKeySet {
        val startKey = EntryKey.empty()
        // An empty key with id i sorts at the start of that id's run in the BY_ID set. The loop
        // then walks the run and stops at the first reference with another id.
        val probe = KeyReference(startKey, i)
        val iterator: SortedKeyIterator = (second as SortedKeySet).iteratorFrom(probe)
        // Starts from the shared empty set, so an id with no references returns that same set and
        // leaves both slots as they were.
        var removed: SortedKeySet = EntryKey.EMPTY_SET
        while ((iterator.delegate as Iterator<*>).hasNext()) {
            val reference = iterator.next() as KeyReference
            if (reference.id != i) {
                break
            }
            // The results of insert and of both remove calls are assigned back, so the sets
            // returned by those calls are the ones kept.
            removed = removed.insert(reference.key)
            // Each reference is removed from both sets, so the BY_KEY and BY_ID views stay in
            // step. The returned set holds only the keys that were removed.
            first = (first as SortedKeySet).remove(reference)
            second = (second as SortedKeySet).remove(reference)
        }
        return removed
    }

    /**
     * A key put twice keeps only its latest value; pending values are merged into the bag by
     * build.
     */
    fun putIdentityEntry(key: AttributeKey, obj: Any?) {
        // The map is created lazily with capacity 1. Keys are compared by identity, so two equal
        // but distinct keys are kept as separate entries.
        if (second as IdentityHashMap<AttributeKey, Any?>? == null) {
            second = IdentityHashMap<AttributeKey, Any?>(1)
        }
        (second as IdentityHashMap<AttributeKey, Any?>).put(key, obj)
    }

    fun updateUseCase(str: String, config: AttachConfig, optionsHandle: OptionsHandle) {
        val states = first as LinkedHashMap<String, UseCaseState>
        if (!states.containsKey(str)) {
            return
        }
        val state = UseCaseState(config, optionsHandle)
        // The replacement keeps the attached and active flags of the old state. An unknown id is
        // ignored rather than added.
        val previous = states[str]!!
        state.attached = previous.attached
        state.active = previous.active
        // Putting an existing key keeps its place in the LinkedHashMap, so replacing a state does
        // not change the order buildAttachedUseCases sees.
        states.put(str, state)
    }

    /**
     * Rebuilds a stored user from its JSON record: the required fields first, then user infos,
     * optional metadata, multi-factor entries and passkeys.
     */
    fun parseUser(json: JSONObject): StoredUser? {
        val failure: Exception = try {
            // org.json's getString and getBoolean throw JSONException for a missing key, so these
            // three fields are required.
            val cachedTokenState = json.getString("cachedTokenState")
            val applicationName = json.getString("applicationName")
            val anonymous = json.getBoolean("anonymous")
            var version = "2"
            val storedVersion: String? = json.getString("version")
            if (storedVersion != null) {
                version = storedVersion
            }
            val userInfos = json.getJSONArray("userInfos")
            val length = userInfos.length()
            // A user record with no user infos cannot be restored, so parsing yields null.
            if (length == 0) {
                return null
            }
            val userInfoList = ArrayList<UserInfoEntry>(length)
            for (i in 0 until length) {
                userInfoList.add(UserInfoEntry.fromJson(userInfos.getString(i)))
            }
            // FirebaseApp.getInstance throws IllegalStateException when no app of that name
            // exists. That type is not among the exceptions caught below, so it escapes parseUser.
            val app = AppInstance.getInstance(applicationName)
            val user = StoredUser(app, userInfoList)
            // An empty token state is skipped and leaves the user without one.
            if (!TextUtils.isEmpty(cachedTokenState)) {
                val tokenState = zzagl.zzb(cachedTokenState)
                M_2.j(tokenState)
                user.tokenState = tokenState
            }
            // Only a false flag is written; a true one leaves the user as it was created.
            if (!anonymous) {
                user.anonymous = false
            }
            user.version = version
            if (json.has("userMetadata")) {
                val metadata = UserMetadataEntry.fromJson(json.getJSONObject("userMetadata"))
                // A null metadata result leaves the user's metadata untouched.
                if (metadata != null) {
                    user.metadata = metadata
                }
            }
            if (json.has("userMultiFactorInfo")) {
                val factors = json.getJSONArray("userMultiFactorInfo")
                if (factors != null) {
                    val factorList = ArrayList<Any?>()
                    for (i in 0 until factors.length()) {
                        // Each array element is read as a string and parsed again into its own
                        // JSONObject.
                        val factor = JSONObject(factors.getString(i))
                        val factorId = factor.optString("factorIdKey")
                        // Factor types other than phone and totp are added as null, so the list
                        // keeps the same positions as the JSON array.
                        factorList.add(
                            if ("phone" == factorId) PhoneFactorInfo.fromJson(factor)
                            else if (factorId == "totp") TotpFactorInfo.fromJson(factor)
                            else null
                        )
                    }
                    user.setMultiFactorInfo(factorList)
                }
            }
            if (json.has("passkeyInfo")) {
                val passkeys = json.getJSONArray("passkeyInfo")
                if (passkeys != null) {
                    val passkeyList = ArrayList<Any?>()
                    for (i in 0 until passkeys.length()) {
                        // Every passkey entry is parsed, with no type check like the one applied
                        // to factors.
                        passkeyList.add(PasskeyInfo.fromJson(JSONObject(passkeys.getString(i))))
                    }
                    user.passkeys = passkeyList
                }
            }
            return user
        } catch (e: JSONException) {
            e
        } catch (e: ArrayIndexOutOfBoundsException) {
            e
        } catch (e: IllegalArgumentException) {
            e
        } catch (e: zzzh) {
            e
        }
        // Any of the caught parse errors is logged under the holder's tag and gives null instead
        // of a partial user.
        Log.wtf((second as LogTag).tag, failure)
        return null
    }

    /**
     * The values are passed in reversed order: the second argument becomes first and the third
     * becomes second. The flag only selects this overload.
     */
    constructor(kind: Int, secondValue: Any?, firstValue: Any?, flag: Boolean) {
        this.kind = kind
        first = firstValue
        second = secondValue
    }

    /**
     * Sets only kind; both slots stay null, and flag is not read.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The target must be non-null; its class name becomes the prefix in toString.
     */
    constructor(target: Any?) {
        kind = 9
        M_2.j(target)
        second = target
        // The entry list starts empty and is filled by appendKeyValue.
        first = ArrayList<String>()
    }

    constructor(pointers: ArrayList<*>, motionEvent: MotionEvent) {
        kind = 4
        first = pointers
        second = motionEvent
    }

    constructor(database: Database) {
        kind = 18
        first = database
        // The set compares its members by identity rather than by equals.
        second = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }

    /**
     * Chooses the slot setup from kind. 7 gets empty reference sets, 14 a processor and a value
     * for handle and getCachedHelper, and any other value the live value and future used by
     * onAuthEvent.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                val empty = Collections.EMPTY_LIST
                first = SortedKeySet(empty, KeyReference.BY_KEY)
                // The BY_KEY set serves containsReference and the BY_ID set serves
                // removeEntriesFor.
                second = SortedKeySet(empty, KeyReference.BY_ID)
            }
            14 -> {
                first = DefaultProcessor()
                second = MutableValue(false, 4)
            }
            else -> {
                first = androidx.lifecycle.P_2<Any?>()
                second = ResultFuture()
                // The holder starts out reporting the initial state, before any real event
                // arrives.
                onAuthEvent(StopClickListener.INITIAL)
            }
        }
    }

    constructor(decoder: Decoder, settings: CodecSettings, callbacks: CodecCallbacks) {
        kind = 3
        // The session is built here from settings, callbacks and a new DecoderState, so each
        // holder gets its own session next to the decoder.
        val session = EngineSession(settings, callbacks, DecoderState())
        first = decoder
        second = session
    }

    constructor(cameraId: String) {
        kind = 2
        // Starts with no use cases, and no method of this holder adds an id, since updateUseCase
        // ignores unknown ones.
        first = LinkedHashMap<String, UseCaseState>()
        second = cameraId
    }

    /**
     * The task source is passed to M_2.j but not stored; only the executor and scheduler are kept.
     */
    constructor(source: TaskSource, executor: Executor, scheduler: ScheduledExecutorService) {
        kind = 13
        M_2.j(source)
        first = executor
        second = scheduler
    }

    /**
     * second starts null, so build returns this bag until putIdentityEntry adds an entry.
     */
    constructor(attributes: AttributeBag) {
        kind = 6
        first = attributes
    }
}
