/*
 * Two callbacks, one for a touch and one for a move of the map.
 */
package app.officer

/** Touch and move events of the ride map that OfficerOrderCallback answers for RideMapFragment. */
interface MapEventListener {
    fun onMapTouched()
    fun onMapMoved()
}
