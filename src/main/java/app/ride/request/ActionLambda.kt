/*
 * Observer body that ignores LOADING emissions, so it stays attached until a final Resource
 * arrives. It then detaches every observer the activity holds on liveData and applies kind. Any
 * kind other than 6 takes the delete-vehicle path.
 */
package app.ride.request

import android.widget.Toast
import androidx.lifecycle.LiveData
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity

/**
 * One-argument result observer R8 had merged for several screens: it holds the observed
 * [liveData], the [target] screen, one [extra] value, and [kind] selects the body. Each body
 * takes a [Resource] and detaches the observer once a final status (anything but LOADING) arrives.
 *
 * Kind 6: the hub data loaded for ManageVehicleActivity; extra is the stored vehicle list, which
 * becomes the screen's list.
 * Kind 7: the delete-vehicle result of ManageVehicleActivity; extra is the deleted vehicle id,
 * which leaves the list on success.
 */
class ActionLambda(
    @JvmField val liveData: Any?,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // A null or non-Resource emission makes this cast throw.
        val resource = p1 as Resource<*>
        if (resource.status == ResourceStatus.LOADING) return
        val activity = target as ManageVehicleActivity
        (liveData as LiveData<*>).removeObservers(activity)
        when (kind) {
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val vehicles = extra as List<VehicleInfoModel>
                // A copy is made, so later changes to the stored list do not reach the screen's
                // list.
                activity.vehicleList = ArrayList(vehicles)
                activity.refreshList()
            }
            else -> {
                if (resource.status == ResourceStatus.SUCCESS) {
                    val vehicleId = extra as String
                    // Example: ids [a, b, a] with extra "a" leave [b], since every matching entry
                    // is removed.
                    activity.vehicleList.removeAll { it.vehicleId == vehicleId }
                    activity.refreshList()
                } else {
                    val message = resource.message
                    if (!message.isNullOrEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
