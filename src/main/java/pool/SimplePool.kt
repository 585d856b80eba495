/*
 * Fixed-capacity pool that hands out instances last-in first-out. release pushes onto the items
 * array, and acquire pops from the top and clears the slot it empties, so size always indexes the
 * next free slot. The no-argument constructor uses capacity 256, and a capacity of zero or less
 * throws IllegalArgumentException.
 */
package pool

open class SimplePool(maxSize: Int) {
    val items: Array<Any?>
    var size: Int = 0

    constructor() : this(256) {

    }
    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls<Any>(maxSize)
    }


    /**
     * Returns null on an empty pool. For example, after releasing a and then b, acquire gives b,
     * then a, then null.
     */
    open fun acquire(): Any? {
        if (size > 0) {
            --size
            val result: Any? = items[size]
            items[size] = null
            return result
        }
        return null
    }

    /**
     * When the pool is full, the instance is not stored and nothing signals it. Unlike
     * releaseIfAbsent, this does not scan for a copy already held.
     */
    open fun release(instance: Any) {
        if (size < items.size) {
            items[size] = instance
            ++size
        }
    }

    /**
     * Compares by identity. An instance already held throws IllegalStateException even when the
     * pool is full; otherwise a full pool returns false.
     */
    open fun releaseIfAbsent(instance: Any): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < items.size) {
            items[size] = instance
            ++size
            return true
        } else {
            return false
        }
    }
}
