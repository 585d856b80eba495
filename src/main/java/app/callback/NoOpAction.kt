/*
 * A no-argument lambda that does nothing, for use where a callback is required.
 */
package app.callback

val NoOpAction: () -> Unit = {}
