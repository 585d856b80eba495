package app.core2

import app.booking.SavedLocationsFragment
import com.talrador.baseapp.Repository.database.Model.Locationmodel.ChildLocationsearch

/**
 * Merged selection holder, switched on [kind] like the other R8 kind classes.
 *
 * - kind 1: location search rows; [first] is the row list, [second] the [SavedLocationsFragment].
 *   A row tap makes that row the drop point and runs the fragment's selection step.
 * - kind 12: the CVV dialog's card; [first] is the PaymentListActivity, [second] the selected card.
 */
class CardSelectionContext(val kind: Int, val first: Any?, val second: Any?) {

    /** kind 12: the PaymentListActivity that opened the dialog. */
    val activity: Any? get() = first

    /** kind 12: the card shown in the dialog. */
    val card: Any? get() = second

    /** kind 1: a search row was tapped at [index] (adapter position; -1 when the row is gone). */
    fun onItemSelected(index: Int) {
        if (kind != 1) return
        val rows = first as List<*>
        if (index < 0 || index >= rows.size) return
        val row = rows[index] as ChildLocationsearch
        val fragment = second as SavedLocationsFragment
        fragment.dropLatitude = row.latitude.toDoubleOrNull() ?: 0.0
        fragment.dropLongitude = row.longitude.toDoubleOrNull() ?: 0.0
        fragment.dropLocation = row.address
        fragment.dropShortAddress = row.title
        fragment.dropAddressName = row.title
        fragment.handleSelection()
    }
}
