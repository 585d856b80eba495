/*
 * Feature flags for the driver app, parsed by Gson; each flag defaults to false when its key is
 * absent, and the Facebook SDK settings nest as their own object.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

data class ConfigDriverAppSettingModel(
    @SerializedName("isEnableTopupCard")
    val isEnableTopupCard: Boolean = false,
    @SerializedName("isEnableTransferCard")
    val isEnableTransferCard: Boolean = false,
    @SerializedName("isEnableWithdrawCard")
    val isEnableWithdrawCard: Boolean = false,
    @SerializedName("isVinNeeded")
    val isVinNeeded: Boolean = false,
    @SerializedName("isHubNeeded")
    val isHubNeeded: Boolean = false,
    @SerializedName("isNeededLicenceNo")
    val isNeededLicenceNo: Boolean = false,
    @SerializedName("isEnableMultiLangDropdown")
    val isEnableMultiLangDropdown: Boolean = false,
    @SerializedName("isEnableBankCard")
    val isEnableBankCard: Boolean = false,
    @SerializedName("facebookSDK")
    val faceBookSDKConfigModel: FaceBookSDKConfigModel = FaceBookSDKConfigModel()
)
