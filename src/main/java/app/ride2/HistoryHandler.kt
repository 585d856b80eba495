/*
 * Handles ride-history events for RideHistoryFragment. Kind 0 receives each paged Resource from
 * the fragment's history request and updates its list. Any other kind receives a tapped ride and
 * opens its details screen. Results are appended to the fragment's rides, and the lastPage and
 * loading flags change here and through hideLoading.
 */
package app.ride2

import android.content.Intent
import android.widget.Toast
import app.chart.Resource
import app.chart.ResourceStatus
import app.dashboard.RideDetailsCallback
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity
import logging.ErrorLogger

class HistoryHandler(private val fragment: RideHistoryFragment,val kind:Int): RideDetailsCallback {

    override fun invoke(any: Any?) {

        when(kind){

            0 -> {

                // A null argument fails this assertion.
                val resource = (any as Resource<*>?)!!

                when (resource.status) {


                    ResourceStatus.LOADING -> {

                        // Only the first page shows the pull-to-refresh spinner; later pages load
                        // without it.
                        if (fragment.page==0)
                            fragment.binding?.run { refresher.isRefreshing=true }
                    }

                    ResourceStatus.SUCCESS -> {

                        val data=resource.data as List<Any>?
                        data?.let {

                            // An empty page marks the end: a page returning 0 rides sets lastPage
                            // and appends nothing.
                            if (data.isEmpty())
                                fragment.lastPage = true



                            fragment.rides.addAll(data)

                            // A copy is submitted, so the adapter gets a list separate from rides,
                            // which later pages keep appending to.
                            fragment.rideHistoryAdapter.submitList(fragment.rides.toList())

                        }
                        // This also runs when data is null, so every success stops the spinner and
                        // clears the loading flag.
                        fragment.hideLoading()

                    }

                    ResourceStatus.INVALIDTOKEN,
                    ResourceStatus.NOINTERNET,
                    ResourceStatus.ERROR -> {

                        fragment.hideLoading()

                        resource.message?.let {

                            val context = fragment.requireContext()
                            // An empty message shows no toast.
                            if (it.isNotEmpty())
                                Toast.makeText(context, it, Toast.LENGTH_LONG).show()


                        }
                    }

                    else -> {}


                }

            }

            else -> {

                // Any kind other than 0 expects a CommonRideDataModel, which goes to the details
                // screen as JSON under the data extra.
                val model = any as CommonRideDataModel

                fragment.run {


                    try {

                        val json = Gson().toJson(model)
                        val intent = Intent(requireActivity(), OrderHistoryDetailsActivity::class.java)
                        intent.putExtra("data", json)
                        startActivity(intent)


                    } catch (e: Exception) {
                        ErrorLogger.logException(TAG, e)
                    }


                }




            }
        }





    }

}
