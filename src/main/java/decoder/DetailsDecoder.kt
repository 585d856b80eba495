package decoder

import android.util.Base64

/**
 * Decodes the "details" field of ride pushes and payloads, which comes Base64-encoded.
 */
object DetailsDecoder {
    fun decode(details: String): String = String(Base64.decode(details, Base64.DEFAULT), Charsets.UTF_8)
}
