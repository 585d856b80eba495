/*
 * Gson fills the map API string from either the androidProfessional or the android JSON key.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

import com.google.gson.annotations.SerializedName

data class ConfigMapApiModel (

    @SerializedName(value = "androidProfessional", alternate = ["android"])
    val mapApi: String? = null
)
