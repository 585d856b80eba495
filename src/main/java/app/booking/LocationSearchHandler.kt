/*
 * Handles three kinds of callback result for SavedLocationsFragment, chosen by getrepo. When
 * getrepo is 0 a looked-up place may become the drop point and is saved. When getrepo is 1 the
 * fragment's current drop point is merged into the multi-stop list. Any other value turns a list
 * of suggestions into the search result list. The branches share the fragment's dropLatitude,
 * dropLongitude and dropLocation, so branch 1 uses whatever those fields last held. The stop limit
 * comes from OpenSettingsAction called with the value 1.
 */
package app.booking

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter
import app.chart.Resource
import app.core2.CardSelectionContext
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import com.talrador.baseapp.Repository.database.Model.Locationmodel.ChildLocationsearch
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.View.model.ServerRequestModel.AddMultiStopItemModel
import kotlin.jvm.internal.Lambda

/**
 * parent is the LiveData this handler observes, and several branches detach it from the fragment's
 * view lifecycle owner; viewModel is the fragment itself, not a ViewModel.
 */
class LocationSearchHandler(val parent: MutableLiveData<Any>, val viewModel: SavedLocationsFragment, val getrepo: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {


    override fun invoke(p1: Any?): Any? {



        // p1 must match getrepo: a Resource of one autocomplete answer for 0, an ArrayList of
        // stops for 1, otherwise a Resource of a list of answers.
        when(getrepo){
            0-> {
                val it = p1 as Resource<AutoCompleteResponseModel>

                // Status ordinal 1 is success, 2 to 4 are failures
                when (it.status.ordinal) {

                    1 -> {

                        parent.removeObservers(viewModel.viewLifecycleOwner)

                        val data = it.data
                        data?.let {

                            val latitude = it.autoLat ?: 0.0
                            val longitude = it.autoLng ?: 0.0

                            // The raw coordinates are compared here, so a place with either
                            // coordinate exactly 0.0 is not set as the drop and handleSelection
                            // does not run; the place is still saved below.
                            if (it.autoLat != 0.0 && it.autoLng != 0.0) {
                                viewModel.dropLatitude = latitude
                                viewModel.dropLongitude = longitude
                                viewModel.handleSelection()

                            }


                            // The save happens whether or not the coordinate check passed; the
                            // place id fills both place_id and address_id, and a null coordinate
                            // is stored as 0.0.
                            val b = SavedLocationListModel(
                                place_id= it.placeId,
                                address_id = it.placeId,
                                full_address = it.fullAddress,
                                address_type= "SAVED_LOCATION",
                                short_address = it.fullAddress,
                                address_name = it.shortAddress,
                                latitude  = it.autoLat ?: 0.0,
                                longitude  = it.autoLng ?: 0.0

                                )


                            viewModel.commonViewModel.saveLocation(b)


                        }


                    }

                    // Failures remove the observer and show a toast only when the message is
                    // present and not empty.
                    2, 3, 4 -> {

                        parent.removeObservers(viewModel.viewLifecycleOwner)

                        it.message?.let { message ->
                            val context = viewModel.mContext
                            if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }


                    }
                }

            }

            1->{
                // In this branch p1 is the current stop list, and the unchecked cast trusts its
                // element type.
                val it = p1 as ArrayList<AddMultiStopItemModel>

                parent.removeObservers(viewModel.viewLifecycleOwner)
                val updatedList = ArrayList<AddMultiStopItemModel>()

                // Each selected entry is replaced by a copy that carries the fragment's drop point
                // and has its selection cleared, while other entries pass through unchanged, so
                // order and size are kept. For example, [A selected, B] with the drop at (12.9,
                // 77.6) becomes [A at (12.9, 77.6) unselected, B].
                for (data in it) {
                    if (data.isSelected) {
                        // selected lat, lon, address
                        val selectedLatitude = viewModel.dropLatitude
                        val selectedLongitude = viewModel.dropLongitude
                        val selectedAddress = viewModel.dropLocation
                        // Create a copy with updated values and isSelected = false
                        val updatedData = data.copy(
                            latitude = selectedLatitude,
                            longitude = selectedLongitude,
                            address = selectedAddress, isSelected = false
                        )

                        updatedList.add(updatedData)
                    } else {
                        updatedList.add(data)
                    }
                }

                // Add a new empty stop only when none exists yet and the list is not full
                if (!updatedList.any { it.latitude == 0.0 && it.longitude == 0.0 }) {
                    // An entry whose two coordinates are both 0.0 counts as the empty stop. The
                    // limit is the stored maximum plus 2, so with the default of 2 the limit is 4:
                    // a list of 3 filled stops gains a fourth, empty one, but a list of 4 gains
                    // nothing.
                    if (updatedList.size < (OpenSettingsAction(viewModel, 1).invoke() as Int)) {
                        // Add a new AddMultiStopItemModel with default values
                        val newAddMultiStopItemModel = AddMultiStopItemModel(
                            latitude = 0.0,
                            longitude = 0.0,
                            address = "",
                            type = "STOP",
                            stopStatus = "",
                            stopId = "Stop",
                            isSelected = false
                            )
                        updatedList.add(newAddMultiStopItemModel)
                    }
                }

                // The updated list is published to the shared model first, and only then is the
                // booking fragment status set.
                viewModel.dataShareModel.setAddMultiStopAddModelList(updatedList)
                viewModel.dataShareModel.set_booking_fragment_status("000")
            }

            else ->{
                val it = p1 as Resource<MutableList<AutoCompleteResponseModel>>
                when (it.status.ordinal) {

                    // Unlike the other branches, a success here leaves the observer attached, so
                    // every later emission rebuilds the list and the adapter.
                    1 -> {

                      val modelList = mutableListOf<ChildLocationsearch>()
                        val data = it.data
                        data?.let {



                            // A null coordinate becomes the string "0.0", because
                            // ChildLocationsearch holds its coordinates as text.
                            data.forEach {
                                modelList.add(
                                    ChildLocationsearch(
                                        title = it.shortAddress,
                                        address = it.fullAddress,
                                        latitude = it.autoLat?.toString() ?: "0.0",
                                        longitude = it.autoLng?.toString() ?: "0.0",
                                        placeid = it.placeId
                                    )
                                )
                            }

                        }

                        val itemList = if (modelList.isNotEmpty()) {
                            modelList.toMutableList()
                        } else {
                            emptyList()
                        }


                        val context = viewModel.mContext
                        val layoutManager = LinearLayoutManager(context)

                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)

                        (viewModel.binding!!.footerView as androidx.recyclerview.widget.RecyclerView).layoutManager = layoutManager

                        // Each success creates a new adapter and stores it on the fragment,
                        // replacing the adapter that was set before.
                        viewModel.locationSearchListAdapter = MultiTypeAdapter(
                            context,
                            itemList,
                            CardSelectionContext(1, itemList, viewModel)
                        )
                        (viewModel.binding!!.footerView as androidx.recyclerview.widget.RecyclerView).adapter = viewModel.locationSearchListAdapter


                    }

                    2, 3, 4 -> {


                        parent.removeObservers(viewModel.viewLifecycleOwner)

                        it.message?.let { message ->
                            val context = viewModel.mContext
                            if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }


                    }
                }
            }
        }

        return Unit
    }





}
