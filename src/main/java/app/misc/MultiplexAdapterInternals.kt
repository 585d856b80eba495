/*
 * One class that plays many unrelated roles, told apart by the kind number and the type of target.
 * Each constructor stores its argument in target with a fixed kind, and each method casts target
 * to the type its role needs, so calling a method on an instance built for another role throws
 * ClassCastException. Only onSuccess, onError and accept branch on kind; the other methods rely on
 * target alone. target is mutable, and takeInputStream clears it. The roles cover client calls,
 * spring specs, capture options, a network file cache, pointer snapshots, keyboard and inset
 * helpers, and loaders.
 */
package app.misc

import accessibility.AccessibilityCommand
import animation.AnimationValue
import animation.VectorAnimationSpec
import app.booking.SavedLocationsFragment
import callbacks.ListItemCallback
import callbacks.PositionCallback
import client.ClientCallback
import client.ClientCallbackResult
import client.ClientContext
import client.ClientService
import client.GmsClientHolder
import app.maps.ClosableResource
import common.PointerEventResult
import components.ProvidedValue
import app.dispatch2.CaptureOptions
import app.dispatch2.CaptureState
import app.dispatch2.OptionsHandle
import app.dispatch2.OptionsProvider
import app.dispatch2.OptionsUtil
import encoding.Base64Encoder
import logging.ErrorLogger
import futures.FutureResultCallback
import helpers.FloatSpecDelegate
import helpers.PagerHolder
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import image.codec.LruBitmapCache
import inject.ProviderSource
import app.chart.ObjectHolder
import app.ui.SoftInputRunnable
import listeners.TaskListener
import loaders.CacheContextHolder
import loaders.DataLoader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.PassThroughLoader
import loaders.ResourceIdLoader
import logtags.LogTags
import logtree.LogTree
import pickers.DatePickedListener
import app.dispatch3.LayoutNodeData
import app.dispatch3.LayoutNodeKey
import app.dispatch3.LayoutNodeSnapshot
import app.dispatch3.LayoutNodeState
import coroutine.NetworkService
import requests.RequestPayload
import rpc.RequestHeaders
import settings.ClientConfig
import app.binding.InsetsBinding
import app.core.tasks.SimpleSpring
import targets.TargetOptions
import tasks.PendingTask
import telemetry.TelemetryClient
import telemetry.TelemetryService
import tracing.Tracing
import transport.RequestContext
import transport.RequestSender
import usecase.TargetClass
import usecase.TargetConfig
import vectorsprings.SpringAnimationSpec
import app.ui.insets.InsetsListener
import viewinsets.InsetsSnapshot

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.compose.ui.platform.AndroidComposeView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.common.internal.M_2
import com.google.android.gms.common.internal.x_2
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.TaskCompletionSource
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.View.activity.Profile.ProfileEditActivity
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import okhttp3.ResponseBody

// Library internals that R8 merged into MultiplexAdapter: Google Play services client calls and
// telemetry, the Stripe financial-connections debug preferences, CameraX use-case options, Compose
// float spring specs and pointer-input snapshots, Material keyboard helpers, a gRPC-style GET
// request, Lottie's network cache, Glide resource loaders, ViewPager2 accessibility paging, JWS
// critical-header checks, WorkManager Data boxing and a Dagger provider. No app code builds
// MultiplexAdapter for these roles (the libraries use their own classes); moved here unchanged and
// kept out of the build (see README "Out of the build").
class MultiplexAdapterInternals(@JvmField var target: Any?, @JvmField val kind: Int) : FutureResultCallback, TaskListener, v_2, LoaderFactory, OptionsProvider, InsetsListener, PositionCallback, AccessibilityCommand, ProviderSource, VectorAnimationSpec {

    /**
     * The context is not kept. The callback becomes the target, which accept later writes into the
     * request parcel.
     */
    constructor(context: ClientContext, callback: ClientCallback) : this(callback, 8)

    constructor(config: ClientConfig) : this(config, 29) {
        M_2.j(config)
    }

    /**
     * Mode 0 is private preferences, readable only by this app.
     */
    constructor(application: Application) : this(application.getSharedPreferences("FINANCIAL_CONNECTIONS_DEBUG", 0), 7)

    /**
     * The target becomes an empty container chosen by kind, and its type decides which methods
     * work on the instance. Kind 10 gives the set read by hasAllowedEncodings, 11 the
     * LruBitmapCache used by cacheBitmap, 13 the LinkedHashMap kept by buildSnapshot, and 22 the
     * HashMap filled by toBoxedMap.
     */
    constructor(kind: Int) : this(null, kind) {
        // Kinds without an entry here get a ConcurrentHashMap, and kind 25 starts with no target.
        this.target = when (kind) {
            10 -> Collections.EMPTY_SET
            11 -> {
                // An eighth of the available heap, in kilobytes
                val maxSize = (Runtime.getRuntime().maxMemory() / 1024).toInt() / 8
                LruBitmapCache(maxSize, 0)
            }
            13 -> LinkedHashMap<Any, Any>()
            22 -> HashMap<Any, Any>()
            23 -> com.bumptech.glide.e_2.o(Looper.getMainLooper())
            25 -> null
            else -> ConcurrentHashMap<Any, Any>()
        }
    }

    constructor(options: CaptureOptions) : this(options, 16) {
        // The target class may be set in advance only to TargetClass; any other class is rejected
        // here before the options are changed. A lookup of an absent option throws
        // IllegalArgumentException, which counts as unset.
        val configuredClass = (try { options.retrieveOption(TargetOptions.TARGET_CLASS) } catch (e: IllegalArgumentException) { null }) as Class<*>?
        if (configuredClass != null && configuredClass != TargetClass::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $configuredClass")
        }

        // This insert runs only after the check above, so options that already name TargetClass
        // keep the same value.
        options.insertOption(TargetOptions.TARGET_CLASS, TargetClass::class.java)
        val targetName = try { options.retrieveOption(TargetOptions.TARGET_NAME) } catch (e: IllegalArgumentException) { null }
        if (targetName == null) {
            // The default name is made unique per construction, e.g. "<canonical name>-<random
            // UUID>", and an explicitly set name is kept.
            options.insertOption(TargetOptions.TARGET_NAME, "${TargetClass::class.java.canonicalName}-${UUID.randomUUID()}")
        }
    }

    /**
     * A given visibility threshold selects SpringAnimationSpec; without one SimpleSpring is used,
     * and either is wrapped for float animation.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimationValue?) : this(FloatSpecDelegate(visibilityThreshold?.let { SpringAnimationSpec(dampingRatio, stiffness, it) } ?: SimpleSpring(dampingRatio, stiffness)), 26)

    /**
     * The cast checks that the target is a float spec; such specs are always reported as finite.
     */
    override fun isInfinite(): Boolean {
        target as FloatSpecDelegate
        return false
    }

    fun focusView() {
        // A null target does nothing.
        val view = this.target as View?
        view?.let {
            // An editor view (or any view in edit mode) takes focus itself. Otherwise the root's
            // focused view is used, and the content view is the fallback when nothing has focus.
            var focused = if (it.isInEditMode || it.onCheckIsTextEditor()) it.apply { requestFocus() } else it.rootView.findFocus()
            if (focused == null) {
                focused = it.rootView.findViewById(android.R.id.content)
            }
            // The soft input is posted only when the chosen view's window has focus.
            if (focused != null && focused.hasWindowFocus()) {
                // SoftInputRunnable is posted to the view's message queue rather than run at once,
                // so it runs on a later pass after this call returns.
                focused.post(SoftInputRunnable(focused, 1))
            }
        }
    }

    fun sendRequest(headers: RequestHeaders, payload: ByteArray?) {
        Tracing.traceTask()
        try {
            val requestContext = target as RequestContext
            // The path is the full method name after a slash; a method named "svc/Call" gives
            // "/svc/Call".
            var path = "/" + (requestContext.method.fullName as String)
            // A payload travels base64-encoded in the query string
            payload?.let {
                // A payload switches the request to GET. Without one, useGet is left as it was and
                // no query is added.
                requestContext.useGet = true
                // Standard base64 may contain '+', '/' and '=', and these go into the query string
                // as they are.
                path += "?${Base64Encoder.standard.encode(it)}"
            }

            // Headers are handed over while holding the state's lock, so they cannot interleave
            // with other updates of that state.
            synchronized(requestContext.state.lock) {
                // The handler receives the state, the headers and the finished path, query
                // included.
                RequestSender.onHeadersReady(requestContext.state, headers, path)
            }
        } catch (e: Throwable) {
            // On failure the trace is still closed. A failure while closing is attached to the
            // original exception as suppressed, and the original is rethrown.
            try {
                Tracing.closeable.javaClass
            } catch (closeFailure: Throwable) {
                e.addSuppressed(closeFailure)
            }
            throw e
        }
        Tracing.closeable.javaClass
    }

    @Throws(IOException::class)
    fun writeToCache(url: String, inputStream: InputStream, extension: FileExtension): File {
        // The file is written under its temporary name, the one built with temp set to true.
        val fileName = cacheFileName(url, extension, true)
        // getNetworkCacheDir runs on every write, so the directory is checked or created each
        // time.
        val file = File(getNetworkCacheDir(), fileName)
        // Both streams are closed in finally blocks, the output first. The input is closed even
        // when opening or writing the file throws.
        try {
            val outputStream: OutputStream = FileOutputStream(file)
            try {
                val byteArray = ByteArray(1024)
                // Copies in 1 KB chunks until read returns -1, writing only the bytes actually
                // read.
                while (true) {
                    val read = inputStream.read(byteArray)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(byteArray, 0, read)
                }
                outputStream.flush()
            } finally {
                outputStream.close()
            }
        } finally {
            inputStream.close()
        }
        return file
    }

    fun hasAllowedEncodings(header: EncodingRequest): Boolean {
        // A null set of critical parameters passes at once.
        val criticalParams = header.criticalParams ?: return true

        // Example: with target {"x"}, the critical set {"b64", "x"} passes and {"y"} fails on its
        // first element.
        for (param in criticalParams as Set<String>) {
            // Every critical parameter must be "b64" or be in the target set, or the header is
            // refused. A header with no critical parameters, or an empty set of them, passes.
            if (Collections.singleton("b64").contains(param) || Collections.unmodifiableSet(target as Set<String>).contains(param)) {
                continue
            }
            return false
        }
        return true
    }

    override fun onSuccess(result: Any?) {
        // Kind 3 ignores success, while every other kind runs the pending task on success.
        when (kind) {
            3 -> result as Void?
            else -> {
                // Other kinds need target to be a PendingTask. The cast admits only Void or null,
                // so the result carries no value.
                result as Void?
                (target as PendingTask).run()
            }
        }
    }

    /**
     * This and the next three animation methods forward unchanged to the wrapped
     * FloatSpecDelegate, so all timing and values come from the spec chosen in the constructor.
     */
    override fun getDurationNanos(initialValue: AnimationValue, targetValue: AnimationValue, initialVelocity: AnimationValue) = (target as FloatSpecDelegate).getDurationNanos(initialValue, targetValue, initialVelocity)

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: AnimationValue, targetValue: AnimationValue, initialVelocity: AnimationValue) = (target as FloatSpecDelegate).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimationValue, targetValue: AnimationValue, initialVelocity: AnimationValue) = (target as FloatSpecDelegate).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getVelocity(initialValue: AnimationValue, targetValue: AnimationValue, initialVelocity: AnimationValue?) = (target as FloatSpecDelegate).getVelocity(initialValue, targetValue, initialVelocity)

    /**
     * A null target does nothing. The view's window token identifies the window whose keyboard is
     * hidden, and flag 0 asks for no special hide behaviour.
     */
    fun hideKeyboard() {
        (target as View?)?.let {
            (it.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        // Only the left, top and right insets are copied; the insets are returned unchanged so
        // they keep propagating.
        val left = insets.leftInset()
        (target as InsetsBinding).let {
            it.left = left
            it.top = insets.topInset()
            it.right = insets.rightInset()
            // applyInsets runs only after all three fields are set, so it works on one consistent
            // set of values.
            it.applyInsets()
        }
        return insets
    }

    /**
     * getState returns the options object itself. createHandle instead builds a new TargetConfig
     * from OptionsUtil.from on every call.
     */
    override fun getState(): CaptureState = target as CaptureOptions

    override fun createHandle(): OptionsHandle {
        return TargetConfig(OptionsUtil.from(target as CaptureOptions))
    }

    override fun onError(e: Throwable) {
        when (kind) {
            // Only kind 3 reacts to errors, by closing its resource. Other kinds drop the error.
            3 -> (target as ClosableResource).close()
        }
    }

    /**
     * Hands out the stored stream once. target is cleared, so a second call returns null, and
     * closing the stream is left to the caller.
     */
    fun takeInputStream(): InputStream? {
        val inputStream = target as InputStream?
        target = null
        return inputStream
    }

    fun getNetworkCacheDir(): File {
        val holder = target as CacheContextHolder
        // The directory lives under the cache directory of the holder's context.
        val file = File(holder.context.cacheDir, "lottie_network_cache")
        // A plain file sitting at the cache path is deleted so mkdirs can create the directory
        // there.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Each call builds a new ResourceIdLoader over the stored Resources with
     * PassThroughLoader.DEFAULT; the registry argument is not used.
     */
    override fun createLoader(registry: LoaderRegistry): DataLoader = ResourceIdLoader(target as Resources, PassThroughLoader.DEFAULT)

    override fun perform(view: View): Boolean {
        // The next page is computed from the view that was clicked, but the move is applied to the
        // holder's pager.
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (target as PagerHolder).pager as ViewPager2
        if (pager.k0) {
            pager.b(nextItem)
        }
        // Always reports the command as handled, even when the pager does not move.
        return true
    }

    suspend fun fetchData(body: String, endpoint: String) = (target as NetworkService).post(endpoint, RequestPayload(body), emptyList())

    fun buildSnapshot(event: ObjectHolder, view: AndroidComposeView): PointerEventResult {
        // The event's pointers must be an ArrayList of LayoutNodeData. target holds the
        // per-pointer state between calls, keyed by pointer id.
        val list = event.pointers as ArrayList<LayoutNodeData>

        // Snapshots keep the pointer order of the event because a LinkedHashMap sized to the
        // pointer count is used.
        val map: MutableMap<LayoutNodeKey, LayoutNodeSnapshot> = LinkedHashMap(list.size)
        for (i in 0 until list.size) {
            val data = list[i]
            val previousStates = target as LinkedHashMap<LayoutNodeKey, LayoutNodeState>

            val previous = previousStates[LayoutNodeKey(data.id)]
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // On a pointer's first appearance, its previous uptime and position equal the current
            // ones and previousDown is false, so the change computed from them is zero.
            if (previous == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                // The stored screen position is converted back through the view, so the previous
                // position is in the same space as data.position.
                previousPosition = view.x(previous.positionOnScreen)
                previousUptime = previous.uptime
                previousDown = previous.down
            }

            // Example: a pointer first seen down at uptime 100 gets previous uptime 100 and
            // previousDown false. If the next event still has it down at uptime 116, its previous
            // values are 100 and true. After its release the entry is removed, so the next press
            // starts fresh.
            map[LayoutNodeKey(data.id)] = LayoutNodeSnapshot(data.id, data.uptime, data.position, data.down, data.pressure, previousUptime, previousPosition, previousDown, data.type, data.historical, data.scrollDelta)

            // State is kept only while a pointer is down. After release its entry is removed, so a
            // later event with the same id is treated as a first appearance.
            if (data.down) {
                previousStates[LayoutNodeKey(data.id)] = LayoutNodeState(data.uptime, data.positionOnScreen, data.down)
            } else {
                previousStates.remove(LayoutNodeKey(data.id))
            }
        }

        // The result carries the snapshots together with the original event.
        return PointerEventResult(map, event)
    }

    fun cacheBitmap(key: String, bitmap: Bitmap) {
        synchronized(this) {
            // Entries are keyed by the text of the key's hash code, and an existing entry is never
            // replaced. The whole check-then-put runs under this object's lock so two callers
            // cannot both insert.
            if ((target as LruBitmapCache).get(key.hashCode().toString()) == null) {
                (target as LruBitmapCache).put(key.hashCode().toString(), bitmap)
            }
        }
    }

    // Copies the entries over, boxing primitive arrays; any other unsupported type is rejected
    fun toBoxedMap(map: HashMap<String, Any?>) = map.entries.forEach { (key, value) ->
        val mutableMap = target as HashMap<String, Any?>

        // A null value is stored under its key, so the key is kept.
        if (value == null) {
            mutableMap[key] = null
        } else {
            val cls: Class<*> = value.javaClass
            // Boxed primitives, strings and their object arrays are stored as they are. Primitive
            // arrays are boxed, so an IntArray [1, 2] becomes an Array<Int> of 1 and 2.
            if (cls == Boolean::class.javaObjectType || cls == Byte::class.javaObjectType || cls == Int::class.javaObjectType || cls == Long::class.javaObjectType || cls == Float::class.javaObjectType || cls == Double::class.javaObjectType || cls == String::class.java || cls == Array<Boolean>::class.java || cls == Array<Byte>::class.java || cls == Array<Int>::class.java || cls == Array<Long>::class.java || cls == Array<Float>::class.java || cls == Array<Double>::class.java || cls == Array<String>::class.java) {
                mutableMap[key] = value
            } else if (cls == BooleanArray::class.java) {
                mutableMap[key] = (value as BooleanArray).toTypedArray()
            } else if (cls == ByteArray::class.java) {
                mutableMap[key] = (value as ByteArray).toTypedArray()
            } else if (cls == IntArray::class.java) {
                mutableMap[key] = (value as IntArray).toTypedArray()
            } else if (cls == LongArray::class.java) {
                mutableMap[key] = (value as LongArray).toTypedArray()
            } else if (cls == FloatArray::class.java) {
                mutableMap[key] = (value as FloatArray).toTypedArray()
            } else if (cls != DoubleArray::class.java) {
                // Entries copied before an unsupported value stay in the target map when this
                // throws.
                throw IllegalArgumentException("Key $key has invalid type $cls")
            } else {
                // The DoubleArray case sits in the else of the negated check, so it is boxed like
                // the other primitive arrays.
                mutableMap[key] = (value as DoubleArray).toTypedArray()
            }
        }
    }

    override fun provide(): Any {
        // A null from the wrapped provider is turned into a NullPointerException rather than
        // returned.
        val value = (target as ProviderSource).provide() as ProvidedValue?
        return value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun accept(client: Any, source: Any) {
        when (kind) {
            // Kind 6 completes the task with null as soon as the call is sent. Other kinds pass
            // the completion source inside the callback result, to be completed later.
            6 -> {
                val telemetryClient = client as TelemetryClient
                val completionSource = source as TaskCompletionSource<Void?>

                val service = telemetryClient.getService() as TelemetryService
                val parcel = service.zaa()
                zac.zac(parcel, target as x_2)
                service.zad(1, parcel)
                completionSource.setResult(null)
            }
            else -> {
                val gmsClient = client as GmsClientHolder
                val completionSource = source as TaskCompletionSource<Any?>

                // The completion source rides inside the callback result, so this branch finishes
                // without completing the task itself.
                val callbackResult = ClientCallbackResult(0, completionSource)
                val clientService = gmsClient.getService() as ClientService
                val parcel = clientService.zaa()

                zac.zad(parcel, callbackResult)
                zac.zac(parcel, target as ClientCallback)
                clientService.zac(1, parcel)
            }
        }
    }

    companion object {
        @JvmStatic
        fun cacheFileName(url: String, extension: FileExtension, temp: Boolean): String {
            val sb = StringBuilder()
            sb.append("lottie_cache_")

            // Strip non-word characters so the key is usable as a file name
            val cleanedKey = url.replace(Regex("\\W+"), "")
            sb.append(cleanedKey)

            sb.append(
                when (temp) {
                    // The temporary name puts ".temp" before the extension, so dropping ".temp"
                    // from it gives the name built with temp false.
                    true -> ".temp".plus(extension.extension)
                    false -> extension.extension
                }
            )

            return sb.toString()
        }
    }
}
