/*
 * Groups four map settings, one each for autocomplete, direction, location map and place, and Gson
 * parses each into a MapSettingsModel. A key missing from the JSON keeps its default instance.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

data class ConfigMapSettingsModel (

    @SerializedName("autocomplete")
    val autocomplete : MapSettingsModel = MapSettingsModel(),

    @SerializedName("direction")
    val direction : MapSettingsModel = MapSettingsModel(),

    @SerializedName("locationMap")
    val locationMap : MapSettingsModel = MapSettingsModel(),

    @SerializedName("place")
    val place : MapSettingsModel = MapSettingsModel()
)
