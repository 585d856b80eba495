/*
 * One class, switched by its type field, stands in for several interfaces at once. parse turns
 * payment JSON into a payment method, a redirect or a line item, and construct hands out an empty
 * sorted concurrent map. The other members forward to ModuleVersions, clear a list or return a
 * constant. The companion holds static builders: a clamped cache, a calendar item style read from
 * a TypedArray, a policy that expires after one hour, and the two JSON parsers that parse calls
 * into. Only parse depends on type.
 */
package app.calendar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import app.json.JsonParser
import attrs.AttrReader
import banking.EventEncoder
import caching.AppComponent
import cards.CardParser
import checks.ResultDispatcher
import com.bumptech.glide.JsonDialogUtils
import com.google.gson.internal.ObjectConstructor
import enums.DelayedRouteTask
import handlers.ActivityHandler
import lists.ListHost
import types.ParcelableType
import org.json.JSONException
import org.json.JSONObject
import payments.ActionButton
import payments.CardMethod
import payments.LineItem
import payments.NoneMethod
import payments.PaymentMethod
import payments.RedirectMethod
import payments.SourceMethod
import app.parcel.TokenExtra
import pooling.RideListFragment
import results.ResultCallback
import settings.AppSettings
import settings.EmptyDisposable
import settings.FeatureFlags
import settings.SessionConfig
import shapes.RideRequestFragment
import share.ShareBaseFragment
import sources.SourceJsonParser
import spans.ImageMetadata
import styles.Styleables
import timing.TimeProvider
import unity.bridge.DriverViewModelOne
import unity.bridge.ModuleVersions
import java.util.concurrent.ConcurrentSkipListMap

// Library roles that R8 merged into app.calendar.MultiTypeFactory (Material CalendarItemStyle, Stripe
// payment-method and line-item JSON parsing, cache sizing, Gson object constructor and more). No app
// code builds MultiTypeFactory for these kinds; moved here unchanged and kept out of the build
// (see README "Out of the build").
class MultiTypeFactoryInternals(val type: Int) : JsonParser, EmptyDisposable, ResultCallback, ShareBaseFragment, DriverViewModelOne, ObjectConstructor<Any>, ListHost, json.NeedsQuotingCheck {

    companion object {
        @JvmStatic
        fun createCache(size: Int): AppComponent {
            // Clamps the requested size to the range 4096 to 1048576; for example, 100 becomes
            // 4096 and 2000000 becomes 1048576.
            val min = minOf(1048576, maxOf(4096, size))
            return AppComponent(RideListFragment(), min)
        }

        @JvmStatic
        fun fromStyle(context: Context, styleResId: Int): MultiTypeFactory {
            // A style id of 0 is rejected before any attributes are read.
            ResultDispatcher.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val array: TypedArray = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            // Each offset defaults to 0 when the style omits it, and 0 passes the non-negative
            // checks below.
            val dimensionPixelOffset = array.getDimensionPixelOffset(0, 0)
            val dimensionPixelOffset1 = array.getDimensionPixelOffset(2, 0)
            val dimensionPixelOffset2 = array.getDimensionPixelOffset(1, 0)
            val dimensionPixelOffset3 = array.getDimensionPixelOffset(3, 0)
            // Rect takes left, top, right, bottom, so indices 0, 2, 1 and 3 fill those sides in
            // that order.
            val rect = Rect(dimensionPixelOffset, dimensionPixelOffset1, dimensionPixelOffset2, dimensionPixelOffset3)

            AttrReader.readColor(context, array, 4)
            AttrReader.readColor(context, array, 9)
            AttrReader.readColor(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            // Both resource ids default to 0 when the style does not set indices 5 and 6.
            RideRequestFragment.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build()
            // The array is recycled only after every attribute read above, since it must not be
            // used afterwards.
            array.recycle()

            // The factory is built before the inset checks, so a negative inset throws after
            // construction and no factory is returned.
            val factory = MultiTypeFactory(26)
            // The insets are checked only after the array is recycled, so a negative value fails
            // without leaking the array.
            ResultDispatcher.checkNonNegative(rect.left)
            ResultDispatcher.checkNonNegative(rect.top)
            ResultDispatcher.checkNonNegative(rect.right)
            ResultDispatcher.checkNonNegative(rect.bottom)
            return factory
        }

        @JvmStatic
        fun createPolicy(provider: TimeProvider): AppSettings {
            val session = SessionConfig(8, false)
            val flags = FeatureFlags(true, false, false)
            // The policy expires one hour, 3600000 ms, after it is created; the provider argument
            // is not used.
            val expiresAt = System.currentTimeMillis() + 3600000
            return AppSettings(expiresAt, session, flags, 10.0, 1.2, 60)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parsePaymentMethod(obj: JSONObject): PaymentMethod? {
            // Unknown or missing "object" values yield null rather than an exception.
            return when (JsonDialogUtils.optStringOrNull("object", obj)) {
                "card" -> {
                    // A card or source that its parser returns as null makes the whole result null
                    // through the safe call.
                    CardParser.parse(obj)?.let { CardMethod(it) }
                }
                "source" -> {
                    SourceJsonParser.parse(obj)?.let { SourceMethod(it) }
                }
                "bank_account" -> {
                    // Bank accounts have no null path here: whatever the parser returns is wrapped
                    // in an ActionButton.
                    val account: TokenExtra = EventEncoder.parseBankAccount(obj)
                    ActionButton(account)
                }
                else -> null
            }
        }

        @JvmStatic
        fun parseLineItem(obj: JSONObject): LineItem? {
            // A missing type reads as null, which equals none of the three names, so the result is
            // null.
            val type = JsonDialogUtils.optStringOrNull("type", obj)

            var kind = 0
            // Any ordinal outside 1 to 3 throws NullPointerException from the else branch. Kind is
            // reset to 0 on each miss and the loop stops at the first match, so for type "tax" it
            // ends as 2.
            for (i in DelayedRouteTask.ordinals(3)) {
                val str = when (i) {
                    1 -> "sku"
                    2 -> "tax"
                    3 -> "shipping"
                    else -> throw NullPointerException()
                }
                // Kind is 1 for "sku", 2 for "tax" and 3 for "shipping"; any other type leaves it
                // 0, so the method returns null.
                kind = if (str == type) i else 0
                if (kind != 0) break
            }

            return if (kind != 0) {
                // Amount and quantity are null when the key is absent rather than 0. For a present
                // key, optInt gives 0 if the value cannot be read as a number.
                LineItem(
                    kind,
                    if (obj.has("amount")) obj.optInt("amount") else null,
                    JsonDialogUtils.optStringOrNull("currency", obj),
                    JsonDialogUtils.optStringOrNull("description", obj),
                    if (obj.has("quantity")) obj.optInt("quantity") else null
                )
            } else {
                null
            }
        }
    }

    /**
     * Both resource lookups forward unchanged to ModuleVersions and behave the same for every
     * type.
     */
    override fun resolveResource(context: Context, name: String, flag: Boolean): Int =
        ModuleVersions.findResource(context, name, flag)

    override fun resolveString(context: Context, name: String): Int =
        ModuleVersions.findString(context, name)

    /**
     * The argument must be a MutableList, or the cast throws ClassCastException. The list is
     * emptied in place, not replaced.
     */
    override fun clearCollection(o: Any) {
        (o as MutableList<*>).clear()
    }

    /**
     * Each call returns a new, empty map.
     */
    override fun construct(): Any {
        // A sorted concurrent map is used, so the keys it receives must be mutually comparable.
        return ConcurrentSkipListMap<Any, Any>()
    }


    /**
     * The check is on the runtime type alone: it is true for any ImageMetadata, whatever its text.
     */
    fun isSpannable(sequence: CharSequence): Boolean = sequence is ImageMetadata

    @Throws(JSONException::class)
    override fun parse(obj: JSONObject): ParcelableType? {
        // Type 3 parses by the "object" field, 4 builds a redirect and 5 always returns
        // NoneMethod; any other type is read as a line item.
        return when (type) {
            // Type 3 delegates to parsePaymentMethod, so an unknown object value yields null here
            // as well.
            3 -> parsePaymentMethod(obj)
            4 -> {
                // optString returns an empty string rather than null when the key is missing.
                val optString = obj.optString("mobile_auth_url")
                RedirectMethod(optString)
            }
            // NoneMethod is returned without reading obj at all.
            5 -> NoneMethod
            else -> parseLineItem(obj)
        }
    }

    /**
     * Every call builds a new policy with a fresh one-hour expiry, and the JSON object is not
     * read.
     */
    override fun buildConfig(provider: TimeProvider, obj: JSONObject): AppSettings {
        return createPolicy(provider)
    }

    override fun onIndexChanged(i: Int) {}

    /**
     * Every string, empty or not, is reported as needing quotes.
     */
    override fun needsQuoting(s: String): Boolean = true
}
