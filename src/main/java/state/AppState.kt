/*
 * Re-exposes LocationState's last-location live data typed as MutableLiveData<Any?>. The unchecked
 * cast checks nothing at runtime, so the element type is not enforced.
 */
package state

import androidx.lifecycle.MutableLiveData
import app.context.LocationState

/** App-wide live values the trip screen reads: the driver's fixes (LocationState's, posted while logged in). */
object AppState {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    val meterLiveData: MutableLiveData<Any?>
        get() = LocationState.lastLocationLiveData as MutableLiveData<Any?>
}
