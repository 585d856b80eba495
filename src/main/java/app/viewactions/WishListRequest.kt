/*
 * Only kind 6 acts. A LOADING Resource is skipped so the observer stays for the real answer; any
 * other value ends the observation, and only a non-null answer changes the list or the activity.
 */
package app.viewactions

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import app.chart.Resource
import app.chart.ResourceStatus
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import mirevik.ui.AssignedRidesFragment

/**
 * Result of a ride action sent from a list row; kind 6 (accepted-rides list): once the backend
 * answers (the ride, or null once the call failed; a give-back answers a Resource after its
 * LOADING), the observer is dropped and a ride that got an answer leaves the list. A begun ride
 * goes back to the home page as the schedule page's "newRideModel" result, which reopens the app
 * from the splash on the ongoing ride's trip screen.
 */
class WishListRequest(
    val liveData: LiveData<*>,
    val owner: Any,
    val action: String,
    val rideId: String,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            6 -> {
                val fragment = owner as AssignedRidesFragment
                // Returning here, before the removal below, is what keeps the observation alive
                // until a final status arrives.
                if (result is Resource<*> && result.status == ResourceStatus.LOADING) return
                // removeObservers drops every observer this lifecycle owner holds on the LiveData,
                // not only this one.
                liveData.removeObservers(fragment.viewLifecycleOwner)
                // A Resource is reduced to its data, so a failed Resource without data counts as
                // no answer; a plain value is used as it is.
                val answer = if (result is Resource<*>) result.data else result
                if (answer != null) fragment.removeItem(rideId)
                if (answer is NewRideModel) {
                    val activity = fragment.requireActivity()
                    // Gson turns the ride into a JSON string, so the extra must be parsed back
                    // rather than read as a parcelable.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("newRideModel", Gson().toJson(answer)))
                    activity.finish()
                }
            }
        }
    }
}
