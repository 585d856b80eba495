package app.viewactions

import androidx.lifecycle.LiveData
import mirevik.ui.AssignedRidesFragment

/**
 * Result of a ride action sent from a list row; kind 6 (accepted-rides list): once the backend
 * answers, the observer is dropped and a ride that got an answer leaves the list.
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
                liveData.removeObservers(fragment.viewLifecycleOwner)
                if (result != null) fragment.removeItem(rideId)
            }
        }
    }
}
