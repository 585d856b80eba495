/*
 * Handles one settled hub request for the home fragment. It detaches the fragment's observers,
 * fills the vehicle card from the profile captured at construction and sets the online flag. The
 * response body is never read, so success and failure lead to the same result.
 */
package app.handler

import androidx.lifecycle.LiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.ride2.HomeFragment
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import okhttp3.ResponseBody

/**
 * Home screen's hub result (kind 14 of the merged observer): the home has no hub card, so once the
 * request settles (anything but LOADING) the observer is removed, the profile's vehicles go on the
 * vehicle card, and a default vehicle lets the driver go online (isLoading).
 */
class HubLoadedHandler(
    val liveData: LiveData<*>,
    val fragment: HomeFragment,
    val defaultVehicle: VehicleInfoModel?,
    val driverProfile: DriverProfileDataModel?,
    val kind: Int
) : (Resource<ResponseBody?>) -> Unit {
    override fun invoke(resource: Resource<ResponseBody?>) {
        if (resource.status == ResourceStatus.LOADING) return
        liveData.removeObservers(fragment.viewLifecycleOwner)
        // Copying into a new ArrayList gives an empty card when the profile or its vehicle list is
        // null, and later changes to the fragment's list leave the profile's list unchanged.
        fragment.vehicleList = ArrayList(driverProfile?.vehicleInfoList.orEmpty())
        fragment.bindDefaultVehicle()
        fragment.isLoading = defaultVehicle != null
    }
}
