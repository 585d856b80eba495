/*
 * Combines many unrelated helpers behind one kind code: a cross-process file lock with its
 * release, stack-trace trimming, slot filtering by extracted key, a node set, payment
 * configuration and analytics requests, a camera map guarded by a private monitor, future-callback
 * completion, an ordered decoder bucket registry, WorkManager tag lookups, and toString for bounds
 * and outcome sources. Every constructor fixes kind and fills primary and secondary, and each
 * method casts them to the types its kind's constructor stored, so calling a method on an object
 * of another kind fails with ClassCastException or NullPointerException. acquireFileLock() hands
 * back a kind 11 object whose releaseLock() frees the lock; snapshotValues() and addCameras()
 * share the primary monitor; getOrCreateList() and findAssignableValues() share the kind 7 list
 * and map under this object's monitor.
 */
package app.core2

import date.DateUtils
import app.chart.ResourceStatus
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import android.util.Log
import android.view.WindowInsetsAnimation
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkDatabase_Impl
import app.chart.ObjectHolder
import app.chart.Resource
import futures.ImageCodecCallback
import app.holder2.KeyPairHolder
import app.support.MultiUseNode
import androidx.core.graphics.Insets
import com.talrador.baseapp.R
import officer.OfficerRepository
import officer.OfficerTaskRunnable
import app.util2.getBooleanFromKeys
import app.util2.getDoubleFromKeys
import app.util2.getJsonObjectFromKeys
import app.util2.getStringFromKeys
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as ResultCallback
import app.support.Dispatcher
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveResponseModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAcknowledge
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAlertLocation
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderEscortReview
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderLocation
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderReviewModel
import com.talrador.baseapp.WDYOfficer.Model.PhoneModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.OfficerBookingInfo
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.OfficerModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerStatusChangeRequestModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.EscortInfoModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.SocketSecurityModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.SocketUserModel
import com.stripe.android.networking.PaymentAnalyticsEvent
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONObject

/**
 * One class serves many unrelated roles: kind picks the role, and primary and secondary hold that
 * role's state, so every method casts them to the types its matching constructor stored.
 */
// Library internals that R8 merged into TaskDispatcher: Firebase Installations' cross-process file
// lock, Crashlytics stack-trace trimmers, WorkManager tag lookups, Stripe payment-config and
// analytics, OneSignal outcome source, Compose node set, CameraX camera repository and future
// callbacks, Glide decoder registry, insets-animation bounds and more. No app code builds
// TaskDispatcher for these kinds (the libraries use their own classes); moved here unchanged and
// kept out of the build. TaskDispatcher keeps the incentive stats (kind 13) and the officer
// status reply (kind 18).
class TaskDispatcherInternals : ImageCodecCallback<Any?>, StackTraceTrimmer, SelectionFragment, WebSocketSink {

    /**
     * Fixed once per object; toString(), onSuccess() and onFailure() branch on it, and the
     * constructors decide what primary and secondary hold for it.
     */
    val kind: Int

    /**
     * By kind: 11 holds the FileChannel and FileLock, 3 the trimmer array and collapser, 10 the
     * extractor and count map, 14 the analytics executor and application context, 4 the lower and
     * upper insets, 7 the name list and bucket map, 0 the work database.
     */
    var primary: Any?

    var secondary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    companion object {

        /**
         * Takes an exclusive lock on a file in the app's files directory so that only one process
         * at a time runs the guarded work. Returns null instead of throwing when the lock can't be
         * had, so callers must treat null as "proceed without the lock".
         */
        @JvmStatic
        fun acquireFileLock(context: Context): TaskDispatcher? {
            // Both are declared outside the try so the cleanup after the catch blocks can still
            // reach whatever was opened.
            var fileChannel: FileChannel? = null
            var fileLock: FileLock? = null
            try {
                // Mode "rw" creates the lock file when it does not yet exist, so the first caller
                // needs no setup.
                val randomAccessFile =
                    RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw")
                fileChannel = randomAccessFile.channel
                // FileChannel.lock() blocks until no other process holds the lock. Within one JVM,
                // a second lock on an overlapping region throws OverlappingFileLockException,
                // which is caught below.
                fileLock = fileChannel.lock()
                // Kind 11 stores the channel as primary and the lock as secondary. releaseLock()
                // relies on this order, releasing the lock before closing the channel.
                return TaskDispatcher(11, fileChannel, fileLock)
            } catch (error: IOException) {
                // Each of the three catches logs the same message and falls through to the
                // cleanup; none rethrows, so the caller only ever sees null.
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    error
                )
            } catch (error: Error) {
                // Error is caught as well, so even an Error raised while opening or locking ends
                // in the null result rather than propagating.
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    error
                )
            } catch (error: OverlappingFileLockException) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    error
                )
            }

            // This is reached only after a failure. Whatever was acquired before the exception is
            // released here, so a half-made lock never outlives this call.
            try {
                // fileLock is still null if lock() itself threw, so the safe call skips the
                // release.
                fileLock?.release()
            } catch (ignored: IOException) {
            }

            try {
                // The channel is closed even when locking failed. Otherwise the file descriptor
                // opened by RandomAccessFile would stay open.
                fileChannel?.close()
            } catch (ignored: IOException) {
            }

            // A null result means no lock is held and nothing stays open.
            return null
        }
    }
    /**
     * Kind 14 stores the application context rather than the given one, so this object does not
     * keep an Activity alive.
     */
    constructor(context: Context, analyticsRequestExecutor: Analytics2) : this(14,
        analyticsRequestExecutor,
        context.applicationContext)
    /**
     * Kind 3: primary is the delegate trimmers, and secondary is the collapser used when the
     * delegates cannot bring a trace under the limit.
     */
    constructor(stackTraceTrimmers: Array<StackTraceTrimmer>) : this(3,
        stackTraceTrimmers,
        CallStackCollapser(12))
    /**
     * Kind 0 holds the work database as primary for getTagsForWorkSpec().
     */
    constructor(workDatabase: WorkDatabase_Impl) : this(0,
        workDatabase,
        ContactListDao(workDatabase, 16)) {
        LiveMeterDao(workDatabase, 8)
    }
    constructor(keyPairHolder: KeyPairHolder, errorReporter: ErrorReporter) : this(15,
        keyPairHolder,
        EcdhKeyAgreement(errorReporter))
    /**
     * The live data is seeded with postValue, so observers see the initial alert only once the
     * main thread runs the post, not at construction.
     */
    constructor(appUtilsHolder: AppGlobals) : this(16,
        appUtilsHolder,
        MutableLiveData<Any?>().apply {
            postValue(ErrorMessages.AppAlert(5, null))
        })
    /**
     * Kind 10: primary extracts a key from each slot, and secondary counts slots per key in
     * filterOverusedSlots(). isEquivalent() also relies on the extractor being primary.
     */
    constructor(factory: ValueExtractor) : this(10, factory, LinkedHashMap<Any?, Int>())
    /**
     * Kind 4 keeps lower and upper bounds in that order; toString() prints them as lower then
     * upper.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(4,
        Insets.toCompatInsets(bounds.lowerBound),
        Insets.toCompatInsets(bounds.upperBound))
    /**
     * This constructor builds the state for kinds with no outside inputs. Kind 5 is the node set,
     * kind 7 is the bucket registry, and any other kind gets a plain lock object plus a map, as
     * used by snapshotValues() and addCameras().
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                // The map is lazy with no thread-safety mode, so it must only be first touched
                // from one thread.
                primary = lazy(LazyThreadSafetyMode.NONE) { LinkedHashMap<Node, Int>() }
                // secondary is the set that addNode() and removeNode() change and toString()
                // prints for kind 5.
                secondary = HashSetWrapper(SetWrapperFactory(1))
            }
            7 -> {
                // Kind 7: primary keeps names in registration order and secondary maps each name
                // to its list; getOrCreateList() and findAssignableValues() keep the two in step
                // under this object's monitor.
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            else -> {
                // A fresh private object used only as a monitor, so no outside code can take this
                // lock by accident.
                primary = Any()
                // secondary is the id-to-camera map filled by addCameras() and copied by
                // snapshotValues(), both guarded by primary.
                secondary = LinkedHashMap<Any?, Any?>()
                HashSet<Any?>()
            }
        }
    }
    /**
     * Two values are equivalent when the primary extractor maps them to equal keys, compared with
     * ==, which calls equals() and accepts nulls.
     */
    override fun isEquivalent(first: Any?, second: Any?): Boolean {
        // With an extractor that returns, say, a string's length, "ab" and "cd" are equivalent and
        // "a" and "ab" are not.
        val extractor = primary as ValueExtractor
        return extractor.extractKey(first) == extractor.extractKey(second)
    }
    /**
     * Traces of 1024 frames or fewer are returned unchanged. Longer traces go to the delegates
     * first, and only if still too long to the collapser.
     */
    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {

        // Avoid trimming the stacktrace if we already reached the limit.
        if (stackTrace.size <= 1024) {
            return stackTrace
        }

        val delegateTrimmers = primary as Array<StackTraceTrimmer>

        var trimmedStacktrace = stackTrace

        // Iterate over the delegated trimmers and let them try to trim the stacktrace.
        for (i in 0 until 1) {
            // delegateTrimmers must hold at least one element, or this index throws
            // ArrayIndexOutOfBoundsException.
            val trimmer = delegateTrimmers[i]
            // The size is checked before each delegate, so later delegates are skipped once a
            // trace fits.
            if (trimmedStacktrace.size <= 1024) {
                break
            }
            // The delegate receives the trace passed in and its output becomes the working copy;
            // e.g. a 3000-frame trace cut to 900 is returned as is, while one cut only to 1500
            // still goes to the collapser.
            trimmedStacktrace = trimmer.trimStackTrace(stackTrace)
        }

        // Collapse if it's still bigger than the configured max stacktrace size.
        if (trimmedStacktrace.size > 1024) {
            // The final fallback. The collapser from the kind 3 constructor shortens whatever is
            // still over 1024 frames.
            return (secondary as CallStackCollapser).trimStackTrace(trimmedStacktrace)
        }

        return trimmedStacktrace
    }
    /**
     * Sends a POST request to the given URL.
     */
    override fun sendPost(post: Any?) {
        // post must be a String URL; any other value throws ClassCastException here.
        val url = post as String
        val httpControllerImpl = primary as HttpControllerImpl
        val requestOptions = RequestConfig()
        requestOptions.method = "POST"
        requestOptions.url = url
        // The request inherits the controller's defaultConfig, so only the method and url are set
        // per call.
        requestOptions.config = httpControllerImpl.defaultConfig
        val request = httpControllerImpl.buildRequest(requestOptions)

        // Success and error are routed differently: the success listener wraps secondary, the
        // error listener wraps the controller, each built with 2.
        request.on("success", FragmentEventListener(secondary as androidx.fragment.app.e_2, 2))
        request.on("error", ControllerEventListener(httpControllerImpl, 2))

        // Handlers are attached before send(), so a response that arrives at once still finds
        // them.
        request.send()
    }
    /**
     * Removes, in iteration order, every slot past the seventh that shares a key. For example, ten
     * slots with one key leave the first seven.
     */
    override fun filterOverusedSlots(slotIds: ListHolder) {
        // secondary is the count map made by the kind 10 constructor; being a LinkedHashMap it
        // accepts a null key, so slots whose key is null are limited like any other.
        val slotMap = secondary as LinkedHashMap<Any?, Int>
        // The counts are cleared on each call, so limits apply per call and never build up across
        // calls.
        slotMap.clear()

        val iterator = slotIds.items.iterator()
        while (iterator.hasNext()) {
            val key = (primary as ValueExtractor).extractKey(iterator.next())
            val count = slotMap[key] ?: 0

            // Keep at most seven slots for each key.
            if (count == 7) {
                // iterator.remove() is used here because removing from items directly while
                // looping over it would break the iteration.
                iterator.remove()
            } else {
                // Counts grow only for kept slots, so a count stops at 7 and every later slot with
                // that key, the eighth, ninth and on, hits the removal branch.
                slotMap[key] = count + 1
            }
        }
    }
    /**
     * Only attached nodes may enter or leave the set. check() throws IllegalStateException
     * otherwise.
     */
    fun addNode(node: Node) {
        check(node.isAttached())
        (secondary as HashSetWrapper<Node>).add(node)
    }
    /**
     * Builds the network service. If a publishable key is available, the card source is wired with
     * it; otherwise a fallback source is used. Either way an analytics event records whether the
     * key was found.
     */
    fun buildPaymentConfig(): NetworkService {
        // secondary holds the application context only for kind 14, so this method and
        // logAnalyticsEvent() need an object built by that constructor.
        val applicationContext = secondary as Context
        val dispatcher = Dispatcher(applicationContext)
        // The same dispatcher is wrapped here and passed again to NetworkService below, while the
        // success branch builds its own separate Dispatcher.
        val multiUseNode = MultiUseNode(dispatcher)
        // runCatching turns any exception from the lookup, not only the explicit throw, into a
        // failed Result, so this block never throws to the caller.
        val result: Result<String> = runCatching {
            // The cached configuration is preferred. If it is absent, it is rebuilt from shared
            // preferences and cached, so later calls skip the preferences read.
            var configHolder: PaymentConfigHolder? = PaymentConfigHolder.instance
            // Once the cached instance is set, preferences are not read again, so a key saved to
            // them later is not picked up by this method.
            if (configHolder == null) {
                val prefs: SharedPreferences = PrefsHolder(applicationContext).prefs
                val string1 = prefs.getString("key_publishable_key", null)
                // A missing publishable key means no configuration. The account id is optional and
                // may stay null.
                configHolder = if (string1 != null) {
                    // The account id is read only when a key exists; a stored account id without a
                    // key is ignored.
                    val string2 = prefs.getString("key_account_id", null)
                    PaymentConfigHolder(
                        string1,
                        string2
                    )
                } else {
                    null
                }
                if (configHolder == null) {
                    // This throw is caught by runCatching, so an uninitialised configuration
                    // becomes the failure branch below and does not crash the call.
                    throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
                }
                PaymentConfigHolder.instance = configHolder
            }
            // This key becomes firstPublishableKey in the fold below and the key logged with the
            // success event.
            configHolder.publishableKey
        }
        // Exactly one of onSuccess and onFailure runs, and both run before fold, so the analytics
        // event is sent before the card source is built.
        result.onSuccess { key ->
            logAnalyticsEvent(
                PaymentAnalyticsEvent.CardMetadataPublishableKeyAvailable,
                key
            )
        }
        result.onFailure {
            logAnalyticsEvent(
                PaymentAnalyticsEvent.CardMetadataPublishableKeyUnavailable,
                "pk_undefined"
            )
        }
        // On success the source is a ComponentContainer whose fields are filled from objects made
        // with the same key; on failure it is a c0_2 built with 21, which needs no key.
        val source: CardAccountRangeSource = result.fold(
            onSuccess = { firstPublishableKey ->
                val configure =
                    StatusConfigHandler(firstPublishableKey, 6)
                val paymentConfiguration = CoroutineTarget(
                    applicationContext,
                    configure,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32764
                )
                val stripeApiRepository =
                    RequestOptions(firstPublishableKey, null, 6)
                val eventReporter = Dispatcher(applicationContext)
                val errorReporter = Analytics2()
                val navigationController =
                    NavigationController(
                        applicationContext,
                        ImageCodecRegistry,
                        firstPublishableKey
                    )
                val componentContainer = ComponentContainer()
                componentContainer.target = paymentConfiguration
                componentContainer.requestOptions = stripeApiRepository
                componentContainer.dispatcher = eventReporter
                componentContainer.analyticsExecutor = errorReporter
                componentContainer.requestFactory = navigationController
                componentContainer.loadingState = Utils2.just(false)
                componentContainer
            },
            onFailure = {
                androidx.compose.ui.platform.c0_2(21)
            }
        )
        val errorReporter = ObjectHolder(14)
        // NetworkService gets the node, the chosen source, a fresh ObjectHolder and the same
        // dispatcher the node wraps.
        return NetworkService(multiUseNode, source, errorReporter, dispatcher)
    }
    /**
     * Sends one analytics request tagged with the given key through the primary executor (kind
     * 14).
     */
    fun logAnalyticsEvent(event: PaymentAnalyticsEvent, publishableKey: String) {
        // The key is passed in rather than read from storage, so failure events go out with
        // "pk_undefined".
        val applicationContext = secondary as Context
        // A new NavigationController is built for every event so the request carries this call's
        // key.
        val request = NavigationController.createRequest(
            NavigationController(applicationContext, ImageCodecRegistry, publishableKey),
            event,
            null,
            null,
            null,
            30
        )
        (primary as Analytics2).execute(request)
    }
    /**
     * Copies the values under the same lock addCameras() takes, so a snapshot never sees a
     * half-finished add. Later changes do not affect the copy.
     */
    fun snapshotValues(): LinkedHashSet<Any?> {
        synchronized(primary!!) {
            // Copying into a LinkedHashSet keeps the map's insertion order and collapses equal
            // values, so two ids mapped to one camera object appear once.
            return LinkedHashSet((secondary as LinkedHashMap<*, *>).values)
        }
    }
    /**
     * Registers every camera under its id while holding the shared lock. A camera error is
     * rethrown wrapped, and cameras added before the failure stay in the map.
     */
    @Throws(WrappedException::class)
    fun addCameras(cameraFactory: CameraFrame) {
        synchronized(primary!!) {
            // The ids are copied into a LinkedHashSet before the loop, which drops repeated ids
            // while keeping their order, so each camera is fetched and logged once.
            try {
                // Track each available camera by its id.
                for (cameraId in LinkedHashSet(cameraFactory.cameraIds as ArrayList<String>)) {
                    Analytics.logDebug(
                        "CameraRepository",
                        "Added camera: $cameraId"
                    )
                    (secondary as LinkedHashMap<String, Any?>).put(cameraId, cameraFactory.getCamera(cameraId))
                }
            } catch (e: CameraIdleListener) {
                // Only CameraIdleListener is wrapped; any other exception leaves unchanged, and
                // the monitor is released on every exit from synchronized.
                throw WrappedException(e)
            }
        }
    }
    /**
     * Kind 1 completes its callback with null and passes the result to the check. Other kinds
     * complete with the secondary value that was stored at construction.
     */
    override fun onSuccess(options: Any?) {

        // Kind 1 keeps the callback in primary and a FutureTask2 in secondary; other kinds keep
        // the callback in primary and the value to complete with in secondary.
        when (kind) {
            1 -> {
                SafetyCallback.verify(
                    null,
                    (primary as ResultCallback<Any?>).set(null)
                )
            }
            else -> {
                (primary as ResultCallback<Any?>).set(secondary)
            }
        }
    }
    /**
     * For kind 1, cancellation cancels the future without interrupting it, and any other error
     * still completes with null. Other kinds pass the error on to the callback.
     */
    override fun onFailure(error: Throwable) {

        when (kind) {
            1 -> {
                if (error is OperationCancelledException) {
                    SafetyCallback.verify(
                        null,
                        (secondary as FutureTask2).cancel(false)
                    )
                } else {
                    SafetyCallback.verify(
                        null,
                        (primary as ResultCallback<Any?>).set(null)
                    )
                }

            }
            else -> {
                (primary as ResultCallback<Any?>).setException(error)
            }
        }
    }
    /**
     * Registers the name once in insertion order and returns its list, creating the list on first
     * use. Synchronized so the name list and the map stay in step.
     */
    @Synchronized
    fun getOrCreateList(str: String?): MutableList<Any?> {
        // Example: getOrCreateList("a") on an empty registry adds "a" to the name list and maps it
        // to a new empty list; a second call returns that same list and leaves the name list
        // unchanged.
        val buckets = primary as ArrayList<String?>
        if (!buckets.contains(str)) {
            buckets.add(str)
        }

        // getOrPut creates a list only when the name has no entry, so callers share and change one
        // list per name; a null name works as a key like any other.
        return (secondary as HashMap<String?, MutableList<Any?>>).getOrPut(str) { ArrayList() }
    }
    /**
     * Walks the buckets in registration order and collects distinct resource classes whose entry
     * accepts cls as data and whose resource class is assignable to cls2. Buckets with no entries
     * are skipped.
     */
    @Synchronized
    fun findAssignableValues(cls: Class<*>, cls2: Class<*>): ArrayList<Any?> {
        val arrayList: ArrayList<Any?> = ArrayList()
        // primary supplies the order and secondary only the entries, so a map key never registered
        // through getOrCreateList() is not visited.
        for (next in primary as ArrayList<String>) {
            val entries = (secondary as HashMap<String, List<DecoderEntry>>)[next] ?: continue
            for (next2 in entries) {
                // The checks point opposite ways: an entry with dataClass InputStream matches cls
                // FileInputStream, and cls2 Object matches any resourceClass; swapping either side
                // changes which entries pass.
                if (next2.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(next2.resourceClass)) {
                    // The contains check on the list keeps first-seen order while dropping
                    // duplicates, at linear cost per add.
                    if (!arrayList.contains(next2.resourceClass)) {
                        arrayList.add(next2.resourceClass)
                    }
                }
            }
        }
        // An empty list means no entry matched; the method never returns null.
        return arrayList
    }
    /**
     * Returns the distinct tags stored for one work spec id, reading them on the calling thread.
     */
    fun getTagsForWorkSpec(str: String?): ArrayList<String?> {
        // The statement is acquired with one argument slot, and the parameter index starts at 1.
        val acquire = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (str == null) {
            // A null id is bound as SQL NULL. Since work_spec_id=NULL is never true, this returns
            // an empty list.
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, str)
        }
        val database = primary as WorkDatabase_Impl
        // Room throws here if the caller is inside a suspending transaction, because this query
        // blocks the thread it runs on.
        database.assertNotSuspendingTransaction()
        // The cursor is not copied into memory and no cancellation signal is given, so rows are
        // read from the live cursor.
        val cursor: Cursor = query(database, acquire, false, null)
        return try {
            // The list is sized to the row count up front, so no resize happens while filling it.
            val arrayList: ArrayList<String?> = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                // Null tags are kept as null entries rather than skipped.
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            arrayList
        } finally {
            cursor.close()
            // release() returns the statement to Room's shared pool; it runs in finally so the
            // pool gets it back even when reading the cursor throws.
            acquire.release()
        }
    }
    /**
     * Releases the lock before closing its channel. An IOException is logged and swallowed, so
     * callers never see a failure to release.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            // Only IOException is caught; a ClassCastException from an object of another kind
            // still propagates.
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }
    /**
     * Returns whether the node was present. Like addNode(), it fails fast on a detached node.
     */
    fun removeNode(node: Node): Boolean {
        // A detached node fails here even when it is not in the set, so this cannot be used to
        // test membership of detached nodes.
        check(node.isAttached())
        return (secondary as HashSetWrapper<Node>).remove(node)
    }
    override fun toString(): String {
        return when (kind) {
            4 -> {
                "Bounds{lower=$primary upper=$secondary}"
            }
            5 -> {
                (secondary as HashSetWrapper<*>).toString()
            }
            // Kind 9 labels primary as the direct body and secondary as the indirect body.
            9 -> {
                "OSOutcomeSource{directBody=${primary}" +
                        ", indirectBody=${secondary}}"
            }
            else -> {
                // Any.toString() gives the class name and hash code.
                super.toString()
            }
        }
    }
}
