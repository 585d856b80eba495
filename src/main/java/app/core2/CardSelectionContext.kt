/*
 * Keeps two untyped values behind a kind code and acts only for kind 1, where tapping a place row
 * makes it the fragment's drop point. Rows without coordinates are resolved through a
 * place-details lookup first. The activity and card accessors simply expose first and second for
 * kind 12 callers.
 */
package app.core2

import app.booking.LocationSearchHandler
import app.booking.SavedLocationsFragment
import app.scanner.ObserverAdapter
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import com.talrador.baseapp.Repository.database.Model.Locationmodel.ChildLocationsearch

/**
 * Merged selection holder, switched on [kind] like the other R8 kind classes.
 *
 * - kind 1: location search rows; [first] is the row list, [second] the [SavedLocationsFragment].
 *   A row tap makes that row the drop point (looked up by place id when the row has no point) and
 *   runs the fragment's selection step.
 * - kind 12: the CVV dialog's card; [first] is the PaymentListActivity, [second] the selected card.
 */
class CardSelectionContext(val kind: Int, val first: Any?, val second: Any?) {

    /** kind 12: the PaymentListActivity that opened the dialog. */
    val activity: Any? get() = first

    /** kind 12: the card shown in the dialog. */
    val card: Any? get() = second

    /** kind 1: a search row was tapped at [index] (adapter position; -1 when the row is gone). */
    fun onItemSelected(index: Int) {
        // Taps for any other kind are ignored.
        if (kind != 1) return
        val rows = first as List<*>
        // Out-of-range indexes, including -1 for a row that is gone, are ignored so a late tap
        // cannot throw.
        if (index < 0 || index >= rows.size) return
        val row = rows[index] as ChildLocationsearch
        val fragment = second as SavedLocationsFragment
        // A coordinate that does not parse becomes 0.0; with a 0.0 longitude as well, the check
        // below treats the row as having no point.
        fragment.dropLatitude = row.latitude.toDoubleOrNull() ?: 0.0
        fragment.dropLongitude = row.longitude.toDoubleOrNull() ?: 0.0
        fragment.dropLocation = row.address
        fragment.dropShortAddress = row.title
        // The title fills both the short address and the address name.
        fragment.dropAddressName = row.title
        // A place search row without a point (Google's autocomplete gives none) is looked up by its
        // place id; LocationSearchHandler kind 0 takes the point, runs the selection and saves the place.
        if (fragment.dropLatitude == 0.0 && fragment.dropLongitude == 0.0 && row.placeid.isNotEmpty()) {
            val details = fragment.commonViewModel.getPlaceDetails(AutoCompleteResponseModel(row.address, row.title, row.placeid))
            details.observe(fragment.viewLifecycleOwner, ObserverAdapter(LocationSearchHandler(details, fragment, 0), 1))
            return
        }
        // Rows with a point, or without a place id, reach the selection step here. A row at
        // exactly 0.0, 0.0 that has a place id is always looked up instead.
        fragment.handleSelection()
    }
}
