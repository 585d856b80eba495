/*
 * A copy-on-write sorted map from long keys to values. indexOf finds a key by binary search.
 * withValue builds a new store one entry larger and leaves the old one untouched, so readers still
 * holding the old store see it unchanged. Keys must already be in ascending order for either
 * method to work.
 */
package threadmap

/**
 * An immutable map from thread id to value, kept sorted by id so lookups are binary searches.
 * Writers replace the whole store (withValue) instead of changing it.
 */
class ThreadLocalStore(
    private val size: Int,
    private val keys: LongArray,
    @JvmField val values: Array<Any?>
) {
    /** The slot of key, or a negative number when the key has no entry. */
    fun indexOf(key: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midKey = keys[mid]
            when {
                midKey < key -> low = mid + 1
                midKey > key -> high = mid - 1
                else -> return mid
            }
        }
        // Encodes the insertion point as a negative number. For keys [3, 7] and key 5, low ends at
        // 1 and the result is -2.
        return -(low + 1)
    }

    /** A new store holding every entry of this one plus value under key. */
    fun withValue(value: Any?, key: Long): ThreadLocalStore {
        val newKeys = LongArray(size + 1)
        val newValues = arrayOfNulls<Any?>(size + 1)
        var src = 0
        var dest = 0
        // Copying stops at the first key not below the new key, so an equal key already present
        // ends up after the new entry; nothing is replaced.
        while (src < size && keys[src] < key) {
            newKeys[dest] = keys[src]
            newValues[dest++] = values[src++]
        }
        newKeys[dest] = key
        newValues[dest++] = value
        while (src < size) {
            newKeys[dest] = keys[src]
            newValues[dest++] = values[src++]
        }
        return ThreadLocalStore(size + 1, newKeys, newValues)
    }
}

/** The store every per-thread value starts from. */
object ThreadLocalDefaults {
    @JvmField
    val EMPTY = ThreadLocalStore(0, LongArray(0), arrayOfNulls(0))
}
