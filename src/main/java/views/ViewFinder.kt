package views

import android.view.View
import androidx.viewbinding.ViewBindings
import org.json.JSONObject

/**
 * View lookups for view bindings (callers cast the view), JSON field reads and lazy holders.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChild(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findOptionalChild(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    /** The string under [key], or "" when it is absent or null. */
    @JvmStatic
    fun getStringValue(key: String, json: JSONObject): String =
        if (json.has(key) && !json.isNull(key)) json.getString(key) else ""

    @JvmStatic
    fun getString(key: String, json: JSONObject): String = getStringValue(key, json)

    /** The boolean under [key], or false when it is absent or null. */
    @JvmStatic
    fun getBooleanValue(key: String, json: JSONObject): Boolean =
        if (json.has(key) && !json.isNull(key)) json.getBoolean(key) else false

    @JvmStatic
    fun getBoolean(key: String, json: JSONObject): Boolean = getBooleanValue(key, json)

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> lazyValue(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /** The worked minutes ("workedMins") of an escort activity object, or 0 when absent or null. */
    @JvmStatic
    fun getTimeElapsed(json: JSONObject): Int =
        if (json.has("workedMins") && !json.isNull("workedMins")) json.getInt("workedMins") else 0
}
