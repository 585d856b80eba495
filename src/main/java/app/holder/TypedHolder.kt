/*
 * Holds one int value and one untyped payload, and the constructor that runs decides what they
 * mean and records that choice in kind. Each method casts payload to the type one particular
 * constructor stored. Kind 5 is used for keyed hashing through prf and digest, kind 10 for dialog
 * building through create, and kind 13 for app-id storage. Kind 7 handles bitmap compression
 * through transcode and kind 4 handles float vectors through dot. No method checks kind before
 * casting, so callers must pair each method with the constructor that set up its payload.
 */
package app.holder

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertController.RecycleListView
import airport.AirportLocationDao
import app.bytes.AnalyzerSession
import app.compat.SdkHandler
import app.dialog.AlertDialog
import app.dialog.AlertParams
import app.dialog.CheckedItemAdapter
import app.dialog.ItemClickListener
import app.digest.DigestFactory
import app.digest.HashFunction
import app.form.Transcoder
import app.identity.AppId
import app.layout.Node
import app.listener.SelectionListener
import app.oid.DigestId
import app.options.TranscodeOptions
import app.resource.AppGlobals
import app.sponge.ShakeHash
import app.sponge.SpongeHash
import app.tasks.AppIdStore
import app.util.ByteUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds an int and an object whose meaning depends on [kind].
 */
class TypedHolder : Transcoder, SelectionListener {
    /**
     * Tag set by the constructor; only toString reads it.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Its meaning depends on kind: digest output length in bytes, dialog theme id, app version
     * code, JPEG quality, vector length, or the count of filled slots in addDistinct's array.
     */
    @JvmField
    var value: Int = 0

    @JvmField
    var payload: Any? = null

    /**
     * The char argument is not stored, so value stays 0 and payload stays null.
     */
    constructor(c: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * Has the same effect as the (payload, value, kind) constructor below; only the parameter
     * order differs.
     */
    constructor(value: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.payload = payload
    }

    /**
     * Kind is already 5 when a null id throws, but no digest or size is stored.
     */
    constructor(size: Int, digestId: DigestId?) {
        this.kind = 5
        if (digestId == null) {
            throw NullPointerException("digest == null")
        }
        this.payload = DigestFactory.create(digestId)
        this.value = size
    }

    constructor(payload: Any?, value: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.value = value
    }

    /**
     * Records the running platform SDK level next to the handler.
     */
    constructor(handler: SdkHandler) {
        this.kind = 14
        val sdkInt = Build.VERSION.SDK_INT
        this.value = sdkInt
        this.payload = handler
    }

    constructor(value: Int, spans: List<*>) {
        this.kind = 9
        this.value = value
        this.payload = spans
    }

    /**
     * Kind 7 prepares transcode to write JPEG at quality 100; any other kind gets an empty list
     * and 128.
     */
    constructor(kind: Int, b: Byte) {
        this.kind = kind
        when (kind) {
            7 -> {
                this.payload = Bitmap.CompressFormat.JPEG
                this.value = 100
            }
            else -> {
                this.payload = ArrayList<Any?>()
                this.value = 128
            }
        }
    }

    constructor(node: Node, value: Int) {
        this.kind = 15
        this.payload = node
        this.value = value
    }

    constructor(context: Context, coroutineContext: CoroutineContext) {
        this.kind = 13
        // Falls back to -1 when the package info cannot be read
        val versionCode = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }.getOrDefault(-1)
        // The version code is kept in value as well, because newAppId tags each new AppId with it.
        this.payload = AppIdStore(context, versionCode, coroutineContext)
        this.value = versionCode
        // Runs appId() in the background without waiting and drops its result, so on a first run
        // it only makes sure an id gets created and saved.
        CoroutineScope(coroutineContext).launch { appId() }
    }

    constructor(value: Int, part: Part) {
        this.kind = 12
        this.value = value
        this.payload = arrayOf(part)
    }

    /**
     * Two parts always get value 62, while the single-part constructor takes value from the
     * caller.
     */
    constructor(first: Part, second: Part) {
        this.kind = 12
        this.value = 62
        this.payload = arrayOf(first, second)
    }

    constructor(context: Context) : this(context, AlertDialog.resolveDialogTheme(context, 0))

    /**
     * Value keeps the theme id as passed, but the context is wrapped with the resolved theme;
     * create later hands value to AlertDialog.
     */
    constructor(context: Context, themeResId: Int) {
        this.kind = 10
        this.payload = AlertParams(ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, themeResId)))
        this.value = themeResId
    }

    /**
     * Zero-filled vector of the given length, read by dot.
     */
    constructor(size: Int) {
        this.kind = 4
        this.value = size
        this.payload = Array<Float>(size) { 0.0f }
    }

    /**
     * The key must be exactly value bytes long, which is the digest output size, and the address
     * must be 32 bytes; the hash itself is done by digest with type 3.
     */
    fun prf(key: ByteArray, address: ByteArray): ByteArray {
        if (key.size != this.value) {
            throw IllegalArgumentException("wrong key length")
        }
        if (address.size != 32) {
            throw IllegalArgumentException("wrong address length")
        }
        return digest(key, 3, address)
    }

    /**
     * Appends every entry of the chain whose name is not stored yet, growing the array as needed.
     */
    fun addDistinct(first: AirportLocationDao?) {
        var entry = first
        while (entry != null) {
            // Scans only the first value slots, which appends always fill, so the !! below never
            // sees an empty slot.
            var index = 0
            while (true) {
                val count = this.value
                if (index < count) {
                    if ((this.payload as Array<AirportLocationDao?>)[index]!!.name as String != entry.name as String) {
                        // Names differ, so the scan moves on to the next stored entry.
                        index++
                        continue
                    }
                } else {
                    val entries = this.payload as Array<AirportLocationDao?>
                    // When the array is full it grows by 6 slots; with value 3 and capacity 3, a
                    // new name gets a 9-slot copy and lands at index 3, and value becomes 4.
                    if (count >= entries.size) {
                        val grown = arrayOfNulls<AirportLocationDao>(entries.size + 6)
                        System.arraycopy(entries, 0, grown, 0, count)
                        this.payload = grown
                    }
                    (this.payload as Array<AirportLocationDao?>)[this.value++] = entry
                }
                // Reached on both a match and an append, so entries already stored, including
                // earlier ones from this same chain, are skipped by name.
                entry = entry.next as AirportLocationDao?
                break
            }
        }
    }

    fun digest(key: ByteArray, type: Int, input: ByteArray): ByteArray {
        val size = this.value
        // The prefix is built from the output size and type and is absorbed before the key and
        // input.
        val prefix = ByteUtils.toBytes(size, type)
        val hash = this.payload as HashFunction
        hash.update(0, prefix, prefix.size)
        hash.update(0, key, key.size)
        hash.update(0, input, input.size)
        val bytes = ByteArray(size)
        // Sponge hashes are squeezed directly for value bytes; with value 32 that is 256 bits.
        if (hash is ShakeHash) {
            val sponge: SpongeHash = hash
            if (!sponge.squeezing) {
                sponge.absorbBits(15, 4)
            }
            sponge.squeeze(bytes, size * 8L, 0)
            // Reinitialises the sponge after squeezing so the next digest call starts from an
            // empty state.
            sponge.initialize(sponge.outputLength)
            return bytes
        }
        hash.doFinal(bytes, 0)
        return bytes
    }

    fun create(): AlertDialog {
        val params = this.payload as AlertParams
        val dialog = AlertDialog(params.context, this.value)
        val customTitleView = params.customTitleView
        val alert = dialog.alert
        // A custom title view takes precedence, so title and icon are applied only when it is
        // absent.
        if (customTitleView != null) {
            alert.customTitleView = customTitleView
        } else {
            val title = params.title
            if (title != null) {
                alert.title = title
                val titleView = alert.titleView
                if (titleView != null) {
                    titleView.text = title
                }
            }
            val icon = params.icon
            if (icon != null) {
                alert.icon = icon
                val iconView = alert.iconView
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(icon)
                }
            }
        }
        val message = params.message
        if (message != null) {
            alert.message = message
            val messageView = alert.messageView
            if (messageView != null) {
                messageView.text = message
            }
        }
        val positiveButtonText = params.positiveButtonText
        if (positiveButtonText != null) {
            alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, params.positiveButtonListener)
        }
        val negativeButtonText = params.negativeButtonText
        if (negativeButtonText != null) {
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, params.negativeButtonListener)
        }
        // The list view is built only when params carry an adapter; the item layout depends on
        // single-choice mode.
        if (params.adapter != null) {
            val listLayout = alert.listLayout
            val listView = params.inflater.inflate(listLayout, null) as RecycleListView
            val itemLayout = if (params.isSingleChoice) alert.singleChoiceItemLayout else alert.listItemLayout
            val adapter = params.adapter
            alert.adapter = if (adapter == null) CheckedItemAdapter(params.context, itemLayout, android.R.id.text1, null) else adapter as ListAdapter
            alert.checkedItem = params.checkedItem
            if (params.onClickListener != null) {
                listView.setOnItemClickListener(ItemClickListener(params, alert))
            }
            if (params.isSingleChoice) {
                listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            }
            alert.listView = listView
        }
        // Every dialog built here can be cancelled by touching outside it, and any dismiss
        // listener is cleared.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(params.onCancelListener)
        dialog.setOnDismissListener(null)
        val keyListener = params.onKeyListener
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener)
        }
        return dialog
    }

    /**
     * Returns the stored app id, creating and saving a new one when none is stored.
     */
    suspend fun appId(): AppId {
        val store = this.payload as AppIdStore
        // Only the read runs on the store's context; if nothing is stored, newAppId runs on the
        // caller's context.
        val stored = withContext(store.coroutineContext as CoroutineContext) { store.readAppId() }
        return stored ?: newAppId()
    }

    /**
     * Passes value to the bottom sheet behavior and reports the event as handled.
     */
    override fun perform(view: View): Boolean {
        (this.payload as BottomSheetBehavior<*>).L(this.value)
        return true
    }

    override fun transcode(resource: AppGlobals, options: TranscodeOptions): AppGlobals {
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(this.payload as Bitmap.CompressFormat, this.value, stream)
        resource.recycle()
        return AnalyzerSession(stream.toByteArray())
    }

    fun newAppId(): AppId {
        val id = UUID.randomUUID().toString()
        val appId = AppId(id, this.value)
        val store = this.payload as AppIdStore
        // Stores the app version and the new id; apply writes in the background, so the id is
        // returned before the write completes.
        store.preferences().edit().putInt("app_version", store.appVersion).putString("sdk_app_id", id).apply()
        return appId
    }

    fun dot(a: TypedHolder): Float {
        var sum = 0.0f
        // Runs over this vector's length; the argument must be at least as long or indexing fails.
        // For example, [1,2]·[3,4] gives 3+8=11.
        for (index in 0 until this.value) {
            val floatValue = (this.payload as Array<Float>)[index]
            sum += (a.payload as Array<Float>)[index] * floatValue
        }
        return sum
    }

    override fun toString(): String {
        // Only kind 8 has its own text format; every other kind uses the default string.
        return when (kind) {
            8 -> "ExistenceFilter{count=" + this.value + ", unchangedNames=" + this.payload + "}"
            else -> super.toString()
        }
    }
}
