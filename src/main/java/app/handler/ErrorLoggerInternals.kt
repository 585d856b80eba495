/*
 * One callback object serves many unrelated roles. A constructor fixes kind and target, and each
 * method casts target to the type its own role needs, so a method called on an instance built for
 * another role fails at that cast. Event methods forward clicks, menu changes, camera results,
 * payment results and HTTP outcomes to the screen, toolbar, fragment or future held in target.
 * decode turns a sampled Data Matrix bit grid into text and needs the ErrorCorrector that the
 * kind-22 constructor stores as target. jsonToObject and jsonObjectToMap call each other to
 * flatten Gson trees, the JSONObject constructor, putCustomMetadata and copyMetadata build storage
 * metadata, and the three session methods read and update the store of a DriverViewModelTwo
 * target.
 */
package app.handler

import adapter.ItemSelectionListener

import app.data.service.DialogHolder
import app.errors.AppException
import app.locale.DriverViewModelTwo
import app.locale.ServiceContainer
import app.parcel.TokenRecord
import app.runtime.ComposerUtils
import app.runtime.StatePolicies
import app.runtime.UnusedImportHelperD

import logging.ErrorLogger as ModelErrorLogger

import android.app.ActivityManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.F_2
import androidx.fragment.app.x_2

import blocks.CodewordBlock
import blocks.EcBlock

import bits.BitReader

import capture.CaptureError
import capture.ImageSavedCallback

import checkout.CheckoutResult

import com.google.android.gms.common.api.internal.N_2
import com.google.android.gms.common.api.internal.S_2
import com.google.android.gms.common.api.internal.U_2
import com.google.firebase.storage.e_2
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.d_2
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationHubModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import com.talrador.baseapp.View.activity.BankAccount.BankAccountAddPageActivity
import com.talrador.baseapp.View.activity.Dashboard.SignaturePadActivity
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactUpdateDeleteActivity
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel
import com.onesignal.u1_2
import com.stripe.android.view.StripeEditText
import com.stripe.android.view.Z0_2

import connection.ConnectionStatus

import correction.ErrorCorrector

import app.countrypicker.CountrySelectionListener

import decoded.DecodeResult

import decoding.ChecksumError
import decoding.FormatError

import emoji.EmojiLoadCallback

import galois.CorrectionException
import galois.GaloisField

import http.CallFuture
import http.HttpCall
import http.HttpResponse
import http.ResponseCallback
import http.ResponseConverter

import java.io.UnsupportedEncodingException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumMap
import java.util.Objects
import java.util.Optional
import java.util.concurrent.CopyOnWriteArrayList

import matrix.BitGrid

import menu.MenuCallback
import menu.MenuContainer

import app.error.ErrorMessageParser as ErrorMessageGet

import meta.MetadataFields

import model.ResultModel

import app.chart.AppExecutors
import app.chart.ConnectionDetector

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import output.OutputResults

import parser.GridReader

import payment.PaymentCallback

import photo.CameraFragment
import photo.PhotoPreviewFragment

import registry.HandlerRegistry

import signature.SignatureListener

import state.FixedState

import symbol.SymbolVersion
import symbol.TextDecoding

import util.EnumOrdinals

import widget.MenuItemListener

// Library roles that R8 merged into app.handler.ErrorLogger (ZXing Data Matrix decoding, Stripe
// JSON/card-field helpers, Firebase Storage metadata, measurement sessions, emoji loading, Play
// services API callbacks and more). No app code calls them; the real libraries are used instead.
// Moved here unchanged and kept out of the build (see README "Out of the build").
class ErrorLoggerInternals : HandlerCallback, S_2, ObjectConstructor<Any>, Z0_2, ItemSelectionListener, CountrySelectionListener,
    MenuItemListener, PaymentCallback, ResponseCallback, ResponseConverter, MenuCallback, ImageSavedCallback,
    SignatureListener {
    /**
     * Selects the role where one method serves several: onItemSelected treats 8 as the
     * trusted-contact screen and any other value as the hub dialog, and the one-argument
     * constructor uses it to choose which object to create as target.
     */
    val kind: Int
    /**
     * The object every role method works on, assigned by the constructors; its runtime type must
     * match the cast in whichever method is called.
     */
    var target: Any? = null

    /**
     * Records only the kind and leaves target null, so a role method called on such an instance
     * has nothing to cast until target is assigned.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    companion object {
        @JvmStatic
        fun walkHandlers() {
            for (handler in HandlerRegistry.handlers) {
                walkHandlers()
            }
        }

        /**
         * Returns null both for an absent key and for a key that holds JSON null, so the metadata
         * constructor can treat the two alike and leave that field as it was; any other value is
         * read with getString.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getStringOrNull(key: String, json: JSONObject): String? {
            if (json.has(key) && !json.isNull(key)) {
                return json.getString(key)
            }
            return null
        }

        @JvmStatic
        fun touchHandlers() {
            for (handler in HandlerRegistry.handlers) {
                touchHandlers()
            }
        }
    }

    /**
     * Flattens a Gson tree into plain values. JsonNull becomes null, an object becomes a HashMap
     * through jsonObjectToMap, and an array becomes an ArrayList built element by element through
     * this same method, so nesting of any depth is followed recursively. A primitive is read
     * according to the kind of value it holds.
     */
    fun jsonToObject(element: JsonElement): Any? {
        if (element is JsonNull) {
            return null
        }
        if (element is JsonObject) {
            return jsonObjectToMap(element.a())
        }
        if (element is JsonPrimitive) {
            // The branch order is Boolean first, then Number, and any other held value falls
            // through to the last read.
            val primitive = element.c()
            val value = primitive.a
            if (value is Boolean) {
                return primitive.g()
            }
            if (value is Number) {
                return primitive.k()
            }
            return primitive.d()
        }
        val isArray = element is JsonArray
        if (isArray) {
            if (!isArray) {
                throw IllegalStateException("Not a JSON Array: $element")
            }
            val array = element as JsonArray
            val elements = array.a
            // Sized to the element count at the start, and filled in source order, so element i of
            // the JSON array is element i of the list.
            val list = ArrayList<Any?>(elements.size)
            for (item in elements as ArrayList<JsonElement>) {
                list.add(jsonToObject(item))
            }
            return list
        }
        // Reached only by an element that is none of null, object, primitive or array; it is
        // reported on standard error and null is returned instead of an exception being thrown.
        System.err.println("Unknown JSON element type for element " + element
                + ". If you're seeing this message, it's probably a bug in the Stripe Java library. Please contact us by email at support@stripe.com.")
        return null
    }

    /**
     * When EmojiCompat already reports load state 1, a fixed true state is returned at once with
     * no callback. Otherwise a state starting at false is created and an EmojiLoadCallback holding
     * that state and this object is registered to act on it later. EmojiCompat.get() requires
     * EmojiCompat to have been initialized first.
     */
    fun loadEmojiState(): UnusedImportHelperD {
        val emojiCompat = EmojiCompat.get()
        if (emojiCompat.loadState == 1) {
            return FixedState(true)
        }
        val state = ComposerUtils.createState(false, StatePolicies.DEFAULT)
        emojiCompat.registerInitCallback(EmojiLoadCallback(state, this))
        return state
    }

    fun dispatchBack() {
        (target as x_2).X.O()
    }

    /**
     * Drops the last character of the target field's text, so "4242" becomes "424"; text of one
     * character, or none, is left unchanged. Focus then moves to the field with the cursor at its
     * end, whether or not the text changed.
     */
    fun onDeleteEmpty() {
        val backUpTarget = target as StripeEditText
        val text = backUpTarget.text
        val value = text?.toString() ?: ""
        if (value.length > 1) {
            val trimmed = value.substring(0, value.length - 1)
            backUpTarget.setText(trimmed)
        }
        backUpTarget.requestFocus()
        backUpTarget.setSelection(backUpTarget.length())
    }

    /**
     * Writes one pair into the custom metadata of a MetadataFields target. While the current
     * wrapper's b flag is false, the wrapper is first replaced by e_2.c over a new HashMap, so the
     * first key starts an empty map. The put then goes into the map held in the wrapper's a field,
     * where a repeated key replaces the earlier value.
     */
    fun putCustomMetadata(key: String, value: String) {
        val fields = target as MetadataFields
        if (!(fields.customMetadata as e_2).b) {
            fields.customMetadata = e_2.c(HashMap<String, String>())
        }
        ((fields.customMetadata as e_2).a as MutableMap<String, String>).put(key, value)
    }

    /**
     * Starts a session at the current time only when the stored session has expired and this
     * process reports importance 100, which the log line records as foreground. An expired session
     * found while the process is not at that level is only marked pending, and the next
     * updateSession then starts it through startSession.
     */
    fun checkForegroundSession() {
        val viewModel = target as DriverViewModelTwo
        viewModel.ensureWorkerThread()
        val store = viewModel.store()
        if (store.isSessionExpired(System.currentTimeMillis())) {
            viewModel.store().sessionStartPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == 100) {
                viewModel.logger().verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Records activity at timeMillis. The expiry test runs before lastActivityTime is overwritten,
     * so it judges the store as it stood before this activity. On expiry the session is marked
     * pending and the container's tracker is reset. A pending flag, whether set now or left by an
     * earlier call, leads to a session start at timeMillis.
     */
    fun updateSession(timeMillis: Long) {
        val viewModel = target as DriverViewModelTwo
        viewModel.ensureWorkerThread()
        viewModel.ensureInitialized()
        if (viewModel.store().isSessionExpired(timeMillis)) {
            viewModel.store().sessionStartPending.set(true)
            (viewModel.container as ServiceContainer).tracker().reset()
        }
        viewModel.store().lastActivityTime.set(timeMillis)
        if (viewModel.store().sessionStartPending.get()) {
            startSession(timeMillis)
        }
    }

    /**
     * Does nothing while the container is disabled; sessionStartPending then stays set, so a later
     * updateSession tries the start again. When enabled, it stores the activity time, derives and
     * stores the session id, clears the pending flag and logs the start event.
     */
    fun startSession(timeMillis: Long) {
        val viewModel = target as DriverViewModelTwo
        viewModel.ensureWorkerThread()
        val container = viewModel.container as ServiceContainer
        if (container.isEnabled()) {
            viewModel.store().lastActivityTime.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            viewModel.logger().verbose.logValue("Session started, time", elapsedRealtime)
            // Integer division gives whole seconds, so two starts within the same second share an
            // id: 7_000 ms and 7_999 ms both give 7.
            val sessionId = timeMillis / 1000L
            viewModel.events().setProperty(timeMillis, sessionId, "auto", "")
            viewModel.store().sessionId.set(sessionId)
            viewModel.store().sessionStartPending.set(false)
            val bundle = Bundle()
            bundle.putLong("", sessionId)
            viewModel.events().logEvent("auto", "", bundle, timeMillis)
            // A second event is logged only when a session source was stored; TextUtils.isEmpty
            // treats both null and an empty string as absent.
            val source = viewModel.store().sessionSource.read()
            if (!TextUtils.isEmpty(source)) {
                val bundle1 = Bundle()
                bundle1.putString("", source)
                viewModel.events().logEvent("auto", "", bundle1, timeMillis)
            }
        }
    }

    override fun a(bundle: Bundle?) {}

    /**
     * Runs the target converter on the ResponseBody and wraps its result with Optional.ofNullable,
     * so a null conversion becomes an empty Optional rather than null.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        return Optional.ofNullable((target as ResponseConverter).convert(body))
    }

    override fun onCheckoutResult(result: CheckoutResult) {
        (target as WalletAddMoneyActivity).handleCheckoutResult(result)
    }

    /**
     * Creates an empty EnumMap for Gson from the Type held in target. That Type must be a
     * ParameterizedType whose first argument is a Class: EnumMap<Color, String> yields an EnumMap
     * keyed by Color. A raw EnumMap, or a key given as a type variable or wildcard, throws
     * JsonIOException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    /**
     * Holds the lock client.a for the whole step. Inside the lock it replaces client.o with a new
     * N_2 built from the client's fields, calls j on it, and signals every waiter on client.b. The
     * finally block releases the lock even if one of these steps throws.
     */
    override fun d() {
        val client = target as U_2
        client.a.lock()
        try {
            client.o = N_2(client, client.l, client.m, client.d, client.n, client.a, client.c)
            client.o.j()
            client.b.signalAll()
        } finally {
            client.a.unlock()
        }
    }

    /**
     * When raw.b() is true, the future completes with the response body. Otherwise it completes
     * exceptionally with an AppException built from the whole response, so the failed response
     * travels inside the exception.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val successful = response.raw.b()
        val future = target as CallFuture
        if (successful) {
            future.complete(response.body)
            return
        }
        future.completeExceptionally(AppException(response))
    }

    override fun f(result: ConnectionStatus, api: com.google.android.gms.common.api.i_2, flag: Boolean) {}

    override fun getLanguage(): String? {
        val prefsName = u1_2.a
        return u1_2.e(prefsName, "PREFS_OS_LANGUAGE", "")
    }

    /**
     * Passes a menu click to the Toolbar target's H0 listener and reports false, meaning not
     * handled, when no listener is set.
     */
    override fun onMenuItemSelected(menu: MenuContainer, item: MenuItem): Boolean {
        val callback = (target as Toolbar).H0
        return callback != null && callback.onMenuItemSelected(menu, item)
    }

    override fun i(cause: Int) {}

    /**
     * Disconnects every API client held in client.f, then sets client.q.f0 to
     * Collections.EMPTY_SET, a shared set that rejects additions.
     */
    override fun j() {
        val client = target as U_2
        for (apiClient in client.f.values as Collection<com.google.android.gms.common.api.g>) {
            apiClient.disconnect()
        }
        client.q.f0 = Collections.EMPTY_SET
    }

    /**
     * A transport failure reaches the future unchanged; only an unsuccessful response, in
     * onResponse, is wrapped in AppException.
     */
    override fun onFailure(call: HttpCall, error: Throwable) {
        (target as CallFuture).completeExceptionally(error)
    }

    /**
     * After a capture is saved, opens a PhotoPreviewFragment that receives the saved URI as its
     * CAMERA_URL string argument. The preview replaces the content of the given container, and the
     * change is added to the back stack, so Back undoes the replacement. A missing URI opens
     * nothing, and a failed transaction is only logged under the fragment's log tag.
     */
    override fun onImageSaved(outputFileResults: OutputResults) {
        val fragment = target as CameraFragment
        val savedUri = outputFileResults.savedUri as Uri?
        if (savedUri != null) {
            val uri = savedUri.toString()
            try {
                val bundle = Bundle()
                bundle.putString("CAMERA_URL", uri)
                val preview = PhotoPreviewFragment()
                preview.arguments = bundle
                // requireActivity throws IllegalStateException when the fragment has no activity;
                // the catch below logs that case too.
                val manager = fragment.requireActivity().supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction.addToBackStack(null)
                transaction.replace(2131362127, preview)
                transaction.commit()
            } catch (e: Exception) {
                ModelErrorLogger.log(fragment.logTag, e)
            }
        }
        // Cleared on the saved, missing-URI and failed-transaction paths alike, just as onError
        // clears it.
        fragment.isCapturing = false
    }

    /**
     * Queues the call into client.q.h and returns the same call object.
     */
    override fun m(call: com.google.android.gms.common.api.internal.e_2): com.google.android.gms.common.api.internal.e_2 {
        (target as U_2).q.h.add(call)
        return call
    }

    /**
     * Shows the capture error's message as a long toast unless the text is empty, then clears
     * isCapturing as onImageSaved does.
     */
    override fun onError(exception: CaptureError) {
        val fragment = target as CameraFragment
        val context = fragment.b0()
        val message = exception.message.toString()
        if (message.length != 0) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
        fragment.isCapturing = false
    }

    /**
     * onClear and onSigned keep the signature screen's isSigned flag in step with the pad:
     * clearing sets it to false and signing sets it to true.
     */
    override fun onClear() {
        (target as SignaturePadActivity).isSigned = false
    }

    override fun onSigned() {
        (target as SignaturePadActivity).isSigned = true
    }

    /**
     * Unless the toolbar's presenter exists and is showing its overflow, calls s() on the a of
     * every entry in z0.b, then forwards the change to the H0 callback if one is set. Iterating a
     * CopyOnWriteArrayList walks a snapshot, so entries added during the loop are not visited in
     * this pass.
     */
    override fun onMenuModeChange(menu: MenuContainer) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a.m0_3
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (provider in toolbar.z0.b as CopyOnWriteArrayList<F_2>) {
                provider.a.s()
            }
        }
        val callback = toolbar.H0
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun r(): Boolean {
        return true
    }

    /**
     * The result must be a TokenRecord; only its id is passed on to the wallet screen's
     * onTokenCreated.
     */
    override fun onSuccess(result: ResultModel) {
        val token = result as TokenRecord
        (target as WalletAddMoneyActivity).onTokenCreated(token.id)
    }

    /**
     * Always throws; in this role every call is rejected with the not-connected message.
     */
    override fun t(call: com.google.android.gms.common.api.internal.e_2): com.google.android.gms.common.api.internal.e_2 {
        throw IllegalStateException("GoogleApiClient is not connected yet.")
    }

    /**
     * position indexes the list behind the adapter that reported the tap, so it must fall within
     * reasonList for kind 8 and within hubList for any other kind; a value out of range throws.
     */
    override fun onItemSelected(position: Int) {
        when (kind) {
            8 -> {
                // Kind 8 combines the chosen reason's id with the selected contact's id, name,
                // phone code and number into a request. That request is stored on the activity,
                // marked UPDATE, and then sent.
                val activity = target as TrustedContactUpdateDeleteActivity
                val request = ContactServerRequestModel(activity.selectedContact().id,
                    (activity.reasonList[position] as TrustedContactReasonModel).reasonId, activity.selectedContact().name,
                    activity.selectedContact().phoneCode, activity.selectedContact().phoneNumber)
                activity.contactRequest = request
                activity.requestType = "UPDATE"
                activity.sendContactRequest()
            }
            else -> {
                // Any other kind drives the hub selection dialog: it records the chosen hub's name
                // and position, moves the adapter's highlight, tints the back arrow and reveals
                // the continue layout.
                val dialog = target as DialogHolder
                dialog.selectedHubName = (dialog.hubList[position] as RegistrationHubModel).hubName
                dialog.selectedPosition = position
                val adapter = dialog.hub_list_adapter
                // A failure while updating the adapter is logged, and the rest of the selection is
                // still applied.
                try {
                    adapter.selectedPosition = position
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    ModelErrorLogger.log("Error", e)
                }
                DialogHolder.tintBackArrow(dialog.context, dialog.back_arrow_icon)
                // The fade-in plays only on the first selection; once the layout is visible, later
                // taps leave it as it is.
                if (dialog.continue_layout.visibility == View.GONE) {
                    dialog.continue_layout.visibility = View.VISIBLE
                    dialog.continue_layout.startAnimation(dialog.fadeInAnimation)
                }
            }
        }
    }

    /**
     * Stores the picked code for later use and shows only the name in the country field, then
     * closes the picker dialog.
     */
    override fun onCountrySelected(country_name: String, country_code: String) {
        val activity = target as BankAccountAddPageActivity
        activity.countryCode = country_code
        activity.country_edit_text.setText(country_name)
        activity.countries_select_dialog.dismiss()
    }

    /**
     * Builds a new MetadataFields whose six fields first receive e_2.b defaults. After
     * M_2.j(source) runs, each of them is overwritten with the target's own wrapper. The copy
     * therefore holds the same wrapper objects as the source, not copies of them.
     */
    fun copyMetadata(): MetadataFields {
        val copy = MetadataFields()
        copy.contentType = e_2.b("")
        copy.cacheControl = e_2.b("")
        copy.contentDisposition = e_2.b("")
        copy.contentEncoding = e_2.b("")
        copy.contentLanguage = e_2.b("")
        copy.customMetadata = e_2.b(Collections.EMPTY_MAP)
        val source = target as MetadataFields
        com.google.android.gms.common.internal.M_2.j(source)
        copy.contentType = source.contentType as e_2
        copy.cacheControl = source.cacheControl as e_2
        copy.contentDisposition = source.contentDisposition as e_2
        copy.contentEncoding = source.contentEncoding as e_2
        copy.contentLanguage = source.contentLanguage as e_2
        copy.customMetadata = source.customMetadata as e_2
        return copy
    }

    /** Reads the codewords of a Data Matrix symbol, corrects them and decodes the encoded text. */
    @Throws(ChecksumError::class, FormatError::class)
    fun decode(bits: BitGrid): DecodeResult {
        // GridReader supplies the symbol version, the grid the codewords are placed in, the
        // readModule and readUtah reads, and readMask, which the sweeps consult to skip modules
        // already read.
        val parser = GridReader(bits)
        val version = parser.version as SymbolVersion
        val totalCodewords = version.totalCodewords
        // Filled in placement order; resultOffset counts the codewords read so far, and the count
        // is checked against the version's total after the walk.
        val codewords = ByteArray(totalCodewords)
        val mapping = parser.mappingGrid as BitGrid
        val numRows = mapping.height
        var column = 0
        var corner1Read = false
        var resultOffset = 0
        var corner2Read = false
        var corner3Read = false
        var corner4Read = false
        // The walk starts at row 4, column 0 and moves in pairs of diagonal sweeps. It breaks off
        // at most once for each of the four corner patterns, and the four flags ensure that.
        var row = 4
        var numColumns: Int
        do {
            numColumns = mapping.width
            // Corner 1 applies when the walk reaches row numRows, one row below the grid, while in
            // column 0.
            if (row == numRows && column == 0 && !corner1Read) {
                // first corner pattern
                val nextOffset = resultOffset + 1
                val lastRow = numRows - 1
                // Each corner builds its byte from eight module reads, most significant bit first:
                // every step shifts left and ORs in 1 for a set module. If only the last module
                // read is set the byte is 1, and if all eight are set it is 255, stored as -1.
                var value = (if (parser.readModule(lastRow, 0, numRows, numColumns)) 1 else 0) shl 1
                if (parser.readModule(lastRow, 1, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (parser.readModule(lastRow, 2, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                val lastColumn = numColumns - 1
                if (parser.readModule(0, lastColumn, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (parser.readModule(1, lastColumn, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (parser.readModule(2, lastColumn, numRows, numColumns)) {
                    value = value or 1
                }
                value = value shl 1
                if (parser.readModule(3, lastColumn, numRows, numColumns)) {
                    value = value or 1
                }
                codewords[resultOffset] = value.toByte()
                // After a corner pattern, the walk moves two rows up and two columns right, the
                // same step a sweep makes, and the next pass of the loop goes on from there.
                row -= 2
                column += 2
                resultOffset = nextOffset
                corner1Read = true
            } else {
                val secondToLastRow = numRows - 2
                // Corner 2 requires a column count that is not a multiple of 4 (numColumns and 3
                // is its remainder by 4): 14 columns give 2 and qualify, while 16 give 0 and do
                // not.
                if (row == secondToLastRow && column == 0 && (numColumns and 3) != 0 && !corner2Read) {
                    // second corner pattern
                    val nextOffset = resultOffset + 1
                    var value = (if (parser.readModule(numRows - 3, 0, numRows, numColumns)) 1 else 0) shl 1
                    if (parser.readModule(secondToLastRow, 0, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(numRows - 1, 0, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(0, numColumns - 4, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(0, numColumns - 3, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    val lastColumn = numColumns - 1
                    if (parser.readModule(0, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(1, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    codewords[resultOffset] = value.toByte()
                    row -= 2
                    column += 2
                    resultOffset = nextOffset
                    corner2Read = true
                } else if (row == numRows + 4 && column == 2 && (numColumns and 7) == 0 && !corner3Read) {
                    // third corner pattern
                    val nextOffset = resultOffset + 1
                    // Corner 3 is taken at row numRows + 4, column 2, and only when the column
                    // count is a multiple of 8, for example 16.
                    val lastRow = numRows - 1
                    var value = (if (parser.readModule(lastRow, 0, numRows, numColumns)) 1 else 0) shl 1
                    val lastColumn = numColumns - 1
                    if (parser.readModule(lastRow, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    val thirdToLastColumn = numColumns - 3
                    if (parser.readModule(0, thirdToLastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    val secondToLastColumn = numColumns - 2
                    if (parser.readModule(0, secondToLastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(0, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(1, thirdToLastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(1, secondToLastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(1, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    codewords[resultOffset] = value.toByte()
                    row -= 2
                    column += 2
                    resultOffset = nextOffset
                    corner3Read = true
                } else {
                    // Corner 4 requires a column count that leaves 4 after division by 8, for
                    // example 12 or 20. In every other case, or once corner4Read is set, the loop
                    // runs a sweep pair instead.
                    if (row != secondToLastRow || column != 0 || (numColumns and 7) != 4 || corner4Read) {
                        // sweep diagonally up and right
                        while (true) {
                            val readMask = parser.readMask as BitGrid
                            // A codeword is read only if its anchor lies inside the grid and is
                            // not yet marked in readMask. Anchors outside the grid, such as
                            // negative columns at the start, are stepped over without a read.
                            if (row < numRows && column >= 0 && !readMask.isSet(column, row)) {
                                codewords[resultOffset] = parser.readUtah(row, column, numRows, numColumns).toByte()
                                resultOffset++
                            }
                            val nextRow = row - 2
                            val nextColumn = column + 2
                            // The sweep stops before stepping outside the grid: from row 1 the
                            // next row would be -1, so the loop breaks and row and column stay on
                            // the last anchor tried.
                            if (nextRow < 0 || nextColumn >= numColumns) {
                                break
                            }
                            row = nextRow
                            column = nextColumn
                        }
                        // From that last anchor, one row up and five columns right gives the start
                        // of the down-left sweep.
                        row--
                        column += 5
                        // then sweep diagonally down and left
                        while (true) {
                            val readMask = parser.readMask as BitGrid
                            if (row >= 0 && column < numColumns && !readMask.isSet(column, row)) {
                                codewords[resultOffset] = parser.readUtah(row, column, numRows, numColumns).toByte()
                                resultOffset++
                            }
                            val nextRow = row + 2
                            val nextColumn = column - 2
                            if (nextRow >= numRows || nextColumn < 0) {
                                break
                            }
                            row = nextRow
                            column = nextColumn
                        }
                        // Likewise, five rows down and one column left from the last anchor gives
                        // the next up-right sweep; continue then re-tests the loop condition.
                        row += 5
                        column--
                        continue
                    }
                    // fourth corner pattern
                    val nextOffset = resultOffset + 1
                    var value = (if (parser.readModule(numRows - 3, 0, numRows, numColumns)) 1 else 0) shl 1
                    if (parser.readModule(secondToLastRow, 0, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(numRows - 1, 0, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    val lastColumn = numColumns - 1
                    if (parser.readModule(0, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(1, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(2, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    value = value shl 1
                    if (parser.readModule(3, lastColumn, numRows, numColumns)) {
                        value = value or 1
                    }
                    codewords[resultOffset] = value.toByte()
                    row -= 2
                    column += 2
                    resultOffset = nextOffset
                    corner4Read = true
                }
            }
        } while (row < numRows || column < numColumns)
        // A count different from the version's total means the grid does not fit its version, so
        // decoding stops with a format error.
        if (resultOffset != version.totalCodewords) {
            throw FormatError.instance()
        }

        // split the codewords into data blocks
        val ecBlocks = version.ecBlocks
        val blockTypes = ecBlocks.blocks as Array<EcBlock>
        var totalBlocks = 0
        // The total is the sum over all block types, so one type of 2 blocks and one of 3 gives 5
        // blocks.
        for (blockType in blockTypes) {
            totalBlocks += blockType.count
        }
        val dataBlocks = arrayOfNulls<CodewordBlock>(totalBlocks)
        val typeCount = blockTypes.size
        var typeIndex = 0
        var dataBlockCount = 0
        var ecCodewords: Int
        while (true) {
            // Read on every pass but the same for all blocks; the value left after the loop is the
            // one the de-interleaving below uses.
            ecCodewords = ecBlocks.ecCodewords
            if (typeIndex >= typeCount) {
                break
            }
            val blockType = blockTypes[typeIndex]
            var blockIndex = 0
            while (blockIndex < blockType.count) {
                val dataCodewords = blockType.dataCodewords
                // Each block buffer holds its data codewords first, then ecCodewords
                // error-correction codewords; the correction step below copies back only the first
                // dataCount entries.
                val buffer = ByteArray(ecCodewords + dataCodewords)
                dataBlocks[dataBlockCount] = CodewordBlock(dataCodewords, buffer, 4)
                blockIndex++
                dataBlockCount++
            }
            typeIndex++
        }
        // Block 0's data count; one less than it is the number of data codewords that every block
        // receives in the first round-robin.
        var longerBlocksTotal = dataBlocks[0]!!.codewords.size - ecCodewords
        val shorterBlocksDataCodewords = longerBlocksTotal - 1
        var rawOffset = 0
        // Codewords are dealt round-robin, so codeword i of block b comes from raw offset i ×
        // blockCount + b. With 3 blocks, raw offsets 0, 1 and 2 become codeword 0 of blocks 0, 1
        // and 2.
        for (codewordIndex in 0 until shorterBlocksDataCodewords) {
            var blockIndex = 0
            while (blockIndex < dataBlockCount) {
                dataBlocks[blockIndex]!!.codewords[codewordIndex] = codewords[rawOffset]
                blockIndex++
                rawOffset++
            }
        }
        // Only version 24 is treated specially here. In that version only the first 8 blocks
        // receive this last data codeword, while in every other version each block receives one.
        val specialVersion = version.versionNumber == 24
        val longerBlocks = if (specialVersion) 8 else dataBlockCount
        var longerIndex = 0
        while (longerIndex < longerBlocks) {
            dataBlocks[longerIndex]!!.codewords[shorterBlocksDataCodewords] = codewords[rawOffset]
            longerIndex++
            rawOffset++
        }
        val maxCodewords = dataBlocks[0]!!.codewords.size
        while (longerBlocksTotal < maxCodewords) {
            var blockIndex = 0
            while (blockIndex < dataBlockCount) {
                // For version 24 the error-correction rounds start at block 8 and wrap modulo the
                // block count, so with 10 blocks index 0 maps to block 8 and index 2 to block 0.
                // Blocks 8 and above hold one data codeword fewer, so they write one index lower
                // to keep their codewords contiguous.
                val targetBlock = if (specialVersion) (blockIndex + 8) % dataBlockCount else blockIndex
                val targetIndex = if (specialVersion && targetBlock > 7) longerBlocksTotal - 1 else longerBlocksTotal
                dataBlocks[targetBlock]!!.codewords[targetIndex] = codewords[rawOffset]
                blockIndex++
                rawOffset++
            }
            longerBlocksTotal++
        }
        // Every raw codeword must be dealt exactly once; any raw codeword left undealt throws
        // IllegalArgumentException.
        if (rawOffset != totalCodewords) {
            throw IllegalArgumentException()
        }

        // correct each block and interleave the data bytes
        var totalBytes = 0
        for (blockIndex in 0 until totalBlocks) {
            totalBytes += dataBlocks[blockIndex]!!.dataCount
        }
        val resultBytes = ByteArray(totalBytes)
        for (blockIndex in 0 until totalBlocks) {
            val dataBlock = dataBlocks[blockIndex]!!
            val blockCodewords = dataBlock.codewords
            val dataCount = dataBlock.dataCount
            val size = blockCodewords.size
            val codewordInts = IntArray(size)
            for (index in 0 until size) {
                // Kotlin bytes are signed, so masking with 0xff restores the unsigned codeword,
                // turning -1 back into 255.
                codewordInts[index] = blockCodewords[index].toInt() and 0xff
            }
            // The corrector receives the block's error-correction count, its size minus dataCount,
            // and repairs codewordInts in place. A block it cannot repair fails the whole decode
            // with ChecksumError.
            try {
                (target as ErrorCorrector).correct(codewordInts, blockCodewords.size - dataCount)
            } catch (e: CorrectionException) {
                throw ChecksumError.instance()
            }
            for (index in 0 until dataCount) {
                blockCodewords[index] = codewordInts[index].toByte()
            }
            for (index in 0 until dataCount) {
                // The corrected data bytes are interleaved into the output: byte i of block b
                // lands at i × totalBlocks + b. With 2 blocks, block 0 fills offsets 0, 2 and 4,
                // and block 1 fills offsets 1, 3 and 5.
                resultBytes[index * totalBlocks + blockIndex] = blockCodewords[index]
            }
        }

        // decode the bit stream mode by mode
        val source = BitReader(resultBytes)
        val result = StringBuilder(100)
        val resultTrailer = StringBuilder(0)
        val byteSegments = ArrayList<ByteArray>(1)
        // Decoding starts in ASCII mode, 2, and returns to it after every other mode. It ends on
        // the pad value 1 or when no bits remain.
        var mode = 2
        do {
            // Preset to 6, which codeword 240 leaves in place when it breaks out; the Data Matrix
            // standard assigns 240 as the EDIFACT latch.
            var nextMode = 6
            if (mode == 2) {
                var upperShift = false
                asciiLoop@ while (true) {
                    var oneByte = source.readBits(8)
                    if (oneByte == 0) {
                        throw FormatError.instance()
                    }
                    // Values 1 to 128 are an ASCII code plus one, so 66 gives 'A'. After an upper
                    // shift, 128 is added first, so 66 gives character 193.
                    if (oneByte <= 128) {
                        if (upperShift) {
                            oneByte += 128
                        }
                        oneByte--
                        result.append(oneByte.toChar())
                        nextMode = 2
                        break
                    }
                    // 129 is the pad codeword; mode 1 stops the outer loop, so any bits after it
                    // are ignored.
                    if (oneByte == 129) {
                        nextMode = 1
                        break
                    }
                    // Values 130 to 229 encode two digits: 137 gives 7, written as "07" with its
                    // leading zero, and 229 gives 99.
                    if (oneByte <= 229) {
                        oneByte -= 130
                        if (oneByte < 10) {
                            result.append('0')
                        }
                        result.append(oneByte)
                    } else {
                        // Per the standard's table, 230 latches C40, 231 Base 256, 238 ANSI X12,
                        // 239 Text and 240 EDIFACT. 232 writes the FNC1 group separator, 235
                        // applies an upper shift to the next character, and 233, 234 and 241 are
                        // passed over.
                        when (oneByte) {
                            230 -> {
                                nextMode = 3
                                break@asciiLoop
                            }
                            231 -> {
                                nextMode = 7
                                break@asciiLoop
                            }
                            232 -> result.append('\u001d')
                            233, 234, 241 -> {}
                            235 -> upperShift = true
                            236 -> {
                                result.append("")
                                resultTrailer.insert(0, "")
                            }
                            237 -> {
                                result.append("")
                                resultTrailer.insert(0, "")
                            }
                            238 -> {
                                nextMode = 5
                                break@asciiLoop
                            }
                            239 -> {
                                nextMode = 4
                                break@asciiLoop
                            }
                            240 -> break@asciiLoop
                            else -> if (oneByte != 254 || source.available() != 0) {
                                throw FormatError.instance()
                            }
                        }
                    }
                    // Running out of bits inside the loop leaves the mode at ASCII, and the outer
                    // condition then stops.
                    if (source.available() <= 0) {
                        nextMode = 2
                        break
                    }
                }
                mode = nextMode
            } else {
                // Maps any non-ASCII mode to its branch; after that branch finishes, mode is set
                // back to ASCII.
                val modeIndex = EnumOrdinals.ordinal(mode)
                if (modeIndex == 2) {
                    // C40
                    val cValues = IntArray(3)
                    // upperShift lasts for exactly one produced character: whichever set produces
                    // it adds 128 and clears the flag.
                    var upperShift = false
                    var shift = 0
                    do {
                        // Exactly 8 bits left means a single final byte, which is left for ASCII
                        // mode to read; a first byte of 254 unlatches instead of starting a pair.
                        if (source.available() == 8) {
                            break
                        }
                        val firstByte = source.readBits(8)
                        if (firstByte == 254) {
                            break
                        }
                        // Fills cValues with the three values packed into the two bytes, and each
                        // is handled in turn below.
                        TextDecoding.parseTwoBytes(firstByte, source.readBits(8), cValues)
                        for (index in 0 until 3) {
                            var cValue = cValues[index]
                            // A pending shift applies to this value only. Set 1 emits the value
                            // itself as a character code. Set 2 maps 0 to 26 through C40_SHIFT2,
                            // with 27 as FNC1 and 30 as upper shift. Set 3 adds 96, so 1 gives
                            // 'a'.
                            if (shift != 0) {
                                if (shift != 1) {
                                    if (shift != 2) {
                                        if (shift != 3) {
                                            throw FormatError.instance()
                                        }
                                        if (!upperShift) {
                                            cValue += 96
                                            result.append(cValue.toChar())
                                        } else {
                                            cValue += 224
                                            result.append(cValue.toChar())
                                            upperShift = false
                                        }
                                    } else if (cValue >= 27) {
                                        if (cValue != 27) {
                                            if (cValue != 30) {
                                                throw FormatError.instance()
                                            }
                                            upperShift = true
                                        } else {
                                            result.append('\u001d')
                                        }
                                    } else {
                                        var c40char = TextDecoding.C40_SHIFT2[cValue].code
                                        if (!upperShift) {
                                            result.append(c40char.toChar())
                                        } else {
                                            c40char += 128
                                            result.append(c40char.toChar())
                                            upperShift = false
                                        }
                                    }
                                } else if (!upperShift) {
                                    result.append(cValue.toChar())
                                } else {
                                    cValue += 128
                                    result.append(cValue.toChar())
                                    upperShift = false
                                }
                                shift = 0
                            } else if (cValue < 3) {
                                // Values 0, 1 and 2 select shift sets 1, 2 and 3 for the next
                                // value only.
                                shift = cValue + 1
                            } else {
                                // Unshifted values 3 to 39 come from C40_BASIC; 40 and above are
                                // rejected.
                                if (cValue >= 40) {
                                    throw FormatError.instance()
                                }
                                var c40char = TextDecoding.C40_BASIC[cValue].code
                                if (upperShift) {
                                    c40char += 128
                                    result.append(c40char.toChar())
                                    upperShift = false
                                } else {
                                    result.append(c40char.toChar())
                                }
                            }
                        }
                    } while (source.available() > 0)
                } else if (modeIndex == 3) {
                    // Text
                    val cValues = IntArray(3)
                    // Text mode follows the C40 pair, shift and upper-shift rules but uses the
                    // TEXT tables. Its set 3 is a TEXT_SHIFT3 lookup that accepts only values
                    // below 32, instead of adding 96.
                    var upperShift = false
                    var shift = 0
                    do {
                        if (source.available() == 8) {
                            break
                        }
                        val firstByte = source.readBits(8)
                        if (firstByte == 254) {
                            break
                        }
                        TextDecoding.parseTwoBytes(firstByte, source.readBits(8), cValues)
                        for (index in 0 until 3) {
                            var cValue = cValues[index]
                            if (shift != 0) {
                                if (shift != 1) {
                                    if (shift != 2) {
                                        if (shift != 3) {
                                            throw FormatError.instance()
                                        }
                                        if (cValue >= 32) {
                                            throw FormatError.instance()
                                        }
                                        var textChar = TextDecoding.TEXT_SHIFT3[cValue].code
                                        if (!upperShift) {
                                            result.append(textChar.toChar())
                                        } else {
                                            textChar += 128
                                            result.append(textChar.toChar())
                                            upperShift = false
                                        }
                                    } else if (cValue >= 27) {
                                        if (cValue != 27) {
                                            if (cValue != 30) {
                                                throw FormatError.instance()
                                            }
                                            upperShift = true
                                        } else {
                                            result.append('\u001d')
                                        }
                                    } else {
                                        var textChar = TextDecoding.TEXT_SHIFT2[cValue].code
                                        if (!upperShift) {
                                            result.append(textChar.toChar())
                                        } else {
                                            textChar += 128
                                            result.append(textChar.toChar())
                                            upperShift = false
                                        }
                                    }
                                } else if (!upperShift) {
                                    result.append(cValue.toChar())
                                } else {
                                    cValue += 128
                                    result.append(cValue.toChar())
                                    upperShift = false
                                }
                                shift = 0
                            } else if (cValue < 3) {
                                cValue++
                                shift = cValue
                            } else {
                                if (cValue >= 40) {
                                    throw FormatError.instance()
                                }
                                var textChar = TextDecoding.TEXT_BASIC[cValue].code
                                if (upperShift) {
                                    textChar += 128
                                    result.append(textChar.toChar())
                                    upperShift = false
                                } else {
                                    result.append(textChar.toChar())
                                }
                            }
                        }
                    } while (source.available() > 0)
                } else if (modeIndex == 4) {
                    // ANSI X12
                    val cValues = IntArray(3)
                    // X12 has no shifts: 0 is carriage return, 1 '*', 2 '>' and 3 space. Values 4
                    // to 13 become digits by adding 44, so 4 gives '0', and values 14 to 39 become
                    // capitals by adding 51, so 14 gives 'A'.
                    do {
                        if (source.available() == 8) {
                            break
                        }
                        val firstByte = source.readBits(8)
                        if (firstByte == 254) {
                            break
                        }
                        TextDecoding.parseTwoBytes(firstByte, source.readBits(8), cValues)
                        for (index in 0 until 3) {
                            var cValue = cValues[index]
                            if (cValue != 0) {
                                if (cValue != 1) {
                                    if (cValue != 2) {
                                        if (cValue != 3) {
                                            if (cValue < 14) {
                                                cValue += 44
                                                result.append(cValue.toChar())
                                            } else {
                                                if (cValue >= 40) {
                                                    throw FormatError.instance()
                                                }
                                                cValue += 51
                                                result.append(cValue.toChar())
                                            }
                                        } else {
                                            result.append(' ')
                                        }
                                    } else {
                                        result.append('>')
                                    }
                                } else {
                                    result.append('*')
                                }
                            } else {
                                result.append('\r')
                            }
                        }
                    } while (source.available() > 0)
                } else if (modeIndex == 5) {
                    // EDIFACT
                    edifactLoop@ while (source.available() > 16) {
                        // EDIFACT values are 6 bits, read four per round while more than 16 bits
                        // remain. The value 31 unlatches. A value without bit 0x20 has 0x40 set,
                        // so 1 gives 'A' (65), while 33 keeps that bit and stays '!'.
                        for (index in 0 until 4) {
                            var edifactValue = source.readBits(6)
                            if (edifactValue == 31) {
                                // bitOffset is the position inside the current byte, so an offset
                                // of 6 leaves 2 bits to skip. At offset 0 the computed 8 is not
                                // skipped, because the reader is already on a byte boundary.
                                val bitsLeft = 8 - source.bitOffset
                                if (bitsLeft != 8) {
                                    source.readBits(bitsLeft)
                                }
                                break@edifactLoop
                            }
                            if ((edifactValue and 0x20) == 0) {
                                edifactValue = edifactValue or 0x40
                            }
                            result.append(edifactValue.toChar())
                        }
                        if (source.available() <= 0) {
                            break
                        }
                    }
                } else {
                    if (modeIndex != 6) {
                        throw FormatError.instance()
                    }
                    // Base 256
                    var byteOffset = source.byteOffset
                    // The length bytes and every data byte are unrandomized by their 1-based
                    // codeword position, which is why byteOffset + 1 and then codewordPosition are
                    // tracked alongside the reads.
                    val firstByte = source.readBits(8)
                    var codewordPosition = byteOffset + 2
                    var count = TextDecoding.unrandomize255(firstByte, byteOffset + 1)
                    // A length of 0 means the field runs to the end of the data, so 80 bits left
                    // gives 10 bytes.
                    if (count == 0) {
                        count = source.available() / 8
                    } else if (count >= 250) {
                        // Lengths of 250 and above take a second byte: (first − 249) × 250 +
                        // second. A first byte of 251 and a second of 10 give 2 × 250 + 10 = 510.
                        count -= 249
                        val secondByte = source.readBits(8)
                        // Both length bytes are consumed, so the data starts three positions past
                        // the original offset.
                        byteOffset += 3
                        count = count * 250 + TextDecoding.unrandomize255(secondByte, codewordPosition)
                        codewordPosition = byteOffset
                    }
                    if (count < 0) {
                        throw FormatError.instance()
                    }
                    val segment = ByteArray(count)
                    var index = 0
                    while (index < count) {
                        // Fewer than 8 bits before the stated length is reached is a format error,
                        // so a truncated field is never returned short.
                        if (source.available() < 8) {
                            throw FormatError.instance()
                        }
                        segment[index] = TextDecoding.unrandomize255(source.readBits(8), codewordPosition).toByte()
                        index++
                        codewordPosition++
                    }
                    // The raw bytes are also kept as a segment and reported in the result
                    // alongside their ISO-8859-1 text.
                    byteSegments.add(segment)
                    try {
                        result.append(java.lang.String(segment, "ISO8859_1").toString())
                    } catch (e: UnsupportedEncodingException) {
                        val message = "Platform does not support required encoding: " + e.toString()
                        throw IllegalStateException(message)
                    }
                }
                mode = 2
            }
        } while (mode != 1 && source.available() > 0)
        // Text gathered in resultTrailer is appended only once, after every mode has finished.
        if (resultTrailer.length > 0) {
            result.append(resultTrailer)
        }
        val text = result.toString()
        // Segments are reported as null, not as an empty list, when no Base 256 field was decoded.
        val segments = if (byteSegments.isEmpty()) null else byteSegments
        return DecodeResult(resultBytes, text, segments, null)
    }

    /**
     * Copies each entry of the Gson object into a HashMap, converting its value through
     * jsonToObject, which calls back here for nested objects. Keys are cast to String, and the
     * source's entry order is not kept, because the result is a HashMap.
     */
    fun jsonObjectToMap(json: JsonObject): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        val iterator = (json.a.entries as com.google.gson.internal.i_2).iterator() as com.google.gson.internal.h_2
        while (iterator.hasNext()) {
            val entry: Map.Entry<*, *> = iterator.b()
            map.put(entry.key as String, jsonToObject(entry.value as JsonElement))
        }
        return map
    }

    /**
     * General constructor: the caller chooses the role through kind and supplies the target that
     * role's methods cast.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind 6 and the text field that onDeleteEmpty trims and refocuses.
     */
    constructor(backUpTarget: StripeEditText) {
        kind = 6
        target = backUpTarget
    }

    /**
     * Creates its own target from kind: 12 gives a new Gson, 21 a new ThreadLocal, and 22 an
     * ErrorCorrector over GaloisField.DATA_MATRIX, which decode requires. Any other kind gives a
     * new MetadataFields(6).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> target = Gson()
            21 -> target = ThreadLocal<Any?>()
            22 -> target = ErrorCorrector(GaloisField.DATA_MATRIX, 19)
            else -> target = MetadataFields(6)
        }
    }

    /**
     * Builds storage metadata from a JSON description, with kind 4. target is assigned before any
     * metadata entry is copied, because putCustomMetadata casts target to MetadataFields.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject, storage: com.google.firebase.storage.f_2) {
        kind = 4
        val fields = MetadataFields(6)
        target = fields
        json.optString("generation")
        json.optString("name")
        json.optString("bucket")
        json.optString("metageneration")
        json.optString("timeCreated")
        json.optString("updated")
        json.optLong("size")
        json.optString("md5Hash")
        // Each pair in the metadata object becomes a custom metadata entry; an absent or null
        // metadata object leaves the custom metadata as MetadataFields(6) set it.
        if (json.has("metadata") && !json.isNull("metadata")) {
            val metadata = json.getJSONObject("metadata")
            val keys = metadata.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                putCustomMetadata(key, metadata.getString(key))
            }
        }
        // Only fields that are present and not null in the JSON are wrapped with e_2.c; the others
        // keep the values MetadataFields(6) gave them.
        val contentType = getStringOrNull("contentType", json)
        if (contentType != null) {
            fields.contentType = e_2.c(contentType)
        }
        val cacheControl = getStringOrNull("cacheControl", json)
        if (cacheControl != null) {
            fields.cacheControl = e_2.c(cacheControl)
        }
        val contentDisposition = getStringOrNull("contentDisposition", json)
        if (contentDisposition != null) {
            fields.contentDisposition = e_2.c(contentDisposition)
        }
        val contentEncoding = getStringOrNull("contentEncoding", json)
        if (contentEncoding != null) {
            fields.contentEncoding = e_2.c(contentEncoding)
        }
        val contentLanguage = getStringOrNull("contentLanguage", json)
        if (contentLanguage != null) {
            fields.contentLanguage = e_2.c(contentLanguage)
        }
    }
}
