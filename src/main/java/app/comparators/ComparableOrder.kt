/*
 * Orders comparables ascending when order is 0 and descending for any other value. Two shared
 * instances cover both directions.
 */
package app.comparators

class ComparableOrder(val order: Int) :
    Comparator<Comparable<Any>> {
    companion object {
        @JvmField
        val NATURAL_ORDER = ComparableOrder(0)

        @JvmField
        val REVERSE_ORDER = ComparableOrder(1)
    }

    /**
     * Example: with a=1 and b=2, order 0 gives a negative result and order 1 gives a positive one.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return when (order) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }

    /**
     * Returns the opposite shared instance rather than a wrapper, so any nonzero order reverses to
     * NATURAL_ORDER.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return when (order) {
            0 -> REVERSE_ORDER
            else -> NATURAL_ORDER
        }
    }
}
