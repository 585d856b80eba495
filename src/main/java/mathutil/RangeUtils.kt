/*
 * Clamps a Long to the Int range before narrowing. 3,000,000,000 becomes 2,147,483,647, where a
 * plain toInt would wrap to a negative number, and in-range values pass through unchanged.
 */
package mathutil

/**
 * Narrowing of a minute count to Int for BookingLoader's waiting-charge total. Written from its one
 * caller: a long minute count outside the Int range is held at Int.MIN_VALUE/Int.MAX_VALUE rather
 * than wrapped.
 */
object RangeUtils {
    @JvmStatic
    fun formatMinutes(minutes: Long): Int = minutes.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
}
