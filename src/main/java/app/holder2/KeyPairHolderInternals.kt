package app.holder2

import android.content.res.Resources
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.c0_2
import androidx.fragment.app.F_2
import androidx.fragment.app.e_2
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.common.api.internal.B_2
import com.google.android.gms.common.api.internal.d0_2
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.internal.wallet.zzy
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.internal.ObjectConstructor
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.O0_2
import com.stripe.android.view.PostalCodeEditText
import com.stripe.android.view.Y0_2
import app.locale.AnalyticsHub
import app.locale.EventLogger
import app.locale.ServiceContainer
import app.locale.SourceType
import app.locale.WalletType
import app.wallet.WalletRequest
import app.flow.CloseHandle
import app.flow.FlowScope
import app.flow.HandleFactory
import app.menu.MenuCallback
import app.menu.MenuModel
import app.widget.MenuItemListener
import app.widget.ToolbarBar
import app.dispatch5.ToolbarMenuListener
import app.encoding.DefiniteLengthWriter
import app.encoding.Encodable
import app.encoding.EncodableObject
import app.encoding.Primitive
import app.collections.ListUtils
import app.camera.CameraInfoCache
import app.camera.ZoomHandler
import app.session3.RequestOptionsBuilder
import app.profile.DiagnosticsListener
import app.callbacks.ItemSelectListener
import app.payments.PaymentException
import app.payments.PaymentResult
import app.payments.ResultCallback
import app.payments.SetupResult
import app.events.ActivityListener
import app.professional.packages.ScreenController
import app.connection.ConnectionStatus
import app.reflect.ReflectionUtil
import app.errors.KeyGenerationException
import app.errors.Preconditions
import app.reporting.ErrorReporter
import logging.LoggerFactory
import logging.ErrorLogger
import app.tasks.EventTask
import app.maps.SocketError
import app.socket.ManagerHolder
import app.socket.SocketManager
import app.crypto.EcCurve
import app.functions.Callback
import app.concurrent.WorkContext
import app.sdk.SdkContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import java.util.Arrays
import java.util.EnumMap
import java.util.Enumeration
import java.util.MissingFormatArgumentException
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
// Library internals that R8 merged into KeyPairHolder: Firebase Messaging notification params,
// ASN.1 DER/DL writers, Play services measurement consent and analytics, Google Pay client calls,
// Gson constructors, ProfileInstaller results, CameraX zoom, Stripe card widget and 3DS2 key
// generation, AppCompat menus, GoogleApiClient connection state and Socket.IO reconnects. No app
// code builds KeyPairHolder for these roles (the libraries use their own classes); moved here
// unchanged and kept out of the build (see README "Out of the build"). KeyPairHolder keeps the
// bank-field pick (kind 11) and the card-setup result (kind 13).
open class KeyPairHolderInternals(value: Any?, kind: Int) : d0_2, ObjectConstructor<Any>, Y0_2, EventLogger,
    ItemSelectListener, MenuItemListener, ResultCallback, v_2, HandleFactory, ActivityListener,
    MenuCallback, ZoomHandler, DiagnosticsListener {
    @JvmField
    val kind: Int = kind

    @JvmField
    var value: Any? = value


    constructor(kind: Int) : this(null, kind) {
        // The kind decides which type value holds, and later casts in the methods depend on it.
        // Any kind not listed here gets an empty EnumMap.
        when (kind) {
            9 -> value = com.google.gson.j()
            17 -> value =
                SdkContext.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)

            18 -> value = ArrayList<Any?>()
            else -> value = EnumMap<WalletType, SourceType>(WalletType::class.java)
        }
    }

    /**
     * The map is copied into a new EnumMap, so later changes to the argument do not reach this
     * holder. Kind 6 selects the formatting in toString.
     */
    constructor(map: EnumMap<WalletType, SourceType>) : this(
        EnumMap<WalletType, SourceType>(
            WalletType::class.java
        ), 6
    ) {
        (value as EnumMap<WalletType, SourceType>).putAll(map)
    }

    constructor(callback: Callback) : this(callback, 0)

    constructor(workContext: WorkContext) : this(workContext, 24)

    /**
     * A null bundle is rejected at construction. Otherwise the mappings are copied, so the
     * caller's later puts are not seen.
     */
    constructor(bundle: Bundle?) : this(
        if (bundle != null) Bundle(bundle) else throw NullPointerException(
            "data"
        ), 20
    )

    companion object {
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            // Either spelling of the key counts, and only the exact string "1" marks a
            // notification.
            return "1" == bundle.getString("gcm.n.e") ||
                    "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripKeyPrefix(key: String): String {
            // 6 is the length of "gcm.n.". Example: "gcm.n.title" becomes "title". The longer
            // "gcm.notification." prefix is left in place.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun createWriter(stream: ByteArrayOutputStream, encoding: String): KeyPairHolder {
            // The comparison is exact and case-sensitive. Any name other than "DER" or "DL" falls
            // back to this class itself, of kind 23, around the same stream.
            return if (encoding == "DER") {
                DefiniteLengthWriter(stream, 0)
            } else
                if (encoding == "DL") {
                    DefiniteLengthWriter(stream, 1)
                } else {
                    KeyPairHolder(stream, 23)
                }
        }
    }

    open fun toDerWriter(): DefiniteLengthWriter {
        return DefiniteLengthWriter(value as ByteArrayOutputStream, 0)
    }

    open fun toDlWriter(): KeyPairHolder {
        return DefiniteLengthWriter(
            value as ByteArrayOutputStream,
            1
        )
    }

    fun getInteger(key: String): Int? {
        val raw = getString(key)
        if (!TextUtils.isEmpty(raw)) {
            try {
                return Integer.valueOf(raw!!.toInt())
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripKeyPrefix(key) + "(" + raw + ") into an int"
                )
            }
        }
        return null
    }

    fun getJSONArray(key: String): JSONArray? {
        val raw = getString(key)
        if (!TextUtils.isEmpty(raw)) {
            try {
                return JSONArray(raw)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripKeyPrefix(key) + ": " + raw + ", falling back to default"
                )
            }
        }
        return null
    }

    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings")
        if (array == null) {
            return null
        }
        val settings = IntArray(3)
        try {
            // Exactly three entries are required: a colour string and then two ints. optInt turns
            // a non-numeric entry into 0 instead of failing.
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val optString = array.optString(0)
            val parseColor = Color.parseColor(optString)
            // Color.parseColor throws IllegalArgumentException for an unknown colour. This value
            // is routed to the same catch, where its message is added to the log.
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = parseColor
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". Skipping setting LightSettings"
            )
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
            return null
        }
    }

    fun getLocalizationArgs(key: String): Array<String?>? {
        // Arguments come from the key with "_loc_args" appended. Example: "gcm.n.title" reads
        // "gcm.n.title_loc_args".
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    fun getLocalizationKey(key: String): String? {
        return getString(key + "_loc_key")
    }

    fun getEventTime(): Long? {
        val raw = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(raw)) {
            try {
                return raw!!.toLong()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripKeyPrefix("gcm.n.event_time") + "(" + raw + ") into a long"
                )
            }
        }
        return null
    }

    fun getLocalizedString(resources: Resources, packageName: String?, key: String): String? {
        val raw = getString(key)
        // A literal value always takes precedence over a "_loc_key" resource.
        if (!TextUtils.isEmpty(raw)) {
            return raw
        }
        val locKey = getLocalizationKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val identifier = resources.getIdentifier(locKey, "string", packageName)
        // getIdentifier returns 0 when no string resource has that name.
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                stripKeyPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
            )
            return null
        }
        val args = getLocalizationArgs(key)
        // Without arguments the resource is returned unformatted. If arguments are present but
        // fewer than the format needs, the resulting exception yields null instead of a partial
        // string.
        if (args == null) {
            return resources.getString(identifier)
        }
        try {
            return resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripKeyPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.",
                e
            )
            return null
        }
    }

    fun getString(key: String): String? {
        val bundle = value as Bundle

        var originalKey: String = key
        // A "gcm.n." key falls back to its "gcm.notification." form only when the short key is
        // absent and the long one is present. Otherwise the short key is looked up and may yield
        // null.
        if (!bundle.containsKey(originalKey) && originalKey.startsWith("gcm.n.")) {
            val replace =
                if (!originalKey.startsWith("gcm.n.")) originalKey else originalKey.replace(
                    "gcm.n.",
                    "gcm.notification."
                )
            if (bundle.containsKey(replace)) {
                originalKey = replace
            }
        }
        return bundle.getString(originalKey)
    }

    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings")
        if (array == null) {
            return null
        }
        try {
            // At least two timings are required. optLong turns a non-numeric entry into 0.
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] =
                    array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        }
    }

    @Throws(IOException::class)
    open fun write(b: Int) {
        (value as ByteArrayOutputStream).write(b)
    }

    @Throws(IOException::class)
    open fun write(bytes: ByteArray, offset: Int, length: Int) {
        (value as ByteArrayOutputStream).write(bytes, offset, length)
    }

    fun getAnalyticsData(): Bundle {
        val bundle = value as Bundle
        val bundle2 = Bundle(bundle)
        // Removal happens on the copy while iterating the original's key set, so the set being
        // walked is never modified. Only "from" and keys starting with "google.c.a." survive.
        for (str in bundle.keySet()) {
            if (!str.startsWith("google.c.a.") && str != "from") {
                bundle2.remove(str)
            }
        }
        return bundle2
    }

    // Removes every top entry equal to the current maximum of the heap and returns that maximum.
    fun popMax(): Int {
        // The list is a max-heap rooted at index 0, with the children of index i at 2i+1 and 2i+2.
        // Example: [5, 5, 3] returns 5 and leaves [3].
        val heap = value as MutableList<Int>
        if (heap.size <= 0) {
            // The NullPointerException ends the call even if fail returns, so heap[0] is never
            // read from an empty list.
            Preconditions.fail("Set is empty")
            throw NullPointerException()
        }
        val max = heap[0]
        // Equal values can still sit below the root, because push only rejects duplicates at
        // either end of the list. Every copy of the maximum is removed here, so the next call
        // returns a strictly smaller value.
        while (heap.isNotEmpty() && heap[0] == max) {
            // The last element fills the root before the tail is dropped. With a single element it
            // overwrites itself and is then removed, leaving an empty list and ending the loop.
            heap[0] = ListUtils.last(heap)
            heap.removeAt(heap.size - 1)
            val size = heap.size
            // Only indices below half have a left child. Example: size 5 gives half 2, so indices
            // 0 and 1 have children at 1, 2 and 3, 4.
            val half = heap.size ushr 1
            var index = 0
            // Sift down
            while (index < half) {
                val current = heap[index]
                val right = (index + 1) * 2
                val left = right - 1
                val leftValue = heap[left]
                if (right < size) {
                    val rightValue = heap[right]
                    // A right child wins only if it is strictly larger than the left. If it does
                    // not also beat the current value, both children are no larger, so sifting
                    // stops. Ties never swap.
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            heap[index] = rightValue
                            heap[right] = current
                            index = right
                            continue
                        }
                        break
                    }
                }
                if (leftValue <= current) {
                    break
                }
                heap[index] = leftValue
                heap[left] = current
                index = left
            }
        }
        return max
    }

    @Throws(IOException::class)
    open fun writeElements(enumeration: Enumeration<*>) {
        while (enumeration.hasMoreElements()) {
            writePrimitive(
                (enumeration.nextElement() as Encodable).toPrimitive(),
                true
            )
        }
    }

    @Throws(IOException::class)
    open fun writeEncoded(tag: Int, withTag: Boolean, bytes: ByteArray) {
        if (withTag) {
            write(tag)
        }
        writeLength(bytes.size)
        write(bytes, 0, bytes.size)
    }

    @Throws(IOException::class)
    open fun writeTagged(bytes: ByteArray, flags: Int, tagNo: Int, withTag: Boolean) {
        writeTag(flags, tagNo, withTag)
        writeLength(bytes.size)
        write(bytes, 0, bytes.size)
    }

    @Throws(IOException::class)
    open fun writeIndefinite(withTag: Boolean, tag: Int, elements: Array<Encodable>) {
        if (withTag) {
            write(tag)
        }
        // 0x80 is the indefinite-length marker. The two zero bytes written after the elements are
        // the end-of-contents octets that close it.
        write(128)
        for (element in elements) {
            writePrimitive(element.toPrimitive(), true)
        }
        write(0)
        write(0)
    }

    @Throws(IOException::class)
    open fun writeLength(length: Int) {
        // Lengths up to 127 take one byte (short form). Longer lengths write 0x80 | byteCount and
        // then the length in big-endian order. Example: 300 is written as 0x82 0x01 0x2C.
        if (length > 127) {
            var size = 1
            var remaining = length
            while (true) {
                remaining = remaining ushr 8
                if (remaining == 0) {
                    break
                }
                size++
            }
            write((size or 128).toByte().toInt())
            var shift = (size - 1) * 8
            while (shift >= 0) {
                write((length shr shift).toByte().toInt())
                shift -= 8
            }
            return
        }
        write(length.toByte().toInt())
    }

    @Throws(IOException::class)
    open fun writeObject(obj: EncodableObject) {
        writePrimitive(obj.toPrimitive(), true)
    }

    @Throws(IOException::class)
    open fun writePrimitive(primitive: Primitive, withTag: Boolean) {
        primitive.encode(this, withTag)
    }

    @Throws(IOException::class)
    open fun writeTag(flags: Int, tagNo: Int, withTag: Boolean) {
        if (!withTag) {
            return
        }
        // Tag numbers below 31 fit into the identifier byte together with the flags. The value 31
        // in the low bits marks the multi-byte form that follows.
        if (tagNo < 31) {
            write(flags or tagNo)
            return
        }
        write(flags or 31)
        if (tagNo < 128) {
            write(tagNo)
            return
        }
        // Base-128 digits are stored from the end with the high bit set on every byte except the
        // last. Example: 200 is written as 0x81 0x48. Five bytes cover any non-negative Int.
        val bytes = ByteArray(5)
        var position = 4
        bytes[4] = (tagNo and 127).toByte()
        var remaining = tagNo
        do {
            remaining = remaining shr 7
            position--
            bytes[position] = ((remaining and 127) or 128).toByte()
        } while (remaining > 127)
        write(bytes, position, 5 - position)
    }

    override fun logEvent(origin: String?, name: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val hub = value as AnalyticsHub
        // With no origin the event is dropped after an optional warning, and nothing is posted to
        // the scheduler.
        if (empty) {
            val container = hub.container
            if (container != null) {
                val logger = container.logger
                ServiceContainer.checkInitialized(logger)
                logger.warnings.log("AppId not known when logging event", name)
            }
            return
        }
        hub.getScheduler().post(EventTask(this, origin, name, bundle, 11, false))
    }

    fun setSource(walletType: WalletType, code: Int) {
        // Both -20 and 0 map to API. Any code not listed becomes UNSET instead of failing.
        val source = when (code) {
            -30 -> SourceType.TCF
            -20 -> SourceType.API
            -10 -> SourceType.MANIFEST
            0 -> SourceType.API
            30 -> SourceType.INITIALIZATION
            else -> SourceType.UNSET
        }
        (value as EnumMap<WalletType, SourceType>)[walletType] = source
    }

    fun setSource(walletType: WalletType, source: SourceType) {
        (value as EnumMap<WalletType, SourceType>)[walletType] = source
    }

    override fun accept(obj: Any, p1: Any) {
        val client = obj as zzy
        (p1 as TaskCompletionSource<*>)
        val request = value as WalletRequest
        client.zzs(request, p1)
    }

    override fun onCaptureResult(result: TotalCaptureResult) {}

    fun isDebugLoggable(): Boolean {
        val container = value as ServiceContainer
        if (TextUtils.isEmpty(container.label)) {
            val logger = container.logger
            ServiceContainer.checkInitialized(logger)
            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    override fun construct(): Any {
        val constructor = value as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args",
                e
            )
        } catch (e: InvocationTargetException) {
            // The exception thrown by the constructor itself is passed on as the cause, not its
            // reflective wrapper.
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args",
                e.cause
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    override fun onResultReceived(code: Int, serializable: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 carry a throwable and are logged as errors. Unknown codes log an
        // empty message. The result code is forwarded in every case.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, serializable as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
        (value as ProfileInstallReceiver).setResultCode(code)
    }

    override fun getMaxZoom(): Float {
        val maxZoom = (value as CameraInfoCache).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (maxZoom == null) {
            return 1.0f
        }
        // Null or values below 1.0 are clamped so the maximum is never below getMinZoom.
        return if (maxZoom < 1.0f) {
            1.0f
        } else maxZoom
    }

    override fun f(n1: ConnectionStatus) {
        val b1: B_2 = value as B_2
        b1.q.lock()
        // The lock is held across the assignment and the call to B_2.m so other holders of q see
        // both together. finally releases it even if m throws.
        try {
            b1.n = n1
            B_2.m(b1)
        } finally {
            b1.q.unlock()
        }
    }

    override fun g(newText: String?) {
        val cardMultilineWidget = value as CardMultilineWidget
        if ((cardMultilineWidget.j0 || cardMultilineWidget.getUsZipCodeRequired()) && cardMultilineWidget.a) {
            val postalCodeEditText = cardMultilineWidget.`getPostalCodeEditText$payments_core_release`()
            if ((postalCodeEditText.`getConfig$payments_core_release`() != O0_2.US ||
                        !PostalCodeEditText.r0.matcher(
                            postalCodeEditText.`getFieldText$payments_core_release`()
                        ).matches()) && postalCodeEditText.`getConfig$payments_core_release`() == O0_2.Global
            ) {
                postalCodeEditText.`getFieldText$payments_core_release`().length
            }
        }

    }

    override fun onMenuItemSelected(menu: MenuModel, menuItem: MenuItem): Boolean {
        val clickListener = (value as ActionMenuView).t0
        if (clickListener != null) {
            val toolbar = (clickListener as ToolbarMenuListener).owner as Toolbar
            val iterator = (toolbar.z0.b as CopyOnWriteArrayList<*>).iterator()
            var handledByProvider: Boolean
            // Providers are asked in order, and the first one returning true ends the search. The
            // iterator works on a snapshot of the list.
            while (true) {
                if (!iterator.hasNext()) {
                    handledByProvider = false
                    break
                }
                if ((iterator.next() as F_2).a.o()) {
                    handledByProvider = true
                    break
                }
            }
            val handled: Boolean
            if (handledByProvider) {
                handled = true
            } else {
                // The toolbar's item listener is asked only when no provider handled the item.
                // Without a listener the result is false.
                val itemListener = toolbar.B0
                handled = if (itemListener != null) {
                    ((itemListener as KeyPairHolder).value as ToolbarBar).windowCallback.delegate
                        .onMenuItemSelected(0, menuItem)
                } else false
            }
            return handled
        }
        return false
    }

    override fun create(scope: FlowScope): Any {
        val handle = CloseHandle(scope)
        // The handle is registered to be notified when the scope closes.
        scope.invokeOnClose(c0_2(handle, 15))
        return handle
    }

    override fun getType(): Type {
        return value as Type
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getMinZoom(): Float {
        return 1.0f
    }

    override fun addRequestOption(builder: RequestOptionsBuilder) {}

    override fun n(m: Bundle?) {
        val b1: B_2 = value as B_2
        b1.q.lock()
        try {
            val m1: Bundle? = b1.m
            // The first bundle is kept as given and later ones are merged into it. A null argument
            // leaves the stored bundle unchanged.
            if (m1 == null) {
                b1.m = m
            } else if (m != null) {
                m1.putAll(m)
            }
            b1.n = ConnectionStatus.SUCCESS
            B_2.m(b1)
        } finally {
            b1.q.unlock()
        }
    }

    override fun onStop() {
        (value as ScreenController).active = false
    }

    override fun onStart() {
        (value as ScreenController).active = true
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val callback = (value as ActionMenuView).o0
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun r(cause: Int, z: Boolean) {
        val b1: B_2 = value as B_2
        b1.q.lock()
        try {
            // When p is unset and the stored status has a resolution, p is set and cause goes to
            // e.b, returning early. Otherwise p is cleared and the call goes to B_2.l.
            if (!b1.p) {
                val status = b1.o
                if (status != null && status.hasResolution()) {
                    b1.p = true
                    b1.e.b(cause)
                    return
                }
            }
            b1.p = false
            B_2.l(b1, cause, z)
        } finally {
            b1.q.unlock()
        }
    }

    override fun resetZoom() {}

    override fun toString(): String {
        when (kind) {
            6 -> {
                // The output is "1" followed by one symbol per WalletType in declaration order. A
                // missing entry is written as UNSET's symbol.
                val sb = StringBuilder("1")
                for (walletType in WalletType.values()) {
                    var source = (value as EnumMap<WalletType, SourceType>)[walletType]
                    if (source == null) {
                        source = SourceType.UNSET
                    }
                    sb.append(source.symbol)
                }
                return sb.toString()
            }

            else -> return super.toString()
        }
    }


    // Adds an element to the max-heap unless it already sits at either end of the backing list.
    fun push(element: Int) {
        val heap = value as MutableList<Int>
        // Only the first and last slots are checked, so an equal value deeper in the heap is still
        // added.
        if (heap.isNotEmpty() && (heap[0] == element || heap[heap.size - 1] == element)) {
            return
        }
        var size = heap.size
        heap.add(element)

        // Bubble up
        while (size > 0) {
            // This equals (size - 1) / 2 for size > 0. Example: size 4 gives (5 >>> 1) - 1 = 1.
            val parent = ((size + 1) ushr 1) - 1
            val parentElement = heap[parent]
            // Stopping on equality leaves the new element below an equal parent.
            if (element <= parentElement) {
                break
            }
            // Parents move down into the hole, and the new element is written once at its final
            // slot after the loop.
            heap[size] = parentElement
            size = parent
        }
        heap[size] = element
    }

    fun onReconnectResult(error: SocketError?) {
        val loggerAdapter = (value as e_2).b as ManagerHolder
        // On error the reconnecting flag is cleared and the next attempt is scheduled before
        // "reconnect_error" is emitted.
        if (error != null) {
            SocketManager.logger.fine("reconnect attempt error")

            val manager = loggerAdapter.manager as SocketManager
            manager.reconnecting = false
            manager.reconnect()
            (loggerAdapter.manager as SocketManager).emit("reconnect_error", *arrayOf<Any?>(error))
            return
        }
        SocketManager.logger.fine("reconnect success")

        val manager = loggerAdapter.manager as SocketManager
        val backoff = manager.backoff
        // The attempt count is read before it is reset so the "reconnect" event carries it.
        val attempts: Int = backoff.attempts
        manager.reconnecting = false
        backoff.attempts = 0
        manager.emit("reconnect", *arrayOf<Any?>(attempts))
    }

    /**
     * Creates an EC public/private key pair.
     *
     * @return A new KeyPair instance; a failure is reported and then rethrown.
     */
    fun generateKeyPair(): KeyPair {
        return runCatching {
            val keyPairGenerator = KeyPairGenerator.getInstance("EC")

            // A curve name the provider rejects makes initialize throw. Like an unknown "EC"
            // algorithm, that failure is reported and then wrapped.
            val keyPairGeneratorSpec = ECGenParameterSpec(EcCurve.DEFAULT.curveName)
            keyPairGenerator.initialize(keyPairGeneratorSpec)
            keyPairGenerator.generateKeyPair()
        }.onFailure {
            (value as ErrorReporter).reportError(it)
        }.getOrElse {
            throw KeyGenerationException(it)
        }
    }

    fun getBoolean(key: String): Boolean {
        val raw = getString(key)
        // Only "1" or a case-insensitive "true" counts. A missing key gives false.
        return "1" == raw || java.lang.Boolean.parseBoolean(raw)
    }
}