// Library-internal members of the R8-merged OfficerOrderCallback, moved here unchanged and kept
// out of the build: the int-coded constructor (CameraX quirk registry / default-value holders) and
// the Stripe client user-agent header builder. No app code constructs or calls them.
package app.officer

import defaults.DefaultValues
import payments.PaymentAppInfo
import quirks.DeviceQuirk
import quirks.QuirkRegistry
import state.EmptyState

/**
 * Holds one value, given directly or chosen by a type code in the secondary constructor.
 */
class OfficerOrderCallbackInternals(val Instance: Any?) {
    /**
     * The type code chooses the held Instance. Code 5 takes the DeviceQuirk entry from the
     * registry, code 7 takes DefaultValues.DEFAULT, and every other code falls back to
     * EmptyState.INSTANCE.
     */
    constructor(type: Int) : this(
        when (type) {
            5 -> QuirkRegistry.instance.get(DeviceQuirk::class.java)
            7 -> DefaultValues.DEFAULT
            else -> EmptyState.INSTANCE
        }
    )

    @Suppress("UNCHECKED_CAST")
    fun createHeaders(appInfo: PaymentAppInfo?): Map<String, String> {
        // Instance must be a function that takes a String. Its answer for "http.agent" fills that
        // field, and an Instance that is not a function throws ClassCastException here.
        val map = mapOf(
            "os.name" to "android",
            "os.version" to Build.VERSION.SDK_INT.toString(),
            "bindings.version" to "20.31.0",
            "lang" to "Java",
            "publisher" to "Stripe",
            "http.agent" to (Instance as (String) -> Any?).invoke("http.agent")
        )
        // With no appInfo, the "application" key is left out entirely, not set to null. That gives
        // six fields instead of seven.
        val applicationMap = if (appInfo != null) {
            // The app info's parameter map is nested whole under one key, so the JSON below holds
            // it as an inner object.
            mapOf("application" to appInfo.toParamMap())
        } else {
            null
        }
        // Adding an empty map leaves the six fixed fields as they are, and "application" clashes
        // with none of them.
        val map3 = map + (applicationMap ?: emptyMap())
        // Only one header is returned. All the fields are encoded as a single JSON object string
        // in its value.
        return mapOf("X-Stripe-Client-User-Agent" to JSONObject(map3).toString())
    }
}
