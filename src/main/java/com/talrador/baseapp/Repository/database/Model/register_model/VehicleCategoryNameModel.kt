/*
 * Holds a category name and a share flag, which Gson reads from "vehicleCategory" and
 * "shareStatus".
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so it can be carried inside VehicleCategoryModel.
 */
data class VehicleCategoryNameModel(
    @SerializedName("vehicleCategory")
    val vehicleCategory: String? = null,
    @SerializedName("shareStatus")
    val isShareRide: Boolean = false
) : Serializable
