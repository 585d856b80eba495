package app.util2

import android.util.Base64

/**
 * The chat member details are sent as this string, which the receiving side decodes before
 * parsing: the UTF-8 bytes in Base64 on one line.
 */
fun String.toBase(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
