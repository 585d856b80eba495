/*
 * Callback contract for the start, completion and cancellation of a load.
 */
package app.events

/** Told when a load starts, finishes or is cancelled. */
interface LoadStateListener {
    fun onLoaded()
    fun onLoadStarted()
    fun onLoadCancelled()
}
