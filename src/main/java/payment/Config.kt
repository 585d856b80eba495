/*
 * Holds the client secret and the attempt limit used for polling.
 */
package payment

internal data class Config(val clientSecret: String, val maxAttempts: Int)
