/*
 * Vehicle category record; Gson reads its id from either "id" or "_id".
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, so the nested data type must implement it too.
 */
data class VehicleCategoryModel(
    @SerializedName(value = "id", alternate = ["_id"])
    val id: String? = null,
    @SerializedName("data")
    val data: VehicleCategoryNameModel? = null,
) : Serializable
