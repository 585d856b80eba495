/*
 * Holds a shared key string so every user spells it the same way.
 */
package app.util2

object StringUtil {
    const val FLOATING_VIEW = "floating_view"
}
