/*
 * Reacts to data-loading results and list taps for ServiceLocationFragment, writing each outcome
 * back into that fragment's public state. The fragment creates one instance per role and hands it
 * either to a LiveData observer or to its list adapter, and the kind fixed at construction decides
 * how invoke reads its argument. Response branches rebuild fragment.serviceLocations, mark the
 * selected entry and then call showContent(false), which resubmits the list and may reveal the
 * selection card. Every success and failure branch detaches the observer from the fragment's view
 * lifecycle, so later emissions of that LiveData are not handled again.
 */
package app.registration.callbacks

import android.widget.Toast
import com.talrador.baseapp.Repository.database.Model.register_model.HubListResModel
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel
import logging.ErrorLogger
import mapper.toRegistrationHubModel
import app.chart.Resource

/**
 * Implementing Function1 lets one object serve as an observer body and as an adapter click
 * handler. The argument arrives untyped and each branch casts it, so a value of the wrong type
 * throws ClassCastException, which only the item-selection branch catches.
 */
class LocationCallback(
    private val fragment: ServiceLocationFragment,
    private val kind: Int
) : Function1<Any?, Any?> {

    // Resource status ordinals: 0 loading, 1 success, 2..4 failure states
    override fun invoke(value: Any?): Any? {
        // The fragment passes kind 0 from loadHubs, 1 from the SERVICE_SELECT load, 2 from
        // loadHubsWithLoading and 3 to the adapter. Any value outside 0..2 falls into the
        // selection branch.
        when (kind) {
            0 -> {
                // hubLiveData observer (fetchHubDetails response)
                val resource = value as Resource<*>
                // A status ordinal above 4 matches no branch and is ignored.
                when (resource.status.ordinal) {
                    0 -> fragment.showContent(true)
                    1 -> {
                        // Detaching before rebuilding stops any later emission on this LiveData
                        // from running this branch again.
                        fragment.hubLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.serviceLocations = ArrayList()
                        // Hub responses are mapped into the shared ServiceLocationModel shape,
                        // keyed by hub id. A null payload leaves the list empty, and showContent
                        // then reports that through the empty-state footer.
                        resource.data?.let { list ->
                            for (hub in list as List<HubListResModel>) {
                                val hubModel = hub.toRegistrationHubModel()
                                fragment.serviceLocations.add(
                                    ServiceLocationModel(hubModel.hubId, hubModel.hubName, hubModel.hubAddress)
                                )
                            }
                        }
                        // Every flag is reset and only entries whose id equals selectedHubId are
                        // marked. For example, with selectedHubId "h2" and hubs h1, h2 and h3,
                        // only h2 ends up selected.
                        for (location in fragment.serviceLocations) {
                            location.isSelected = false
                            if (location.serviceLocationId == fragment.selectedHubId) {
                                location.isSelected = true
                            }
                        }
                        // Hides the spinner and, through showContent, pushes the rebuilt list to
                        // the adapter.
                        fragment.showContent(false)
                    }
                    2, 3, 4 -> {
                        // A failure message is shown only when it is non-empty, and the spinner is
                        // hidden either way.
                        resource.message?.let {
                            val context = fragment.requireContext()
                            if (it.isNotEmpty()) {
                                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                            }
                        }
                        fragment.showContent(false)
                        fragment.hubLiveData?.removeObservers(fragment.viewLifecycleOwner)
                    }
                }
            }
            1 -> {
                // serviceLocationsLiveData observer (fetchHubs response)
                val resource = value as Resource<*>
                when (resource.status.ordinal) {
                    0 -> fragment.showContent(true)
                    1 -> {
                        fragment.serviceLocationsLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.serviceLocations = ArrayList()
                        resource.data?.let { list ->
                            for (location in list as List<ServiceLocationModel>) {
                                // The entry matching selectedServiceId is flagged and its name is
                                // stored as selectedLocationName, so kind 2 has that name when it
                                // saves the registration state.
                                if (location.serviceLocationId == fragment.selectedServiceId) {
                                    location.isSelected = true
                                    location.serviceLocationName?.let { fragment.selectedLocationName = it }
                                }
                                // The stored item is a copy with an empty category name, so
                                // filterLocations can match it only by its location name.
                                val newLocation = location.copy(serviceCategoryName = "")
                                fragment.serviceLocations.add(newLocation)
                            }
                        }
                        fragment.showContent(false)
                    }
                    // Ordinal 3 is not handled here. It falls to the else branch, which hides the
                    // spinner and detaches without a toast.
                    2, 4 -> {
                        fragment.serviceLocationsLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        resource.message?.let {
                            val context = fragment.requireContext()
                            if (it.isNotEmpty()) {
                                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                            }
                        }
                        fragment.showContent(false)
                    }
                    else -> {
                        fragment.showContent(false)
                        fragment.serviceLocationsLiveData?.removeObservers(fragment.viewLifecycleOwner)
                    }
                }
            }
            2 -> {
                // hubLiveData observer (fetchHubDetails with loading)
                val resource = value as Resource<*>
                // This path has no loading branch because its progress is shown through
                // setLoading, started by loadHubsWithLoading.
                when (resource.status.ordinal) {
                    1 -> {
                        fragment.setLoading(false)
                        fragment.hubLiveData?.removeObservers(fragment.viewLifecycleOwner)
                        // The chosen service id and name are copied into the registration state
                        // and any earlier hub choice is cleared. If searchParams is null nothing
                        // is saved, but the screen still closes.
                        fragment.searchParams?.let { params ->
                            params.userServiceAreaId = fragment.selectedServiceId
                            params.userServiceArea = fragment.selectedLocationName

                            params.selectedHubId = ""
                            params.selectedHubName = ""

                            // isHubNeeded is true only when the hub response holds at least one
                            // item. Three hubs give true, while an empty or null list gives false.
                            params.isHubNeeded = (resource.data as List<*>?)?.isNotEmpty() == true

                            fragment.filterViewModel.saveRegistrationState(params)
                        }
                        // Popping the back stack closes this screen after any success, whether or
                        // not state was saved.
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                    // On failure the screen stays open, and setLoading(false) re-enables the
                    // confirm control.
                    2, 3, 4 -> {
                        fragment.setLoading(false)
                        resource.message?.let {
                            val context = fragment.requireContext()
                            if (it.isNotEmpty()) {
                                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                            }
                        }
                        fragment.hubLiveData?.removeObservers(fragment.viewLifecycleOwner)
                    }
                }
            }
            else -> {
                // Adapter item selection callback
                val serviceLocation = value as ServiceLocationModel
                try {
                    // pageType decides which fragment field receives the tapped item: the id for
                    // services and hubs, the name for countries. Any other page type updates none
                    // of them.
                    when (fragment.pageType) {
                        "SERVICE_SELECT" -> {
                            serviceLocation.serviceLocationId?.let { fragment.selectedServiceId = it }
                        }
                        "HUB_SELECT" -> {
                            serviceLocation.serviceLocationId?.let { fragment.selectedHubId = it }
                        }
                        "COUNTRY_SELECT" -> {
                            serviceLocation.serviceLocationName?.let { fragment.selectedCountry = it }
                        }
                    }
                    // Each entry is copied before its flag changes, so the list passed to the
                    // adapter holds new objects rather than the ones it already shows.
                    val copy = fragment.serviceLocations.map { it.copy() }.toList()
                    copy.forEach { location ->
                        location.isSelected = false
                        // Only items sharing the tapped id stay flagged, and the last such item's
                        // name becomes selectedLocationName.
                        if (location.serviceLocationId == serviceLocation.serviceLocationId) {
                            location.isSelected = true
                            location.serviceLocationName?.let { fragment.selectedLocationName = it }
                        }
                    }
                    fragment.adapter?.submitList(copy)
                    // The copies replace the master list, so later searches and the confirm step
                    // start from the new selection. showSelectionCard can then reveal the card
                    // after the first pick.
                    fragment.serviceLocations = ArrayList()
                    fragment.serviceLocations.addAll(copy)
                    fragment.showSelectionCard()
                } catch (e: Exception) {
                    // Any exception during the selection update is logged rather than propagated
                    // to the adapter.
                    ErrorLogger.log(fragment.TAG, e)
                }
            }
        }
        // The Unit result only satisfies the Function1 return type.
        return Unit
    }
}
