package app.observers

/**
 * List helpers that callers reach through this name (R8 folded the Kotlin collection extensions into
 * one class). Only the members whose meaning their call sites show are here: copyList (a new list
 * with the same elements, in order), getOrNull(index, list) and first(list). elementOrNull, plus,
 * minus and joinTo are called elsewhere too, but their argument roles are not clear from those
 * calls, so they are not declared.
 */
object CollectionUtils {
    @JvmStatic
    fun <T> copyList(list: Iterable<T>): List<T> = list.toList()

    @JvmStatic
    fun getOrNull(index: Int, list: List<*>): Any? = list.getOrNull(index)

    @JvmStatic
    fun first(list: List<*>): Any? = list.first()
}
