/*
 * Holds a professional's address read from the JSON keys line, city, state, country and zipcode,
 * where each part defaults to null when absent.
 */
package com.talrador.baseapp.Repository.database.Model.DriverProfileModel

import com.google.gson.annotations.SerializedName

data class ProfessionalAddressModel(

    @SerializedName("line")
    val line: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("country")
    val country: String? = null,

    @SerializedName("zipcode")
    val zipcode: String? = null

)
