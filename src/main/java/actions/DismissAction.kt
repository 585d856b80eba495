/*
 * Declares a no-argument callback type that callers can supply as a Kotlin lambda, because it is a
 * fun interface.
 */
package actions

/** Runs when a message dialog is dismissed. */
fun interface DismissAction {
    fun invoke()
}
