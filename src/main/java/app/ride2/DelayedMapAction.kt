/*
 * A deferred map step chosen by caseId: 0 calls zoomToRouteBounds with 100, and any other value
 * sets isInitialized to true.
 */
package app.ride2

class DelayedMapAction(
    private val mapFragment: RideMapFragment,
    private val caseId: Int,
) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                mapFragment.zoomToRouteBounds(100)
            }
            else -> {
                mapFragment.isInitialized = true
            }
        }
    }
}
