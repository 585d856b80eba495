/*
 * Receives two one-shot loads for the booking fragment. Kind 0 stores the toll list in
 * routePoints; other kinds store a list in pendingPoints. Either way, observers on the given
 * LiveData are then removed, so only the first delivery counts, even when it is null.
 */
package app.booking

import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import androidx.lifecycle.LiveData

class TollListCallback(
    private val fragment: RideBookingFragment,
    private val loader: LiveData<*>,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val data = value as AllCityTollModel?
                data?.let {
                    // BookingStateCallback kind 1 later reads this list when it computes toll fare
                    // amounts.
                    fragment.routePoints = it.all_toll_list
                }
                // Removal also runs when the value is null, so a null first emission leaves
                // routePoints unchanged for good.
                loader.removeObservers(fragment.viewLifecycleOwner)
            }
            else -> {
                (value as List<*>?)?.let {
                    // BookingStateCallback kind 1 passes this list into the airport fare lookup.
                    fragment.pendingPoints = it
                }
                loader.removeObservers(fragment.viewLifecycleOwner)
            }
        }
    }
}
