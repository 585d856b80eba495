package app.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.typetokens.DashboardViewModel
import app.api.typetokens.RouteRequester
import app.chart.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.chart.ResourceStatus
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.EarningsModel.EveryDayEarningsModel
import com.talrador.baseapp.Repository.database.Model.EarningsModel.ProfessionalEarningsModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.WishListAddModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.ScheduleResModel
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserRequestModel
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserResponseModel
import com.talrador.baseapp.View.model.ServerRequestModel.BookingAcceptServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.BookingHistoryServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsDaysServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.GetMireVikServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.GetWishListServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.WishlistAddRemoveServerRequestModel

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

    private val api get() = repository.apiService
    private val session get() = repository.sessionManager
    private val rideListType = object : TypeToken<ArrayList<CommonRideDataModel>>() {}.type

    /**
     * One page (10 rides) of the wishlist in rideStatus ("SAVED" or "ACCEPTED"); showLoader only
     * decides the caller's spinner.
     */
    fun fetchWishList(rideStatus: String, page: Int, showLoader: Boolean): MutableLiveData<Resource<ArrayList<CommonRideDataModel>>> =
        repository.request(
            api.getWishlist(session.getHeaders(),
                GetWishListServerRequestModel(page * 10, 10, false, "PROFESSIONAL", session.getUserId(), rideStatus == "ACCEPTED", rideStatus)),
            rideListType
        )

    /** The rides list screen's form of [fetchWishList]. */
    fun fetchRides(status: String, page: Int, showLoader: Boolean): MutableLiveData<Resource<ArrayList<CommonRideDataModel>>> =
        fetchWishList(status, page, showLoader)

    /** One page (10) of the scheduled rides the driver can take (api/booking/professionalGetScheduleList). */
    fun fetchSchedules(page: Int): MutableLiveData<Resource<ScheduleResModel>> =
        repository.request(
            api.getScheduleList(session.getHeaders(),
                GetMireVikServerRequestModel(ArrayList(), page * 10, 10, 0.0, 0.0, session.getUserId(), "PROFESSIONAL", null)),
            ScheduleResModel::class.java
        )

    /** Adds the ride to the wishlist, or removes it when isAdded says it is there already. */
    fun toggleWishlist(rideId: String, isAdded: Boolean): MutableLiveData<Resource<WishListAddModel>> =
        repository.request(
            api.updateWishlist(
                if (isAdded) "api/booking/professional/ride/removeWishlist" else "api/booking/professional/ride/addWishlist",
                session.getHeaders(), WishlistAddRemoveServerRequestModel(rideId)
            ),
            WishListAddModel::class.java
        )

    /** Takes a scheduled ride for this driver (api/booking/assignAndRemoveBookingByProfessional). */
    fun assignRide(bookingId: String): MutableLiveData<Resource<CommonRideDataModel>> {
        val body = com.google.gson.JsonObject()
        body.addProperty("bookingId", bookingId)
        body.addProperty("professionalId", session.getUserId())
        return repository.request(api.assignAndRemoveBooking(session.getHeaders(), body), CommonRideDataModel::class.java)
    }

    /** The booking behind a ride alert (api/booking/getBookingDetailById). */
    fun fetchBookingDetails(body: BookingAcceptServerRequestModel): MutableLiveData<Resource<CommonRideDataModel>> =
        repository.request(api.getBookingDetailById(session.getHeaders(), body), CommonRideDataModel::class.java)

    /** One page (10) of the driver's past rides. */
    fun getRideHistory(page: Int): MutableLiveData<Resource<ArrayList<CommonRideDataModel>>> =
        repository.request(api.getOrderAndBookingHistory(session.getHeaders(), BookingHistoryServerRequestModel(page * 10, 10)), rideListType)

    /** Blocks or unblocks a rider; the value is whether the rider is now blocked (null on failure). */
    fun blockUser(model: BlockUserRequestModel): LiveData<Boolean?> =
        Transformations.map(repository.request<BlockUserResponseModel>(api.manageBlockedUsers(session.getHeaders(), model), BlockUserResponseModel::class.java)) {
            if (it.status == ResourceStatus.SUCCESS) it.data?.isBlocked else null
        }

    /** The driver's billed earnings (api/booking/getDriversBillingEarnings). */
    fun fetchEarnings(request: EarningsServerRequestModel): MutableLiveData<Resource<ArrayList<ProfessionalEarningsModel>>> =
        repository.request(api.getBillingEarnings(session.getHeaders(), request), object : TypeToken<ArrayList<ProfessionalEarningsModel>>() {}.type)

    /** The earnings of each day in the request's range (api/booking/getDayEarnings). */
    fun fetchEarningsDays(request: EarningsDaysServerRequestModel): MutableLiveData<Resource<ArrayList<EveryDayEarningsModel>>> =
        repository.request(api.getDayEarnings(session.getHeaders(), request), object : TypeToken<ArrayList<EveryDayEarningsModel>>() {}.type)
}
