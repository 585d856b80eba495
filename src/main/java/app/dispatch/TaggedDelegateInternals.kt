/*
 * One class plays many unrelated roles. __delegate holds the object a role works on, __delegateId
 * records the role, and each method casts __delegate to the type it needs. The secondary
 * constructors pick the delegate for a role, so a method works only on an instance built for its
 * role and otherwise throws ClassCastException. The delegate can be an options object, a provider
 * chain, a ContextStore or DeviceParams, a RegexCache, TreeMap or LockHolder, a header array or a
 * ContentInfo.Builder. Only build(factory) branches on __delegateId. mergeChange keeps mutable
 * state in its TreeMap from call to call.
 */
package app.dispatch

import app.dates.DateFormats
import app.screens.PlayerScreen
import app.events.LoadStateListener
import app.callbacks.DocumentClickListener
import app.callbacks.GenderSelectListener
import app.callbacks.DateSelectListener
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.callbacks.RegistrationFormFragment
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.Repository.database.Model.register_model.DriverVehicleDocumentModel
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import app.assertions.Assert
import app.base.ComponentContext
import app.bindings.BindingFactory
import app.camera.Config
import app.camera.ConfigProvider
import app.camera.Configs
import app.camera.LockHolder
import app.compat.CompatHolder
import app.components.HandleFactory
import app.concurrent.ListenableFuture
import app.content.ContentInfoBuilder
import app.content.ContentPayload
import app.crash.CrashShieldHandler
import app.defaults.DefaultSettingsJsonTransform
import app.di.DoubleCheck
import app.factory.InstanceFactory
import app.factory.ProviderFactory
import app.fido.FidoClient
import app.fido.FidoResultCallback
import app.fidooptions.CredentialOptions
import app.fingerprint.FingerprintRequest
import app.fingerprint.FraudIds
import app.fraud.DeviceParams
import app.function.MappingFunction
import app.futures.AsyncFunction
import app.futures.Futures
import app.http.HeadersBuilder
import app.image.ByteReader
import app.image.EndOfFileException
import app.loader.AssetFetcherFactory
import app.loader.AssetResourceLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.MultiLoaderFactory
import app.loader.UriFetcherFactory
import app.loader.UriLoader
import app.model.DocumentKey
import app.modules.ModuleFactory
import app.phone.NumberDescription
import app.provider.InstanceProvider
import app.referrer.ReferrerClient
import app.regex.RegexCache
import app.repositories.RepositoryFactory
import elementlist.SdkConfig
import app.session.ComponentHandle
import app.session.SessionComponent
import app.settings.SettingsData
import app.settings.SettingsJsonTransform
import app.storage.ContextStore
import app.tasks.ReferrerSetup
import app.time.CurrentTimeProvider
import app.transforms.SettingsV3JsonTransform
import app.view.ChangeType
import app.view.DocumentViewChange
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Locale
import java.util.TreeMap

// Library internals that R8 merged into TaggedDelegate: CameraX (config provider, futures, image
// planes), androidx.core ContentInfo builder, Glide file-descriptor loader factories and stream
// reader, Fido, Stripe fraud-detection payload and context store, the Facebook SDK install
// referrer, libphonenumber regex matching, Firestore view-change merging, OkHttp headers, a
// component handle factory and the Crashlytics settings parser. No app code builds TaggedDelegate
// for these roles (the libraries use their own classes); moved here unchanged and kept out of the
// build (see README "Out of the build").
class TaggedDelegateInternals(
    @JvmField var __delegate: Any?,
    @JvmField val __delegateId: Int
): ConfigProvider,
    AsyncFunction,
    ContentInfoBuilder,
    LoaderFactory,
    AssetFetcherFactory,
    UriFetcherFactory,
    ByteReader,
    RemoteCall<zzp, Any?>,
    HandleFactory,
    LoadStateListener,
    GenderSelectListener,
    DocumentClickListener,
    DateSelectListener {

    /**
     * Keeps the credential options under id 23, so that accept can later pass them to the service.
     */
    constructor(client: FidoClient, options: CredentialOptions) : this(options, 23)

    /**
     * Starts with a null delegate and then replaces it with a provider chain. The context factory
     * is made first because every later factory depends on it, and each factory is wrapped by
     * DoubleCheck.provider before being handed to the next. The outermost provider becomes the
     * delegate that create() casts to InstanceProvider.
     */
    constructor(component: ComponentContext) : this(null as Any?, 24) {
        val contextFactory = InstanceFactory(component, 27)
        val moduleProvider = DoubleCheck.provider(ModuleFactory(contextFactory, 24))
        val bindingProvider = DoubleCheck.provider(BindingFactory(6, contextFactory, moduleProvider))
        val compatProvider = DoubleCheck.provider(CompatHolder(contextFactory, 22))
        // The repository factory takes the binding, compat and context providers, so all three
        // must be built above it.
        val repositoryProvider = DoubleCheck.provider(RepositoryFactory(bindingProvider, compatProvider, contextFactory))
        __delegate = DoubleCheck.provider(ProviderFactory(repositoryProvider, 24))
    }

    /**
     * Id 9 stores a ContextStore, and every other id stores the DeviceParams read by buildPayload.
     */
    constructor(context: Context, delegateId: Int) : this(
        if (delegateId == 9) ContextStore(context, 1) else DeviceParams(context),
        delegateId
    )

    /**
     * Keeps the referrer client as the delegate read by fetchInstallReferrer, under id 0.
     */
    constructor(client: ReferrerClient, setup: ReferrerSetup) : this(client, 0)

    /**
     * Id 5 holds a RegexCache, id 27 the TreeMap used by mergeChange, and any other id holds a
     * LockHolder.
     */
    constructor(delegateId: Int) : this(
        when (delegateId) {
            5 -> RegexCache(6)
            // Each instance gets its own empty TreeMap, so pending changes are kept per instance
            // and ordered by DocumentKey.
            27 -> TreeMap<DocumentKey, DocumentViewChange>()
            else -> LockHolder(Any())
        },
        delegateId
    )

    // Headers are stored as a flat name/value array
    constructor(headers: HeadersBuilder) : this(headers.namesAndValues.toTypedArray(), 29)

    /**
     * Wraps a platform ContentInfo.Builder for the clip data and source under id 11. setFlags,
     * setExtras, setLinkUri and build forward to it, and that platform class needs API level 31.
     */
    constructor(data: ClipData, source: Int) : this(ContentInfo.Builder(data, source), 11)

    /**
     * Reads one byte from the InputStream delegate. End of input becomes EndOfFileException, so
     * callers never see -1.
     */
    @Throws(IOException::class)
    override fun readByte(): Short {
        val ch = (__delegate as InputStream).read()
        if (ch == -1) {
            throw EndOfFileException()
        }
        // Only 0..255 reach this line, because -1 was turned into an exception above.
        return ch.toShort()
    }

    /**
     * For example, a stream holding 0xFF then 0xD8 yields 0xFFD8, which is 65496. If the second
     * read hits end of input, the first byte has already been consumed when the exception is
     * thrown.
     */
    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Big-endian: the first byte read is the high byte, so bytes 0x12 then 0x34 give 0x1234.
        // Kotlin evaluates the left operand first, which keeps this order.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    /**
     * Loops until toSkip bytes are passed or the input ends, since one InputStream.skip call may
     * skip fewer bytes than asked.
     */
    @Throws(IOException::class)
    override fun skip(toSkip: Long): Long {
        // A negative count skips nothing and reports 0, and the stream is left untouched.
        if (toSkip < 0) {
            return 0
        }

        var remaining = toSkip
        // With toSkip 5: skip returns 3 (remaining 2); then skip returns 0 and read gets a byte
        // (remaining 1); then skip returns 0 and read returns -1, so the loop stops and 4 is
        // returned.
        while (remaining > 0) {
            val stream = __delegate as InputStream
            val skipped = stream.skip(remaining)
            when {
                skipped > 0 -> remaining -= skipped
                // Reading one byte both advances the stream and tells end of input apart from a
                // zero skip.
                stream.read() == -1 -> break
                // skip() may be zero for many reasons and is not defined to return exactly zero only at the end of the input
                // so instead we use read(), which is well defined
                else -> remaining--
            }
        }

        // Less than toSkip only when the input ended first.
        return toSkip - remaining
    }

    /**
     * These three getters forward to the wrapped Image.Plane on every call and cache nothing.
     */
    fun getRowStride2(): Int {
        return (__delegate as Image.Plane).rowStride
    }

    fun getPixelStride2(): Int {
        return (__delegate as Image.Plane).pixelStride
    }

    fun getBuffer2(): ByteBuffer {
        return (__delegate as Image.Plane).buffer
    }

    /**
     * The MappingFunction runs at once on the calling thread and its result is wrapped in an
     * already-completed future. An exception from apply is thrown from this call rather than
     * stored in the future.
     */
    override fun apply(input: Any?): ListenableFuture {
        return Futures.immediateFuture((__delegate as MappingFunction).apply(input))
    }

    override fun setFlags(flags: Int) {
        (__delegate as ContentInfo.Builder).setFlags(flags)
    }

    override fun setExtras(extras: Bundle?) {
        (__delegate as ContentInfo.Builder).setExtras(extras)
    }

    /**
     * Each build creates a new platform ContentInfo and wraps it first in CompatHolder and then in
     * ContentPayload.
     */
    override fun build(): ContentPayload {
        val temp = (__delegate as ContentInfo.Builder)
        return ContentPayload(CompatHolder(temp.build()))
    }

    override fun setLinkUri(linkUri: Uri?) {
        (__delegate as ContentInfo.Builder).setLinkUri(linkUri)
    }

    /**
     * The fetcher is built from the ContentResolver delegate and the given Uri.
     */
    override fun createContentFetcher(model: Uri): DataFetcher<*> {
        return com.bumptech.glide.load.data.a_2(__delegate as ContentResolver, model, 1)
    }

    /**
     * The delegate is not read here. The fetcher gets the manager and file name passed in.
     */
    override fun readAsset(manager: AssetManager, fileName: String): DataFetcher<*> {
        return com.bumptech.glide.load.data.j(manager, fileName, 0)
    }

    /**
     * Id 13 builds an asset loader that calls back into this object, id 14 wraps the Uri to
     * AssetFileDescriptor loader from the factory for a Resources delegate, and any other id is
     * treated as a Uri loader.
     */
    override fun build(factory: MultiLoaderFactory): Loader {
        // Any id besides 13 and 14, such as 0 or 29, gives a UriLoader built on this object
        // whatever the delegate holds. Ids 13 and 14 require an AssetManager and a Resources
        // delegate respectively.
        return when (__delegateId) {
            13 -> AssetResourceLoader(0, __delegate as AssetManager, this)
            14 -> {
                val loader = factory.build(Uri::class.java, AssetFileDescriptor::class.java)
                AssetResourceLoader(__delegate as Resources, loader)
            }
            else -> UriLoader(this)
        }
    }

    /**
     * Always returns the shared default config and never reads the delegate.
     */
    override fun getConfig(): Config = Configs.defaultConfig

    /**
     * Patterns are fetched from the RegexCache delegate by their text rather than compiled on
     * every call. For example, with the pattern \d{3}, input 123 matches, while 1234 passes
     * lookingAt and then fails matches.
     */
    fun matches(input: CharSequence, concept: NumberDescription): Boolean {
        val concept2 = concept.nationalNumberPattern

        // An empty national pattern never matches. lookingAt is tried first as a cheap prefix
        // check, and matches then requires the whole input.
        return (concept2.isNotEmpty() &&
                (__delegate as RegexCache).getPatternForRegex(concept2).matcher(input).let {
                    if (it.lookingAt()) it.matches()
                    else false
                })
    }

    /**
     * A code of 0 reads and stores the referrer. A code of 2 only marks the referrer as handled.
     * Other nonzero codes store nothing, and every path that continues closes the connection.
     */
    fun fetchInstallReferrer(i: Int) {
        // When CrashShieldHandler reports this object as crashing, the call does nothing at all,
        // and the connection is not closed.
        if (CrashShieldHandler.isObjectCrashing(this)) return
        val client = __delegate as ReferrerClient
        try {
            if (i != 0) {
                if (i == 2) {
                    SdkConfig.getApplicationContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }
            } else {
                val details: ReferrerDetails
                try {
                    details = client.getInstallReferrer()
                } catch (e: RemoteException) {
                    // Returning here leaves the connection open and the updated flag unset, so a
                    // later call can try again.
                    return
                }
                val referrerUrl: String? = details.installReferrer
                // Only referrers that mention fb or facebook anywhere are kept, compared with case.
                // The updated flag is set either way.
                if (referrerUrl != null && (referrerUrl.contains("fb") ||
                            referrerUrl.contains("facebook"))
                ) {
                    SdkConfig.getApplicationContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putString("install_referrer", referrerUrl).apply()
                }
                SdkConfig.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
            try {
                // A failure while closing is swallowed, so it cannot undo or hide the preference
                // writes above.
                client.endConnection()
            } catch (_: Exception) { }
        } catch (th: Throwable) {
            // Anything else thrown inside, including from the preference writes, goes to
            // CrashShieldHandler instead of the caller.
            CrashShieldHandler.handleThrowable(th, this)
        }
    }

    /**
     * Missing FraudIds fields become empty strings. The "l" entry is left out when versionName is
     * null.
     */
    fun buildPayload(token: FraudIds?): FingerprintRequest {
        // Values come from the DeviceParams delegate. An instance built with id 9 holds a
        // ContextStore, so this cast throws.
        val params = __delegate as DeviceParams

        // The nested maps give the payload its shape. Fixed header entries come first, then
        // section a with locale, screen, language and timezone, then section b with the token ids,
        // the package name and Build fields.
        val bundle = mapOf(
            "v2" to 1,
            "tag" to "20.31.0",
            "src" to "android-sdk",
            "a" to mapOf(
                "c" to mapOf("v" to Locale.getDefault().toString()),
                "d" to mapOf("v" to params.screen),
                "f" to mapOf("v" to params.language),
                "g" to mapOf("v" to params.timezone)
            ),
            "b" to (mapOf(
                "d" to (token?.muid ?: ""),
                "e" to (token?.sid ?: ""),
                "k" to params.packageName,
                "o" to Build.VERSION.RELEASE,
                "p" to Build.VERSION.SDK_INT,
                "q" to Build.MANUFACTURER,
                "r" to Build.BRAND,
                "s" to Build.MODEL,
                "t" to Build.TAGS
            ) + (params.versionName?.let { mapOf("l" to it) } ?: emptyMap()))
        )

        // The guid goes outside the map as the request's first argument, and it is empty when the
        // token or its guid is null.
        return FingerprintRequest(
            token?.guid ?: "",
            bundle
        )
    }

    @Throws(JSONException::class)
    fun parseSettings(settingsData: JSONObject): SettingsData {
        // getInt also accepts a numeric string, and throws JSONException for a value that cannot
        // be read as a number.
        val settingsVersion = settingsData.getInt("settings_version")

        // Any version other than 3 falls back to default values and logs an error. A missing
        // settings_version throws JSONException.
        val settingsJsonTransform: SettingsJsonTransform = if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.", null)
            DefaultSettingsJsonTransform(12)
        } else {
            SettingsV3JsonTransform(12) // Version 3
        }

        // Either transform receives the CurrentTimeProvider delegate together with the raw JSON.
        return settingsJsonTransform.buildFromJson(__delegate as CurrentTimeProvider, settingsData)
    }

    /**
     * Runs with the connected client. The callback wraps source, so the task's outcome depends on
     * what the service reports through that callback.
     */
    override fun accept(client: zzp, source: TaskCompletionSource<Any?>) {
        val callback = FidoResultCallback(source)
        val service: zzs = client.service as zzs
        service.zzc(callback, __delegate as CredentialOptions)
    }

    /**
     * Folds a new change for a document into the one already pending for its key, so each key
     * keeps one net change. For example, ADDED then MODIFIED stays ADDED with the newer document,
     * and ADDED then REMOVED drops the key.
     */
    fun mergeChange(change: DocumentViewChange) {
        val document = change.document
        val key = document.key

        val table = (__delegate as TreeMap<DocumentKey, DocumentViewChange>)
        val existingChange = table[key]
        if (existingChange == null) {
            table[key] = change
            return
        }

        // For example, MODIFIED with document v1 followed by METADATA with v2 stores MODIFIED with
        // v2. REMOVED followed by METADATA matches no branch and throws.
        val existingType = existingChange.type
        val newType = change.type

        // A pending METADATA change is replaced by any real change except ADDED, which falls
        // through to the assertion.
        if (newType != ChangeType.ADDED && existingType == ChangeType.METADATA) {
            table[key] = change
        } else if (newType == ChangeType.METADATA && existingType != ChangeType.REMOVED) {
            // A metadata-only update keeps the pending type but takes the newer document.
            table[key] = DocumentViewChange(existingType, document)
        } else if (newType == ChangeType.MODIFIED && existingType == ChangeType.MODIFIED) {
            // Two modifications collapse into one that carries the later document.
            table[key] = DocumentViewChange(ChangeType.MODIFIED, document)
        } else if (newType == ChangeType.MODIFIED && existingType == ChangeType.ADDED) {
            table[key] = DocumentViewChange(ChangeType.ADDED, document)
        } else if (newType == ChangeType.REMOVED && existingType == ChangeType.ADDED) {
            // Dropping the key means an add followed by a remove leaves no pending change for that
            // document.
            table.remove(key)
        } else if (newType == ChangeType.REMOVED && existingType == ChangeType.MODIFIED) {
            // Keeps the earlier document, because the removal carries no usable content.
            table[key] = DocumentViewChange(ChangeType.REMOVED, existingChange.document)
        } else if (newType == ChangeType.ADDED && existingType == ChangeType.REMOVED) {
            // A remove then re-add of the same key is reported as a modification.
            table[key] = DocumentViewChange(ChangeType.MODIFIED, document)
        } else {
            // Every other pair, such as ADDED twice or REMOVED twice, is rejected as inconsistent.
            throw Assert.fail("Unsupported combination of changes %s after %s", newType, existingType)
        }
    }

    /**
     * Each call builds a new ComponentHandle. The SessionComponent comes from the provider chain
     * set up in the ComponentContext constructor.
     */
    override fun create(): ComponentHandle {
        return ComponentHandle((__delegate as InstanceProvider).get() as SessionComponent)
    }

    // Roles of TaggedDelegate that no code in the tree constructs (player load state, registration gender pick, vehicle-document spinner, profile birth date); moved unchanged.
    /**
     * Clears the loading flag before marking loaded so updateViews sees the final state.
     */
    override fun onLoaded() {
        (__delegate as PlayerScreen)
            .apply {
                isLoading = false
                isLoaded = true
                updateViews()
            }
    }

    /**
     * Only the flag is set, and unlike onLoaded, updateViews is not called.
     */
    override fun onLoadStarted() {
        (__delegate as PlayerScreen).isLoading = true
    }

    /**
     * Only the cast is done, so a wrong delegate still fails fast and no state changes.
     */
    override fun onLoadCancelled() {
        __delegate as PlayerScreen
    }

    /**
     * Stores the whole list on the fragment, then derives genderCode from the chosen row before
     * updating the form field.
     */
    override fun onGenderSelected(position: Int, selectedGenderList: ArrayList<*>) {
        val fragment = __delegate as RegistrationFormFragment
        fragment.selectedGenderList = selectedGenderList
        // Throws before the try block if position is out of range or the item is not a
        // GenderChooseModel.
        fragment.genderCode = (selectedGenderList[position] as GenderChooseModel).getGender_code().uppercase()
        // From here on, failures are logged with the fragment's logTag instead of being thrown.
        try {
            // Find and update the GENDER_CODE field
            val genderItemIndex = fragment.fieldList.indexOfFirst {
                it is RegistrationSelectableFieldModel && it.id == "GENDER_CODE"
            }

            // indexOfFirst gives -1 when no GENDER_CODE field exists, and then nothing is updated.
            if (genderItemIndex >= 0 && genderItemIndex < fragment.fieldList.size) {
                val currentItem = fragment.fieldList[genderItemIndex] as RegistrationSelectableFieldModel
                // The field is replaced by a copy rather than changed in place, so submitItems
                // receives a new item inside a fresh list snapshot.
                fragment.fieldList[genderItemIndex] = currentItem.copy(
                    textFieldValue = fragment.getSelectedGenderText(),
                    isShowError = false
                )
                // Notify adapter of the change
                fragment.fieldAdapter?.submitItems(fragment.fieldList.toList())
            }
        } catch (e: Exception) {
            ErrorLogger.log(fragment.logTag, e)
        }
    }

    /**
     * Records the chosen position, then builds the image URL by appending the document's reference
     * image path to a fixed base.
     */
    override fun onSpinnerItemSelec(position: Int) {
        (__delegate as VehicleDocumentPageActivity)
            .apply {
                vehicleDocumentListPos = position
                val imageUrl="https://api.backend.example"+ (vehicleDocumentListData[position] as  DriverVehicleDocumentModel).getDocumentReferImage()
                val imageStatus = (vehicleDocumentListData[position] as  DriverVehicleDocumentModel).isDocumentUploadStatus()
                 // From Home, an uploaded image opens only when its status equals UPLOADED. A
                 // missing image always opens, and from other pages the editor always opens.
                 if(vehicleDocumentPageFrom=="Home"){
                     // For example, from Home, a document whose imageStatus is true opens the
                     // editor only when its status string equals UPLOADED. Any other status opens
                     // nothing.
                     if(!imageStatus)openViewEditPhotoActivity((vehicleDocumentListData[position] as DriverVehicleDocumentModel).getSelectedImageUri(),imageUrl,imageStatus)
                     else if((vehicleDocumentListData[position] as DriverVehicleDocumentModel).getCurrentDocumentStatus()== ProfessionRegistrationStatus.UPLOADED.toString())   openViewEditPhotoActivity((vehicleDocumentListData[position] as DriverVehicleDocumentModel).getSelectedImageUri(),imageUrl,imageStatus)
                 }else openViewEditPhotoActivity((vehicleDocumentListData[position] as DriverVehicleDocumentModel).getSelectedImageUri(),imageUrl,imageStatus)
            }

    }

    /**
     * errorMsg is cleared first, so even a call that later throws while parsing leaves the error
     * cleared.
     */
    override fun onDatePickerDate(date: String, month: String, year: String) {
        (__delegate as ProfileEditNewActivity)
            .apply {
                errorMsg=null
                // Non-numeric strings throw NumberFormatException, and nothing after that line
                // runs.
                selectedDay=date.toInt()
                selectedMonth=month.toInt()
                selectedYear=year.toInt()
                val pos = profileDataList.indexOfFirst { it is RegistrationSelectableFieldModel && it.id == "dob" }
                // pos is -1 when there is no dob field, and updateFieldValue receives it
                // unchanged.
                updateFieldValue(pos, DateFormats.formatDate(selectedDay, selectedMonth, selectedYear))
                // The adapter is refreshed only after the field value is updated, so the list
                // shows the new date.
                refreshAdapter()
            }

    }
}
