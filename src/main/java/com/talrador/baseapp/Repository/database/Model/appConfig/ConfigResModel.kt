/*
 * Holds the app configuration as one immutable object that Gson fills from a JSON response: each
 * property takes the JSON key named in its SerializedName annotation, and grouped settings such as
 * map API, redirect URLs, driver app settings, call settings and map settings nest as their own
 * model objects. Every constructor parameter has a default, so Kotlin on the JVM generates a
 * no-argument constructor. Gson builds the object through that constructor, so any key absent from
 * the JSON keeps its default. Those defaults are false, zero, null or a freshly built empty nested
 * model.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin property names differ from their JSON keys, so searches must use the key. For
 * example "siteStatus" fills underMaintenanceSiteStatus, "mapApi" fills configMapApiModel, and
 * "popularplaceUpdateTime" (lowercase p in place) fills popularPlaceUpdateTime. currencyCode and
 * currencySymbol also accept the short keys "cC" and "cS"; if both spellings appear, Gson keeps
 * whichever it reads last. corporateSiteCommissionCreditToWallet is the only Boolean defaulting to
 * true, so an absent key reads as enabled while every other flag reads as disabled. Adding a
 * parameter without a default removes the no-argument constructor, and defaults for missing keys
 * then stop applying.
 */
data class ConfigResModel(
    @SerializedName("tipStatus")
    val tipStatus: Boolean = false,
    @SerializedName("tipsMinAmount")
    val tipsMinAmount: Double = 0.0,
    @SerializedName("tipsMaxAmount")
    val tipsMaxAmount: Double = 0.0,
    @SerializedName("emailAddress")
    val emailAddress: String? = null,
    @SerializedName("minimumWalletAmountToOnline")
    val minimumWalletAmountToOnline: Double = 0.0,
    @SerializedName("paymentSection")
    val paymentSection: String? = null,
    @SerializedName("mapApi")
    val configMapApiModel: ConfigMapApiModel = ConfigMapApiModel(),
    @SerializedName("siteUrl")
    val siteUrl: String? = null,
    @SerializedName("androidDriverAppUpdateStatus")
    val androidDriverAppUpdateStatus: String? = null,
    @SerializedName("smsType")
    val smsType: String? = null,
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("redirectUrls")
    val configRedirectUrlsModel: ConfigRedirectUrlsModel = ConfigRedirectUrlsModel(),
    @SerializedName("androidDriverVersionKey")
    val androidDriverVersionKey: Int = 0,
    @SerializedName("isSocketPolling")
    val isSocketPolling: Boolean = false,
    @SerializedName("isManualMeterNeeded")
    val isManualMeterNeeded: Boolean = false,
    @SerializedName("isReferralNeeded")
    val isReferralNeeded: Boolean = false,
    @SerializedName("siteStatus")
    val underMaintenanceSiteStatus: Boolean = false,
    @SerializedName("siteStatusMessage")
    val underMaintenanceSiteStatusMessage: String? = null,
    @SerializedName("stopLimit")
    val stopLimit: Int = 0,
    @SerializedName("isDriverReroute")
    val isDriverReroute: Boolean = false,
    @SerializedName("isAddressChangeEnable")
    val isAddressChangeEnable: Boolean = false,
    @SerializedName("professionalPenaltyStatus")
    val professionalPenaltyStatus: Boolean = false,
    @SerializedName("isOtpNeeded")
    val isOtpNeeded: Boolean = false,
    @SerializedName("lastPriorityStatus")
    val lastPriorityStatus: Boolean = false,
    @SerializedName("isProduction")
    val isProduction: Boolean = false,
    @SerializedName("distanceCalculateType")
    val distanceCalculateType: String? = null,
    @SerializedName("walletSendMinAmount")
    val walletSendMinAmount: Double = 0.0,
    @SerializedName("walletSendMaxAmount")
    val walletSendMaxAmount: Double = 0.0,
    @SerializedName("walletMinAmountThreshold")
    val walletMinAmountThreshold: Double = 0.0,
    @SerializedName("withDrawMinAmount")
    val withDrawMinAmount: Double = 0.0,
    @SerializedName("withDrawMaxAmount")
    val withDrawMaxAmount: Double = 0.0,
    @SerializedName("walletRechargeMinAmount")
    val walletRechargeMinAmount: Double = 0.0,
    @SerializedName("walletRechargeMaxAmount")
    val walletRechargeMaxAmount: Double = 0.0,
    @SerializedName("callCenterPhone")
    val callCenterPhone: String? = null,
    @SerializedName("defaultDialCode")
    val defaultDialCode: String? = null,
    @SerializedName("defaultCountryCode")
    val defaultCountryCode: String? = null,
    @SerializedName("sosEmergencyNumber")
    val sosEmergencyNumber: String? = null,
    @SerializedName(value = "currencyCode", alternate = ["cC"])
    val currencyCode: String? = null,
    @SerializedName(value = "currencySymbol", alternate = ["cS"])
    val currencySymbol: String? = null,
    @SerializedName("isTollNeeded")
    val isTollNeeded: Boolean = false,
    @SerializedName("isTollManual")
    val isTollManual: Boolean = false,
    @SerializedName("tollUpdateTime")
    val tollUpdateTime: String? = null,
    @SerializedName("couponUpdateTime")
    val couponUpdateTime: String? = null,
    @SerializedName("airportUpdateTime")
    val airportUpdateTime: String? = null,
    @SerializedName("popularplaceUpdateTime")
    val popularPlaceUpdateTime: String? = null,
    @SerializedName("registrationSetupUpdateTime")
    val registrationSetupUpdateTime: String? = null,
    @SerializedName("packageUpdateTime")
    val packageUpdateTime: String? = null,
    @SerializedName("callCenterUpdateTime")
    val callCenterUpdateTime: String? = null,
    @SerializedName("cancelReasonUpdateTime")
    val cancelReasonUpdateTime: String? = null,
    @SerializedName("androidDriverServerKey")
    val androidDriverServerKey: String? = null,
    @SerializedName("paymentBrandLogo")
    val paymentBrandLogo: String? = null,
    @SerializedName("imageURLPath")
    val imageURLPath: String? = null,
    @SerializedName("isEnableLiveMeter")
    val isEnableLiveMeter: Boolean = false,
    @SerializedName("driverAppSettings")
    val configDriverAppSettingModel: ConfigDriverAppSettingModel = ConfigDriverAppSettingModel(),
    @SerializedName("oneSignalAppSettings")
    val oneSignalAppSettings: ConfigCommonAppSettingModel = ConfigCommonAppSettingModel(),
    @SerializedName("redeemAppSettings")
    val redeemAppSettings: ConfigCommonAppSettingModel = ConfigCommonAppSettingModel(),
    @SerializedName("driverArrivalThresholdDistance")
    val driverArrivalThresholdDistance: Int = 0,
    @SerializedName("driverCancelThresholdMins")
    val driverCancelThresholdMins: Int = 0,
    @SerializedName("callSettings")
    val callSettingsResponseModel: CallSettingsResponseModel = CallSettingsResponseModel(),
    @SerializedName("isEnableShareRide")
    val isEnableShareRide: Boolean = false,
    @SerializedName("isEnableHeatmap")
    val isEnableHeatmap: Boolean = false,
    @SerializedName("isShowRouteInfoInMap")
    val isShowRouteInfoInMap: Boolean = false,
    @SerializedName("isEnableIncentive")
    val isEnableIncentive: Boolean = false,
    @SerializedName("isEnableMultiRideRequestPopup")
    val isEnableMultiRideRequestPopup: Boolean = false,
    @SerializedName("isEnableZervxMap")
    val isEnableZervxMap: Boolean = false,
    @SerializedName("nationalIdCheckAPI")
    val nationalIdCheckModel: NationalIdCheckModel = NationalIdCheckModel(),
    @SerializedName("mapSettings")
    val configMapSettingsModel: ConfigMapSettingsModel = ConfigMapSettingsModel(),
    @SerializedName("paymentMode")
    val paymentMode: List<String>? = null,
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("voiceAssistant")
    val voiceAssistant: VoiceAssistantModel = VoiceAssistantModel(),
    @SerializedName("isProfessionalsCorporateSiteCommissionCreditToWallet")
    val corporateSiteCommissionCreditToWallet: Boolean = true,
    @SerializedName("isEnableFixedChangeRide")
    val isEnableFixedChangeRide: Boolean = false,
    @SerializedName("companyAddress")
    val companyAddress: String? = null,
)
