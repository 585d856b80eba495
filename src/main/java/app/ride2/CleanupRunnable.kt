/*
 * Run with type 0 on a RatingFragment, it clears the ride from session prefs and writes null under
 * the ride-data key. It also deletes every stored moving LatLng row. Any other type does nothing.
 */
package app.ride2


class CleanupRunnable(
    val target: Any,
    val type: Int,
) :
    Runnable {
    override fun run(){
        when (type){
 0-> {
                    val fragment = target as RatingFragment
                    val sessionPref = fragment.sessionPref
                    sessionPref.clearRide()
                    val editor = sessionPref.editor
                    if (editor != null) {
                        editor.putString(sessionPref.rideDataKey, null)
                        editor.apply()
                    }
                    fragment.database.movingLatLngDao().deleteAll()
                }
            }
    }
}
