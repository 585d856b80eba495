/*
 * Hands a view an observed value to show; the value arrives untyped and possibly null.
 */
package app.view

/**
 * Target of ResponseHandler kind 6: a view that takes the observed value (a JSON array) and shows
 * it. Only the member that caller uses is declared; nothing in this tree implements it and no
 * ResponseHandler(…, 6) is built, so the shape is all that is known.
 */
interface PopupView {
    fun update(value: Any?)
}
