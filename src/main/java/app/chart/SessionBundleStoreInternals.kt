/*
 * Holds several unrelated roles in one class, chosen by the constructor through kind and kept in
 * the shared fields key, current, owner and base. The Application constructor stores an
 * application context and two fixed names that createEvent merges with device and app details into
 * an AnalyticsEvent. The PathPoint constructor builds SVG path markup read out by toString, and
 * the no-argument constructor fills the fields from StateFactory and DefaultState. The
 * PersistedConfig constructor backs getBundle and setBundle, which keep a Bundle as JSON text
 * under a preference key and cache it in current. Each method casts the shared fields to the types
 * its own constructor stored, so calling it on an object built another way throws
 * ClassCastException.
 */
package app.chart

import analytics.AnalyticsEvent
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzpn
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Permission.PermissionCheckActivity
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity
import com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity
import flow.DefaultState
import flow.StateFactory
import logging.ErrorLogger
import measurement.Flags
import measurement.MeasurementService
import measurement.PersistedConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import plugin.PluginInfo
import svg.PathPoint

// Library roles that R8 merged into app.chart.SessionBundleStore (Stripe analytics event fields,
// Firebase measurement bundle persistence, SVG path markup, a state-holder default). No app code
// constructs them; the real libraries are used instead. Moved here unchanged and kept out of the
// build (see README "Out of the build"). SessionBundleStore keeps its navigation role (kind 0).
class SessionBundleStoreInternals {
    /**
     * Requires base to be a Context and owner a String or null, as set by the Application and
     * Activity constructors.
     */
    fun createEvent(eventName: String, params: LinkedHashMap<String, Any?>): AnalyticsEvent {
        val osVersion = Build.VERSION.SDK_INT
        // Joins three build strings with underscores; for example manufacturer Acme, brand acme
        // and model X1 give Acme_acme_X1.
        val deviceType = Build.MANUFACTURER + "_" + Build.BRAND + "_" + Build.MODEL
        // Throws ClassCastException unless base holds a Context, which among these constructors
        // only the Application one stores.
        val context = base as Context
        // runCatching turns the NameNotFoundException from getPackageInfo into null, so a failed
        // lookup does not stop the event from being built.
        val packageInfo = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrNull()
        // Falls back to the package name when package info cannot be read or the label is blank.
        val appName: CharSequence = packageInfo?.applicationInfo?.loadLabel(context.packageManager)
            .takeUnless { it.isNullOrBlank() } ?: context.packageName
        // Read here only for versionCode, the integer build number of the installed package.
        val versionInfo = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrNull()
        // Null when the package lookup fails.
        val appVersion = versionInfo?.versionCode
        // Holds the plugin type set by the Application constructor, which is "native" when
        // PluginInfo had none.
        val pluginType = owner as String?
        val platformInfo = mapOf("package_name" to context.packageName)

        // Kotlin's map plus keeps the right-hand entry on a clash, so a caller param named
        // os_version or app_name is replaced by the computed value.
        return AnalyticsEvent(
            eventName,
            key as String?,
            current as String?,
            params + mapOf<String, Any?>(
                "os_version" to osVersion,
                "sdk_platform" to "android",
                "sdk_version" to "20.31.0",
                "device_type" to deviceType,
                "app_name" to appName,
                "app_version" to appVersion,
                "plugin_type" to pluginType,
                "platform_info" to platformInfo,
            )
        )
    }

    /**
     * Loads lazily: preferences are read only while current is null, so after the first successful
     * load or any setBundle call the cached bundle is returned without reading storage again.
     */
    fun getBundle(): Bundle {
        // Only the PersistedConfig constructor puts a PersistedConfig in owner, so objects built
        // any other way throw here.
        val store = owner as PersistedConfig
        if (current == null) {
            // Null when the key was never written or when setBundle removed it for an empty
            // bundle.
            val json = store.preferences().getString(key as String?, null)
            if (json != null) {
                try {
                    // Built separately and assigned to current only after the outer parse
                    // succeeds.
                    val bundle = Bundle()
                    // Stored form is a JSON array of objects with "n" (name), "t" (type) and "v"
                    // (value as text), as written by setBundle.
                    val array = JSONArray(json)
                    // For example, the text [{"n":"a","t":"l","v":"5"}] gives a Bundle holding
                    // long a = 5.
                    for (i in 0 until array.length()) {
                        // A bad entry (missing field, unparsable number) drops only that value;
                        // the rest of the bundle still loads.
                        try {
                            val item = array.getJSONObject(i)
                            val name = item.getString("n")
                            val type = item.getString("t")
                            // "t" holds the persisted value type: s, d, l, ia or la
                            when (type) {
                                "s" -> bundle.putString(name, item.getString("v"))
                                "d" -> bundle.putDouble(name, item.getString("v").toDouble())
                                "l" -> bundle.putLong(name, item.getString("v").toLong())
                                "ia" -> if (zzpn.zza() && (store.service as MeasurementService).config.isEnabled(null, Flags.ARRAY_VALUES)) {
                                    // Array entries load only when zzpn.zza() and ARRAY_VALUES
                                    // both hold; otherwise the entry is skipped with no warning,
                                    // unlike an unknown type.
                                    val values = JSONArray(item.getString("v"))
                                    val length = values.length()
                                    val ints = IntArray(length)
                                    for (index in 0 until length) {
                                        // optInt gives 0 for an element that is missing or not
                                        // numeric, so a bad element becomes 0 and the rest of the
                                        // array still loads.
                                        ints[index] = values.optInt(index)
                                    }
                                    bundle.putIntArray(name, ints)
                                }

                                "la" -> if (zzpn.zza() && (store.service as MeasurementService).config.isEnabled(null, Flags.ARRAY_VALUES)) {
                                    // Same as the int branch, with optLong giving 0 for an
                                    // unreadable element.
                                    val values = JSONArray(item.getString("v"))
                                    val length = values.length()
                                    val longs = LongArray(length)
                                    for (index in 0 until length) {
                                        longs[index] = values.optLong(index)
                                    }
                                    bundle.putLongArray(name, longs)
                                }

                                else -> store.zzj().warning.logValue("Unrecognized persisted bundle type. Type", type)
                            }
                        } catch (e: JSONException) {
                            store.zzj().warning.log("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            store.zzj().warning.log("Error reading value from SharedPreferences. Value dropped")
                        }
                    }
                    // If the outer JSON is unreadable, current stays null and the fallback below
                    // applies, so every stored value is lost.
                    current = bundle
                } catch (e: JSONException) {
                    store.zzj().warning.log("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            if (current as Bundle? == null) {
                // Falls back to the empty Bundle made by the constructor when nothing was stored
                // or loading failed.
                current = base as Bundle?
            }
        }
        // With COPY_BUNDLE on, callers get a copy, so changing the result does not change the
        // cached bundle; with it off they share the cached instance.
        if ((store.service as MeasurementService).config.isEnabled(null, Flags.COPY_BUNDLE)) {
            val bundle = current as Bundle?
            Preconditions.checkNotNull(bundle)
            // The Bundle copy constructor copies the mapping shallowly, so array values inside the
            // result are the same objects the cache holds.
            return Bundle(bundle)
        }
        val bundle = current as Bundle?
        Preconditions.checkNotNull(bundle)
        // The !! cannot throw here because checkNotNull has already rejected null.
        return bundle!!
    }

    /**
     * Writes the bundle as one JSON object per key with n, t and v, the form getBundle reads, then
     * makes it the cached value; a long a = 5 is stored as n a, t l, v 5.
     */
    fun setBundle(bundle: Bundle?) {
        val store = owner as PersistedConfig
        // A null bundle is stored as an empty one, which removes the preference key below.
        val saved: Bundle = if (bundle == null) {
            Bundle()
        } else if ((store.service as MeasurementService).config.isEnabled(null, Flags.COPY_BUNDLE)) {
            // The copy is what gets cached, so later changes the caller makes to its own bundle do
            // not reach getBundle.
            Bundle(bundle)
        } else {
            // The caller's instance itself becomes the cache, so later changes to it show up in
            // getBundle without another setBundle.
            bundle
        }
        val editor = store.preferences().edit()
        val prefKey = key as String?
        if (saved.size() == 0) {
            // With the key removed, the next fresh load finds no text and falls back to the empty
            // Bundle made by the constructor.
            editor.remove(prefKey)
        } else {
            val array = JSONArray()
            // Each key is handled on its own: a value that cannot be stored is left out and the
            // other keys are still written.
            for (name in saved.keySet()) {
                // Null values are skipped, so a key mapped to null is not stored.
                val value = saved.get(name) ?: continue
                try {
                    val item = JSONObject()
                    item.put("n", name)
                    // Same gate as getBundle's array branches, so arrays are written only when
                    // getBundle would also read them back.
                    if (zzpn.zza() && (store.service as MeasurementService).config.isEnabled(null, Flags.ARRAY_VALUES)) {
                        when (value) {
                            is String -> {
                                item.put("v", value.toString())
                                item.put("t", "s")
                            }

                            is Long -> {
                                item.put("v", value.toString())
                                item.put("t", "l")
                            }

                            is IntArray -> {
                                // contentToString gives text like "[1, 2, 3]", which getBundle
                                // reads back with JSONArray into an IntArray of 1, 2, 3.
                                item.put("v", value.contentToString())
                                item.put("t", "ia")
                            }

                            is LongArray -> {
                                item.put("v", value.contentToString())
                                item.put("t", "la")
                            }

                            is Double -> {
                                item.put("v", value.toString())
                                item.put("t", "d")
                            }

                            else -> {
                                // Types with no tag here, such as Int, Boolean or a nested Bundle,
                                // are logged and left out of the stored array.
                                store.zzj().warning.logValue("Cannot serialize bundle value to SharedPreferences. Type", value.javaClass)
                                continue
                            }
                        }
                    } else {
                        // Without the array flag every value is stored through toString, and array
                        // values fall to the warning branch.
                        item.put("v", value.toString())
                        when (value) {
                            is String -> item.put("t", "s")
                            is Long -> item.put("t", "l")
                            is Double -> item.put("t", "d")
                            else -> {
                                // continue skips array.put, so the item that already has v but no
                                // t is thrown away.
                                store.zzj().warning.logValue("Cannot serialize bundle value to SharedPreferences. Type", value.javaClass)
                                continue
                            }
                        }
                    }
                    array.put(item)
                } catch (e: JSONException) {
                    // Drops only this entry and logs it with the exception.
                    store.zzj().warning.logValue("Cannot serialize bundle value to SharedPreferences", e)
                }
            }
            // When every value was skipped, the text [] is still stored instead of removing the
            // key, and getBundle later loads it as an empty Bundle.
            editor.putString(prefKey, array.toString())
        }
        // apply updates the in-memory preferences at once, so a later getString in the same
        // process already sees the new text.
        editor.apply()
        // The cache is updated at once, while apply() writes to storage asynchronously.
        current = saved
    }

    override fun toString(): String {
        // Only kind 1 builds SVG markup; e.g. stroke width 2 gives <path stroke-width="2" d="M,
        // then the point, then the 'c' segment text, then "/>.
        return when (kind) {
            // Appending base adds the segment text collected in the StringBuilder, starting with
            // 'c'; a null stroke width is written as the text null.
            1 -> StringBuilder("<path stroke-width=\"").append(key as Int?).append("\" d=\"")
                .append('M').append(current as PathPoint?).append(base as StringBuilder).append("\"/>")
                .toString()

            else -> super.toString()
        }
    }

    /**
     * Kind 4 holds analytics fields; the application context is stored so no activity is kept
     * alive.
     */
    constructor(application: Application) {
        kind = 4
        // Plugin type defaults to "native" when PluginInfo has none.
        val pluginType = PluginInfo.pluginType ?: "native"
        // key and current hold the two fixed names that createEvent passes to every AnalyticsEvent
        // as its second and third arguments.
        key = "mobile-clients-linked-accounts"
        current = "stripe-linked-accounts-android"
        owner = pluginType
        base = application.applicationContext
    }

    /**
     * Sets kind 1, the only kind whose toString builds path markup, and stores the start point in
     * both current and owner.
     */
    constructor(point: PathPoint, strokeWidth: Int?) {
        kind = 1
        // toString writes this value into the stroke-width attribute.
        key = strokeWidth
        current = point
        owner = point
        // Path data starts with the SVG relative cubic command; later segments are appended to
        // this builder.
        base = StringBuilder()
        (base as StringBuilder).append('c')
    }

    /**
     * Calls StateFactory.create three separate times, one result each for key, current and owner,
     * and keeps DefaultState.INSTANCE in base.
     */
    constructor() {
        kind = 2
        val state = DefaultState.INSTANCE
        key = StateFactory.create()
        current = StateFactory.create()
        owner = StateFactory.create()
        base = state
    }

    /**
     * Builds the only kind that getBundle and setBundle accept; current is left unset here, so the
     * first getBundle goes to preferences.
     */
    constructor(store: PersistedConfig, prefKey: String?) {
        kind = 3
        owner = store
        // Throws for a null or empty key, so preference reads and writes always have a key.
        Preconditions.checkNotEmpty(prefKey)
        key = prefKey
        if ((store.service as MeasurementService).config.isEnabled(null, Flags.COPY_BUNDLE)) {
            // base holds the empty Bundle that getBundle falls back to when nothing is stored or
            // the stored text cannot be parsed.
            base = Bundle()
        } else {
            base = Bundle()
        }
    }
}
