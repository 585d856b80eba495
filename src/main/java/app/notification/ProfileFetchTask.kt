/*
 * Runs one blocking Retrofit call and reports its outcome as a Resource with status SUCCESS or
 * ERROR. Each constructor fills the same untyped slots with different objects and fixes mode, and
 * run casts the slots back according to that mode. The profile path checks the HTTP status, parses
 * the body into a BaseApiWrapper, and accepts wrapper code 200 or 600. On success it writes the
 * profile into preferences and several database tables before invoking the success lambda. The
 * wish list path posts its result to one of two MutableLiveData objects, so run belongs on a
 * background thread because execute blocks.
 */
package app.notification

import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.handler.ErrorLogger
import remote.LiveMeterDao
import retrofit2.Call
import app.error.ErrorMessageParser
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.WishListAddModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import app.db.query.DestinationMapper
import java.net.SocketTimeoutException
import java.util.ArrayList
import logging.LoggerFactory
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Background job whose work is chosen by [mode]: fetching the driver profile (0) and adding a
 * wish list entry (3). The Firebase Analytics user-property queries R8 merged in (modes 1 and 2)
 * are in ProfileFetchTaskInternals, out of the build.
 */
class ProfileFetchTask : Runnable {
    /**
     * Set to 0 by the profile constructor and 3 by the wish list constructor; run only tests for
     * 0.
     */
    private val mode: Int
    /**
     * In the profile path this is passed to the error parser; in the wish list path it is stored
     * negated in the result model, and error parsing there passes true instead.
     */
    private val flag: Boolean
    /**
     * Untyped slot whose meaning depends on the constructor; each run branch casts the slots back
     * to the types its own constructor stored.
     */
    private val primary: Any?
    private val secondary: Any?
    private val tertiary: Any?
    private val callback: Any?
    private val resultHandler: Any?

    constructor(
        apiCall: Call<*>,
        errorLogger: ErrorLogger,
        loggingEnabled: Boolean,
        sessionHelper: LiveMeterDao,
        onSuccess: (Resource<DriverProfileDataModel>) -> Unit,
        onError: (Resource<DriverProfileDataModel>) -> Unit
    ) {
        // Profile slots: tertiary holds the LiveMeterDao, callback gets the success Resource and
        // resultHandler gets every error Resource.
        this.mode = 0
        this.flag = loggingEnabled
        this.primary = apiCall
        this.secondary = errorLogger
        this.tertiary = sessionHelper
        this.callback = onSuccess
        this.resultHandler = onError
    }

    /**
     * Wish list slots: tertiary holds appId, callback receives success and resultHandler receives
     * errors; both are posted with postValue, so they can be fed from this worker thread.
     */
    constructor(
        apiCall: Call<*>,
        errorLogger: ErrorLogger,
        loggingEnabled: Boolean,
        appId: String,
        result: MutableLiveData<Resource<WishListAddModel>>,
        latch: MutableLiveData<Resource<WishListAddModel>>
    ) {
        this.mode = 3
        this.flag = loggingEnabled
        this.primary = apiCall
        this.secondary = errorLogger
        this.tertiary = appId
        this.callback = result
        this.resultHandler = latch
    }

    /**
     * Mode is fixed by the constructor used: 0 profile fetch, and anything else the wish list add.
     */
    override fun run() {
        when (mode) {
            0 -> runProfileFetch()
            else -> runWishListAdd()
        }
    }

    /**
     * Invokes the error lambda directly on whatever thread runs run(); there is no switch to the
     * main thread.
     */
    @Suppress("UNCHECKED_CAST")
    private fun notifyUI(resource: Resource<DriverProfileDataModel>) {
        (this.resultHandler as ((Resource<DriverProfileDataModel>) -> Unit))(resource)
    }

    @Suppress("UNCHECKED_CAST")
    private fun runProfileFetch() {
        // This cast sits outside the try, so a ClassCastException here escapes run instead of
        // becoming an error Resource.
        val sessionHelper = this.tertiary as LiveMeterDao
        try {
            val apiCall = this.primary as Call<*>
            // execute blocks until the response arrives; IO failures, including timeouts, are
            // thrown and handled by the catch below.
            val response = apiCall.execute()
            val okResponse = response.raw()
            val errorLogger = this.secondary as ErrorLogger
            val errorParser = errorLogger.errorParser as ErrorMessageParser
            // Both checks must pass, so a 2xx code other than 200, such as 204, is reported as an
            // error.
            if (!okResponse.isSuccessful || okResponse.code != 200) {
                notifyUI(
                    Resource(
                        ResourceStatus.ERROR,
                        null,
                        errorParser.parseErrorResponse(
                            response,
                            this.flag
                        )
                    )
                )
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                ErrorLogger.logResponse()
                return
            }

            // Reads the whole body as a string, and an OkHttp body can be consumed only once; a
            // null body leaves resPonseJson null.
            val resPonseJson = (response.body() as ResponseBody?)?.string()
            LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
            ErrorLogger.logResponse()

            val baseApiModel: BaseApiWrapper<DriverProfileDataModel>? =
                if (resPonseJson != null) {
                    ErrorLogger.parseWrapper(
                        DriverProfileDataModel::class.java,
                        resPonseJson
                    ) as BaseApiWrapper<DriverProfileDataModel>?
                } else {
                    null
                }

            // Wrapper codes 200 and 600 both count as success. A null wrapper or any other code
            // goes to the else branch, where a null body makes the !! throw and the catch reports
            // it.
            if (baseApiModel != null && baseApiModel.code == 200 || baseApiModel != null && baseApiModel.code == 600) {
                val loginmodel = baseApiModel.data
                val preferences = sessionHelper.preferences
                val appDb = sessionHelper.appDb
                preferences.saveGatewayCustomerId(loginmodel.paymentGateWayCustomerId ?: "")
                val paymentGateWayModel = loginmodel.paymentGateWay
                val jsonPaymentGateway = preferences.gson.toJson(paymentGateWayModel)
                // When editor is null, the write is silently skipped; every preferences write
                // below follows this pattern.
                preferences.editor?.let {
                    it.putString(preferences.keyPaymentGateway, jsonPaymentGateway)
                    it.apply()
                }

                val accessToken = loginmodel.accessToken
                // The token is written only when it is non-empty, so a null or empty token keeps
                // the previously stored one.
                if (accessToken != null && accessToken.length > 0) {
                    preferences.editor?.let {
                        it.putString(preferences.keyAuthToken, accessToken)
                        it.apply()
                    }
                }

                // Unlike the token, a null next step overwrites the stored value with "".
                val registrationNextStep = loginmodel.registrationNextStep ?: ""
                preferences.editor?.let {
                    it.putString(preferences.keyRegistrationNextStep, registrationNextStep)
                    it.apply()
                }

                preferences.saveOnlineStatus(loginmodel.onlineStatus)
                preferences.saveOngoingBooking(loginmodel.bookingInfo.ongoingBooking ?: "")
                preferences.saveOngoingTailBooking(loginmodel.bookingInfo.ongoingTailBooking ?: "")
                preferences.savePendingReview(loginmodel.bookingInfo.pendingReview ?: "")

                val lastScheduledRideFetchDateTime = loginmodel.lastScheduledRideFetchDateTime
                preferences.editor?.let {
                    it.putString(preferences.keyLastScheduledRideFetch, lastScheduledRideFetchDateTime)
                    it.apply()
                }

                // Null when the vehicle list is null or no vehicle is flagged as default; every
                // later use of defaultVehicle falls back to "" or an empty list.
                val defaultVehicle = loginmodel.vehicleInfoList?.firstOrNull { it.isDefaultVehicle }

                // Profile fields, the profile-saved flag and the wallet are written only for
                // professionals who are not new; saveDriverProfile below runs in both cases.
                if (!loginmodel.newProfessional) {
                    preferences.saveProfile(
                        loginmodel.firstName ?: "",
                        loginmodel.lastName ?: "",
                        loginmodel.email ?: "",
                        loginmodel.gender ?: "",
                        loginmodel.phoneNumberResModel.code ?: "",
                        loginmodel.phoneNumberResModel.number ?: "",
                        loginmodel.avatar ?: "",
                        loginmodel.professionalAddressModel.country ?: "",
                        loginmodel.professionalAddressModel.zipcode ?: "",
                        loginmodel.professionalAddressModel.state ?: "",
                        loginmodel.professionalAddressModel.city ?: "",
                        loginmodel.professionalAddressModel.line ?: "",
                        loginmodel.profileCurrentStatus ?: "",
                        defaultVehicle?.vehicleCategoryName ?: "",
                        loginmodel.dob ?: "",
                        loginmodel.professionalId ?: "",
                        loginmodel.licenceNo ?: "",
                        loginmodel.serviceTypeId ?: "",
                        defaultVehicle?.serviceCategory ?: "",
                        loginmodel.serviceType ?: "",
                        loginmodel.serviceAreaId ?: "",
                        loginmodel.currencyCode ?: "",
                        loginmodel.nationalIdNo ?: ""
                    )
                    preferences.editor?.let {
                        it.putBoolean(preferences.keyProfileSaved, true)
                        it.apply()
                    }
                    preferences.saveWallet(
                        loginmodel.wallet.availableAmount.toString(),
                        loginmodel.wallet.freezedAmount.toString(),
                        loginmodel.wallet.dueAmount.toString(),
                        loginmodel.wallet.rewardPoints.toString()
                    )
                }
                preferences.saveDriverProfile(loginmodel)

                // Category ids of the default vehicle, always including its own category id
                val subCategoryIds = defaultVehicle?.subCategoryIds ?: emptyList()
                val subCategoryDataIds = defaultVehicle?.subCategoryDataIds ?: emptyList()
                // Ids from subCategoryDataIds take priority over subCategoryIds. For example, data
                // ids a and b give [a, b] even if subCategoryIds holds x.
                val categoryIds = if (subCategoryDataIds.isNotEmpty()) {
                    ArrayList(subCategoryDataIds.map { it.id })
                } else {
                    ArrayList(subCategoryIds)
                }
                val vehicleCategoryId = defaultVehicle?.vehicleCategoryId
                // A null or empty category id is not added, and an id already present is not added
                // again. For example, [a, b] with category c gives [a, b, c], while [a, c] stays
                // unchanged.
                if (vehicleCategoryId != null && vehicleCategoryId.length > 0 &&
                    categoryIds.none { it == vehicleCategoryId }
                ) {
                    categoryIds.add(vehicleCategoryId)
                }
                // Stored as a JSON array string, for example ["a","b","c"], or [] when there is no
                // default vehicle.
                val jsonCategoryIds = Gson().toJson(categoryIds)
                preferences.editor?.let {
                    it.putString(preferences.keySubCategoryIds, jsonCategoryIds)
                    it.apply()
                }

                val enableUserBlockList = loginmodel.isEnableUserBlockList
                preferences.editor?.let {
                    it.putBoolean(preferences.keyUserBlockList, enableUserBlockList)
                    it.apply()
                }

                // Null lists are replaced by empty lists, so each replaceAll call always receives
                // a list.
                appDb.vehicleInfoHolder().replaceAll(loginmodel.vehicleInfoList ?: emptyList())
                // The default vehicle's id, which the vehicle documents are uploaded for.
                preferences.editor?.let {
                    // Stores "" when there is no default vehicle.
                    it.putString(preferences.keyVehicleId, defaultVehicle?.vehicleId ?: "")
                    it.apply()
                }
                appDb.documentDao().replaceAll(loginmodel.profileVerification ?: emptyList())
                // Each contact is converted to its database model before being stored.
                val trustedContacts = loginmodel.trustedContacts?.map { DestinationMapper.toTrustedContactDbModel(it) } ?: emptyList()
                appDb.viewModelHolder().replaceAll(trustedContacts)

                val bankDetails = loginmodel.bankDetails
                // True for one or more entries; an empty list or null both
                // store false.
                val hasBankDetails = (bankDetails?.size ?: 0) > 0
                preferences.editor?.let {
                    // This key is a literal string, unlike the other keys, which come from
                    // preferences properties.
                    it.putBoolean("isHaveBankDetails", hasBankDetails)
                    it.apply()
                }

                (this.callback as ((Resource<DriverProfileDataModel>) -> Unit))(
                    Resource(ResourceStatus.SUCCESS, loginmodel, null)
                )
            } else {
                // Builds the error message from the raw body; a body that is not a JSON object
                // throws here and ends in the catch.
                val jsonObject = JSONObject(resPonseJson!!)
                notifyUI(
                    Resource(
                        ResourceStatus.ERROR, null,
                        errorParser.parseErrorJson(
                            jsonObject,
                            this.flag

                        )
                    )
                )
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                ErrorLogger.logResponse()
            }
        } catch (e: Exception) {
            // Timeouts are reported as a fixed "Server Error" text. Other exceptions report their
            // message, which becomes the text "null" when the message is absent.
            notifyUI(
                Resource(
                    ResourceStatus.ERROR,
                    null,
                    if (e is SocketTimeoutException)
                        "Server Error"
                    else
                        e.message.toString()
                )
            )
            LoggerFactory.tag("JSON_RES_PRINT - ERROR")
            ErrorLogger.logResponse()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun runWishListAdd() {
        // All errors go to resultHandler (ld); only success is posted to callback.
        val ld = this.resultHandler as MutableLiveData<Resource<WishListAddModel>>
        val result = this.primary as Call<*>
        try {

            val response = result.execute()
            val okResponse = response.raw()
            val errorParser = (this.secondary as ErrorLogger).errorParser as ErrorMessageParser
            if (!okResponse.isSuccessful || okResponse.code != 200) {
                // Always passes true here, regardless of flag.
                val errorMessage = errorParser.parseErrorResponse(response, true)
                ld.postValue(Resource(ResourceStatus.ERROR, null, errorMessage))
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                ErrorLogger.logResponse()
                return
            }

            val resPonseJson = (response.body() as ResponseBody?)?.string()
            LoggerFactory.tag("JSON_RES_PRINT - SUCCESS")
            ErrorLogger.logResponse()

            val baseApiModel: BaseApiWrapper<WishListAddModel>? =
                if (resPonseJson != null) {
                    ErrorLogger.parseWrapper(
                        WishListAddModel::class.java,
                        resPonseJson
                    ) as BaseApiWrapper<WishListAddModel>?
                } else {
                    null
                }

            if (baseApiModel != null && baseApiModel.code == 200 || baseApiModel != null && baseApiModel.code == 600) {
                // Combines the wrapper message, the negated flag and the appId from tertiary.
                val wishListAddModel = WishListAddModel(baseApiModel.message, this.flag.not(), this.tertiary as String)
                (this.callback as MutableLiveData<Resource<WishListAddModel>>).postValue(
                    Resource(
                        ResourceStatus.SUCCESS,
                        wishListAddModel,
                        null
                    )
                )
            } else {
                // Same error handling as the profile path, again with true passed to the parser.
                val jsonObject = JSONObject(resPonseJson!!)
                ld.postValue(
                    Resource(
                        ResourceStatus.ERROR, null,
                        errorParser.parseErrorJson(jsonObject, true)
                    )
                )
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                ErrorLogger.logResponse()
            }
        } catch (e: Exception) {
            // Unlike the other error branches, this one makes no separate LoggerFactory or
            // ErrorLogger calls; it hands ld, the error Resource and the tag to
            // ResultPosting.postTagged.
            app.chart.ResultPosting.postTagged(
                ld,
                Resource(
                    ResourceStatus.ERROR,
                    null,
                    if (e is SocketTimeoutException)
                        "Server Error"
                    else
                        e.message.toString()
                ), "JSON_RES_PRINT - ERROR"
            )
        }
    }
}
