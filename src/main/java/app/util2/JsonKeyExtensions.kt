/*
 * Gives JSONObject receiver-style calls by forwarding to the same-named three-argument functions,
 * passing itself as the last argument. Nothing is added here, so key fallback, missing-key and
 * type behaviour are exactly those functions'.
 */
package app.util2

import org.json.JSONObject

// Receiver forms of the two-key JSON readers: the value under the full key, else the short key.

fun JSONObject.getStringFromKeys(firstKey: String, secondKey: String): String = getStringFromKeys(firstKey, secondKey, this)

fun JSONObject.getBooleanFromKeys(firstKey: String, secondKey: String): Boolean = getBooleanFromKeys(firstKey, secondKey, this)

fun JSONObject.getDoubleFromKeys(firstKey: String, secondKey: String): Double = getDoubleFromKeys(firstKey, secondKey, this)

fun JSONObject.getJsonObjectFromKeys(firstKey: String, secondKey: String): JSONObject = getJsonObjectFromKeys(firstKey, secondKey, this)
