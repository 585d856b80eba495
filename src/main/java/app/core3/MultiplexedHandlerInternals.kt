/*
 * Gathers many unrelated roles in one class: kind fixes the role and delegate holds the single
 * object that role works on, so each method casts delegate to the type it expects. The
 * constructors fill delegate by input: a Gson or a concurrent map by kind, a camera device wrapper
 * chosen by API level, shared preferences or a meta-data bundle from a Context, a reflected field,
 * a ChaCha cipher from a key, or a Gson type adapter. Several methods cast delegate to types none
 * of these constructors store, so delegate must be assigned before those are called. Retrofit
 * callbacks end by resuming a coroutine continuation, encrypt() and decrypt() share one nonce,
 * ciphertext and tag layout, and the connection callbacks change client state only while holding
 * the client's q lock.
 */
package app.core3

import actionbar.ToolbarHost

import aead.ChaChaPolyCipher

import aspectformat.ToStringStyle

import aspects.JoinPointPart

import bottomsheet.EdgeInsetsCallback
import bottomsheet.SheetDialog

import cameracompat.CameraDeviceApi28
import cameracompat.CameraDeviceBase
import cameracompat.CameraHandler

import cardbrand.CardBrandListener

import cardmodel.CardBrandInfo
import cardmodel.CardBrandType

import chacha.ChaChaStream


import confirmation.ConfirmationResult

import connection.ConnectionStatus

import androidx.core.content.ContextCompat as ContextFiles

import descriptors.TypeDescriptor

import io.socket.engineio.client.Transport

import kotlin.KotlinNullPointerException as NullValueException

import retrofit2.HttpException as HttpFailure

import iteration.IteratorFailures


import layoutinfo.ItemBounds

import listeners.ItemEventListener

import mac.PolyMac

import measurement.ConsentCodes
import measurement.ConsentState
import measurement.EventLogger
import measurement.EventRecorder

import menus.MenuCallback
import menus.MenuModel

import io.socket.engineio.parser.Packet

import paymentcallback.PaymentErrorCallback

import paymenterrors.PaymentFailure

import paymentflow.ConfirmResultCallback
import paymentflow.IntentConfirmation

import random.SecureRandoms

import recyclerkit.DefaultAnimator
import recyclerkit.ItemHolder

import retrofit2.Converter as BodyConverter
import retrofit2.Invocation as CallInvocation
import retrofit2.Response as CallResponse
import retrofit2.Call as RemoteCall
import retrofit2.Callback as ResponseCallback

import schema.SchemaKey

import support.ContextStore

import kotlin.coroutines.Continuation as CallContinuation

import androidx.core.view.WindowInsetsCompat as InsetsState
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.camera2.CameraDevice
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.internal.B_2
import com.google.android.gms.common.api.internal.d0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.stripe.android.view.CardNumberEditText

import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import javax.crypto.AEADBadTagException

import okhttp3.Request
import okhttp3.ResponseBody

import org.json.JSONObject
// Library internals that R8 merged into MultiplexedHandler: Play services measurement consent
// and analytics, Retrofit/Gson body converters, Stripe card-brand input, gRPC-style calls,
// GoogleApiClient connection state, AppCompat menus, bottom-sheet state, window insets, CameraX
// devices, Socket.IO packets, Tink AEAD, AspectJ join points, Firebase sessions and RecyclerView
// item animations. No app code builds MultiplexedHandler for these roles (the libraries use their
// own classes); moved here unchanged and kept out of the build (see README "Out of the build").
// MultiplexedHandler keeps the card-payment result (kind 13), the contact pick and the officer
// dialog delegate (kind 27).
open class MultiplexedHandlerInternals : d0_2, PaymentErrorCallback, CardBrandListener, EventLogger, MenuCallback,
    ConfirmResultCallback, BodyConverter<ResponseBody, Any?>, ResponseCallback<Any?>, ItemEventListener, InsetsListener {

    /**
     * Set once per constructor; only toString() branches on it, and the other methods rely on
     * delegate's type instead.
     */
    val kind: Int

    /**
     * Starts null; a method reached while it is still null fails at its non-null cast.
     */
    var delegate: Any? = null

    companion object {

        /**
         * Examples: "a" goes through ConsentCodes.fromChar('a'), while "", null and "ab" all give
         * UNINITIALIZED.
         */
        @JvmStatic
        fun ofOptionalChar(s: String?): MultiplexedHandler {
            // Only a single-character string maps to a consent code; empty, null or longer input
            // falls back to UNINITIALIZED.
            val c: ConsentState = if (TextUtils.isEmpty(s) || s!!.length > 1) {
                ConsentState.UNINITIALIZED
            } else {
                // s is non-null and one character long here, because TextUtils.isEmpty treats null
                // as empty and || stops before s!! runs.
                ConsentCodes.fromChar(s[0])
            }
            return MultiplexedHandler(c, 6)
        }

        /**
         * Returns quietly for an empty list; for any element it throws the exception built from
         * the iterator, which has not yet been advanced.
         */
        @JvmStatic
        fun checkIteratorEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw IteratorFailures.extraElement(iterator)
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 11 gets a concurrent map used by getCached; every other kind gets a Gson instance.
        delegate = when (kind) {
            // 16 is only the initial capacity; the map grows as entries are put into it.
            11 -> ConcurrentHashMap<Any, Any>(16)
            else -> Gson()
        }
    }

    constructor(device: CameraDevice, handler: Handler) {
        this.kind = 25
        // From API 28 the device wrapper needs no handler; older levels wrap the handler for
        // callback dispatch.
        delegate = if (Build.VERSION.SDK_INT >= 28) {
            // requireNonNull fails at construction rather than at first use if a null device
            // reaches here from Java.
            CameraDeviceApi28(Objects.requireNonNull(device), null)
        } else {
            CameraDeviceBase(device, CameraHandler(handler))
        }
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
                // delegate is set to the preferences before the restore check, so it is set even
                // when that check logs an IOException.
                delegate = sharedPreferences
                val noBackupFilesDir = ContextFiles.getNoBackupFilesDir(context)
                val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
                // A missing marker file means the app data was restored from a backup.
                if (!file.exists()) {
                    try {
                        // The marker file is created first, so the clear runs at most once per
                        // restore; prefs are cleared only when the file was newly created and the
                        // store is non-empty.
                        if (file.createNewFile() && synchronized(this) {
                                // The emptiness read and the clear each take this object's
                                // monitor.
                                !sharedPreferences.getAll().isEmpty()
                            }) {
                            Log.i("FirebaseMessaging", "App restored, clearing state")
                            synchronized(this) {
                                // commit() writes to disk before returning, so the cleared state
                                // is stored when the constructor ends.
                                sharedPreferences.edit().clear().commit()
                            }
                        }
                    } catch (e: IOException) {
                        // A failure to create the marker only logs at debug level; the preferences
                        // are left untouched.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log
                                .d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                        }
                    }
                }
            }

            24 -> {
                val metaData =
                    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                // Apps without meta-data yield null, so the empty bundle keeps isSessionsEnabled
                // from failing on a null cast.
                delegate = metaData ?: Bundle.EMPTY
            }
            else -> {
                // Every kind other than 20 and 24 keeps a ContextStore made from the context.
                delegate = ContextStore(context, null)
            }
        }
    }

    constructor(field: Field) {
        // Kind 0 holds a reflected field; it is made accessible once here, not on every read.
        kind = 0
        delegate = field
        // Makes the reflected field readable even when it is private.
        field.isAccessible = true
    }

    @Throws(GeneralSecurityException::class)
    constructor(key: ByteArray) {
        kind = 10
        // A GeneralSecurityException from building the cipher propagates out of the constructor,
        // so no object is made.
        delegate = ChaChaPolyCipher(key)
    }

    constructor(gson: Gson, adapter: TypeAdapter<*>) {
        this.kind = 16
        // Only the adapter is kept; convert() reads each body with it.
        this.delegate = adapter
    }

    override fun onLogEvent(origin: String?, name: String?, bundle: Bundle?) {
        // The cast comes before the origin check, so a wrong delegate fails even for calls that
        // would be rejected.
        val recorder = delegate as EventRecorder
        if (!TextUtils.isEmpty(origin)) {
            // Only calls with an empty origin are accepted; events are always recorded with origin
            // "auto" and name "_err".
            throw IllegalStateException("Unexpected call on client side")
        }
        // The timestamp is taken at the call, in epoch milliseconds.
        recorder.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun convert(value: ResponseBody): Any? {
        val responseBody = value
        // charStream() caches its reader on the body, so a second conversion reuses it instead of
        // opening the stream again; the charset falls back to UTF-8 when the content type names
        // none.
        val reader = responseBody.charStream()
        val jsonReader = JsonReader(reader)
        // Lenient mode lets the reader accept relaxed JSON, such as unquoted names or
        // single-quoted strings.
        jsonReader.isLenient = true
        try {
            val result: Any? = (delegate as TypeAdapter<*>).read(jsonReader)
            // Anything left after the parsed value is rejected so trailing data is not silently
            // ignored.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result
            }
            // For a body of {"a":1} 2 the object parses but peek() sees a number, so this throws.
            throw JsonIOException("JSON document was not fully consumed.")
        } finally {
            // The body is closed on every path, including a parse error and the not-fully-consumed
            // throw.
            responseBody.close()
        }
    }

    override fun onCardBrandChanged(changedCardBrand: CardBrandInfo?) {
        val editText = delegate as CardNumberEditText
        CardNumberEditText.f(editText)
        // A null brand info or null details falls back to CardBrandType.Unknown, so the field
        // always gets a brand.
        editText.`setCardBrand$payments_core_release`(changedCardBrand?.details?.brand ?: CardBrandType.Unknown)
    }

    /**
     * Three outcomes resume the continuation: a 2xx response with a body resumes with that body, a
     * 2xx response with a null body fails with a NullValueException naming the service method, and
     * any other status fails with HttpFailure wrapping the response.
     */
    override fun onResponse(call: RemoteCall<Any?>, response: CallResponse<Any?>) {
        if (response.raw().isSuccessful) {
            val body = response.body()
            // A successful response with a null body resumes with a failure naming the called
            // method, because the declared body type was non-null.
            body?.let {
                (delegate as CallContinuation<Any?>).resumeWith(Result.success(body))
                return
            } ?: run {
                val request: Request = call.request()
                // Retrofit tags each request it builds with an Invocation, which gives the service
                // Method for the message.
                val method: Method = request.tag(CallInvocation::class.java)!!.method()
                val e = NullValueException(
                    "Response from " +
                            method.declaringClass.name +
                            '.' +
                            method.name +
                            " was null but response body type was declared as non-null"
                )
                (delegate as CallContinuation<Any?>).resumeWith(Result.failure(e))
                return
            }
        }

        (delegate as CallContinuation<Any?>).resumeWith(Result.failure(HttpFailure(response)))
    }

    override fun f(result: ConnectionStatus) {
        val client = delegate as B_2
        // Status and the follow-up call run under the client lock so they are seen together.
        client.q.lock()
        try {
            // o is written and m called while q is held; the finally releases q even if m throws.
            client.o = result
            B_2.m(client)
        } finally {
            client.q.unlock()
        }
    }

    /**
     * Suspension leaves client state unchanged.
     */
    override fun onConnectionSuspended(value: Int) {}

    override fun onMenuModeChange(menu: MenuModel) {
        val host = delegate as ToolbarHost
        // Toggles: a showing menu is closed, otherwise the panel opens only if preparation agrees.
        if (host.decor.toolbar.isMenuShowing()) {
            host.windowCallback.onPanelClosed(108, menu)
        } else if (host.windowCallback.onPreparePanel(0, null, menu)) {
            host.windowCallback.onMenuOpened(108, menu)
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // false reports the selection as not handled here.
        return false
    }

    override fun onStateChanged(newState: Int) {

    }

    override fun onApplyWindowInsets(v: View, windowInsets: InsetsState): InsetsState {
        val dialog = delegate as SheetDialog
        val previous = dialog.edgeCallback
        // The old inset callback is removed before a new one is made, so stale insets never stay
        // registered on the sheet behaviour.
        if (previous != null) {
            dialog.behavior.W.remove(previous)
        }
        // A fresh callback is built from the sheet container and the insets just applied, then
        // given the dialog's window.
        dialog.edgeCallback = EdgeInsetsCallback(dialog.sheetContainer, windowInsets)
        dialog.edgeCallback!!.setWindow(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        val list = behavior.W
        val callback = dialog.edgeCallback
        // The contains check keeps the callback from being added twice.
        if (!list.contains(callback)) {
            list.add(callback!!)
        }

        // The insets are returned unchanged, so nothing is consumed here.
        return windowInsets
    }

    /**
     * The Throwable from the transport is passed on unchanged.
     */
    override fun onFailure(call: RemoteCall<Any?>, t: Throwable) {
        (delegate as CallContinuation<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * Trace: with p false, a call sets p and passes cause to d.b; the next call clears p and
     * passes cause and flag to l; the third repeats the first.
     */
    override fun r(cause: Int, flag: Boolean) {
        val client = delegate as B_2
        client.q.lock()
        try {
            // The flag alternates between the two branches on each call, so the first call and the
            // second call do different work.
            if (client.p) {
                client.p = false
                B_2.l(client, cause, flag)
            } else {
                client.p = true
                client.d.b(cause)
            }
        } finally {
            client.q.unlock()
        }
    }

    fun handlePacket(packet: Packet<*>): Boolean {
        // readyState and its enum constants are looked up by reflection on every call, not cached;
        // enumConstants is non-null because the field's type is an enum.
        val socket = delegate as Transport
        // readyState is protected in the served Transport: it is read and written by reflection.
        val readyState = Transport::class.java.getDeclaredField("readyState").apply { isAccessible = true }
        // Transport.ReadyState is protected too, so its constants are looked up by name.
        val states = readyState.type.enumConstants!!.associateBy { (it as Enum<*>).name }
        // The open event fires only from the opening state; close marks the transport closed and
        // returns false so the caller stops handling packets.
        if (readyState.get(socket) == states["OPENING"] && Packet.OPEN == packet.type) {
            readyState.set(socket, states["OPEN"])
            socket.writable = true
            socket.emit("open")
        }
        if (Packet.CLOSE == packet.type) {
            readyState.set(socket, states["CLOSED"])
            socket.emit("close")
            return false
        }
        // Example: an OPEN packet while OPENING sets OPEN, emits "open", then also emits it as
        // "packet" and returns true; a CLOSE packet is never emitted as "packet".
        socket.emit("packet", packet)
        return true
    }

    @Throws(GeneralSecurityException::class)
    fun decrypt(ciphertext: ByteArray, associatedData: ByteArray?): ByteArray {
        // 40 bytes is the minimum: a 24-byte nonce plus a 16-byte tag, so an empty plaintext still
        // passes; a 100-byte input gives 60 bytes of ciphertext.
        if (ciphertext.size < 40) {
            throw GeneralSecurityException("ciphertext too short")
        }
        // Layout read back: bytes 0 to 23 are the nonce, the last 16 the tag, and the rest the
        // ciphertext.
        val nonce = ciphertext.copyOf(24)
        // wrap with an offset leaves position at 24 and limit at the array end, so position()
        // below returns 24, not 0.
        val payload = ByteBuffer.wrap(ciphertext, 24, ciphertext.size - 24)
        val xChaCha20Poly1305V2 = delegate as ChaChaPolyCipher
        if (payload.remaining() < 16) {
            throw GeneralSecurityException("ciphertext too short")
        }
        val position = payload.position()
        val tag = ByteArray(16)
        // The tag is read from the last 16 bytes, then the limit is cut so the MAC and decryption
        // see only ciphertext.
        payload.position(payload.limit() - 16)
        payload.get(tag)
        payload.position(position)
        payload.limit(payload.limit() - 16)
        // Null associated data is authenticated as an empty array, so null and empty give the same
        // tag.
        val aad = associatedData ?: ByteArray(0)
        try {
            // Block 0 of the MAC keystream supplies the 32-byte one-time MAC key.
            val keyStream = (xChaCha20Poly1305V2.macStream as ChaChaStream).keyStreamBlock(nonce, 0)
            val macKey = ByteArray(32)
            keyStream.get(macKey)
            // macInput builds the MAC input from the associated data and the ciphertext bounded by
            // the shortened limit.
            val computed = PolyMac.compute(macKey, ChaChaPolyCipher.macInput(aad, payload))
            // Constant-time comparison of the computed and received tags.
            var diff = 0
            // Differences are OR-ed over all 16 bytes with no early exit, so timing does not
            // reveal where the first mismatch is.
            for (i in 0..15) {
                diff = diff or (computed[i].toInt() xor tag[i].toInt())
            }
            if (diff != 0) {
                throw GeneralSecurityException("invalid MAC")
            }
        } catch (gSE: GeneralSecurityException) {
            // Every GeneralSecurityException here, including a tag mismatch, reaches the caller as
            // AEADBadTagException.
            throw AEADBadTagException(gSE.toString())
        }
        // Decryption happens only after the tag verifies, so unauthenticated plaintext is never
        // returned.
        payload.position(position)
        val cipherStream = xChaCha20Poly1305V2.cipherStream as ChaChaStream
        // The output is sized to what remains between the position and the shortened limit, which
        // is the plaintext length.
        val output = ByteBuffer.allocate(payload.remaining())
        cipherStream.process(nonce, output, payload)
        // array() returns the whole backing array, which is exactly the plaintext since it was
        // allocated to that size.
        return output.array()
    }

    /**
     * Same locked update as f(), but with a fixed SUCCESS status; the bundle is not read.
     */
    override fun n(bundle: Bundle?) {
        val client = delegate as B_2
        client.q.lock()
        try {
            client.o = ConnectionStatus.SUCCESS
            B_2.m(client)
        } finally {
            client.q.unlock()
        }
    }

    @Throws(GeneralSecurityException::class)
    fun encrypt(plaintext: ByteArray, associatedData: ByteArray?): ByteArray {
        // Output holds nonce, ciphertext and tag: plaintext length plus 24 plus 16, e.g. 10 bytes
        // become 50.
        val output = ByteBuffer.allocate(plaintext.size + 40)
        // A fresh random nonce per call means the same plaintext and key give different output
        // each time.
        val nonce = ByteArray(24)
        (SecureRandoms.LOCAL.get() as SecureRandom).nextBytes(nonce)
        // After the nonce, position is 24, which is where the ciphertext starts.
        output.put(nonce)
        val cipher = delegate as ChaChaPolyCipher
        if (output.remaining() < plaintext.size + 16) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        val position = output.position()
        val cipherStream = cipher.cipherStream as ChaChaStream
        if (output.remaining() < plaintext.size) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        // Ciphertext is written from offset 24 and is as long as the plaintext.
        cipherStream.process(nonce, output, ByteBuffer.wrap(plaintext))
        // Rewinding to the ciphertext start and hiding the tag space lets the MAC cover only
        // ciphertext; the limit is then restored to append the tag.
        output.position(position)
        // Limit drops from n+40 to n+24 here; e.g. for 10 bytes of plaintext, from 50 to 34, so
        // the MAC input sees bytes 24 to 33.
        output.limit(output.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        val keyStream = (cipher.macStream as ChaChaStream).keyStreamBlock(nonce, 0)
        val macKey = ByteArray(32)
        keyStream.get(macKey)
        val tag = PolyMac.compute(macKey, ChaChaPolyCipher.macInput(aad, output))
        output.limit(output.limit() + 16)
        output.put(tag)
        // Final layout: nonce, then ciphertext, then the 16-byte tag, the order decrypt() reads
        // back.
        return output.array()
    }

    fun getCached(descriptor: TypeDescriptor, key: SchemaKey): Any? {
        // delegate is the kind 11 map, keyed by descriptor, whose values are maps keyed by schema
        // key.
        val map = (delegate as ConcurrentHashMap<Any, Map<Any, Any?>>)[descriptor]
        // Returns null both when the descriptor has no map and when the key is absent.
        val value = map?.get(key) ?: return null
        return value
    }

    override fun toString(): String {
        when (kind) {
            21 -> {
                // Example: if describe() gives X, the result is execution(X).
                val style = ToStringStyle.DEFAULT
                // Strips the first seven characters of the literal, leaving "execution", as the
                // prefix before the described join point.
                return StringBuffer().append("method-execution".substring(7)).append("(")
                    .append((delegate as JoinPointPart).describe()).append(")").toString()
            }
            else -> return super.toString()
        }
    }


    fun isSessionsEnabled(): Boolean? {
        // For kind 24 this is the app's meta-data or Bundle.EMPTY.
        val metaData: BaseBundle = delegate as Bundle
        if (metaData.containsKey("firebase_sessions_enabled")) {
            // getBoolean returns false when the stored value is not a boolean, so a string "true"
            // reads as false.
            return metaData.getBoolean("firebase_sessions_enabled")
        }
        // Null means the key is absent, which is different from an explicit false.
        return null
    }

    fun animateAppearance(holder: ItemHolder, preInfo: ItemBounds?, postInfo: ItemBounds) {
        val recyclerView = delegate as RecyclerView
        // The holder is kept out of the recycling pool while its animation runs.
        holder.setRecyclable(false)
        // The animator is read from F0 and must be a DefaultAnimator, or the cast throws.
        val animator = recyclerView.F0 as DefaultAnimator
        val animated: Boolean
        // A changed position animates as a move; otherwise the item starts invisible and is queued
        // as an addition.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            // animateMove may return false, in which case nothing was queued and X() is skipped.
            animated = animator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top)
        } else {
            animator.resetAnimation(holder)
            holder.itemView.alpha = 0.0f
            animator.pendingAdditions.add(holder)
            // An addition always counts as animated, so X() always runs on this branch.
            animated = true
        }
        if (animated) {
            recyclerView.X()
        }
    }

    fun animateDisappearance(holder: ItemHolder, preInfo: ItemBounds, postInfo: ItemBounds?) {
        val recyclerView = delegate as RecyclerView
        // The holder is detached from the recycler's internal tracking before it is animated out.
        recyclerView.c.l(holder)
        recyclerView.h(holder)
        holder.setRecyclable(false)
        val animator = recyclerView.F0 as DefaultAnimator
        val oldLeft = preInfo.left
        val oldTop = preInfo.top
        val itemView = holder.itemView
        // Without post-layout bounds the view's current position is used as the target.
        val newLeft = if (postInfo == null) itemView.left else postInfo.left
        val newTop = if (postInfo == null) itemView.top else postInfo.top
        val animated: Boolean
        // Removed holders always fade out as removals, even if their position changed.
        if (!holder.isRemoved() && (oldLeft != newLeft || oldTop != newTop)) {
            // Example: old (0,0), new (0,100), view 50 by 20: the view is laid out at 0,100,50,120
            // and the move animates from the old corner.
            itemView.layout(newLeft, newTop, itemView.width + newLeft, itemView.height + newTop)
            animated = animator.animateMove(holder, oldLeft, oldTop, newLeft, newTop)
        } else {
            animator.resetAnimation(holder)
            // Removed holders, and ones whose position did not change, are queued as removals.
            animator.pendingRemovals.add(holder)
            animated = true
        }
        if (animated) {
            // X() runs only if a move or removal was queued.
            recyclerView.X()
        }
    }
}
