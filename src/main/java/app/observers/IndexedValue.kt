/*
 * Pairs a value with its integer position; equality, hashing and text use both fields.
 */
package app.observers

data class IndexedValue<out T>(val index: Int, val value: T) {
    public override fun toString(): String = "IndexedValue(index=$index, value=$value)"

    public override fun hashCode(): Int {
        // A null value hashes as 0, so index 2 with null gives 2 * 31 + 0 = 62.
        return index * 31 + (value?.hashCode() ?: 0)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndexedValue<*>) return false

        if (index != other.index) return false
        if (value != other.value) return false

        return true
    }
}
