package app.cancel

/**
 * Receives the tapped item of the cancellation reason list.
 */
interface CancellationCallback : (Any?) -> Unit
