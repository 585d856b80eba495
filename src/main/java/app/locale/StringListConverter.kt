/*
 * Converts a comma-joined string column back into a mutable list of its items.
 */
package app.locale

/**
 * Type converter of the DAOs' string-list columns, which hold the items joined with commas.
 */
class StringListConverter(@JvmField val kind: Int) {
    companion object {
        /** The items of a comma-joined column; NULL stays null and an empty string gives an empty list. */
        @JvmStatic
        fun toStringList(value: String?): MutableList<String>? {
            if (value == null) return null
            if (value.isEmpty()) return ArrayList()
            // Items are split on every comma with no trimming. "a, b" gives "a" and " b", and
            // "a,,b" keeps an empty middle item.
            return value.split(",").toMutableList()
        }
    }
}
