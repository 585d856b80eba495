/*
 * Handles results for a RideRatingFragment, with the branch chosen by type. Type 0 handles the
 * block request: on success it sets the block flag and submits the rating, and on failure it stops
 * the submit progress and shows the message. Type 1 binds a ride model it is given. If the model
 * is null, it requests the ride status for the stored ride id and observes that request with a
 * type-4 instance. Types 2 and 3 pass the result to handleRatingResult. Type 4 and higher bind the
 * loaded ride or, on failure, hide the main content.
 */
package app.ride2

import timber.log.Timber

import android.view.View
import android.widget.Toast
import app.binding.ContainerBinding
import app.chart.Resource
import logging.ErrorLogger
import app.scanner.ObserverAdapter
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel

class RideUpdateCallback(
    val fragment: RideRatingFragment,
    val type: Int,
) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val res = value as Resource<*>?
                if (res != null) {
                    // status ordinal: 1 = success, 2..4 = failure
                    when (res.status.ordinal) {
                        // Loading only creates a Timber tag and logs nothing; observers stay
                        // attached.
                        0 -> Timber.tag(fragment.logTag)
                        1 -> {
                            fragment.submitLiveData?.removeObservers(fragment.viewLifecycleOwner)
                            // isBlockFlow is set before submitRating, so the submit runs after a
                            // successful block.
                            fragment.isBlockFlow = true
                            fragment.submitRating()
                        }
                        2, 3, 4 -> {
                            fragment.submitLiveData?.removeObservers(fragment.viewLifecycleOwner)
                            fragment.setSubmitProgress(false)
                            val message = res.message
                            if (message != null) {
                                // The toast uses the fragment's stored mContext, not
                                // requireContext.
                                val context = fragment.mContext
                                if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
            1 -> {
                val model = value as NewRideModel?
                if (model != null) fragment.bindRideDetails(model)
                else {
                    fragment.rideId = fragment.sessionPrefs.getRideID()
                    try {
                        if (fragment.rideId.isEmpty()) fragment.rideId = fragment.sessionPrefs.getRideID()
                        val liveData = fragment.commonViewModel.rideStatus(fragment.rideId, "2", "", null, null)
                        // The request is kept in loadingState, so the type-4 handler can detach
                        // its observers when the request finishes.
                        fragment.loadingState = liveData
                        liveData.observe(fragment.viewLifecycleOwner, ObserverAdapter(RideUpdateCallback(fragment, 4), 28))
                    } catch (e: Exception) { ErrorLogger.logError(fragment.logTag, e) }
                }
            }
            2, 3 -> {
                // The value is cast unchecked to Resource<Boolean?> and handled by the fragment's
                // companion function.
                RideRatingFragment.handleRatingResult(fragment, value as Resource<Boolean?>)
            }
            else -> {
                val res = value as Resource<*>
                val tag = fragment.logTag
                when (res.status.ordinal) {
                    0 -> Timber.tag(tag)
                    1 -> {
                        fragment.loadingState?.removeObservers(fragment.viewLifecycleOwner)
                        // A null body leaves the views as they are, while observing still stops.
                        val data = res.data as NewRideModel?
                        if (data != null) fragment.bindRideDetails(data)
                    }
                    2, 3, 4 -> {
                        // The failure path only creates a tag and logs nothing.
                        Timber.tag(tag)
                        fragment.loadingState?.removeObservers(fragment.viewLifecycleOwner)
                        val message = res.message
                        if (message != null) {
                            val context = fragment.mContext
                            if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                        (fragment.binding!!.rootContainer as ContainerBinding).mainContent.visibility = View.GONE
                    }
                }
            }
        }
    }
}
