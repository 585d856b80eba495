/*
 * Holds one service location that Gson parses from the keys "_id", "locationName" and
 * "categoryName".
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName

/**
 * isSelected is the only mutable field and has no annotation; it defaults to false.
 */
data class ServiceLocationModel(
    @SerializedName("_id")
    val serviceLocationId: String? = null,
    @SerializedName("locationName")
    val serviceLocationName: String? = null,
    @SerializedName("categoryName")
    val serviceCategoryName: String? = null,
    var isSelected: Boolean = false
)
