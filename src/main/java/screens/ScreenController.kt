/*
 * A one-method contract through which other code asks a screen to reload its content.
 */
package screens

/** A screen that can reload what it shows. */
interface ScreenController {
    fun refresh()
}
