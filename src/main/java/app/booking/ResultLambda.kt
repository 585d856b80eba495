/*
 * Callback for SavedLocationsFragment chosen by kind: kind 0 takes a saved-location list and any
 * other kind takes an address string. Both branches return Unit.
 */
package app.booking

import android.widget.EditText

import app.binding.DetailBinding
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel

class ResultLambda(
    private val owner: SavedLocationsFragment,
    private val kind: Int
) : kotlin.jvm.internal.Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val results = value as List<SavedLocationListModel>?
                owner.savedLocationsLiveData?.removeObservers(owner.viewLifecycleOwner)

                // Observers are removed first, so the list is taken once. setupRecyclerView runs
                // even when results are null or empty, with savedLocations unchanged.
                if (results != null && results.isNotEmpty()) {
                    owner.savedLocations.addAll(results)
                }
                owner.setupRecyclerView()

                return Unit
            }
            else -> {
                val address = value as String
                owner.toggleSavedLocations(true)
                // toggleSavedLocations(true) always runs; the search input is filled only when the
                // binding is not null.
                val searchBinding = owner.binding
                if (searchBinding != null) {
                    ((searchBinding.searchBar as DetailBinding).searchInput as EditText).setText(address)
                }
                return Unit
            }
        }
    }
}
