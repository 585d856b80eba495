/*
 * Exposes two private char arrays of Glide's Util, read through reflection when HexChars is first
 * used.
 */
package glideutil

import com.bumptech.glide.util.Util

/**
 * Glide's hex digits and its shared SHA-256 hex buffer. Util keeps both private, so they are read
 * by reflection; writers lock on sha256Chars as Util does.
 */
object HexChars {
    @JvmField
    val hexDigits: CharArray = field("HEX_CHAR_ARRAY")

    @JvmField
    val sha256Chars: CharArray = field("SHA_256_CHARS")

    /**
     * If either field is absent, the lookup throws and the first access to HexChars fails.
     */
    private fun field(name: String): CharArray =
        Util::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as CharArray
}
