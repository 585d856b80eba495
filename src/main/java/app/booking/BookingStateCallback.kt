/*
 * Handles results and events for the ride booking screen, with the kind given at construction
 * choosing the behaviour. Kind 0 handles the booking request Resource. On success it posts an
 * "ARRIVED" ride notification through EventBus; on failure it shows the message and resets the
 * booking status. Kind 1 handles the fare/category Resource: it stores the service area and
 * currency, copies the category list, adds airport fare categories and toll amounts to each
 * category, then rebuilds the list. Kind 2 stores the bottom-sheet peek height. Other kinds open a
 * FareConfirmDialog for a category position, and the dialog's kind-3 callback fixes the fare and
 * sends the booking.
 */
package app.booking

import timber.log.Timber

import org.greenrobot.eventbus.EventBus

import android.widget.Toast
import app.chart.Resource
import app.data.service.FareConfirmDialog
import app.dispatch.DatabaseUtils
import app.ride2.RideMapFragment
import app.util2.CurrencySymbols
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.Model.CategoryModel.CarCategoryResModel
import com.talrador.baseapp.Repository.database.Model.CategoryModel.CategoryListModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel

class BookingStateCallback(
    private val fragment: RideBookingFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // An unchecked cast: a value that is not a Resource throws ClassCastException,
                // which nothing here catches.
                val data = value as Resource<*>
                // Branches on the status enum's ordinal, so reordering that enum's constants would
                // change which branch runs.
                when (data.status.ordinal) {
                    0 -> {
                        Timber.tag(fragment.logTag)
                        fragment.dataShareModel.setloaderstatus(true)
                        fragment.setLoadingState(true)
                    }
                    1 -> {
                        // Removing the observers makes the first success the only one handled;
                        // later emissions are ignored.
                        fragment.bookingLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.dataShareModel.setloaderstatus(false)
                        (data.data as NewRideModel?)?.let {
                            EventBus.getDefault().post(
                                RideNotificationModel().apply {
                                    eventName = "ARRIVED"
                                    setonRideModel(it)
                                }
                            )
                            fragment.mapHelper?.dismiss()
                        }
                    }
                    2, 3, 4 -> {
                        Timber.tag(fragment.logTag)
                        fragment.bookingLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.dataShareModel.setloaderstatus(false)
                        fragment.setLoadingState(false)
                        // Both a null message and an empty one skip the toast.
                        data.message?.let { message ->
                            val context = fragment.requireContext()
                            if (message.isNotEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                        // Resets the status to "0", the same value BookingClickListener kind 0
                        // sets.
                        fragment.dataShareModel.set_booking_fragment_status("0")
                        fragment.mapHelper?.dismiss()
                    }
                }
            }
            1 -> {
                val data = value as Resource<*>
                when (data.status.ordinal) {
                    0 -> {
                        Timber.tag(fragment.logTag)
                    }
                    1 -> {
                        fragment.fareLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.dataShareModel.setloaderstatus(false)
                        if (data.data != null) {
                            val response = data.data as CarCategoryResModel
                            fragment.serviceClass = response.serviceAreaID
                            fragment.couponCode = response.currencyCode
                            // A fresh ArrayList means the in-place set calls in
                            // BookingClickListener change this copy, not the response's own list.
                            fragment.categoryList = ArrayList<CategoryListModel>().apply {
                                addAll(response.categoryList)
                            }
                            // Stops are converted to LatLng once, before the per-category loop.
                            val stopLatLng = fragment.multiStopList.map { stop ->
                                LatLng(stop.stop_latitude, stop.stop_longitude)
                            }
                            // pendingPoints and fragment.routePoints are read as they stand at
                            // this moment; TollListCallback sets them. A later update from it does
                            // not recompute these values.
                            fragment.categoryList?.forEach { category ->
                                category.airportFareCategories =
                                    DatabaseUtils.findAirportFareCategories(
                                        category.categoryId,
                                        fragment.pendingPoints,
                                        fragment.originLatLng,
                                        fragment.destination,
                                        stopLatLng
                                    )
                                // The static RideMapFragment.routePoints and the fragment's own
                                // routePoints are both passed in.
                                category.tollFareAmount =
                                    DatabaseUtils.calculateTollFareAmount(
                                        RideMapFragment.routePoints,
                                        fragment.routePoints,
                                        category.categoryId
                                    )
                            }
                            // Runs only after every category has been enriched, so the rebuilt
                            // list shows the airport and toll values.
                            fragment.setupCategoryList()
                        }
                    }
                    2, 3, 4 -> {
                        Timber.tag(fragment.logTag)
                        fragment.fareLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        data.message?.let { message ->
                            val context = fragment.requireContext()
                            if (message.isNotEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
            2 -> {
                // A non-Int value throws ClassCastException.
                fragment.bottomSheetPeekHeight = value as Int
            }
            3 -> {
                // isFareFixed and roundingFlag are set before sendBookingRequest so that the
                // request sees the confirmed amount.
                val amount = value as Double
                fragment.isFareFixed = true
                fragment.roundingFlag = amount
                fragment.sendBookingRequest()
            }
            else -> {
                // A null list or an out-of-range position throws here.
                val position = value as Int
                val category = fragment.categoryList!![position]
                // The title is the resource string followed by a space and categoryName.
                val title = "${fragment.resources.getString(2131951863)} ${fragment.categoryName}"
                // The dialog is stored in mapHelper, the same field the kind-0 branches dismiss.
                // It gets a kind-3 callback, so confirming goes to the fixed-fare branch above.
                fragment.mapHelper = FareConfirmDialog(
                    title,
                    CurrencySymbols.getSymbol2(fragment.couponCode),
                    category.getUIAmount(),
                    BookingStateCallback(fragment, 3)
                )
                fragment.mapHelper?.show(fragment.parentFragmentManager, fragment.tag)
            }
        }
    }
}
