/*
 * Turns Base64 text into a UTF-8 string.
 */
package decoder

import android.util.Base64

/**
 * Reads the "details" field of a push payload, which arrives Base64-encoded. Callers fall back
 * to reading the field as a plain JSON object when decoding fails.
 */
object DetailsDecoder {

    /**
     * Bad padding makes Base64.decode throw IllegalArgumentException, which reaches the caller.
     */
    @JvmStatic
    fun decode(details: String): String =
        String(Base64.decode(details, Base64.DEFAULT), Charsets.UTF_8)
}
