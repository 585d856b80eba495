/*
 * complete takes no arguments and returns nothing, so each stage defines its own completion.
 */
package capture

/** One stage of a camera capture; complete marks it done. */
interface CaptureStage {
    fun complete()
}
