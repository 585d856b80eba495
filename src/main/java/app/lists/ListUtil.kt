package app.lists

/** List helpers used by the registration list refresh (TaskRunnable). */
object ListUtil {
    /** A new read-only list with the elements of [items] in order, so a list adapter gets a copy. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()
}
