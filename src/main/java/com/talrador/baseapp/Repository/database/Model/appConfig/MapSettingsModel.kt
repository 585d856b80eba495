/*
 * Settings for one map use; ConfigMapSettingsModel holds four of them. The JSON key mapServiceType
 * fills id.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

/**
 * isEnableZervxMap has no SerializedName, so Gson reads it under its own field name.
 */
data class MapSettingsModel (

    @SerializedName("mapServiceType")
    var id: String = "",

    @SerializedName("mapType")
    var mapType: String = "",

    @SerializedName("mapApiUrl")
    var mapApiUrl: String = "",

    @SerializedName("mapKey")
    var mapKey: String = "",

    var isEnableZervxMap: Boolean = true,

)
