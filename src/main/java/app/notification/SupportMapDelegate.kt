/*
 * Saves server configuration for the app. saveAppConfig copies the fields of a ConfigResModel into
 * the session's SharedPreferences, some as plain values and some as Gson JSON strings.
 * saveMapSettings runs four map-service entries through validMapSettings, sets the offline map
 * flag on each one that passes, and hands the list to a background task. Both entry points are
 * static and take a SupportMapDelegate whose untyped fields carry the collaborators. They
 * therefore need an instance built with the eight-argument constructor, because the no-argument
 * constructor leaves every field null.
 */
package app.notification

import app.tasks.DispatchTask
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import app.api.ProfessionalApi
import app.api.MapConfigService
import session.SessionPreferences
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.appConfig.CallSettingsResponseModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigDriverAppSettingModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigMapSettingsModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigRedirectUrlsModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigResModel
import com.talrador.baseapp.Repository.database.Model.appConfig.FaceBookSDKConfigModel
import com.talrador.baseapp.Repository.database.Model.appConfig.MapSettingsModel
import com.talrador.baseapp.Repository.database.Model.appConfig.NationalIdCheckModel
import com.talrador.baseapp.Repository.database.Model.appConfig.VoiceAssistantModel
import com.talrador.baseapp.View.model.DriverSettingBooleanModel
import com.talrador.baseapp.View.model.OneSignalSettingsModel
import com.talrador.baseapp.View.model.RedeemAppSettingsModel
import java.util.ArrayList

/**
 * Collaborators are stored as Any?, so every use casts a field back to its concrete type. Casting
 * a field that is still null throws at run time, so the constructor that was used decides which
 * companion calls can succeed.
 */
class SupportMapDelegate {

    /**
     * Holds the Android Context from the eight-argument constructor. saveAppConfig reads a string
     * resource through it to get the fallback map API value.
     */
    var context: Any? = null
    var apiService: Any? = null
    /**
     * Holds the AppExecutors passed to the eight-argument constructor. saveMapSettings casts it
     * back and submits work to its poolExecutor.
     */
    var cache: Any? = null
    /**
     * Holds the AppDB passed to the eight-argument constructor.
     */
    var listeners: Any? = null
    /**
     * Holds the ErrorMessageParser passed to the eight-argument constructor.
     */
    var queue: Any? = null
    /**
     * Holds the ConnectionDetector passed to the eight-argument constructor.
     */
    var holder: Any? = null
    /**
     * Holds the MapConfigService that the eight-argument constructor receives as zervXApiService.
     */
    var mapBinder: Any? = null
    /**
     * Holds the SessionPreferences. saveAppConfig takes the editor, the key names and the shared
     * Gson instance from it.
     */
    var sessionPref: Any? = null

    // Selects which role this instance plays; the fields are reused by every role.
    val kind: Int

    /**
     * Leaves every collaborator field null. An instance built here makes saveAppConfig throw on
     * its first cast. With saveMapSettings it only completes when no map entry is valid, because
     * only then is the cast on cache skipped.
     */
    constructor() {
        kind = 2
    }

    /**
     * Stores each dependency in an Any? field that often has a different name, for example
     * AppExecutors in cache and AppDB in listeners. The casts in the companion methods must match
     * this mapping.
     */
    constructor(
        connectionDetector: ConnectionDetector,
        appExecutors: AppExecutors,
        errorMessageGet: ErrorMessageParser,
        sessionPref: SessionPreferences,
        apiService: ProfessionalApi,
        zervXApiService: MapConfigService,
        context: Context?,
        appDB: AppDB
    ) {
        kind = 0
        holder = connectionDetector
        cache = appExecutors
        queue = errorMessageGet
        this.sessionPref = sessionPref
        this.apiService = apiService
        mapBinder = zervXApiService
        this.context = context
        listeners = appDB
    }

    companion object {

        @JvmStatic
        fun validMapSettings(mapSettings: MapSettingsModel): MapSettingsModel? {
            // Accepts an entry only when all four of id, mapKey, mapApiUrl and mapType are
            // non-empty. A single empty string, such as a mapKey of "", makes the method return
            // null, and saveMapSettings then drops that entry.
            if (mapSettings.id.length > 0 &&
                mapSettings.mapKey.length > 0 &&
                mapSettings.mapApiUrl.length > 0 &&
                mapSettings.mapType.length > 0
            ) {
                // Builds a new model from the four checked fields with isEnableZervxMap forced to
                // false, so any flag value on the input is discarded. saveMapSettings sets the
                // real value afterwards with copy.
                return MapSettingsModel(
                    id = mapSettings.id,
                    mapType = mapSettings.mapType,
                    mapApiUrl = mapSettings.mapApiUrl,
                    mapKey = mapSettings.mapKey,
                    isEnableZervxMap = false
                )
            }
            return null
        }


        /**
         * Only reads manager.cache, and only when at least one entry is valid. The scheduled task
         * receives the manager itself, so the task can reach the other fields.
         */
        @JvmStatic
        fun saveMapSettings(manager: SupportMapDelegate, mapSettings: ConfigMapSettingsModel, offlineMapStatus: Boolean): Unit {
            // Valid entries are added in the fixed order autocomplete, direction, locationMap,
            // place. For example, if direction has an empty mapApiUrl and the other three are
            // complete, the list holds three models in that order.
            val mapSettingsModelList: ArrayList<MapSettingsModel> = ArrayList<MapSettingsModel>()

            val autoComplete: MapSettingsModel? = validMapSettings(mapSettings.autocomplete)
            val direction: MapSettingsModel? = validMapSettings(mapSettings.direction)
            val locationMap: MapSettingsModel? = validMapSettings(mapSettings.locationMap)
            val place: MapSettingsModel? = validMapSettings(mapSettings.place)

            // copy changes only the flag, so every stored entry carries offlineMapStatus as its
            // isEnableZervxMap value while its other fields stay as validated.
            autoComplete?.let {
                mapSettingsModelList.add(
                    autoComplete.copy(isEnableZervxMap = offlineMapStatus)
                )
            }
            direction?.let {
                mapSettingsModelList.add(
                    direction.copy(isEnableZervxMap = offlineMapStatus)
                )
            }
            locationMap?.let {
                mapSettingsModelList.add(
                    locationMap.copy(isEnableZervxMap = offlineMapStatus)
                )
            }
            place?.let {
                mapSettingsModelList.add(
                    place.copy(isEnableZervxMap = offlineMapStatus)
                )
            }

            // When all four entries fail validation, no task is created and cache is never cast.
            if (mapSettingsModelList.isNotEmpty()) {
                // The code 12, the delegate and the list are passed to DispatchTask, which runs on
                // the pool executor instead of the calling thread.
                val callbackType: Int = 12
                (manager.cache as AppExecutors).poolExecutor.execute(DispatchTask(callbackType, manager, mapSettingsModelList))
            }
        }

        /**
         * Writes every value through one editor taken from SessionPreferences. Some values use
         * literal key strings and others use key properties of SessionPreferences. Null string
         * fields are stored as "", and nested models are stored as Gson JSON.
         */
        @JvmStatic
        fun saveAppConfig(mapSetting: SupportMapDelegate, configRes: ConfigResModel): Unit {
            val redirectUrlsModel: ConfigRedirectUrlsModel = configRes.configRedirectUrlsModel
            val driverAppSettingModel: ConfigDriverAppSettingModel = configRes.configDriverAppSettingModel
            // Fallback for mapApi, read from resources before any preference is touched. If
            // context is null, the cast throws before anything is written.
            var mapApiDefault: String = (mapSetting.context as Context).getString(R.string.upi)

            val url: String = redirectUrlsModel.websiteUrl ?: ""
            val sessionPref: SessionPreferences = mapSetting.sessionPref as SessionPreferences
            // The editor is fetched once and reused for every write. If it is null, the safe calls
            // skip all writes without error.
            val edit: SharedPreferences.Editor? = sessionPref.editor
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background. It also commits any other edits still pending on this same editor.
            edit?.putString("siteUrl", url)?.apply()

            val bundleId: String = redirectUrlsModel.driverAppstoreBundleId ?: ""
            edit?.putString("bundleId", bundleId)?.apply()

            val appleId: String = redirectUrlsModel.driverAppleId ?: ""
            edit?.putString("appleId", appleId)?.apply()

            val under_maintenance: Boolean = configRes.underMaintenanceSiteStatus
            edit?.putBoolean(sessionPref.underMaintenanceKey, under_maintenance)?.apply()

            edit?.putBoolean(sessionPref.multiLangDropdownKey, driverAppSettingModel.isEnableMultiLangDropdown)?.apply()

            val registrationSetupUpdateTime: String = configRes.registrationSetupUpdateTime ?: ""
            edit?.putString("registrationSetupUpdateTime", registrationSetupUpdateTime)?.apply()

            val packageUpdateTime: String = configRes.packageUpdateTime ?: ""
            edit?.putString("packageUpdateTime", packageUpdateTime)?.apply()

            val callCenterUpdateTime: String = configRes.callCenterUpdateTime ?: ""
            edit?.putString("callCenterUpdateTime", callCenterUpdateTime)?.apply()

            val cancellationReasonTime: String = configRes.cancelReasonUpdateTime ?: ""
            edit?.putString("cancellationReasonTime", cancellationReasonTime)?.apply()

            val tipStatus: Boolean = configRes.tipStatus
            // The tip limits are stored as their toString text, not as numbers, so code that reads
            // them has to parse them.
            val min_tips: String = configRes.tipsMinAmount.toString()
            val max_tips: String = configRes.tipsMaxAmount.toString()

            val websiteEmail: String = configRes.emailAddress ?: ""
            // Only a null mapApi falls back to the resource string. An empty string from the
            // server is stored as it is.
            val mapApi: String = configRes.configMapApiModel.mapApi ?: mapApiDefault

            val siteUrl: String = configRes.siteUrl ?: ""
            val paymentSection: String = configRes.paymentSection ?: ""
            // Converted with toInt and stored as an int under minWalletAmountKey.
            val min_wallet_amount: Int = configRes.minimumWalletAmountToOnline.toInt()

            val currenctUpdateStatus: String = configRes.androidDriverAppUpdateStatus ?: ""
            val smsType: String = configRes.smsType ?: ""

            val faqUrl: String = redirectUrlsModel.faqUrl ?: ""
            val termsAndConditionUrl: String = redirectUrlsModel.termsAndConditionUrl ?: ""
            val privacyUrl: String = redirectUrlsModel.privacyUrl ?: ""
            val aboutUrl: String = redirectUrlsModel.aboutUrl ?: ""

            val android_driver_current_version: Int = configRes.androidDriverVersionKey
            val is_socket: Boolean = configRes.isSocketPolling
            val is_manual_meter_needed: Boolean = configRes.isManualMeterNeeded
            val referral: Boolean = configRes.isReferralNeeded
            val under_maintenance_site_status: Boolean = configRes.underMaintenanceSiteStatus
            val under_maintenance_site_status_message: String = configRes.underMaintenanceSiteStatusMessage ?: ""
            val stop_limit_number: Int = configRes.stopLimit
            val driver_reroute: Boolean = configRes.isDriverReroute
            val address_change_enable: Boolean = configRes.isAddressChangeEnable
            val professional_penalty_status: Boolean = configRes.professionalPenaltyStatus
            val otp_needed: Boolean = configRes.isOtpNeeded
            val last_priority_status: Boolean = configRes.lastPriorityStatus
            val production_status: Boolean = configRes.isProduction
            val distance_calculate_type: String = configRes.distanceCalculateType ?: ""
            // Wallet send, withdraw, threshold and recharge limits are converted with toFloat and
            // stored with putFloat. Readers must use getFloat for these keys.
            val wallet_send_min_amount: Float = configRes.walletSendMinAmount.toFloat()
            val wallet_send_max_amount: Float = configRes.walletSendMaxAmount.toFloat()
            val wallet_min_amount_threshold: Float = configRes.walletMinAmountThreshold.toFloat()
            val withdraw_min_amount: Float = configRes.withDrawMinAmount.toFloat()
            val withdraw_max_amount: Float = configRes.withDrawMaxAmount.toFloat()
            val wallet_recharge_min_amount: Float = configRes.walletRechargeMinAmount.toFloat()
            val wallet_recharge_max_amount: Float = configRes.walletRechargeMaxAmount.toFloat()
            val callcenter_no: String = configRes.callCenterPhone ?: ""
            val is_toll_needed: Boolean = configRes.isTollNeeded
            val is_toll_manual: Boolean = configRes.isTollManual
            val toll_update_time: String = configRes.tollUpdateTime ?: ""
            val coupon_update_time: String = configRes.couponUpdateTime ?: ""
            val airport_update_time: String = configRes.airportUpdateTime ?: ""
            val place_update_time: String = configRes.popularPlaceUpdateTime ?: ""
            val default_dial_code: String = configRes.defaultDialCode ?: ""
            val default_country_code: String = configRes.defaultCountryCode ?: ""
            val sos_emergency_number: String = configRes.sosEmergencyNumber ?: ""
            val currency_code: String = configRes.currencyCode ?: ""
            val currency_symbol: String = configRes.currencySymbol ?: ""
            val is_vin_needed: Boolean = driverAppSettingModel.isVinNeeded
            val fire_base_server_key: String = configRes.androidDriverServerKey ?: ""
            val payment_brand_logo: String = configRes.paymentBrandLogo ?: ""
            val is_hub_needed: Boolean = driverAppSettingModel.isHubNeeded
            // A missing mode defaults to "DEVELOPMENT" rather than the empty string used for the
            // other missing text fields.
            val mode: String = configRes.mode ?: "DEVELOPMENT"
            val is_enable_live_meter: Boolean = configRes.isEnableLiveMeter
            val is_enable_share_ride: Boolean = configRes.isEnableShareRide
            val is_enable_heatmap: Boolean = configRes.isEnableHeatmap
            val is_show_route_info_in_map: Boolean = configRes.isShowRouteInfoInMap
            val is_enable_incentive: Boolean = configRes.isEnableIncentive
            val is_enable_multi_ride_req_popup: Boolean = configRes.isEnableMultiRideRequestPopup
            val corp_commission_status: Boolean = configRes.corporateSiteCommissionCreditToWallet
            val is_enable_fixed_chng_ride: Boolean = configRes.isEnableFixedChangeRide
            val companyAddress: String = configRes.companyAddress ?: ""

            // The puts from here on are only staged on the editor. None of them is saved until the
            // apply chained onto the last put of this run.
            edit?.putBoolean(sessionPref.tipStatusKey, tipStatus)
            edit?.putString(sessionPref.tipMinAmountKey, min_tips)
            edit?.putString(sessionPref.tipMaxAmountKey, max_tips)
            edit?.putString(sessionPref.emailAddressKey, websiteEmail)
            edit?.putString(sessionPref.mapApiKey, mapApi)
            edit?.putString(sessionPref.siteUrlKey, siteUrl)
            edit?.putString(sessionPref.paymentSectionKey, paymentSection)
            edit?.putInt(sessionPref.minWalletAmountKey, min_wallet_amount)
            edit?.putString(sessionPref.appUpdateStatusKey, currenctUpdateStatus)
            edit?.putString(sessionPref.smsTypeKey, smsType)
            edit?.putString(sessionPref.faqUrlKey, faqUrl)
            edit?.putString(sessionPref.termsUrlKey, termsAndConditionUrl)
            edit?.putString(sessionPref.privacyUrlKey, privacyUrl)
            edit?.putString(sessionPref.aboutUrlKey, aboutUrl)
            edit?.putInt(sessionPref.driverVersionKey, android_driver_current_version)
            edit?.putBoolean(sessionPref.socketPollingKey, is_socket)
            edit?.putBoolean(sessionPref.manualMeterKey, is_manual_meter_needed)
            edit?.putBoolean(sessionPref.referralKey, referral)
            edit?.putBoolean(sessionPref.underMaintenanceKey, under_maintenance_site_status)
            edit?.putString(sessionPref.underMaintenanceMessageKey, under_maintenance_site_status_message)
            edit?.putInt(sessionPref.stopLimitKey, stop_limit_number)
            edit?.putBoolean(sessionPref.driverRerouteKey, driver_reroute)
            edit?.putBoolean(sessionPref.addressChangeKey, address_change_enable)
            edit?.putBoolean(sessionPref.professionalPenaltyKey, professional_penalty_status)
            edit?.putBoolean(sessionPref.otpNeededKey, otp_needed)
            edit?.putBoolean(sessionPref.lastPriorityKey, last_priority_status)
            edit?.putBoolean(sessionPref.lastPriorityKey, last_priority_status)
            edit?.putBoolean(sessionPref.productionKey, production_status)
            edit?.putString(sessionPref.distanceCalculateTypeKey, distance_calculate_type)
            edit?.putFloat(sessionPref.walletSendMinKey, wallet_send_min_amount)
            edit?.putFloat(sessionPref.walletSendMaxKey, wallet_send_max_amount)
            edit?.putFloat(sessionPref.walletMinThresholdKey, wallet_min_amount_threshold)
            edit?.putFloat(sessionPref.withdrawMinKey, withdraw_min_amount)
            edit?.putFloat(sessionPref.withdrawMaxKey, withdraw_max_amount)
            edit?.putFloat(sessionPref.walletRechargeMinKey, wallet_recharge_min_amount)
            edit?.putFloat(sessionPref.walletRechargeMaxKey, wallet_recharge_max_amount)
            edit?.putString(sessionPref.callCenterPhoneKey, callcenter_no)
            edit?.putBoolean(sessionPref.tollNeededKey, is_toll_needed)
            edit?.putBoolean(sessionPref.tollManualKey, is_toll_manual)
            edit?.putString(sessionPref.tollUpdateTimeKey, toll_update_time)
            edit?.putString(sessionPref.couponUpdateTimeKey, coupon_update_time)
            edit?.putString(sessionPref.airportUpdateTimeKey, airport_update_time)
            edit?.putString(sessionPref.placeUpdateTimeKey, place_update_time)
            edit?.putString(sessionPref.dialCodeKey, default_dial_code)
            edit?.putString(sessionPref.countryCodeKey, default_country_code)
            edit?.putString(sessionPref.sosNumberKey, sos_emergency_number)
            edit?.putString(sessionPref.currencyCodeKey, currency_code)
            edit?.putString(sessionPref.currencySymbolKey, currency_symbol)
            edit?.putBoolean(sessionPref.vinNeededKey, is_vin_needed)
            edit?.putString(sessionPref.driverServerKeyKey, fire_base_server_key)
            edit?.putString(sessionPref.paymentBrandLogoKey, payment_brand_logo)
            edit?.putBoolean(sessionPref.hubNeededKey, is_hub_needed)
            edit?.putString(sessionPref.modeKey, mode)
            edit?.putString(sessionPref.companyAddressKey, companyAddress)
            edit?.putBoolean(sessionPref.liveMeterKey, is_enable_live_meter)
            edit?.putBoolean(sessionPref.shareRideKey, is_enable_share_ride)
            edit?.putBoolean(sessionPref.heatmapKey, is_enable_heatmap)
            edit?.putBoolean(sessionPref.routeInfoKey, is_show_route_info_in_map)
            edit?.putBoolean(sessionPref.incentiveKey, is_enable_incentive)
            edit?.putBoolean(sessionPref.multiRidePopupKey, is_enable_multi_ride_req_popup)
            edit?.putBoolean(sessionPref.corporateCommissionKey, corp_commission_status)
            // This apply commits the whole staged block above together with this last boolean.
            edit?.putBoolean(sessionPref.fixedChangeRideKey, is_enable_fixed_chng_ride)?.apply()
            val currencySymbol: String = configRes.currencySymbol ?: ""
            val currencyCode: String = configRes.currencyCode ?: ""
            edit?.putString(sessionPref.currencySymbolKey, currencySymbol)
            edit?.putString(sessionPref.currencyCodeKey, currencyCode)?.apply()
            val imageURLPath: String = configRes.imageURLPath ?: ""
            edit?.putString(sessionPref.imageUrlPathKey, imageURLPath)?.apply()
            val licenseRequired: Boolean = driverAppSettingModel.isNeededLicenceNo
            edit?.putBoolean(sessionPref.licenceNeededKey, licenseRequired)?.apply()
            // The four card switches are bundled into one JSON string with the shared Gson, so
            // readers must deserialize it into the same four-field shape.
            val driverSetting: DriverSettingBooleanModel = DriverSettingBooleanModel(
                isEnableTopupCard = driverAppSettingModel.isEnableTopupCard,
                isEnableTransferCard = driverAppSettingModel.isEnableTransferCard,
                isEnableWithdrawCard = driverAppSettingModel.isEnableWithdrawCard,
                isEnableBankCard = driverAppSettingModel.isEnableBankCard
            )
            // Every JSON value below is produced by this single Gson instance from
            // SessionPreferences.
            val gson: Gson = sessionPref.gson
            val driverSettingString: String = gson.toJson(driverSetting)
            edit?.putString(sessionPref.driverSettingsKey, driverSettingString)?.apply()

            // A null appSettingString is stored as "" inside the JSON, so the androidAppId field
            // is never absent after a save.
            var oneSetting: OneSignalSettingsModel = OneSignalSettingsModel(
                isEnabled = configRes.oneSignalAppSettings.isEnabled,
                androidAppId = configRes.oneSignalAppSettings.appSettingString ?: ""
            )
            val oneSignalAppSettingString: String = gson.toJson(oneSetting)
            edit?.putString(sessionPref.oneSignalSettingsKey, oneSignalAppSettingString)?.apply()

            // Same pattern as the previous setting: the enabled flag plus the setting string, with
            // a null string becoming "" under paymentGatway.
            val redeemSetting: RedeemAppSettingsModel = RedeemAppSettingsModel(
                isEnabled = configRes.redeemAppSettings.isEnabled,
                paymentGatway = configRes.redeemAppSettings.appSettingString ?: ""
            )

            val redeemSettingStr: String = gson.toJson(redeemSetting)
            edit?.putString(sessionPref.redeemSettingsKey, redeemSettingStr)?.apply()
            // The arrival threshold distance and the cancel minutes are stored as ints. The cancel
            // minutes go under a literal key rather than a SessionPreferences key.
            val reachedLimit: Int = configRes.driverArrivalThresholdDistance
            edit?.putInt(sessionPref.arrivalThresholdKey, reachedLimit)?.apply()
            val driverArrivalCancelMins: Int = configRes.driverCancelThresholdMins
            edit?.putInt("driverArrivalCancelMins", driverArrivalCancelMins)?.apply()

            val callSetting: CallSettingsResponseModel = configRes.callSettingsResponseModel
            val defaultCountryCode: String? = callSetting.defaultCountryCode
            // Makes sure the dial code starts with a plus sign before the whole call settings
            // object is saved as JSON. For example, "91" becomes "+91", while "+44" and null are
            // kept unchanged.
            val callSettingObjModel: CallSettingsResponseModel = callSetting.copy(
                defaultCountryCode = if (defaultCountryCode == null || defaultCountryCode.startsWith("+", false)) {
                    callSetting.defaultCountryCode
                } else {
                    "+" + callSetting.defaultCountryCode
                }
            )

            val callSettingsModel: String = gson.toJson(callSettingObjModel)
            edit?.putString(sessionPref.callSettingsKey, callSettingsModel)?.apply()

            val nationalModel: NationalIdCheckModel = configRes.nationalIdCheckModel
            val nationalIdModelStr: String = gson.toJson(nationalModel)
            edit?.putString("nationalIdCheck", nationalIdModelStr)?.apply()
            // A null payment mode list is replaced with an empty list, so the stored value is
            // always a JSON array, "[]" when there are no modes.
            val paymentModeList: List<String> = configRes.paymentMode ?: emptyList()

            val paymentModeStr: String = gson.toJson(paymentModeList)
            edit?.putString("paymentMode", paymentModeStr)?.apply()

            // Stored under a literal key, with a null client id saved as "".
            val clientId: String = configRes.clientId ?: ""
            edit?.putString("clientId", clientId)?.apply()

            // The voice assistant model is serialized whole and stored under a literal key.
            val voiceAssistant: VoiceAssistantModel = configRes.voiceAssistant
            val voiceAssistantStr: String = gson.toJson(voiceAssistant)
            edit?.putString("voiceAssist", voiceAssistantStr)?.apply()

            // The SDK configuration comes from the driver app settings, not from the top-level
            // response. It is serialized whole under a literal key, and its own apply is the last
            // write of the method.
            val faceBookSDKConfig: FaceBookSDKConfigModel = driverAppSettingModel.faceBookSDKConfigModel
            val facebookSDKConfigStr: String = gson.toJson(faceBookSDKConfig)
            edit?.putString("facebookSDK", facebookSDKConfigStr)?.apply()
        }
    }
}
