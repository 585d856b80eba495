/*
 * Reacts to every LiveData result on the destination screen, with the constructor's `type`
 * choosing the handler. Type 2 handles the fetched last-priority details and type 0 the location
 * update those details may start. Type 3, or any unlisted value, handles the Room row from
 * `observeDestinations`, and type 1 handles the status update that row starts. Each handler works
 * only through the fragment's public fields and methods, and on a non-loading result it removes
 * observers from the LiveData it came from. The route JSON on `RideMapFragment`'s companion is
 * shared across handlers: type 2 sends it when non-empty, and type 0 replaces it with an empty
 * object.
 */
package app.destination

import timber.log.Timber

import android.view.View
import android.widget.Toast
import app.booking.FunctionObserver
import app.chart.ObjectHolder
import app.chart.Resource
import app.chart.Status
import app.db.query.DestinationMapper
import logging.ErrorLogger
import app.ride2.RideMapFragment
import app.util2.getStringFromKeys
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityResModel
import com.talrador.baseapp.View.model.ServerRequestModel.DestinationLocationUpdateServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.DestinationStatusUpdateServerRequestModel
import org.json.JSONObject

class DestinationObserver(
    private val fragment: DestinationFragment,
    private val type: Int,
) : Function1<Any?, Unit> {
    /**
     * `it` is the emitted value: a `Resource` for types 0, 1 and 2, and a
     * `LastPriorityDestinationModel` or null for any other type.
     */
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                // Result of the location update started in the type 2 branch.
                val r = it as Resource<String>?
                when (r!!.status) {
                    Status.LOADING -> {
                        fragment.setInfoVisible(true)
                    }

                    Status.SUCCESS -> {
                        // Observers are removed before acting, so the toast and reset below happen
                        // once for this request.
                        fragment.locationUpdateResult?.removeObservers(fragment.viewLifecycleOwner)
                        r.message?.apply {
                            val context = fragment.mContext
                            if (isNotEmpty())
                                Toast.makeText(
                                    context,
                                    this, Toast.LENGTH_LONG
                                ).show()
                        }
                        // Replacing the route with an empty object makes the type 2 size check
                        // fail next time, so the same route is not sent again.
                        JsonObject().also { RideMapFragment.Companion.routeJson = it }
                        fragment.setInfoVisible(false)
                        fragment.binding.apply {
                            emptyLayout.visibility = View.VISIBLE
                        }
                    }

                    else -> {
                        // On any other status the route is cleared as well, so a failed location
                        // update is not resent on the next details load.
                        Timber.tag(fragment.logTag)
                        fragment.locationUpdateResult?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.setInfoVisible(false)
                        JsonObject().also { RideMapFragment.Companion.routeJson = it }
                    }
                }
            }

            1 -> {
                // Result of the status update started in the row branch below.
                val r = it as Resource<String>?
                when (r!!.status) {
                    Status.LOADING -> {
                        Timber.tag(fragment.logTag)
                    }

                    Status.SUCCESS -> {
                        Timber.tag(fragment.logTag)
                        fragment.statusUpdateResult?.removeObservers(fragment.viewLifecycleOwner)

                        // The count grows only while `lastPriorityEnabled` is true; with count 2
                        // and total 5 the text becomes (3/5). `lastPriorityModel` is expected to
                        // be set here, since the row branch stores it before sending the request
                        // that leads to this result.
                        if (fragment.lastPriorityEnabled) {
                            fragment.lastPriorityModel!!.apply {
                                lastPriorityCount += 1
                                fragment.updateCountText(
                                    lastPriorityTotalCount,
                                    lastPriorityCount
                                )
                            }
                        }

                        fragment.setLoading(false)
                    }

                    // A message, when present, is shown in an error dialog on the fragment's child
                    // fragment manager. Every terminal status in this branch ends with
                    // `setLoading(false)`, so the switch reappears.
                    Status.ERROR -> {
                        Timber.tag(fragment.logTag)
                        fragment.statusUpdateResult?.removeObservers(fragment.viewLifecycleOwner)
                        r.message?.let {
                            ObjectHolder(fragment.mContext).apply {
                                showErrorDialog(
                                    fragment.childFragmentManager,
                                    it
                                )
                            }
                        }
                        fragment.setLoading(false)
                    }

                    Status.NOINTERNET -> {
                        Timber.tag(fragment.logTag)
                        fragment.statusUpdateResult?.removeObservers(fragment.viewLifecycleOwner)
                        com.bumptech.glide.JsonDialogUtils.showNoInternetSheet(fragment.mContext)
                        fragment.setLoading(false)
                    }

                    else -> {
                        Timber.tag(fragment.logTag)
                        fragment.statusUpdateResult?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.setLoading(false)
                    }
                }
            }

            2 -> {
                // Result of `fetchBankDetails` from `observeLastPriority`; its data is cast to
                // `LastPriorityResModel`.
                val r = it as Resource<*>?
                when (r!!.status) {
                    Status.LOADING -> {
                        fragment.setInfoVisible(true)
                    }

                    Status.SUCCESS -> {
                        fragment.lastPriorityResult?.removeObservers(fragment.viewLifecycleOwner)
                        // With no data, a model already stored on the fragment is still used for
                        // the display below.
                        if (r.data != null) {
                            fragment.lastPriorityModel =
                                DestinationMapper.toLastPriorityDestinationModel(r.data as LastPriorityResModel)
                        }
                        fragment.lastPriorityModel?.apply {
                            try {
                                // The count text is updated only when the count is above zero; a
                                // count of 0 leaves the text as laid out.
                                if (lastPriorityCount > 0) {
                                    fragment.updateCountText(
                                        lastPriorityTotalCount,
                                        lastPriorityCount
                                    )
                                }
                                // For a total of 5 this reads the default text, " 5 ", then the
                                // destinations text.
                                val title =
                                    fragment.requireContext()
                                        .getString(R.string.txt_default) +
                                            " " + lastPriorityTotalCount +
                                            " " +
                                            fragment.requireContext()
                                                .getString(R.string.txt_destinations)

                                fragment.binding.lastPriorityTitle.text = title
                                fragment.binding.lastPrioritySwitch.isChecked =
                                    lastPriorityStatus
                                // Both coordinates at 0.0 are treated as no stored address, so the
                                // address row is hidden.
                                if (lat == 0.0 && lng == 0.0) {
                                    fragment.binding.addressLayout.visibility = View.GONE
                                } else {
                                    fragment.binding.addressLayout.visibility = View.VISIBLE
                                    fragment.binding.addressText.text = fullAddress
                                }
                                // A non-empty route means a new destination is pending. Its
                                // address is shown and sent with the current status, count and
                                // total, and the reply goes to the type 0 handler.
                                if (RideMapFragment.Companion.routeJson.size() > 0) {

                                    val o = RideMapFragment.Companion.routeJson.toString()

                                    // The address is read by either of the two keys from a
                                    // `JSONObject` parsed from the Gson object's text.
                                    val address = getStringFromKeys("fullAddress", "fA", JSONObject(o))

                                    fragment.binding.addressText.text = address
                                    val serverJson = DestinationLocationUpdateServerRequestModel(
                                        this.lastPriorityStatus,
                                        RideMapFragment.Companion.routeJson
                                    )
                                    fragment.binding.addressLayout.visibility = View.VISIBLE
                                    fragment.commonViewModel
                                        .also {
                                            fragment.locationUpdateResult =
                                                it.updateDestinationLocation(
                                                    serverJson,
                                                    lastPriorityCount,
                                                    lastPriorityTotalCount
                                                )
                                            fragment.locationUpdateResult?.observe(
                                                fragment.viewLifecycleOwner,
                                                FunctionObserver(
                                                    DestinationObserver(
                                                        fragment,
                                                        0
                                                    ), 7
                                                )
                                            )
                                        }

                                } else {
                                    // No pending route: hide the info panel and show the empty
                                    // layout.
                                    fragment.setInfoVisible(false)
                                    fragment.binding.apply {
                                        emptyLayout.visibility = View.VISIBLE
                                    }
                                }
                            } catch (e: Exception) {
                                ErrorLogger.logError(fragment.logTag, e)
                            }
                        }
                    }

                    else -> {
                        // Any other status stops observing the details request and hides the info
                        // panel, leaving `lastPriorityModel` unchanged.
                        Timber.tag(fragment.logTag)
                        fragment.lastPriorityResult?.removeObservers(fragment.viewLifecycleOwner)
                        fragment.setInfoVisible(false)
                    }
                }
            }

            else -> {

                // Reached for type 3 and any unlisted type, with a row from the Room query or null
                // when the table has none.
                val dataDB = it as LastPriorityDestinationModel?
                if (dataDB != null) {
                    fragment.lastPriorityModel = dataDB
                    try {
                        // The stored model is sent together with `lastPriorityEnabled` as the
                        // status, and the reply is handled by type 1.
                        val serverJson =
                            DestinationStatusUpdateServerRequestModel(fragment.lastPriorityEnabled)
                        fragment.commonViewModel
                            .also {
                                fragment.statusUpdateResult =
                                    it.updateDestinationStatus(
                                        serverJson, fragment.lastPriorityModel!!
                                    )
                                fragment.statusUpdateResult?.observe(
                                    fragment.viewLifecycleOwner,
                                    FunctionObserver(DestinationObserver(fragment, 1), 7)
                                )
                            }

                    } catch (e: Exception) {
                        ErrorLogger.logError(fragment.logTag, e)
                    }
                } else {
                    // No stored row means no update is sent, so the loading state started in
                    // `observeDestinations` ends here.
                    fragment.setLoading(false)
                }

                // Detaching after the first emission keeps later table changes from triggering
                // another status update.
                fragment.destinationsSource?.removeObservers(fragment.viewLifecycleOwner)
            }
        }

    }
}
