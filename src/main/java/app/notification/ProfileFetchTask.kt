package app.notification

import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.handler.ErrorLogger
import remote.LiveMeterDao
import retrofit2.Call
import app.error.ErrorMessageParser
import app.locale.AppMeasurementHost
import app.locale.AppMetadata
import app.locale.BundleConverter
import app.locale.MeasurementService
import com.google.android.gms.internal.measurement.zzdo
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.WishListAddModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import dao.TrustedContactMapper
import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import logging.LoggerFactory
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Background job whose work is chosen by [mode]: fetching the driver profile (0),
 * reading user properties into a bundle (1) or into a shared reference (2),
 * and adding a wish list entry (3).
 */
class ProfileFetchTask : Runnable {
    private val mode: Int
    private val flag: Boolean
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
        this.mode = 0
        this.flag = loggingEnabled
        this.primary = apiCall
        this.secondary = errorLogger
        this.tertiary = sessionHelper
        this.callback = onSuccess
        this.resultHandler = onError
    }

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

    constructor(
        appMeasurementHost: AppMeasurementHost,
        atomicReference: AtomicReference<*>,
        scope: String,
        filter: String,
        appMetadata: AppMetadata,
        queryFlag: Boolean
    ) {
        this.mode = 2
        this.flag = queryFlag
        this.primary = atomicReference
        this.secondary = scope
        this.tertiary = filter
        this.callback = appMetadata
        this.resultHandler = appMeasurementHost
    }

    constructor(
        appMeasurementHost: AppMeasurementHost,
        scope: String,
        filter: String,
        appMetadata: AppMetadata,
        queryFlag: Boolean,
        resultReceiver: zzdo
    ) {

        this.mode = 1
        this.flag = queryFlag
        this.primary = scope
        this.secondary = filter
        this.tertiary = appMetadata
        this.callback = resultReceiver
        this.resultHandler = appMeasurementHost

    }

    @Suppress("UNCHECKED_CAST")
    private fun fetchUserProperties() {
        // In mode 2 primary is the shared reference, secondary the scope and tertiary the filter,
        // as set by the matching constructor.
        val atomicReference = this.primary as AtomicReference<Any?>
        // The waiting thread holds this same monitor and is woken by the notify in finally, so
        // every path must set a value before leaving; a failure leaves an empty list, never a
        // stale one.
        synchronized(atomicReference) {
            try {
                val host: AppMeasurementHost = this.resultHandler as AppMeasurementHost
                val service = host.service
                if (service == null) {
                    host.zzj().error.log(
                        "(legacy) Failed to get user properties; not connected to service",
                        null,
                        this.secondary as String,
                        this.tertiary as String

                    )
                    atomicReference.set(Collections.emptyList<Any>())
                } else {
                    // TextUtils.isEmpty(null) is always true, so getUserProperties with the app
                    // metadata is the only branch that runs.
                    if (TextUtils.isEmpty(null)) {
                        atomicReference.set(
                            service.getUserProperties(
                                this.secondary as String?,
                                this.tertiary as String?,
                                this.flag,
                                this.callback as AppMetadata?
                            )
                        )
                    } else {
                        atomicReference.set(
                            service.getUserPropertiesForApp(
                                null,
                                this.secondary as String?,
                                this.tertiary as String?,
                                this.flag

                            )
                        )
                    }
                    (this.resultHandler as AppMeasurementHost).recordServiceUse()
                }
            } catch (e: RemoteException) {
                (this.resultHandler as AppMeasurementHost).zzj().error.log(
                    "(legacy) Failed to get user properties; remote exception",
                    null,
                    this.secondary as String,
                    e

                )
                atomicReference.set(Collections.emptyList<Any>())
            } finally {
                (atomicReference as Object).notify()
            }
        }
    }

    /**
     * Mode is fixed by the constructor used: 0 profile fetch, 1 bundle query, 2 shared-reference
     * query, and anything else the wish list add.
     */
    override fun run() {
        when (mode) {
            0 -> runProfileFetch()
            1 -> runUserPropertyQuery()
            2 -> fetchUserProperties()
            else -> runWishListAdd()
        }
    }

    /**
     * Errors are routed to the onError lambda held in resultHandler; success uses callback
     * directly.
     */
    @Suppress("UNCHECKED_CAST")
    private fun notifyUI(resource: Resource<DriverProfileDataModel>) {
        (this.resultHandler as ((Resource<DriverProfileDataModel>) -> Unit))(resource)
    }

    @Suppress("UNCHECKED_CAST")
    private fun runProfileFetch() {
        val sessionHelper = this.tertiary as LiveMeterDao
        try {
            val apiCall = this.primary as Call<*>
            val response = apiCall.execute()
            val okResponse = response.raw()
            val errorLogger = this.secondary as ErrorLogger
            val errorParser = errorLogger.errorParser as ErrorMessageParser
            // A non-2xx response or any 2xx other than 200 is treated as an error and the body is
            // not parsed.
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

            // Both 200 and 600 from the wrapper count as success; any other code, or a null
            // wrapper, falls to the JSON error branch.
            if (baseApiModel != null && baseApiModel.code == 200 || baseApiModel != null && baseApiModel.code == 600) {
                val loginmodel = baseApiModel.data
                val preferences = sessionHelper.preferences
                val appDb = sessionHelper.appDb
                preferences.saveGatewayCustomerId(loginmodel.paymentGateWayCustomerId ?: "")
                val paymentGateWayModel = loginmodel.paymentGateWay
                val jsonPaymentGateway = preferences.gson.toJson(paymentGateWayModel)
                preferences.editor?.let {
                    it.putString(preferences.keyPaymentGateway, jsonPaymentGateway)
                    it.apply()
                }

                val accessToken = loginmodel.accessToken
                // An empty or missing token leaves the stored token unchanged rather than clearing
                // it.
                if (accessToken != null && accessToken.length > 0) {
                    preferences.editor?.let {
                        it.putString(preferences.keyAuthToken, accessToken)
                        it.apply()
                    }
                }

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

                val defaultVehicle = loginmodel.vehicleInfoList?.firstOrNull { it.isDefaultVehicle }

                // Profile fields and wallet are saved only for an existing professional;
                // saveDriverProfile below runs either way.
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
                // Ids from subCategoryDataIds win when present; subCategoryIds are used only when
                // that list is empty. For example, data ids [a, b] and vehicleCategoryId c give
                // [a, b, c], while data ids [a, c] stay [a, c].
                val categoryIds = if (subCategoryDataIds.isNotEmpty()) {
                    ArrayList(subCategoryDataIds.map { it.id })
                } else {
                    ArrayList(subCategoryIds)
                }
                val vehicleCategoryId = defaultVehicle?.vehicleCategoryId
                // The vehicle's own category id is appended once and only if non-empty and not
                // already listed, so the stored list holds no duplicate of it.
                if (vehicleCategoryId != null && vehicleCategoryId.length > 0 &&
                    categoryIds.none { it == vehicleCategoryId }
                ) {
                    categoryIds.add(vehicleCategoryId)
                }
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

                // Each table is replaced as a whole, so a missing list from the server empties it.
                appDb.vehicleInfoDao().replaceAll(loginmodel.vehicleInfoList ?: emptyList())
                appDb.profileVerificationDao().replaceAll(loginmodel.profileVerification ?: emptyList())
                val trustedContacts = loginmodel.trustedContacts?.map { TrustedContactMapper.toEntity(it) } ?: emptyList()
                appDb.trustedContactDao().replaceAll(trustedContacts)

                val bankDetails = loginmodel.bankDetails
                // True only for two or more entries; a single entry, an empty list or null all
                // store false.
                val hasBankDetails = (bankDetails?.size ?: 0) > 1
                preferences.editor?.let {
                    it.putBoolean("isHaveBankDetails", hasBankDetails)
                    it.apply()
                }

                (this.callback as ((Resource<DriverProfileDataModel>) -> Unit))(
                    Resource(ResourceStatus.SUCCESS, loginmodel, null)
                )
            } else {
                // Reached with a null body only when parsing gave null; then the !! throws and the
                // outer catch reports the NullPointerException message instead.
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
            // A timeout is reported as "Server Error"; any other exception passes its message,
            // which becomes the text "null" when absent.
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

    private fun runUserPropertyQuery() {
        var bundle: Bundle

        // In mode 1 primary is the scope and secondary the filter, the reverse of mode 2's slots.
        val appMetadata = this.tertiary as AppMetadata
        val scope = this.primary as String
        val resultReceiver = this.callback as zzdo
        val appMeasurementHost = this.resultHandler as AppMeasurementHost

        bundle = Bundle()
        try {
            val service: MeasurementService? = appMeasurementHost.service
            val filter = this.secondary as String
            if (service == null) {
                appMeasurementHost.zzj().error.log(
                    "Failed to get user properties; not connected to service",
                    scope,
                    filter

                )
            } else {
                bundle = BundleConverter.toBundle(
                    service.getUserProperties(
                        scope,
                        filter,
                        this.flag,
                        appMetadata
                    )
                )
                appMeasurementHost.recordServiceUse()
            }
        } catch (e: RemoteException) {
            appMeasurementHost.zzj().error.log(
                "Failed to get user properties; remote exception",
                scope,
                e

            )
        } finally {
            // The bundle is sent from finally, so the receiver always gets a reply: empty when the
            // service is missing or the call fails, otherwise the converted properties.
            appMeasurementHost.callbackHelper().sendBundle(resultReceiver, bundle)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun runWishListAdd() {
        // resultHandler carries the error LiveData and callback the success LiveData in this mode.
        val ld = this.resultHandler as MutableLiveData<Resource<WishListAddModel>>
        val result = this.primary as Call<*>
        try {

            val response = result.execute()
            val okResponse = response.raw()
            val errorParser = (this.secondary as ErrorLogger).errorParser as ErrorMessageParser
            // Unlike the profile fetch, errors here are always parsed with true rather than the
            // stored flag.
            if (!okResponse.isSuccessful || okResponse.code != 200) {
                val errorMessage = errorParser.parseErrorResponse(response, true)
                ld.i(Resource(ResourceStatus.ERROR, null, errorMessage))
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
                // The stored flag is inverted into the model, and tertiary supplies the id passed
                // to the constructor.
                val wishListAddModel = WishListAddModel(baseApiModel.getMessage(), this.flag.not(), this.tertiary as String)
                (this.callback as MutableLiveData<Resource<WishListAddModel>>).i(
                    Resource(
                        ResourceStatus.SUCCESS,
                        wishListAddModel,
                        null
                    )
                )
            } else {
                val jsonObject = JSONObject(resPonseJson!!)
                ld.i(
                    Resource(
                        ResourceStatus.ERROR, null,
                        errorParser.parseErrorJson(jsonObject, true)
                    )
                )
                LoggerFactory.tag("JSON_RES_PRINT - ERROR")
                ErrorLogger.logResponse()
            }
        } catch (e: Exception) {
            com.sinch.android.rtc.a_2.r(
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
