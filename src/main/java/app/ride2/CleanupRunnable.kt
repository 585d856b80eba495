package app.ride2

import app.subscription.Subscription

class CleanupRunnable(
    val target: Any,
    val type: Int,
) :
    Runnable {
    /**
     * Type 0 clears the stored ride from prefs and the database; any other type releases an active
     * subscription.
     */
    override fun run(){
        when (type){
 0-> {
                    val fragment = target as RatingFragment
                    val sessionPref = fragment.getSessionPref()
                    sessionPref.clearRide()
                    val editor = sessionPref.editor
                    if (editor != null) {
                        // The ride data key is written as null on top of clearRide, and only when
                        // an editor exists.
                        editor.putString(sessionPref.rideDataKey, null)
                        editor.apply()
                    }
                    fragment.appDB.movingLatLngDao().deleteAll()
                }
            else-> {
                val subscription = target as Subscription
                // Release is skipped when the tracker is already cancelled or finished.
                subscription.tracker?.let { if (!it.state.cancelled && !it.state.finished) it.release() }
                subscription.handle = null
            }}
    }
}
