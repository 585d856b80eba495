/*
 * Facebook SDK settings parsed from config: an enable flag that defaults to false, plus a nullable
 * client token and application ID.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

data class FaceBookSDKConfigModel(


    @SerializedName(value = "isEnabled")
    val isEnabled: Boolean = false,

    @SerializedName(value = "clientToken")
    val clientToken: String? = null,

    @SerializedName(value = "applicationId")
    val applicationId: String? = null,

    )
