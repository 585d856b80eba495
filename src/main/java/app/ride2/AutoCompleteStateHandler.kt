package app.ride2

import android.widget.Toast
import androidx.lifecycle.LiveData
import app.chart.ObjectHolder
import app.chart.Resource
import logging.ErrorLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import org.json.JSONObject

/**
 * The private constructor takes kind, and the two public constructors choose it through parameter
 * order: (liveData, fragment) gives 0, which handles the autocomplete result, and (fragment,
 * liveData) gives 1, which handles the trusted-contact request.
 */
internal class AutoCompleteStateHandler private constructor(
    private val fragment: RideMapFragment,
    private val liveData: LiveData<Resource>,
    private val kind: Int

) : Function1<Any?, Any?> {

    constructor(
        liveData: LiveData<Resource>,
        fragment: RideMapFragment
    ) : this(fragment, liveData, 0)

    constructor(
        fragment: RideMapFragment,
        liveData: LiveData<Resource>
    ) : this(fragment, liveData, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val res = p1 as Resource
                when (res.status) {
                    Resource.Status.LOADING -> {
                    }

                    Resource.Status.SUCCESS -> {
                        // Observers are removed on any final status, so each request is handled
                        // once and later emissions are ignored.
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        try {
                            (res.data as AutoCompleteResponseModel?)?.let { setData ->
                                val dropLocSearch = JSONObject()
                                // A missing coordinate is sent as 0.0 and is not left out.
                                dropLocSearch.put("lat", (setData.autoLat ?: 0.0))
                                dropLocSearch.put("lng", (setData.autoLng ?: 0.0))
                                dropLocSearch.put("address", setData.fullAddress)
                                dropLocSearch.put("place_id", setData.placeId)
                                dropLocSearch.put("short_address", setData.shortAddress)
                                fragment.dataShareModel.set_map_tracking_data_share(dropLocSearch)
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logError(fragment.logTag, e)
                        }
                    }

                    Resource.Status.ERROR, Resource.Status.NO_INTERNET, Resource.Status.NO_DATA -> {
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        res.message?.let { message ->
                            val context = fragment.requireContext()
                            // An empty message is not shown as a Toast.
                            if (message.isNotEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    }
                }
                return Unit
            }

            else -> {
                val res = p1 as Resource
                when (res.status) {
                    Resource.Status.LOADING -> {
                        // While loading, the action buttons are enabled and the contact dialog is
                        // disabled.
                        RideMapFragment.setActionButtonsState(
                            fragment,
                            actionButtonsEnabled = true,
                            callContactDialogEnabled = false
                        )
                    }

                    Resource.Status.SUCCESS -> {
                        RideMapFragment.setActionButtonsState(
                            fragment,
                            actionButtonsEnabled = false,
                            callContactDialogEnabled = false
                        )
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        // After success the active contacts are cleared, and a "no trusted
                        // contact" message is shown if that string is not empty.
                        fragment.safetyContacts = arrayListOf()
                        val context = fragment.requireContext()
                        fragment.getString(R.string.no_trusted_contact_found)
                            .takeIf { it.isNotEmpty() }?.let {
                                Toast.makeText(context, it, Toast.LENGTH_LONG)
                                    .show()
                            }
                    }

                    Resource.Status.ERROR, Resource.Status.NO_INTERNET, Resource.Status.NO_DATA -> {
                        // On failure the contact dialog is enabled again so the user can retry.
                        RideMapFragment.setActionButtonsState(
                            fragment,
                            actionButtonsEnabled = false,
                            callContactDialogEnabled = true
                        )
                        liveData.removeObservers(fragment.viewLifecycleOwner)
                        res.message?.let { message ->
                            ObjectHolder(fragment.requireContext()).showErrorDialog(
                                fragment.childFragmentManager,
                                message
                            )
                        }
                    }
                }
                return Unit
            }
        }

    }
}
