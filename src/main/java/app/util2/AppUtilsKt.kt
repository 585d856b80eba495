/*
 * Collects stand-alone helpers used across screens. They include tolerant JSON readers that fall
 * back to a second key and return empty defaults instead of throwing, and formatters for money,
 * distance, durations, words and card expiry. The rest are view, window and bitmap helpers. The
 * functions keep no state of their own and work only on their arguments, the passed-in
 * preferences, the context or platform services. Many bodies catch Exception and return a default
 * value, often after reporting through ErrorLogger, so callers receive "", 0, false, an empty
 * container or null rather than an exception; parseMultiStops and toStopsJsonArray use the same
 * eight stop keys, so a list written by one can be read back by the other.
 */
@file:JvmName("AppUtilsKt")

package app.util2

import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import date.DateUtils
import formatting.CurrencyFormatter
import decoder.DetailsDecoder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.ErrorLogger
import logging.LoggerFactory
import session.SessionPreferences
import app.misc.ColorHelper
import ui.WindowUtils
import androidx.core.content.ContextCompat

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.EarningsModel.ProfessionalEarningsModel
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import com.talrador.baseapp.View.model.EarningsRVModel

import java.io.File
import java.io.FileOutputStream
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Maps the short api name to a preferences counter key and adds one to it, so "direction" with a
 * stored routeApiCount of 4 writes 5. An unrecognised name returns before preferences are touched.
 * A null preferences object counts from 0, and a null editor means nothing is stored.
 */
fun incrementApiCounter(fragment: FragmentActivity, sessionPreferences: SessionPreferences, api: String) {
    val editor = sessionPreferences.editor
    val preferences = sessionPreferences.preferences
    val key = when (api) {
        "auto" -> "googleAutoComplete"
        "address" -> "addressFromLatLng"
        "direction" -> "routeApiCount"
        "directionRe" -> "rerouteApiCount"
        "placeId" -> "latLngFromPlaceId"
        else -> return
    }

    try {
        val current = preferences?.getInt(key, 0) ?: 0
        editor?.putInt(key, current + 1)
        editor?.apply()
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
    }
}

/**
 * With the direction forced to LTR, VIEW_START resolves to the left edge and matches the absolute
 * Gravity.LEFT, which does not flip as START would. The text therefore sits left even when the
 * rest of the screen is right-to-left.
 */
fun alignTextViewLtr(textView: TextView) {
    try {
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        textView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        textView.layoutDirection = View.LAYOUT_DIRECTION_LTR
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR_MESSAGE", e)
    }
}

/**
 * Same three settings as alignTextViewLtr, applied to an input field, so typed text also starts at
 * the left in a right-to-left layout.
 */
fun alignEditTextLtr(editText: EditText) {
    try {
        editText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        editText.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        editText.layoutDirection = View.LAYOUT_DIRECTION_LTR
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR_MESSAGE", e)
    }
}

// Drops the first word when it carries a "+" (e.g. a dial code) and keeps the rest.
fun stripLeadingPlus(message: String): String {
    try {
        // Splitting on single spaces keeps empty words for repeated spaces. The loop below drops
        // leading empty ones, since an empty word added to an empty result leaves it empty. For
        // example "+1 555 0100" returns "555 0100", while "Hello +1" is returned unchanged because
        // only the first word is checked.
        val value = message.split(" ").toTypedArray()
        if (value.isNotEmpty() && value[0].contains("+")) {
            var data = ""
            for ((index, word) in value.withIndex()) {
                if (index != 0) {
                    if (data.isEmpty()) {
                        data = "$data$word"
                    } else {
                        data = "$data $word"
                    }
                }
            }
            // If the message held only the "+" word, the result is "".
            return data
        }
        return message
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        return message
    }
}

/**
 * Copies each top-level key into a Bundle by the runtime type of its value, recursing into nested
 * objects. JSONArray and JSONObject.NULL values fall to the last branch and are stored as their
 * toString text. Any exception makes the whole call return null, and a nested object whose
 * conversion fails is stored as a null Bundle under its key.
 */
fun jsonToBundle(jsonObject: JSONObject): Bundle? {
    val mBundle = Bundle()
    try {
        val key = jsonObject.keys()
        while (key.hasNext()) {
            val k: String = key.next()
            val value = jsonObject.get(k)
            when (value) {
                is String -> {
                    mBundle.putString(k, value)
                }
                is Int -> {
                    mBundle.putInt(k, value)
                }
                is Long -> {
                    mBundle.putLong(k, value)
                }
                is Boolean -> {
                    mBundle.putBoolean(k, value)
                }
                is Float -> {
                    mBundle.putFloat(k, value)
                }
                is Double -> {
                    mBundle.putDouble(k, value)
                }
                is JSONObject -> {
                    mBundle.putBundle(k, jsonToBundle(value))
                }
                else -> {
                    mBundle.putString(k, value.toString())
                }
            }
        }
    } catch (ignored: Exception) {
        return null
    }
    return mBundle
}

/**
 * Parses the amount first so the sign can be moved in front of the currency code: "-12.5" with
 * "USD" gives "-USD " followed by the formatted 12.5. "-0" parses to -0.0, which is not below
 * zero, so no minus is added. Text that is not a number comes back as the code glued to the raw
 * amount with no space, e.g. "USDabc".
 */
fun formatCurrencyAmount(amount: String, currencyCode: String): String {
    return try {
        val parsed = amount.toDouble()
        if (parsed < 0 && amount.contains("-")) {
            "-${currencyCode} ${CurrencyFormatter.format(abs(parsed))}"
        } else {
            "${currencyCode} ${CurrencyFormatter.format(parsed)}"
        }
    } catch (e: Exception) {
        "${currencyCode}${amount}"
    }
}

/**
 * Upper-cases the first character and lower-cases the rest of each space-separated word in the
 * default locale, adding a space after every word but the last. Empty words from repeated spaces
 * are skipped, so "hELLO  wORLD" gives "Hello World". A trailing space leaves an empty last word,
 * so "abc " gives "Abc " with its space kept.
 */
fun String.capitalizeWords(): String {
    val status = this
    return try {
        var capitalizedText = ""
        val checkNullStatus = status.split(" ")
        for (i in checkNullStatus.indices) {
            val checkNullString = checkNullStatus[i]
            if (i == checkNullStatus.size - 1) {
                if (checkNullString.isNotEmpty()) {
                    capitalizedText += (
                        checkNullString.substring(
                            0,
                            1
                        ).uppercase(Locale.getDefault()) +
                            checkNullString.substring(1).lowercase(Locale.getDefault())
                        )
                }
            } else {
                if (checkNullString.isNotEmpty()) {
                    capitalizedText += "${
                        (
                            checkNullString.substring(
                                0,
                                1
                            ).uppercase(Locale.getDefault()) + checkNullString.substring(
                                1
                            ).lowercase(Locale.getDefault())
                            )
                    } "
                }
            }
        }
        capitalizedText
    } catch (e: Exception) {
        status
    }
}

/**
 * Below 100 the value is shown in whole metres with no conversion, whatever the type. From 100 up
 * it becomes miles when type is "MILES" and kilometres otherwise, including for null. Results
 * under one whole unit are raised to 1: 50.7 gives "50 m", 0.4 gives "1 m", 450 gives "1 km" and
 * 1609 with MILES gives "1 mi". Larger values keep two decimals, so 5432 gives "5.43 km".
 */
fun formatDistance(type: String?, distanceMeters: Double): String {
    var distance = distanceMeters
    val unit: String
    if (distance < 100) {
        if (distance.toInt() <= 0) {
            distance = 1.0
        }
        unit = "m"
        return "${distance.toInt()} ${unit.lowercase()}"
    } else {
        val converted: Double
        if (type == "MILES") {
            converted = distance * 0.000621371
            unit = "mi"
        } else {
            converted = distance * 0.001
            unit = "km"
        }
        distance = if (converted.toInt() <= 0) 1.0 else converted
    }
    var formatted = String.format(DateUtils.locale, "%.2f", distance)
    if (formatted.isEmpty()) formatted = distance.toString()
    // Only an exact ".00" is removed, so 2000 m gives "2 km" but 2500 m keeps "2.50 km". The check
    // depends on a '.' decimal separator from DateUtils.locale.
    if (formatted.contains(".00")) {
        formatted = formatted.replace(".00", "")
    }
    return "$formatted ${unit.lowercase()}"
}

/**
 * Only these two exact upper-case values count; null or any other casing gives false.
 */
fun isCardPaymentType(payMode: String?): Boolean = payMode == "CARD" || payMode == "WALLET"

/**
 * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
 * address without a colon. A null host address gives 0 from the elvis, so it is skipped rather
 * than returned. The result is "" when nothing matches or the enumeration throws.
 */
fun getLocalIpAddress(): String {
    try {
        val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (networkInterface in interfaces) {
            val addresses = Collections.list(networkInterface.inetAddresses)
            for (address in addresses) {
                if (!address.isLoopbackAddress) {
                    val hostAddress = address.hostAddress
                    // Only IPv4 addresses have no ':'
                    if ((hostAddress?.indexOf(':') ?: 0) < 0) return hostAddress ?: ""
                }
            }
        }
    } catch (ex: java.lang.Exception) {
        ErrorLogger.logError("EXCEPTIONAL_ERROR", ex)
    }
    return ""
}

/**
 * Checks the active network's transports in the order Wi-Fi, cellular, Ethernet, Bluetooth, so a
 * network with both Wi-Fi and cellular transports reports "WIFI". "Default" covers no active
 * network, missing capabilities, any other transport and any exception.
 */
fun getNetworkType(context: Context): String {
    return try {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return "Default"
        val caps = cm.getNetworkCapabilities(network) ?: return "Default"
        when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "BLUETOOTH"
            else -> "Default"
        }
    } catch (e: Exception) {
        "Default"
    }
}

// The second key is only tried when the first key is absent.
fun getStringFromKeys(firstKey: String, secondKey: String, jsonObject: JSONObject): String {
    var string = ""
    return try {
        // A first key that is present but holds JSON null returns "" at once; the second key is
        // not consulted in that case.
        if (jsonObject.has(firstKey)) {
            if (!jsonObject.isNull(firstKey)) {
                string = jsonObject.getString(firstKey)
            }
            string
        } else if (jsonObject.has(secondKey) && !jsonObject.isNull(secondKey)) {
            // A value that cannot be read as a string throws here, and the catch turns that into a
            // logged "" result.
            string = jsonObject.getString(secondKey)
            string
        } else {
            string
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        string
    }
}

/**
 * Same lookup order as getStringFromKeys, with false as the default: a present first key wins even
 * when it holds null, which yields false. getBoolean throws for values it cannot read as a
 * boolean, and the catch then returns false.
 */
fun getBooleanFromKeys(firstKey: String, secondKey: String, jsonObject: JSONObject): Boolean {
    var data = false
    return try {
        if (jsonObject.has(firstKey)) {
            if (!jsonObject.isNull(firstKey)) {
                data = jsonObject.getBoolean(firstKey)
            }
            data
        } else if (jsonObject.has(secondKey) && !jsonObject.isNull(secondKey)) {
            data = jsonObject.getBoolean(secondKey)
            data
        } else {
            data
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        data
    }
}

/**
 * Returns a new empty JSONArray whenever neither key yields an array, so callers can iterate
 * without a null check. A key holding another type throws inside and also ends in the empty array.
 */
fun getJsonArrayFromKeys(
    firstKey: String,
    secondKey: String,
    sessionJsonArray: JSONObject
): JSONArray {
    var jsonArray = JSONArray()
    return try {
        if (sessionJsonArray.has(firstKey)) {
            if (!sessionJsonArray.isNull(firstKey)) {
                jsonArray = sessionJsonArray.getJSONArray(firstKey)
            }
            jsonArray
        } else if (sessionJsonArray.has(secondKey) && !sessionJsonArray.isNull(secondKey)) {
            jsonArray = sessionJsonArray.getJSONArray(secondKey)
            jsonArray
        } else {
            jsonArray
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        jsonArray
    }
}

/**
 * Same two-key rule as the other readers, returning a new empty JSONObject when neither key gives
 * an object or when the value is of another type.
 */
fun getJsonObjectFromKeys(
    firstKey: String,
    secondKey: String,
    sessionJsonObject: JSONObject
): JSONObject {
    var jsonObject = JSONObject()
    return try {
        if (sessionJsonObject.has(firstKey)) {
            if (!sessionJsonObject.isNull(firstKey)) {
                jsonObject = sessionJsonObject.getJSONObject(firstKey)
            }
            jsonObject
        } else if (sessionJsonObject.has(secondKey) && !sessionJsonObject.isNull(secondKey)) {
            jsonObject = sessionJsonObject.getJSONObject(secondKey)
            jsonObject
        } else {
            jsonObject
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        jsonObject
    }
}

/**
 * Reads one key as a Long; a missing key, a JSON null or a value getLong cannot read all give 0.
 */
fun getLongFromKey(firstKey: String, jsonObject: JSONObject): Long {
    var data = 0L
    return try {
        if (jsonObject.has(firstKey)) {
            if (!jsonObject.isNull(firstKey)) {
                data = jsonObject.getLong(firstKey)
            }
            data
        } else if (jsonObject.has("") && !jsonObject.isNull("")) {
            data = jsonObject.getLong("")
            data
        } else {
            data
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        data
    }
}

/**
 * Two-key lookup as in getStringFromKeys with 0 as the default; a present but null first key gives
 * 0 without trying the second.
 */
fun getIntFromKeys(firstKey: String, secondKey: String, jsonObject: JSONObject): Int {
    var data = 0
    return try {
        if (jsonObject.has(firstKey)) {
            if (!jsonObject.isNull(firstKey)) {
                data = jsonObject.getInt(firstKey)
            }
            data
        } else if (jsonObject.has(secondKey) && !jsonObject.isNull(secondKey)) {
            data = jsonObject.getInt(secondKey)
            data
        } else {
            data
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        data
    }
}

/**
 * Two-key lookup with 0.0 as the default; any read error from getDouble is logged and gives 0.0.
 */
fun getDoubleFromKeys(firstKey: String, secondKey: String, jsonObject: JSONObject): Double {
    var data = 0.0
    return try {
        if (jsonObject.has(firstKey)) {
            if (!jsonObject.isNull(firstKey)) {
                data = jsonObject.getDouble(firstKey)
            }
            data
        } else if (jsonObject.has(secondKey) && !jsonObject.isNull(secondKey)) {
            data = jsonObject.getDouble(secondKey)
            data
        } else {
            data
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        data
    }
}

/**
 * Tries the keys in list order and returns the first one present with a non-null value, even if
 * that value is "". Later keys are then ignored. An empty list or no match gives "".
 */
fun getStringFromAnyKey(jsonObject: JSONObject, keys: List<String>): String {
    var string = ""
    return try {
        for (i in keys) {
            if (jsonObject.has(i) && !jsonObject.isNull(i)) {
                string = jsonObject.getString(i)
                return string
            }
        }
        string
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
        string
    }
}

// Joins month and year as "MM/YY", shortening a four-digit year.
fun formatExpiryDate(month: String, year: String): String {
    try {
        // A four-digit year keeps its last two digits. The month is used exactly as passed,
        // without padding or checks.
        if (year.length == 4) {
            return "$month/${year.substring(2)}"
        }
        if (year.length == 2) {
            return "$month/$year"
        }
    } catch (e: Exception) {
        ErrorLogger.logError("Error", e)
    }
    // Years of any other length give "", so an empty result marks input that was not turned into a
    // date.
    return ""
}

// Creates a timestamp-named file in the external cache directory.
fun createCacheFile(context: Context, extension: String): File? {
    // The returned File is only a path, since the File constructor creates nothing on disk; the
    // caller writes or creates it. Names are stamped to the second, so two calls in the same
    // second with the same extension give the same path. Null comes back when there is no external
    // cache directory or on error.
    try {
        val externalCacheDir = context.externalCacheDir
        if (externalCacheDir != null) {
            if (!externalCacheDir.exists()) {
                externalCacheDir.mkdirs()
            }
            return File(
                externalCacheDir,
                SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())
                    .format(System.currentTimeMillis()) + "." + extension
            )
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
    }
    return null
}

/**
 * Renders the destination_icon layout into a bitmap-backed drawable. Inflating with a null parent
 * ignores the root's layout params, and UNSPECIFIED specs let the view take its own wanted size.
 * Measure and layout must both run before draw, or the view has no size to draw into. A zero
 * measured width or height makes createBitmap throw, which returns null.
 */
fun viewToDrawable(context: Context): BitmapDrawable? {
    try {
        val inflater = LayoutInflater.from(context)
        val inflatedView = inflater.inflate(R.layout.destination_icon, null)
        inflatedView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        inflatedView.layout(
            0,
            0,
            inflatedView.measuredWidth,
            inflatedView.measuredHeight
        )
        val bitmap = Bitmap.createBitmap(
            inflatedView.measuredWidth,
            inflatedView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        inflatedView.draw(canvas)
        return BitmapDrawable(context.resources, bitmap)
    } catch (e: Exception) {
        return null
    }
}

/**
 * Installs a show listener on the fragment's dialog, so it must be called once the dialog exists;
 * a null dialog means nothing is installed. Each time the dialog shows, its window gains
 * FLAG_ALT_FOCUSABLE_IM when the FLOATING_VIEW lookup returns an object and loses that flag
 * otherwise, with alpha set to 1 in both cases. Reassigning attributes is what applies the changed
 * params to the window.
 */
fun attachDialogShowListener(dialogHandle: BottomSheetDialogFragment) {
    val dialog: Dialog? = dialogHandle.dialog
    dialog?.setOnShowListener { dialogInterface: DialogInterface? ->
        dialog.getWindow()?.let {
            val callActiveObj =
                RxBus.getDefault().toObservableObj(StringUtil.FLOATING_VIEW, Any::class.java)
            val params = it.attributes
            if (callActiveObj != null) {
                // The flag is combined with the window's existing flags, which are kept.
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                params.alpha = 1f
            } else {
                // AND with the inverted flag clears only this bit and keeps every other flag.
                params.flags = params.flags and WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM.inv()
                params.alpha = 1f
            }
            it.attributes = params
        }
    }
}

// Returns an ETA label only for durations of at least an hour or over 30 minutes.
fun formatDuration(context: Context, second: Long): String? {
    // Integer division drops leftover seconds, so 2159 seconds becomes 35 minutes before the
    // split.
    val minutes = (second / 60)
    val (hours, remainingMinutes) = DateUtils.toMinutesSeconds(minutes)

    return if (hours > 0) {
        "${context.resources.getString(R.string.eta)} (${hours}+hr)"
    } else if (remainingMinutes > 30) {
        // Rounds down to a multiple of ten, so 47 remaining minutes shows "(40+min)"; 30 minutes
        // or fewer with no hours returns null.
        val r = (remainingMinutes / 10) * 10
        "${context.resources.getString(R.string.eta)} (${r}+min)"
    } else {
        null
    }
}

/**
 * Forces switch to false in night mode, then applies lightMode through WindowUtils and picks an
 * insets controller by API level. The platform insets controller is used from API 30,
 * Api26WindowInsetsController from 26 to 29, and LegacyInsetsController below that. Each
 * controller receives a ColorHelper built from the view that WindowUtils returns. The API 30
 * controller also gets the window assigned before setLightStatusBars runs.
 */
fun setStatusBarLightMode(activity: Activity, switch: Boolean, lightMode: Int) {
    var switch: Boolean = switch
    val window: Window = activity.getWindow()
    if (isDarkMode(activity)) switch = false
    val view = WindowUtils.applyStatusBarColor(window, lightMode)
    val colorHelper = ColorHelper(view)
    val controller: WindowInsetsHelper
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val api30Controller = Api30WindowInsetsController(window.getInsetsController(), colorHelper)
        api30Controller.window = window
        controller = api30Controller
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        controller = Api26WindowInsetsController(window, colorHelper)
    } else {
        controller = LegacyInsetsController(window, colorHelper)
    }
    controller.setLightStatusBars(switch)
}

/**
 * Compares only the night bits of uiMode, so other flags in the same field do not affect the
 * result; an undefined night mode counts as not dark.
 */
fun isDarkMode(context: Context): Boolean {
    return ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
}

/**
 * Keeps the other three margins and replaces only the bottom one. The view's layoutParams must be
 * MarginLayoutParams or the cast throws ClassCastException, and bottomMargin must not be null
 * because of the !!.
 */
fun setBottomMargin(view: View, bottomMargin: Int?) {
    val params: ViewGroup.MarginLayoutParams =
        view.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        params.leftMargin,
        params.topMargin,
        params.rightMargin,
        bottomMargin!!
    )
    // setMargins changes the params object in place, which does not by itself start a layout pass,
    // so requestLayout is needed for the new margin to show.
    view.requestLayout()
}

/**
 * Builds one MultiStopViewModel per array element, and each missing key becomes "" or 0.0. The
 * whole loop shares one try, so an element that is not an object or holds a value of the wrong
 * type stops parsing. The stops read so far are then returned.
 */
fun parseMultiStops(temp: JSONArray): ArrayList<MultiStopViewModel> {
    val multiStops: ArrayList<MultiStopViewModel> = ArrayList()
    try {
        for (j in 0 until temp.length()) {
            val locationItem = temp.getJSONObject(j)
            multiStops.add(
                MultiStopViewModel(
                    if (locationItem.has("stop_title")) locationItem.getString("stop_title") else "",
                    if (locationItem.has("stop_hint")) locationItem.getString("stop_hint") else "",
                    if (locationItem.has("stop_latitude")) locationItem.getDouble(
                        "stop_latitude"
                    ) else 0.0,
                    if (locationItem.has("stop_longitude")) locationItem.getDouble(
                        "stop_longitude"
                    ) else 0.0,
                    if (locationItem.has("stop_address")) locationItem.getString("stop_address") else "",
                    if (locationItem.has("stop_short_address")) locationItem.getString(
                        "stop_short_address"
                    ) else "",
                    if (locationItem.has("stop_address_name")) locationItem.getString(
                        "stop_address_name"
                    ) else "",
                    if (locationItem.has("stop_status")) locationItem.getString("stop_status") else ""
                )
            )
        }
    } catch (e: java.lang.Exception) {
        ErrorLogger.logError("ERROR", e)
    }
    return multiStops
}

@Throws(JSONException::class)
fun parseEncodedDetails(data: JSONObject): JSONObject? {
    return try {
        if (data.has("details")) {
            val details = data.getString("details")
            val decoded = DetailsDecoder.decode(details)
            JSONObject(decoded)
        } else {
            null
        }
    } catch (e: Exception) {
        LoggerFactory.getLogger("ERROR").log(e.toString())
        data.getJSONObject("details")
    }
}

/**
 * Writes each stop under the same keys that parseMultiStops reads, so the output can be parsed
 * back by it. put throws for NaN or infinite coordinates, and the catch then returns the stops
 * written so far.
 */
fun ArrayList<MultiStopViewModel>.toStopsJsonArray(): JSONArray {
    val jsonAddress = JSONArray()
    try {
        for (multiStopItem: MultiStopViewModel in this) {
            val jsonObject = JSONObject()
            jsonObject.put("stop_title", multiStopItem.stop_title)
            jsonObject.put("stop_hint", multiStopItem.stop_hint)
            jsonObject.put("stop_latitude", multiStopItem.stop_latitude)
            jsonObject.put("stop_longitude", multiStopItem.stop_longitude)
            jsonObject.put("stop_address", multiStopItem.stop_address)
            jsonObject.put("stop_short_address", multiStopItem.stop_short_address)
            jsonObject.put("stop_address_name", multiStopItem.stop_address_name)
            jsonObject.put("stop_status", multiStopItem.stop_status)
            jsonAddress.put(jsonObject)
        }
    } catch (e: java.lang.Exception) {
        ErrorLogger.logError("ERROR", e)
    }
    return jsonAddress
}

/**
 * Rewrites the image file in place: it decodes the pixels, turns them upright from the EXIF
 * orientation tag, optionally shrinks them, then writes a JPEG at quality 100 over the same path.
 * The orientation is read before the file is overwritten, and the new JPEG carries the rotation in
 * its pixels. A file that cannot be decoded makes decodeFile return null, which fails the non-null
 * Bitmap assignment; the catch logs it and the file stays as it was.
 */
fun rotateAndCompressImage(filePath: String, compress: Boolean) {
    try {
        val bitmap: Bitmap = BitmapFactory.decodeFile(filePath)
        val ei = ExifInterface(filePath)
        val orientation: Int =
            ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val matrix = Matrix()
        // The flip cases combine a rotation with a mirror on the x axis. A set call resets the
        // fresh matrix and a post call applies after it, so setRotate(90) then postScale(-1, 1)
        // rotates first and mirrors second. Normal, undefined and unknown tags leave the identity
        // matrix.
        when (orientation) {
            ExifInterface.ORIENTATION_UNDEFINED -> matrix.postRotate(0f)
            ExifInterface.ORIENTATION_NORMAL -> matrix.postRotate(0f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)

            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(-90f)
            else -> matrix.postRotate(0f)
        }
        var rotatedBitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true
        )
        if (compress) {
            // Halve the dimensions until the bitmap fits the size limit
            while (rotatedBitmap.allocationByteCount > 750000) {
                // Each round halves both sides, so the byte count drops about fourfold. At 4 bytes
                // a pixel, 4000x3000 takes 48,000,000 bytes, then 12,000,000 at 2000x1500 and
                // 3,000,000 at 1000x750. It reaches 750,000 at 500x375, where the loop stops
                // because 750,000 is not above the limit.
                rotatedBitmap = Bitmap.createScaledBitmap(
                    rotatedBitmap,
                    rotatedBitmap.width / 2,
                    rotatedBitmap.height / 2,
                    true
                )
            }
        }
        // FileOutputStream truncates the file before writing, and use closes the stream even if
        // compress throws.
        FileOutputStream(filePath).use { out ->
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
    } catch (e: Exception) {
        ErrorLogger.logError("ERROR", e)
    }
}

/**
 * Only PERMISSION_GRANTED gives true; every other result of the check gives false.
 */
fun hasPermission(activity: Activity, permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        activity,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

// End-aligns text that is not plain Latin when the layout is right-to-left.
fun getTextGravity(context: Context, text: String): Int {
    // The pattern accepts only ASCII letters, digits, '.' and spaces, and needs at least one
    // character. "" therefore counts as not Latin and gets END in a right-to-left layout, while
    // "Main St." gets START in any layout.
    val isRtl: Boolean = context.resources.getBoolean(R.bool.isRtl)
    val pattern: Pattern =
        Pattern.compile("^[A-Za-z0-9. ]+$")

    var matches = pattern.matcher(text).matches()
    return if (isRtl && !(matches)) Gravity.END else
        Gravity.START
}

/**
 * Copies the earnings fields in constructor order, turning each nullable string field into "". The
 * totals passed without a default, together with daysEarnings, isSelected and totalBalanceAmount,
 * are handed over unchanged.
 */
fun ProfessionalEarningsModel.toProfessionalEarningsNewModel(): EarningsRVModel.ProfessionalEarningsNewModel {
    return EarningsRVModel.ProfessionalEarningsNewModel(
        billingId ?: "",
        totalBookingCounts ?: "",
        totalProfessionalEarnings,
        totalCashEarnings,
        totalTipsAmount ?: "",
        totalWorkedMin ?: "",
        currencySymbol ?: "",
        currencyCode ?: "",
        billingsCycles ?: "",
        payoutDate ?: "",
        fromDate ?: "",
        toDate ?: "",
        daysEarnings, isSelected, totalBalanceAmount

    )
}

/** Shows the text in bold, with the weight API where the platform has it. */
fun TextView.applyBoldTextWithApiCheck() {
    // Both branches drop italic: the first passes false for italic, and the second asks for BOLD
    // rather than BOLD_ITALIC.
    typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Typeface.create(typeface, 700, false)
    else Typeface.create(typeface, Typeface.BOLD)
}

/** Receiver form of formatCurrencyAmount(amount, currencyCode), as CategoryListModel and ProfileFragment call it. */
@JvmName("formatCurrencyAmountOf")
fun String.formatCurrencyAmount(currencyCode: String): String = formatCurrencyAmount(this, currencyCode)
