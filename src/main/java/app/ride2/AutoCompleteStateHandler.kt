/*
 * Handles results from a `LiveData<Resource<*>>` for `RideMapFragment`, with the behaviour chosen
 * by `kind`. The public constructor used decides `kind`, since the two differ only in argument
 * order. Kind 0 turns a successful autocomplete response into a JSON drop location and passes it
 * to the fragment's `dataShareModel`. Kind 1 drives the call button through the load cycle and
 * clears the fragment's `contactList`. On every success or error status, both kinds remove the
 * LiveData's observers for the view lifecycle, so a request is acted on once.
 */
package app.ride2

import android.widget.Toast
import androidx.lifecycle.LiveData
import app.chart.ObjectHolder
import app.chart.Resource
import app.chart.ResourceStatus
import logging.ErrorLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import org.json.JSONObject

/**
 * `kind` is fixed at construction and is never changed, so each instance keeps one behaviour for
 * its whole life.
 */
internal class AutoCompleteStateHandler private constructor(
    private val fragment: RideMapFragment,
    private val liveData: LiveData<Resource<*>>,
    private val kind: Int

) : Function1<Any?, Any?> {

    /**
     * Putting `liveData` first selects kind 0, the autocomplete branch.
     */
    constructor(
        liveData: LiveData<Resource<*>>,
        fragment: RideMapFragment
    ) : this(fragment, liveData, 0)

    /**
     * Putting `fragment` first selects kind 1, the call-button and contacts branch.
     */
    constructor(
        fragment: RideMapFragment,
        liveData: LiveData<Resource<*>>
    ) : this(fragment, liveData, 1)

    /**
     * `p1` must be a `Resource`; any other value fails the cast with `ClassCastException`. Both
     * branches return `Unit`.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val res = p1 as Resource<*>
                when (res.status) {
                    // Loading needs no UI change for an autocomplete lookup.
                    ResourceStatus.LOADING -> {
                    }

                    ResourceStatus.SUCCESS -> {
                        // This removes every observer bound to `viewLifecycleOwner` on this
                        // LiveData, not only this handler, before the data is used.
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        try {
                            (res.data as AutoCompleteResponseModel?)?.let { setData ->
                                val dropLocSearch = JSONObject()
                                // Missing coordinates become 0.0. For example, a null `autoLat` is
                                // stored as "lat": 0.0. A null string field passed to
                                // `JSONObject.put` leaves that key out.
                                dropLocSearch.put("lat", (setData.autoLat ?: 0.0))
                                dropLocSearch.put("lng", (setData.autoLng ?: 0.0))
                                dropLocSearch.put("address", setData.fullAddress)
                                dropLocSearch.put("place_id", setData.placeId)
                                dropLocSearch.put("short_address", setData.shortAddress)
                                fragment.dataShareModel.set_map_tracking_data_share(dropLocSearch)
                            }
                        } catch (e: Exception) {
                            // Failures from the cast or the JSON writes are logged and not
                            // rethrown. By this point the observers are already gone.
                            ErrorLogger.logError(fragment.logTag, e)
                        }
                    }

                    ResourceStatus.ERROR, ResourceStatus.INVALIDTOKEN, ResourceStatus.NOINTERNET -> {
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        // A null or empty message shows no toast; only the observers are removed.
                        res.message?.let { message ->
                            val context = fragment.requireContext()
                            if (message.isNotEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    }
                    // SESSION_EXPIRED and UNKNOWN had no case and are left as they come.
                    else -> {}
                }
                return Unit
            }

            else -> {
                val res = p1 as Resource<*>
                when (res.status) {
                    ResourceStatus.LOADING -> {
                        // While loading, the call button is disabled and hidden.
                        RideMapFragment.updateCallButtonState(
                            fragment,
                            isDisabled = true,
                            isVisible = false
                        )
                    }

                    ResourceStatus.SUCCESS -> {
                        // On success, the button is re-enabled but stays hidden.
                        RideMapFragment.updateCallButtonState(
                            fragment,
                            isDisabled = false,
                            isVisible = false
                        )
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        // The contact list is replaced with a new empty list, and the "no trusted
                        // contact found" string is toasted. `takeIf` skips the toast if that
                        // string resolves to empty.
                        fragment.contactList = arrayListOf()
                        val context = fragment.requireContext()
                        fragment.getString(R.string.no_trusted_contact_found)
                            .takeIf { it.isNotEmpty() }?.let {
                                Toast.makeText(context, it, Toast.LENGTH_LONG)
                                    .show()
                            }
                    }

                    ResourceStatus.ERROR, ResourceStatus.INVALIDTOKEN, ResourceStatus.NOINTERNET -> {
                        // On failure, the button is enabled and shown.
                        RideMapFragment.updateCallButtonState(
                            fragment,
                            isDisabled = false,
                            isVisible = true
                        )
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        // Only a null message suppresses the dialog. Unlike kind 0, an empty
                        // message is still passed to `showErrorDialog`.
                        res.message?.let { message ->
                            ObjectHolder(fragment.requireContext()).showErrorDialog(
                                fragment.childFragmentManager,
                                message
                            )
                        }
                    }
                    // SESSION_EXPIRED and UNKNOWN had no case and are left as they come.
                    else -> {}
                }
                return Unit
            }
        }

    }
}
