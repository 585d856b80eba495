package app.db.query

/** Reads fixed-width fields out of serialized key material. */
object TrustedContactDao {
    /** The big-endian 32-bit integer stored at [offset] of [bytes]. */
    @JvmStatic
    fun readInt(bytes: ByteArray, offset: Int): Int =
        (bytes[offset].toInt() and 0xff shl 24) or
            (bytes[offset + 1].toInt() and 0xff shl 16) or
            (bytes[offset + 2].toInt() and 0xff shl 8) or
            (bytes[offset + 3].toInt() and 0xff)
}
