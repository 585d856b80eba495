/*
 * Runs one of three callbacks chosen by kind: storing a driver location, forwarding a heat-map
 * list, or tearing down the loader and ride-status observation; each returns Unit whatever the
 * input.
 */
package app.ui.callbacks2

import android.location.Location
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity

/**
 * Single-argument callbacks used by HomePageActivity.
 * kind encodes which callback variant to run.
 */
class HomePageResultHandler(
    val activity: HomePageActivity,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // p1 must be a Location here; a fix with latitude or longitude exactly 0.0 is ignored
            // and leaves the appState observers in place.
            0 -> (p1 as Location).let { location ->
                if (location.latitude != 0.0 && location.longitude != 0.0) {
                    activity.appStateLiveData.removeObservers(activity)
                    activity.dataShareModel.setDriverLocation(location)
                }
            }

            1 -> {
                // element type is left to setHeatMapList
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<Nothing>?
                if (list != null) {
                    // A null list is skipped, so the shared model keeps its previous heat-map
                    // list.
                    activity.dataShareModel.setHeatMapList(list)
                }
            }

            else -> if (p1 == true) {
                activity.loaderDialog?.let { it.dialog.dismiss() }
                activity.loaderDialog = null
                activity.rideStatusLiveData.removeObservers(activity)
            }
        }
        return Unit
    }
}
