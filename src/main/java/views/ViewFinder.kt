/*
 * Lenient readers that return a default instead of throwing when a key is missing or JSON null.
 */
package views

import org.json.JSONObject

/**
 * JSON field reads.
 */
object ViewFinder {
    /** The string under [key], or "" when it is absent or null. */
    @JvmStatic
    fun getStringValue(key: String, json: JSONObject): String =
        if (json.has(key) && !json.isNull(key)) json.getString(key) else ""

    /**
     * An alias of getStringValue, with the same empty-string default.
     */
    @JvmStatic
    fun getString(key: String, json: JSONObject): String = getStringValue(key, json)

    /** The boolean under [key], or false when it is absent or null. */
    @JvmStatic
    fun getBooleanValue(key: String, json: JSONObject): Boolean =
        if (json.has(key) && !json.isNull(key)) json.getBoolean(key) else false

    /**
     * An alias of getBooleanValue; a present value that is not a boolean still makes it throw
     * JSONException.
     */
    @JvmStatic
    fun getBoolean(key: String, json: JSONObject): Boolean = getBooleanValue(key, json)

    /** The worked minutes ("workedMins") of an escort activity object, or 0 when absent or null. */
    @JvmStatic
    fun getTimeElapsed(json: JSONObject): Int =
        if (json.has("workedMins") && !json.isNull("workedMins")) json.getInt("workedMins") else 0
}
