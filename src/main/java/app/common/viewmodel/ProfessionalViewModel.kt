package app.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.InboxResultModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveResponseModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel
import com.talrador.baseapp.Repository.RequestModel.BookingDetailByIdReqModel
import com.talrador.baseapp.Repository.RequestModel.OnlineOfflineServerRequestModel
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardAddResModel
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel
import com.talrador.baseapp.Repository.database.Model.CommonWalletModel
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import com.talrador.baseapp.View.model.LatLngModel
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityResModel
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.DriverMovingLatLngModel
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.OnlineOfflineModel
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.ValidCardRegistrationStatusResModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletAddMoneyModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionItemModel
import app.db.query.DestinationMapper.Companion.toWalletTransactionListModel
import com.talrador.baseapp.Repository.database.Model.invite_earn.InviteAndEarnResModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerRequestModel
import com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel.CardAddressVerificationRequestModel
import com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel.CardPINverificationRequestModel
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel
import com.talrador.baseapp.View.activity.InviteEarn.Model.InviteEarnHistoryListModel
import com.talrador.baseapp.View.model.Rewards.RewardListRequestModel
import com.talrador.baseapp.View.model.Rewards.RewardsResponseModel
import com.talrador.baseapp.View.model.ServerRequestModel.CardDetailsAddServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.ContactAddServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.ContactCheckServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.FeedbackSubmitRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.InviteEarnHistoryServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.OnRideEndServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.OnRideTripServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.RatingSubmittedServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemPointResponseModel
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsConfigRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsResponseModel
import com.talrador.baseapp.View.model.ServerRequestModel.RideCancelServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.RideStopRequestType
import com.talrador.baseapp.View.model.ServerRequestModel.SubcategoryStatusServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.ValidateCardRegistrationStatusReqModel
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.WalletSendMoneyRequestToServer
import com.talrador.baseapp.View.model.ServerRequestModel.WalletTransactionListServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.WalletWithdrawMoneyRequestServer
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import androidx.lifecycle.ViewModel
import app.api.typetokens.RideRepository
import app.api.typetokens.RouteRequester
import app.chart.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.chart.ResourceStatus
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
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
    val repository: RideRepository,
    val commonPageRepository: RouteRequester
) : ViewModel() {

    /** The server config the app starts from (api/booking/common/config). */
    fun fetchSplashState(): MutableLiveData<Resource<*>> = repository.fetchCommonConfig()

    /** Fetches the driver profile again and stores it; its callers (document pages, cancellation) read the DriverProfileDataModel. */
    @Suppress("UNCHECKED_CAST")
    fun syncCommonConfig(): MutableLiveData<Any> = repository.fetchProfile() as MutableLiveData<Any>

    /** The logged-in driver's profile, whose status decides whether the app may go on. */
    fun fetchUpdateStatus(): MutableLiveData<Resource<DriverProfileDataModel>> = repository.fetchProfile()

    /** The logged-in driver's profile details. */
    fun fetchProfessionalDetails(): MutableLiveData<Resource<DriverProfileDataModel>> = repository.fetchProfile()

    /** Logs the driver out on the server; ProfileCallback type 0 ends the session on SUCCESS. */
    fun logout(): MutableLiveData<Resource<String>> = repository.logout()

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

    /** The wishlist screen's form of [fetchWishList]: the finished answer only (the screen stops observing at its first value). */
    fun fetchRides(status: String, page: Int, showLoader: Boolean): MutableLiveData<Resource<ArrayList<CommonRideDataModel>>> {
        val result = MediatorLiveData<Resource<ArrayList<CommonRideDataModel>>>()
        result.addSource(fetchWishList(status, page, showLoader)) { if (it.status != ResourceStatus.LOADING) result.value = it }
        return result
    }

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

    /** The booking behind a ride alert or the package page (api/booking/getBookingDetailById). */
    fun fetchBookingDetails(body: BookingDetailByIdReqModel): MutableLiveData<Resource<CommonRideDataModel>> =
        repository.request(api.getBookingDetailForAccept(session.getHeaders(), body), CommonRideDataModel::class.java)

    /** One page (10) of the driver's past rides. */
    fun getRideHistory(page: Int): MutableLiveData<Resource<ArrayList<CommonRideDataModel>>> =
        repository.request(api.getOrderAndBookingHistory(session.getHeaders(), BookingHistoryServerRequestModel(page * 10, 10)), rideListType)

    /** Blocks or unblocks a rider; the value is whether the rider is now blocked (null on failure). */
    fun blockUser(model: BlockUserRequestModel): LiveData<Boolean?> =
        Transformations.map(dataOf(repository.request<BlockUserResponseModel>(api.manageBlockedUsers(session.getHeaders(), model), BlockUserResponseModel::class.java))) {
            it?.isBlocked
        }

    /** The driver's billed earnings (api/booking/getDriversBillingEarnings). */
    fun fetchEarnings(request: EarningsServerRequestModel): MutableLiveData<Resource<ArrayList<ProfessionalEarningsModel>>> =
        repository.request(api.getBillingEarnings(session.getHeaders(), request), object : TypeToken<ArrayList<ProfessionalEarningsModel>>() {}.type)

    /** The earnings of each day in the request's range (api/booking/getDayEarnings). */
    fun fetchEarningsDays(request: EarningsDaysServerRequestModel): MutableLiveData<Resource<ArrayList<EveryDayEarningsModel>>> =
        repository.request(api.getDayEarnings(session.getHeaders(), request), object : TypeToken<ArrayList<EveryDayEarningsModel>>() {}.type)

    private val jsonObjectType: Type = JsonObject::class.java

    /** The SUCCESS data of source, or null once the call failed; LOADING is not passed on. */
    private fun <T> dataOf(source: LiveData<Resource<T>>): MutableLiveData<T?> {
        val result = MediatorLiveData<T?>()
        result.addSource(source) {
            when (it.status) {
                ResourceStatus.LOADING -> Unit
                ResourceStatus.SUCCESS -> result.value = it.data
                else -> result.value = null
            }
        }
        return result
    }

    /** The wallet's recent transactions of the last [fetchWalletTransactions] page. */
    var multiTypeRecentDataList: ArrayList<Any?> = ArrayList()

    /** Saves a verified card for the driver (api/professional/add/manageCard). */
    fun addCard(
        expiryYear: String, expiryMonth: String, holderName: String, cardType: String, cardNumber: String, cvv: String,
        paymentIntentId: String?, customerId: String?, transactionId: String?, gatewayResponse: JSONObject,
        transactionAmount: Double, embedToken: String?
    ): MutableLiveData<Resource<CardAddResModel>> =
        repository.request(
            api.addCard(session.getHeaders(), CardDetailsAddServerRequestModel(cardNumber, expiryYear, expiryMonth, holderName, cardType, cvv,
                paymentIntentId, customerId, transactionId, gatewayResponse, transactionAmount, embedToken, cvv)),
            CardAddResModel::class.java
        )

    /**
     * The inbox: the notifications of the request's user type (api/log/getNotificationBasedOnUserType),
     * then the driver's incentive dashboard (api/admin/getProfessionalIncentiveDashboard), joined as the
     * inbox result (as MergedLambda kind 10 does); no incentive when that call fails, null when the list call fails.
     */
    fun sendRequest(body: JsonObject): MutableLiveData<InboxResultModel?> {
        val result = MediatorLiveData<InboxResultModel?>()
        val notifications = dataOf(repository.request<ArrayList<NotificationModel>>(api.getNotificationByUserType(session.getHeaders(), body),
            object : TypeToken<ArrayList<NotificationModel>>() {}.type))
        result.addSource(notifications) { list ->
            if (list == null) { result.value = null; return@addSource }
            val incentive = repository.request<IncentiveResponseModel>(api.getProfessionalIncentiveDashboard(session.getHeaders(), body),
                IncentiveResponseModel::class.java)
            result.addSource(incentive) {
                if (it.status != ResourceStatus.LOADING) {
                    result.removeSource(incentive)
                    result.value = InboxResultModel(list, it.data)
                }
            }
        }
        return result
    }

    /** Cancels the ride with the chosen reason; null once the call failed. */
    fun cancelRide(body: RideCancelServerRequestModel): MutableLiveData<JsonObject?> =
        dataOf(repository.request(api.cancelBooking(session.getHeaders(), body), jsonObjectType))

    /** Which of the phone's contacts are users of the app. */
    fun checkContact(body: ContactCheckServerRequestModel): MutableLiveData<Resource<JsonObject>> =
        repository.request(api.checkContacts(session.getHeaders(), body), jsonObjectType)

    /** Sends the SOS alert (api/securityEscort/professional/getSosHelp); SOSSecurityActivity observes the result. */
    fun requestSos(body: com.talrador.baseapp.View.model.ServerRequestModel.SOSServerRequestModel): MutableLiveData<Resource<JsonObject>> =
        repository.request(api.getSosHelp(session.getHeaders(), body), jsonObjectType)

    /** Sends the feedback page's text to the back office as a report. */
    fun submitFeedback(comment: String): MutableLiveData<Resource<JsonObject>> =
        repository.request(api.addReport(session.getHeaders(), FeedbackSubmitRequestModel(comment)), jsonObjectType)

    /** The driver's last-priority (go home) destination. */
    fun fetchBankDetails(): MutableLiveData<Resource<LastPriorityResModel>> =
        repository.request(api.getLastPriorityDetails(session.getHeaders()), LastPriorityResModel::class.java)

    /** Sends the e-mail verification request (the body's action says which step). */
    fun fetchDriverPayouts(body: JsonObject): LiveData<network.Result> = verifyEmail<JsonObject>(body)

    /** Sends the e-mail OTP for checking; the answer is the verified profile, which is kept in the session. */
    fun syncDriverData(body: JsonObject): LiveData<network.Result> =
        verifyEmail(body, DriverProfileDataModel::class.java) { profile: DriverProfileDataModel? ->
            if (profile != null) session.saveDriverProfile(profile)
        }

    private fun <T> verifyEmail(body: JsonObject, type: Type = jsonObjectType, onSuccess: ((T?) -> Unit)? = null): LiveData<network.Result> =
        Transformations.map(repository.request<T>(api.verifyEmail(session.getHeaders(), body), type, onSuccess)) {
            when (it.status) {
                ResourceStatus.SUCCESS -> network.Result.Success(it.data)
                ResourceStatus.LOADING -> network.Result.Loading
                else -> network.Result.Failure(it.message ?: "")
            }
        }

    /**
     * The profile screen's figures (api/professional/getProfessionalViewDetails): ride percentages and
     * the count of each star rating, as ProfileModel (ApiRequestTask type 1); LOADING first,
     * NOINTERNET when offline.
     */
    fun fetchDriverStats(): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        @Suppress("UNCHECKED_CAST")
        val target = result as MutableLiveData<Resource<Any?>>
        val body = JsonObject()
        body.addProperty("professionalId", session.getUserId())
        val call = api.getProfessionalViewDetails(session.getHeaders(), body)
        val handler = app.handler.ErrorLogger(repository.connectionDetector, repository.executors, repository.errorMessageGet)
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (repository.connectionDetector.isConnected()) {
            repository.executors.poolExecutor.execute(app.api.typetokens.ApiRequestTask(call, handler, target, target, 1))
        } else {
            result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
        return result
    }

    /** The driver's QR code image (ApiCallTask2 kind 5 keeps it as the profile's scanQr); the ID card screens show it. */
    fun getQrCode(): MutableLiveData<Resource<Any>> {
        val result = MutableLiveData<Resource<Any>>()
        val body = JsonObject()
        body.addProperty("professionalId", session.getUserId())
        val call = api.getQrCode(session.getHeaders(), body)
        val handler = app.handler.ErrorLogger(repository.connectionDetector, repository.executors, repository.errorMessageGet)
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (repository.connectionDetector.isConnected()) {
            repository.executors.poolExecutor.execute(app.api.typetokens.ApiCallTask2(call, handler, result, repository, result, 5))
        } else {
            result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
        return result
    }

    /** The driver's dashboard figures (today's and total rides and earnings) on the home cards. */
    fun fetchHomeStatus(): MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.Homepagemodel.DashboardEarningsModel>> =
        repository.request(
            api.getProfessionalDashboard(session.getHeaders(),
                com.talrador.baseapp.Repository.RequestModel.DriverEarningsRequestModel(null, session.getUserId(), 0.0, 0.0)),
            com.talrador.baseapp.Repository.database.Model.Homepagemodel.DashboardEarningsModel::class.java
        )

    /** The driver's instant-payment earnings (the wallet tab of the earnings screen). */
    fun fetchEarningsPage(userId: String): MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.EarningsModel.InstantEarningsResModel>> =
        repository.request(
            api.getInstantPaymentEarnings(session.getHeaders(), EarningsServerRequestModel(0, 100)),
            com.talrador.baseapp.Repository.database.Model.EarningsModel.InstantEarningsResModel::class.java
        )

    /** The gender choices of the registration form (common drop-down list of type GENDER). */
    fun fetchGenderCategories(): MutableLiveData<Resource<List<CommonDropDownItemResModel>>> {
        val body = JsonObject()
        body.addProperty("type", "GENDER")
        // The payload's data is the drop-down list itself (CommonDropDownListTypeToken), not an object.
        return repository.request(api.getCommonCategoryDropDownList(session.getHeaders(), body), object : TypeToken<List<CommonDropDownItemResModel>>() {}.type)
    }

    /** One page of the drivers who joined with this driver's invite code. */
    fun fetchInviteEarnHistory(body: InviteEarnHistoryServerRequestModel): MutableLiveData<Resource<List<InviteEarnHistoryListModel>>> =
        repository.request(api.getInviteAndEarnHistory(session.getHeaders(), body), object : TypeToken<List<InviteEarnHistoryListModel>>() {}.type)

    /** The driver's invite code and what it earned. */
    fun fetchSettings(): MutableLiveData<Resource<InviteAndEarnResModel>> =
        repository.request(api.getInviteAndEarnDetail(session.getHeaders()), InviteAndEarnResModel::class.java)

    /** The driver's trusted contacts. */
    fun fetchProfessionalSettings(): MutableLiveData<Resource<List<TrustedContactItemModel>>> =
        repository.request(api.getTrustedContacts(session.getHeaders()), object : TypeToken<List<TrustedContactItemModel>>() {}.type)

    /** The stored trusted contacts (TrustedContactDBModel rows), kept live; the safety screen and the trip footer read them. */
    fun observeTrustedContacts(): LiveData<Any?> {
        val db = repository.appDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TrustedContactDBModel", 0)
        return db.invalidationTracker.createLiveData(arrayOf("TrustedContactDBModel"), app.db.query.CursorQueryTask(15, db.viewModelHolder(), query))
    }

    /** The reasons a trusted contact can be added for. */
    fun getProtectionAllocationList(): MutableLiveData<Resource<List<TrustedContactReasonModel>>> {
        val body = JsonObject()
        body.addProperty("userType", "PROFESSIONAL")
        return repository.request(api.getTrustedContactReasons(session.getHeaders(), body), object : TypeToken<List<TrustedContactReasonModel>>() {}.type)
    }

    /** The trusted-contact reasons the contacts screen checks its contacts against. */
    fun fetchServiceAreas(): MutableLiveData<Resource<List<TrustedContactReasonModel>>> = getProtectionAllocationList()

    /** Adds (key "ADD"), removes ("REMOVE") or updates a trusted contact. */
    fun manageContact(contact: ContactServerRequestModel, key: String): MutableLiveData<Resource<TrustedContactItemModel>> {
        val call = when (key) {
            "ADD" -> api.addTrustedContact(session.getHeaders(), ContactAddServerRequestModel(contact.reasonId, contact.name, contact.phoneCode, contact.phoneNumber))
            "REMOVE" -> api.removeTrustedContact(session.getHeaders(), contact)
            else -> api.updateTrustedContacts(session.getHeaders(), contact)
        }
        return repository.request(call, TrustedContactItemModel::class.java)
    }

    /** The stored contacts that get the track link (TrustedContactSendModel rows of the driver [userId]), kept live. */
    fun observeTrustedContactsForRide(userId: String): LiveData<Any?> {
        val db = repository.appDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TrustedContactSendModel WHERE professionalId = ?", 1)
        query.bindString(1, userId)
        return db.invalidationTracker.createLiveData(arrayOf("TrustedContactSendModel"), app.db.query.CursorQueryTask(16, db.multiUseNode(), query))
    }

    /** The redeem limits of the reward points. */
    fun fetchRedeemRewardsConfig(body: RedeemRewardsConfigRequestModel): MutableLiveData<Resource<RedeemRewardsResponseModel>> =
        repository.request(api.redeemRewardsConfig(session.getHeaders(), body), RedeemRewardsResponseModel::class.java)

    /** Redeems reward points into the wallet (ApiCallTask2's redeem branch, any unlisted kind, stores the new wallet and points). */
    @Suppress("UNCHECKED_CAST")
    fun redeemRewards(body: RedeemRewardsRequestModel): MutableLiveData<Resource<RedeemPointResponseModel>> {
        val result = MutableLiveData<Resource<Any>>()
        val call = api.redeemRewardsPoint(session.getHeaders(), body)
        val handler = app.handler.ErrorLogger(repository.connectionDetector, repository.executors, repository.errorMessageGet)
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (repository.connectionDetector.isConnected()) {
            repository.executors.poolExecutor.execute(app.api.typetokens.ApiCallTask2(call, handler, result, repository, result, 12))
        } else {
            result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
        return result as MutableLiveData<Resource<RedeemPointResponseModel>>
    }

    /** One page of the driver's rewards. */
    fun fetchRewardList(body: RewardListRequestModel): MutableLiveData<Resource<RewardsResponseModel>> =
        repository.request(api.getRewardsList(session.getHeaders(), body), RewardsResponseModel::class.java)

    /** The review reasons a driver can pick when rating (drop-down list of type REVIEW). */
    fun fetchReviewComments(): MutableLiveData<List<CommonDropDownItemResModel>?> {
        val body = JsonObject()
        body.addProperty("type", "REVIEW")
        return dataOf(repository.request(api.getCommonCategoryDropDownList(session.getHeaders(), body),
            object : TypeToken<List<CommonDropDownItemResModel>>() {}.type))
    }

    /** The route between two points over the configured map service; null when none was found. */
    fun fetchRoute(origin: LatLng, destination: LatLng, wayPoints: ArrayList<LatLng>): MutableLiveData<DirectionResponseModel?> {
        val result = MutableLiveData<DirectionResponseModel?>()
        commonPageRepository.fetchDirections(origin, destination, wayPoints) { json ->
            result.postValue(if (json.isNullOrEmpty()) null else Gson().fromJson(json, DirectionResponseModel::class.java))
        }
        return result
    }

    /** The ride map's form of [fetchRoute]. */
    fun getDirections(origin: LatLng, destination: LatLng, wayPoints: ArrayList<LatLng>): MutableLiveData<DirectionResponseModel?> =
        fetchRoute(origin, destination, wayPoints)

    /** The documents the driver's hub asks to verify. */
    fun fetchVerificationDocuments(): MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.register_model.HubVerificationDocumentModel>> =
        repository.request(
            api.getDocumentListForHub(session.getHeaders(),
                com.talrador.baseapp.Repository.RequestModel.VerificationDocumentRequestModel(session.preferences()["hub_id"] ?: "")),
            com.talrador.baseapp.Repository.database.Model.register_model.HubVerificationDocumentModel::class.java
        )

    /** One page of wallet transactions; the items are also kept in [multiTypeRecentDataList]. */
    fun fetchWalletTransactions(page: Int, requestCount: Int): MutableLiveData<ArrayList<Any?>> {
        val source = repository.request<List<WalletTransactionItemModel>>(
            api.getTransactionDetails(session.getHeaders(), WalletTransactionListServerRequestModel("PROFESSIONAL", page * requestCount, requestCount, session.getUserId())),
            object : TypeToken<List<WalletTransactionItemModel>>() {}.type
        ) { items -> multiTypeRecentDataList = ArrayList(items.orEmpty().map(::toWalletTransactionListModel)) }
        val result = MediatorLiveData<ArrayList<Any?>>()
        result.addSource(source) { if (it.status != ResourceStatus.LOADING) result.value = ArrayList(it.data.orEmpty().map(::toWalletTransactionListModel)) }
        return result
    }

    /** Sends wallet money to another user. */
    fun sendMoneyToWallet(body: WalletSendMoneyRequestToServer): MutableLiveData<Resource<WalletAddMoneyModel>> =
        repository.request(api.sendMoneyToFriends(session.getHeaders(), body), WalletAddMoneyModel::class.java)

    /** Withdraws amount from the wallet to the bank account. */
    fun withdrawMoney(bankAccountId: String, amount: String): MutableLiveData<Resource<WalletAddMoneyModel>> =
        repository.request(api.withdrawWalletMoney(session.getHeaders(), WalletWithdrawMoneyRequestServer(amount, "PROFESSIONAL", bankAccountId)),
            WalletAddMoneyModel::class.java)

    /** Sends a chat push message to the other side of the ride. */
    fun sendPushNotification(body: JsonObject): MutableLiveData<Resource<JsonObject>> =
        repository.request(api.sendMessageToFcm(session.getHeaders(), body), jsonObjectType)

    /**
     * Translates one chat message into the session's chat language (language/translate/v2). The
     * key is the map-settings row of type "TRANSLATE" (none: the key is left out). The result is
     * LOADING, then SUCCESS with the translated text or ERROR with the failure message.
     */
    fun observeChatTranslation(message: String): MutableLiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        result.value = Resource(ResourceStatus.LOADING, null, null)
        repository.executors.poolExecutor.execute {
            try {
                val body = JsonObject()
                body.addProperty("q", message)
                body.addProperty("target", session.getTranslationLanguage())
                body.addProperty("format", "text")
                val key = commonPageRepository.appDB.mapSettingsTableDao().getByType("TRANSLATE")?.mapKey
                val response = api.translateText(key, body).execute()
                val text = response.body()?.string()
                if (response.isSuccessful && text != null) {
                    val translated = Gson().fromJson(text, JsonObject::class.java)
                        .getAsJsonObject("data").getAsJsonArray("translations")[0]
                        .asJsonObject.get("translatedText").asString
                    result.postValue(Resource(ResourceStatus.SUCCESS, translated, null))
                } else {
                    result.postValue(Resource(ResourceStatus.ERROR, null, response.message()))
                }
            } catch (e: Exception) {
                result.postValue(Resource(ResourceStatus.ERROR, null, e.message))
            }
        }
        return result
    }

    /** Sends the card holder's address for the card charge. */
    fun submitAddress(addressRequestData: CardAddressVerificationRequestModel): MutableLiveData<Resource<ResponseBody>> {
        val result = MutableLiveData<Resource<ResponseBody>>()
        result.value = Resource(ResourceStatus.LOADING, null, null)
        repository.executors.poolExecutor.execute {
            try {
                val response = api.validateChargeAddress(session.getHeaders(), addressRequestData).execute()
                result.postValue(if (response.isSuccessful) Resource(ResourceStatus.SUCCESS, response.body(), null)
                    else Resource(ResourceStatus.ERROR, null, repository.errorMessageGet.parseErrorResponse(response, true)))
            } catch (e: Exception) {
                result.postValue(Resource(ResourceStatus.ERROR, null, e.message.toString()))
            }
        }
        return result
    }

    /** Marks the reward's scratch card as scratched; the answer's wallet (the reward points with the card's) is stored as the profile's is. */
    fun scratchReward(rewardId: String): MutableLiveData<Resource<CommonWalletModel>> {
        val result = MutableLiveData<Resource<CommonWalletModel>>()
        result.value = Resource(ResourceStatus.LOADING, null, null)
        repository.executors.poolExecutor.execute {
            try {
                val response = api.scratchRewardById(session.getHeaders(),
                    com.talrador.baseapp.View.model.Rewards.ScratchRewardRequestModel(rewardId)).execute()
                val wallet = if (response.isSuccessful) Gson().fromJson(response.body()!!.string(), BaseApiWrapper::class.java).walletDetails else null
                wallet?.run { session.saveWallet(availableAmount.toString(), freezedAmount.toString(), dueAmount.toString(), rewardPoints.toString()) }
                result.postValue(if (response.isSuccessful) Resource(ResourceStatus.SUCCESS, wallet, null)
                    else Resource(ResourceStatus.ERROR, null, repository.errorMessageGet.parseErrorResponse(response, true)))
            } catch (e: Exception) {
                result.postValue(Resource(ResourceStatus.ERROR, null, e.message.toString()))
            }
        }
        return result
    }

    /** Rates the rider of the ride at the given drop point. */
    fun submitRideFeedback(rideId: String, rating: Double, comment: String, lat: Double, lng: Double): MutableLiveData<Resource<RatingSubmitResModel>> =
        repository.request(
            api.submitRating(session.getHeaders(), RatingSubmittedServerRequestModel(rideId, rating, comment, lat, lng, JsonObject(), session.getUserId())),
            RatingSubmitResModel::class.java
        )

    /** Goes online or offline; the answered status is saved before SUCCESS is posted (the home's next tap toggles from it). */
    fun updateOnlineStatus(body: OnlineOfflineServerRequestModel): MutableLiveData<Resource<OnlineOfflineModel>> =
        repository.request(api.updateOnlineStatus(session.getHeaders(), body), OnlineOfflineModel::class.java) { status: OnlineOfflineModel? ->
            if (status != null) session.saveOnlineStatus(status.onlineStatus)
        }

    /** Turns ride sub-category options (share ride ...) on or off. */
    fun updateSubcategoryStatus(body: SubcategoryStatusServerRequestModel): MutableLiveData<Resource<JsonObject>> =
        repository.request(api.updateSubCategoryOption(session.getHeaders(), body), jsonObjectType)

    /** Saves the payment modes the driver accepts. */
    fun updatePaymentModes(body: JsonObject): MutableLiveData<Resource<DriverProfileDataModel>> =
        repository.request(api.updatePaymentMode(session.getHeaders(), body), DriverProfileDataModel::class.java) { profile: DriverProfileDataModel? ->
            if (profile != null) session.saveDriverProfile(profile)
        }

    /** Saves the edited profile (multipart form). */
    fun updateProfile(body: RequestBody): MutableLiveData<Resource<DriverProfileDataModel>> =
        // Without the JSON Content-Type header, so the form goes out as multipart with its boundary.
        repository.request(api.updateProfile(session.getHeaders().apply { remove("Content-Type") }, body), DriverProfileDataModel::class.java) { profile: DriverProfileDataModel? ->
            if (profile != null) session.saveDriverProfile(profile)
        }

    /** Whether a user with the phone number exists (wallet send-money receiver). */
    fun updateProfile(body: JsonObject): MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.WalletModel.UserAvailableResModel>> =
        repository.request(api.checkUserAvailable(session.getHeaders(), body),
            com.talrador.baseapp.Repository.database.Model.WalletModel.UserAvailableResModel::class.java)

    /** Whether the card registration finished at the gateway. */
    fun validateCardRegistrationStatus(body: ValidateCardRegistrationStatusReqModel): MutableLiveData<Resource<ValidCardRegistrationStatusResModel>> =
        repository.request(api.validateCardRegistrationStatus(session.getHeaders(), body), ValidCardRegistrationStatusResModel::class.java)

    /** Checks the bank account fields. */
    @Suppress("UNCHECKED_CAST")
    fun verifyBankAccount(body: BankVerifyServerRequestModel): MutableLiveData<Any> =
        repository.request<List<com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerResponseModel>>(api.verifyBankAccount(session.getHeaders(), body),
            TypeToken.getParameterized(List::class.java, com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerResponseModel::class.java).type) as MutableLiveData<Any>

    /** Verifies the card at the payment gateway. */
    fun verifyCardPayment(body: VerifyCardPaymentGateWayRequestModel): MutableLiveData<Resource<VerifyCardByPaymentResponseModel>> =
        repository.request(api.verifyCardByGateway(session.getHeaders(), body), VerifyCardByPaymentResponseModel::class.java)

    /** Sends the card PIN or OTP for the charge. */
    fun verifyCardPin(body: CardPINverificationRequestModel): MutableLiveData<Resource<CardVerifcationPINResponseModel>> =
        repository.request(api.validateCharge(session.getHeaders(), body), CardVerifcationPINResponseModel::class.java)

    /** The ride offered to the driver, read again by id; null once the call failed. */
    fun loadRideById(rideId: String): MutableLiveData<RideNewInfoModel?> =
        dataOf(repository.request(
            api.getBookingDetailForAccept(session.getHeaders(), BookingDetailByIdReqModel(rideId, "PROFESSIONAL", session.getUserId())),
            RideNewInfoModel::class.java
        ))

    /** The stored route preview of the offered ride, kept until the request is answered. */
    fun saveRideInfo(ride: RideNewInfoModel) {
        session.put("ride_new_info", Gson().toJson(ride))
    }

    /**
     * Changes the ride's status: the status is a request code of [rideStatusPaths], else the last part of the ride URL
     * (api/booking/professional/ride/<status>); the result is the updated ride, or null on failure. 6 and 7 send the stop
     * [stopId]'s new status (ARRIVED, ENDED); an end (5) with a [liveMeter] reading (LiveMeterEndApiModel's fields) sends
     * it with the end of the ride.
     */
    fun updateRideStatus(rideId: String, status: String, stopId: String, liveMeter: JsonObject?, packageData: JsonObject?): MutableLiveData<NewRideModel?> =
        dataOf(rideStatus(rideId, status, stopId, liveMeter, packageData))

    /** The trip screen's form of [updateRideStatus]: the request's Resource (LOADING, then SUCCESS or a failure). */
    fun rideStatus(rideId: String, status: String, stopId: String, liveMeter: JsonObject?, packageData: JsonObject?): MutableLiveData<Resource<NewRideModel>> {
        val lat = location.LocationUtils.latitude
        val lng = location.LocationUtils.longitude
        val body = OnRideTripServerRequestModel(rideId, lat, lng, LatLngModel(lat, lng),
            "PROFESSIONAL", packageData, null)
        val url = rideStatusPaths[status] ?: ("api/booking/professional/ride/" + status.lowercase())
        return repository.request(
            when {
                status == "6" -> api.markRideStopArrived(session.getHeaders(), RideStopRequestType(rideId, stopId, "ARRIVED", lat, lng))
                status == "7" -> api.endRideStop(session.getHeaders(), RideStopRequestType(rideId, stopId, "ENDED", lat, lng))
                liveMeter != null && url == rideStatusPaths["5"] -> api.endRide(url, session.getHeaders(), OnRideEndServerRequestModel(rideId, lat, lng, 0f, JsonArray(), JsonArray(), 0.0, 0, JsonArray(),
                    traveledDistance = liveMeter.get("traveledDistance").asFloat, traveledTime = liveMeter.get("traveledTime").asLong,
                    meterReadingType = liveMeter.get("meterReadingType").asString, latLng = LatLngModel(lat, lng), packageData = packageData,
                    beforeRideAssistanceCareProvidesMins = 0, afterRideAssistanceCareProvidesMins = 0, airportFareAmount = 0.0))
                else -> api.updateRideTrip(url, session.getHeaders(), body)
            },
            NewRideModel::class.java
        )
    }

    /** The request codes the ride screens send (RideTrackingFragment; 1 the scheduled-ride alert's slide to accept): 1 accepts, 2 reads the ride again, 3 arrived, 4 started, 5 ended, 6 and 7 a stop arrived and ended. */
    private val rideStatusPaths = mapOf("1" to "api/booking/professional/ride/accept", "2" to "api/booking/professional/ride/details", "3" to "api/booking/professional/ride/arrived",
        "4" to "api/booking/professional/ride/started", "5" to "api/booking/professional/ride/ended",
        "6" to "api/booking/professional/ride/stop/arrived", "7" to "api/booking/professional/ride/stop/ended")

    /** The wishlist screen's form of [updateRideStatus]. */
    fun updateRide(rideId: String, status: String, stopId: String, liveMeter: JsonObject?, packageData: JsonObject?): MutableLiveData<NewRideModel?> =
        updateRideStatus(rideId, status, stopId, liveMeter, packageData)

    /** The ride in progress. */
    fun getTripData(rideId: String): MutableLiveData<Resource<RideNewInfoModel>> =
        repository.request(api.getBookingDetailById(session.getHeaders(), BookingAcceptServerRequestModel(rideId)), RideNewInfoModel::class.java)

    /** Starts or stops the waiting time of the ride (booking status ARRIVED starts it, unless the screen's waiting timer runs: [timerRunning] stops it). */
    fun updateWaitingStatus(bookingStatus: String, rideId: String, timerRunning: Boolean = false): MutableLiveData<Resource<com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel>> =
        repository.request(
            api.getRideLiveMeter(session.getHeaders(), LiveMeterRequestModel(rideId = rideId, requestType = if (bookingStatus == "ARRIVED" && !timerRunning) "WAITING_START" else "WAITING_END",
                beforeRideAssistanceCareProvidesMins = 0L, afterRideAssistanceCareProvidesMins = 0L)),
            com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel::class.java
        )

    /** The live meter readings of the ride, pushed by the live-meter task. */
    private val meterUpdateHolder = MutableLiveData<Resource<com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel>>()

    fun getMeterUpdates(): MutableLiveData<Resource<com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel>> = meterUpdateHolder

    /** Whether otp is the ride's start OTP (booking_otp of the ride read again); null once the read failed. */
    fun verifyOtp(otp: String, rideId: String): MutableLiveData<Boolean?> {
        val result = MediatorLiveData<Boolean?>()
        result.addSource(updateRideStatus(rideId, "2", "", null, null)) { ride -> result.value = ride?.let { it.booking_otp == otp } }
        return result
    }

    private val movingLatLng get() = repository.appDatabase.movingLatLngRepository()

    /** Stores the driver's position on the way to the pickup. */
    fun insertDriverMovingLatLng(model: DriverMovingLatLngModel) {
        repository.executors.singleExecutor.execute {
            movingLatLng.insert(StartTripMovingLatLngModel(lat_lng = LatLng(model.latitude, model.longitude), ride_id = model.rideId,
                timeStamp = model.timeStamp, isStop = false, horizontalAccuracy = model.horizontalAccuracy))
        }
    }

    /** Stores the trip's recorded points. */
    fun insertStartTripMovingLatLng(list: ArrayList<StartTripMovingLatLngModel?>) {
        repository.executors.singleExecutor.execute { movingLatLng.insertAll(list) }
    }

    /** Sends the stored points of the ride as the trip's way data. */
    fun syncTripLocations(rideId: String) {
        repository.executors.singleExecutor.execute {
            val points = movingLatLng.getAll().filterNotNull().filter { it.ride_id == rideId }
            if (points.isEmpty()) return@execute
            val wayData = JsonArray()
            points.forEach { p ->
                val point = JsonObject()
                point.addProperty("lat", p.lat_lng.latitude)
                point.addProperty("lng", p.lat_lng.longitude)
                point.addProperty("timeStamp", p.timeStamp)
                wayData.add(point)
            }
            try {
                val response = api.updateTripWayData(session.getHeaders(),
                    com.talrador.baseapp.View.model.ServerRequestModel.WayDataUpdateServerRequest(rideId, wayData, JsonArray(), 0f, JsonArray(), JsonArray(), null)).execute()
                if (!response.isSuccessful) logging.LoggerFactory.tag("ProfessionalViewModel").error(response.code().toString())
            } catch (e: Exception) {
                logging.LoggerFactory.tag("ProfessionalViewModel").error(e.toString())
            }
        }
    }

    /** Drops the stored points of the finished ride. */
    fun clearRideData() {
        repository.executors.singleExecutor.execute { movingLatLng.clearTable() }
    }

    /** Starts a wallet recharge by card; the gateway's answer (redirect page, payment intent) or null. */
    fun rechargeWalletByCard(body: com.talrador.baseapp.View.model.ServerRequestModel.RechargeWalletCardPaymentModel): MutableLiveData<com.talrador.baseapp.Repository.database.Model.stripeCardModel.RechargeWalletCardPaymentResponseModel?> =
        dataOf(repository.request(api.rechargeWalletByCard(session.getHeaders(), body),
            com.talrador.baseapp.Repository.database.Model.stripeCardModel.RechargeWalletCardPaymentResponseModel::class.java))

    /** Confirms the wallet recharge with the server; the wallet answer, or an Exception with the server's message. */
    fun confirmWalletRecharge(
        amount: String, card: com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel,
        paymentIntentId: String?, paymentGateway: String, transactionId: String?, gatewayResponse: JSONObject
    ): MutableLiveData<Any?> {
        val source = repository.request<WalletAddMoneyModel>(
            api.addWalletMoney(session.getHeaders(), com.talrador.baseapp.View.model.ServerRequestModel.WalletAddMoneyRequestToServer(
                amount, "PROFESSIONAL", card.cardId ?: "", card.securityCode ?: "", paymentIntentId, null, transactionId, gatewayResponse)),
            WalletAddMoneyModel::class.java
        )
        val result = MediatorLiveData<Any?>()
        result.addSource(source) {
            when (it.status) {
                ResourceStatus.LOADING -> Unit
                ResourceStatus.SUCCESS -> result.value = it.data
                else -> result.value = Exception(it.message)
            }
        }
        return result
    }

    /** Removes a saved card. */
    fun removeCard(body: com.talrador.baseapp.View.model.ServerRequestModel.RemoveCardRequestModel): MutableLiveData<Resource<JsonObject>> =
        repository.request(api.removeCard(session.getHeaders(), body), jsonObjectType)

    /** Asks the gateway for its hosted checkout page (redirectUrl) to link a payment method. */
    fun linkPaymentGateway(body: com.talrador.baseapp.View.model.ServerRequestModel.PaymentGatewayLinkRequestModel): MutableLiveData<Resource<VerifyCardByPaymentResponseModel>> =
        repository.request(api.getHostedCheckoutLink(session.getHeaders(), body), VerifyCardByPaymentResponseModel::class.java)

    /** Saves the verified bank account fields; the answer carries the new bankAccountId. */
    fun saveBankDetails(bankDetails: HashMap<String, String>): MutableLiveData<Resource<com.talrador.baseapp.View.activity.BankAccount.model.BankAccountDetailsResponseModel>> =
        repository.request(
            api.saveBankDetails(session.getHeaders(), com.talrador.baseapp.View.model.ServerRequestModel.BankDetailsSaveServerRequestModel("PROFESSIONAL", session.getUserId(), bankDetails)),
            com.talrador.baseapp.View.activity.BankAccount.model.BankAccountDetailsResponseModel::class.java
        )

    /** Sends the ride's changed stops with the new route estimate (changeRideLocation). */
    fun onRideLocationChange(
        request: com.talrador.baseapp.View.model.ServerRequestModel.OnRideLocationChangeServerRequest
    ): MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.Ridemodel.OnrideLocationChangeModel>> =
        repository.request(
            api.changeRideLocation(session.getHeaders(), request),
            com.talrador.baseapp.Repository.database.Model.Ridemodel.OnrideLocationChangeModel::class.java
        )

    /** The stored airport points of the ride (AirportLocationLocalModel rows), kept live. */
    fun getAirportLocations(rideId: String): LiveData<Any?> {
        val dao = repository.appDatabase.settingsDao()
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM AirportLocationLocalModel WHERE rideId = ?", 1)
        query.bindString(1, rideId)
        return dao.database.invalidationTracker.createLiveData(arrayOf("AirportLocationLocalModel"), app.db.query.CursorQueryTask(8, dao, query))
    }

    /** The stored city toll list (AllCityTollModel), kept live. */
    fun getProfessionalLocations(): LiveData<Any?> {
        val dao = repository.appDatabase.verificationDocDao()
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM AllCityTollModel", 0)
        return dao.database.invalidationTracker.createLiveData(arrayOf("AllCityTollModel"), app.db.query.CursorQueryTask(11, dao, query))
    }

    /** The contacts checked as trusted (CheckedContactModel rows), kept live. */
    fun callCheckedContacts(): LiveData<Any?> {
        val db = repository.appDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CheckedContactModel", 0)
        return db.invalidationTracker.createLiveData(arrayOf("CheckedContactModel"), app.db.query.CursorQueryTask(12, db.registrationDao(), query))
    }

    /** The live tracking link of the ride (api/booking/professional/getTrackLink); data.trackLink. */
    fun getTrackLink(rideId: String): MutableLiveData<Resource<JsonObject>> {
        val body = JsonObject()
        body.addProperty("bookingId", rideId)
        return repository.request(api.getTrackLink(session.getHeaders(), body), jsonObjectType)
    }

    /** Sends the ride's tracking link to the trusted contacts. */
    fun shareTrackLink(trackLink: String, contacts: List<Any>): MutableLiveData<Resource<JsonObject>> =
        sendTrackLink(trackLink, contacts, false)

    /** Sends the tracking link to the chosen trusted contacts as an emergency alert. */
    fun sendEmergencyAlert(trackLink: String, contacts: List<TrustedContactSendModel>): MutableLiveData<Resource<JsonObject>> =
        sendTrackLink(trackLink, contacts, true)

    private fun sendTrackLink(trackLink: String, contacts: List<Any>, emergency: Boolean): MutableLiveData<Resource<JsonObject>> {
        val body = JsonObject()
        body.addProperty("trackLink", trackLink)
        body.addProperty("isEmergency", emergency)
        body.add("contacts", Gson().toJsonTree(contacts))
        return repository.request(api.shareTrackLink(session.getHeaders(), body), jsonObjectType)
    }

    /**
     * The address at the point, from the map service set for LOCATION (DispatchRunnable task 19);
     * the value is a Resource of AutoCompleteResponseModel.
     */
    fun reverseGeocode(latLng: LatLng): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        repository.executors.singleExecutor.execute(app.dispatch2.DispatchRunnable(commonPageRepository, result, latLng, 19))
        return result
    }

    /**
     * Uploads a signature or document image (api/booking/uploadSingleImage). The holder is the
     * untyped one SignaturePadActivity keeps; its values are Resource<UploadDeleteImageModel>
     * (ApiRequestTask type 12), starting at LOADING, NOINTERNET when offline.
     */
    fun uploadDocument(body: okhttp3.MultipartBody): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        @Suppress("UNCHECKED_CAST")
        val target = result as MutableLiveData<Resource<Any?>>
        val call = api.uploadBookingImage(session.getHeaders(), body)
        val handler = app.handler.ErrorLogger(repository.connectionDetector, repository.executors, repository.errorMessageGet)
        result.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (repository.connectionDetector.isConnected()) {
            repository.executors.poolExecutor.execute(app.api.typetokens.ApiRequestTask(call, handler, target, target, 12))
        } else {
            result.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
        return result
    }

    /**
     * Sets the driver's last-priority (go-home) destination (api/professional/updateLastPriorityAddress).
     * On success the destination is stored as the one LastPriorityDestinationModel row with the given
     * counts; the holder gets the response data.
     */
    fun updateDestinationLocation(
        request: com.talrador.baseapp.View.model.ServerRequestModel.DestinationLocationUpdateServerRequestModel,
        lastPriorityCount: Int,
        lastPriorityTotalCount: Int
    ): MutableLiveData<Resource<JsonObject>> =
        repository.request(api.updateLastPriorityAddress(session.getHeaders(), request), jsonObjectType) { _: JsonObject? ->
            val address = Gson().fromJson(request.isPriorityLocation.toString(),
                com.talrador.baseapp.Repository.database.Model.AddressResModel::class.java)
            storeLastDestination(com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel(
                request.isPriorityStatus, lastPriorityCount, lastPriorityTotalCount,
                address.placeId.orEmpty(), address.addressType.orEmpty(), address.addressName.orEmpty(),
                address.shortAddress.orEmpty(), address.fullAddress.orEmpty(), address.lat, address.lng))
        }

    /**
     * Turns the last-priority destination on or off (api/professional/updateLastPriorityStatus) with
     * ApiResponseTask kind 1: on success the stored destination [current] is kept with the new
     * status, and the status is saved under the key the home's destination cards read.
     */
    fun updateDestinationStatus(
        request: com.talrador.baseapp.View.model.ServerRequestModel.DestinationStatusUpdateServerRequestModel,
        current: com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
    ): MutableLiveData<Resource<JsonObject>> {
        val result = MutableLiveData<Resource<JsonObject>>(Resource(ResourceStatus.LOADING, null, null))
        val handler = app.handler.ErrorLogger(repository.connectionDetector, repository.executors, repository.errorMessageGet)
        if (repository.connectionDetector.isConnected()) {
            repository.executors.poolExecutor.execute(app.socket.overlay.ApiResponseTask(
                api.updateLastPriorityStatus(session.getHeaders(), request), handler, current, request, repository, result, result, 1))
        } else {
            result.value = Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!")
        }
        return result
    }

    /** Replaces the stored LastPriorityDestinationModel row (runs on the caller's worker thread). */
    private fun storeLastDestination(model: com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel) {
        val dao = repository.appDatabase.destinationDao()
        dao.destroyTable()
        app.db.query.DaoWrites.insertAll(dao.database, dao.insertionAdapter, listOf(model))
    }

    /**
     * The address at [point] (Google geocoding with the stored map key): the first result's
     * formatted address, place id and location, or ERROR with the provider's message.
     */
    fun getAddress(point: LatLng): MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel>> {
        val result = MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel>>()
        result.value = Resource(ResourceStatus.LOADING, null, null)
        if (!repository.connectionDetector.isConnected()) {
            result.value = Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!")
            return result
        }
        val requester = commonPageRepository
        val url = requester.buildGeocodeUrl(point, requester.sessionPref.getApiKeys()[requester.sessionPref.googleMapKey])
        repository.executors.poolExecutor.execute {
            try {
                val response = api.fetchByUrl(url).execute()
                val json = JSONObject(response.body()?.string() ?: response.errorBody()?.string() ?: "{}")
                val results = json.optJSONArray("results")
                if (response.isSuccessful && results != null && results.length() > 0) {
                    val first = results.getJSONObject(0)
                    val location = first.optJSONObject("geometry")?.optJSONObject("location")
                    val fullAddress = first.optString("formatted_address")
                    result.postValue(Resource(ResourceStatus.SUCCESS,
                        com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel(
                            fullAddress, fullAddress.substringBefore(","), first.optString("place_id"),
                            location?.optDouble("lat"), location?.optDouble("lng")), null))
                } else {
                    val message = json.optString("error_message").ifEmpty { json.optString("status", "Something went wrong") }
                    result.postValue(Resource(ResourceStatus.ERROR, null, message))
                }
            } catch (e: Exception) {
                result.postValue(Resource(ResourceStatus.ERROR, null, e.toString()))
            }
        }
        return result
    }

    /**
     * A searched place's point (Google place details with the stored map key): [place] with the
     * result's name, formatted address and location, or ERROR with the provider's message.
     */
    fun getPlaceDetails(place: com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel): MutableLiveData<Any> {
        val result = MutableLiveData<Any>(Resource(ResourceStatus.LOADING, null, null))
        val requester = commonPageRepository
        val url = requester.buildPlaceDetailsUrl(place, requester.sessionPref.getApiKeys()[requester.sessionPref.googleMapKey])
        repository.executors.poolExecutor.execute {
            try {
                val response = api.fetchByUrl(url).execute()
                val json = JSONObject(response.body()?.string() ?: response.errorBody()?.string() ?: "{}")
                val found = json.optJSONObject("result")
                val location = found?.optJSONObject("geometry")?.optJSONObject("location")
                if (response.isSuccessful && location != null) {
                    result.postValue(Resource(ResourceStatus.SUCCESS, place.copy(fullAddress = found.optString("formatted_address", place.fullAddress),
                        shortAddress = found.optString("name", place.shortAddress), autoLat = location.optDouble("lat"), autoLng = location.optDouble("lng")), null))
                } else {
                    result.postValue(Resource(ResourceStatus.ERROR, null, json.optString("error_message").ifEmpty { json.optString("status", "Something went wrong") }))
                }
            } catch (e: Exception) {
                result.postValue(Resource(ResourceStatus.ERROR, null, e.toString()))
            }
        }
        return result
    }

    /** Categories with their fares for the planned ride (api/category/user/ride/getLocationBasedCategory). */
    fun fetchRideCategories(body: com.talrador.baseapp.View.model.ServerRequestModel.CategoryServerRequestModel): MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.CategoryModel.CarCategoryResModel>> =
        repository.request(api.getLocationBasedCategory(session.getHeaders(), body), com.talrador.baseapp.Repository.database.Model.CategoryModel.CarCategoryResModel::class.java)

    /** Sends the booking the driver entered on the spot (RideBookingFragment); the answer is the new ride. */
    fun createManualBooking(body: JsonObject): MutableLiveData<Resource<NewRideModel>> =
        repository.request(api.createManualBooking(session.getHeaders(), body), NewRideModel::class.java)

    /** The same status check with the request already built (wallet card polling). */
    fun checkTransactionStatus(request: com.talrador.baseapp.Repository.database.Model.WalletModel.TransactionStatusRequestModel): MutableLiveData<Resource<String>> =
        repository.request(api.checkCardTransactionStatus(session.getHeaders(), request), String::class.java)

    /** A card or Pix payment's status by its transaction id (api/transaction/checkCardTransactionStatus); "approved" once paid. */
    fun checkTransactionStatus(transactionId: String): MutableLiveData<Resource<String>> =
        repository.request(
            api.checkCardTransactionStatus(
                session.getHeaders(),
                com.talrador.baseapp.Repository.database.Model.WalletModel.TransactionStatusRequestModel(professionalId = session.getUserId(), transactionId = transactionId)
            ),
            String::class.java
        )

    /**
     * Keeps a searched place among the saved locations (SavedLocationListModel); a row with the same
     * address id is replaced. Runs inside a Room transaction so live queries on the table refresh.
     */
    fun saveLocation(model: com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel) {
        repository.executors.singleExecutor.execute {
            val db = repository.appDatabase
            db.runInTransaction {
                db.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO SavedLocationListModel (address_id, place_id, address_name, address_type, full_address, short_address, latitude, longitude, timeStamp) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf<Any?>(model.address_id, model.place_id, model.address_name, model.address_type, model.full_address, model.short_address, model.latitude, model.longitude, model.timeStamp)
                )
            }
        }
    }

    /**
     * Closes the driver's account (api/professional/activateAndInactivateAccount with status
     * INACTIVE), confirmed by the registered phone number, with the reason the driver gave.
     */
    fun deactivateAccount(phoneNumber: String, phoneCode: String, reason: String): MutableLiveData<Resource<JsonObject>> {
        val body = JsonObject()
        body.addProperty("status", "INACTIVE")
        body.addProperty("phoneCode", phoneCode)
        body.addProperty("phoneNumber", phoneNumber)
        body.addProperty("reason", reason)
        return repository.request(api.activateAccount(session.getHeaders(), body), jsonObjectType)
    }

    /** Deletes one of the professional's vehicles (body: id). */
    fun deleteVehicle(body: JsonObject): MutableLiveData<Resource<JsonObject>> =
        repository.request(api.deleteVehicle(session.getHeaders(), body), jsonObjectType)


    /**
     * Answers a ride request: [status] 7 accepts it (ride/accept), any other status declines it
     * (bookingExpiryOrCancel, with the status as deny type). The result carries the server's code in
     * message (200 done); null on failure (the repository gives any other code as an error).
     * minDonationAmt, vehicleCategoryId and socketMessage have no field in either request body.
     */
    fun requestRide(rideId: String, status: Int, minDonationAmt: String, vehicleCategoryId: String, socketMessage: String): MutableLiveData<app.ride.request.RideRequestAnswer?> {
        val latLng = LatLngModel(location.LocationUtils.latitude, location.LocationUtils.longitude)
        val call = if (status == 7) api.acceptRide(session.getHeaders(), BookingAcceptServerRequestModel(rideId, latLng))
        else api.expireOrCancelBooking(session.getHeaders(),
            com.talrador.baseapp.View.model.ServerRequestModel.RideExpireDenyServerRequest(status.toString(), rideId, latLng))
        // The code is the envelope's (SUCCESS is code 200); the answer's data is the ride, which has no code.
        return dataOf(Transformations.map(repository.request<Any>(call, Any::class.java)) {
            Resource(it.status, if (it.status == ResourceStatus.SUCCESS) app.ride.request.RideRequestAnswer(200) else null, it.message)
        })
    }

    /** Home data of the professional, reloaded after a request answer with code 105. */
    fun getProfessionalHome() = fetchHomeStatus()

    /**
     * Request-card answer (RideRequestFragment): [action] "1" accepts (status 7), any other action is
     * sent as the deny status. Gives (rideId, action, server code as text); null when the call failed.
     * stopId, liveMeter and packageData have no field in either request body.
     */
    fun answerRideRequest(rideId: String, action: String, stopId: String, liveMeter: JsonObject?, packageData: JsonObject?): androidx.lifecycle.LiveData<Triple<String?, String?, String?>?> =
        androidx.lifecycle.Transformations.map(
            requestRide(rideId, if (action == "1") 7 else (action.toIntOrNull() ?: 0), "", "", "")
        ) { answer -> answer?.let { Triple(rideId, action, it.message.toString()) } }
}
