/*
 * Gives app.misc.ColorHelper two aliases; both name the same type.
 */
package keyboard

/** The name some screens use for [app.misc.ColorHelper], the view the insets controllers work on. */
typealias KeyboardController = app.misc.ColorHelper
typealias SoftKeyboardController = app.misc.ColorHelper
