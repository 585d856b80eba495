/*
 * Reads one airport fare category from JSON as an id and an amount; a missing amount stays 0.0.
 */
package com.talrador.baseapp.Repository.database.Model.airport

import com.google.gson.annotations.SerializedName
data class AirportFareCategoryModel (
    @SerializedName("categoryId")
    val categoryId : String? = null,
    @SerializedName("amount")
    val amount : Double = 0.0,
)
