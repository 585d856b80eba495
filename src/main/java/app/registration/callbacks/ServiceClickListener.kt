/*
 * Handles taps on a service-location screen, picking its behaviour from the action code it was
 * built with: 0 goes back, 1 clears the search box, and any other code confirms the current
 * selection. Confirming reads the fragment's pageType, selection fields and searchParams, writes
 * the chosen value into searchParams, saves it through filterViewModel and pops the back stack.
 */
package app.registration.callbacks

import android.view.View
import logging.ErrorLogger

class ServiceClickListener(
    private val fragment: ServiceLocationFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * Only the confirm branch runs inside the try, so a null binding under action 1 is not caught
     * and logged.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }

            1 -> {
                fragment.binding!!.searchEditText.setText("")
            }

            else -> {

                try {
                    if (fragment.pageType == "SERVICE_SELECT") {
                        // With no service picked, the tap does nothing and the screen stays open.
                        if (fragment.selectedServiceId.isNotEmpty()) {
                            // A flag that is missing or null in the map counts as false. When it
                            // is true, hubs are loaded instead, so the screen stays open for a hub
                            // pick.
                            if (fragment.navigator!!.getFlagMap()[fragment.navigator!!.booleanKey] as Boolean?
                                    ?: false
                            ) {
                                fragment.loadHubsWithLoading()
                            } else {
                                fragment.searchParams!!.userServiceAreaId = fragment.selectedServiceId
                                fragment.searchParams!!.userServiceArea = fragment.selectedLocationName
                                // Clear hub selection when service changes
                                fragment.searchParams!!.selectedHubId = ""
                                fragment.searchParams!!.selectedHubName = ""
                                fragment.searchParams!!.isHubNeeded = false

                                fragment.filterViewModel.saveRegistrationState(fragment.searchParams!!)
                                fragment.requireActivity().supportFragmentManager.popBackStack()
                            }
                        }
                    } else if (fragment.pageType == "HUB_SELECT") {
                        // Without searchParams nothing is saved, but the screen still closes.
                        if (fragment.searchParams != null) {
                            fragment.searchParams!!.selectedHubId = fragment.selectedHubId
                            fragment.searchParams!!.selectedHubName = fragment.selectedLocationName
                            fragment.filterViewModel.saveRegistrationState(fragment.searchParams!!)
                        }

                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    } else if (fragment.pageType == "COUNTRY_SELECT") {
                        if (fragment.searchParams != null) {
                            fragment.searchParams!!.userCountry = fragment.selectedCountry
                            fragment.filterViewModel.saveRegistrationState(fragment.searchParams!!)
                        }

                        // A pageType matching none of the three names leaves the screen open and
                        // saves nothing.
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }

                } catch (e: Exception) {
                    // Failures are logged and not rethrown, so a failed save leaves the user on
                    // the same screen.
                    ErrorLogger.log(fragment.TAG, e)
                }
            }
        }
    }

}
