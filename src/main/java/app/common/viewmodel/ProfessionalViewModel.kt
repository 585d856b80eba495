package app.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.typetokens.DashboardViewModel
import app.api.typetokens.RouteRequester
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel

/**
 * The view model of most screens: each call goes through the common repository and returns a new
 * holder whose first value is LOADING.
 */
class ProfessionalViewModel(
    val repository: DashboardViewModel,
    val commonPageRepository: RouteRequester
) : ViewModel() {

    /** The server config the app starts from (api/booking/common/config). */
    fun fetchSplashState(): MutableLiveData<Resource<*>> = repository.fetchCommonConfig()

    /** Fetches the server config again and stores it. */
    fun syncCommonConfig(): MutableLiveData<Resource<*>> = repository.fetchCommonConfig()

    /** The logged-in driver's profile, whose status decides whether the app may go on. */
    fun fetchUpdateStatus(): MutableLiveData<Resource<DriverProfileDataModel>> = repository.fetchProfile()

    /** The logged-in driver's profile details. */
    fun fetchProfessionalDetails(): MutableLiveData<Resource<DriverProfileDataModel>> = repository.fetchProfile()
}
