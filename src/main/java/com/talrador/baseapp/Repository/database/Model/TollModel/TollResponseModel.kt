/*
 * Describes one toll as Gson reads it from JSON, naming each JSON key with SerializedName on the
 * backing field, so a Kotlin property can differ from its key.
 */
package com.talrador.baseapp.Repository.database.Model.TollModel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.AddressResModel
import com.talrador.baseapp.Repository.database.Model.LocationCoordinatesResModel

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use;
 * when a key is absent, the address, coordinates and category list keep their empty defaults. The
 * category list is read from the JSON key tollCategorys.
 */
data class TollResponseModel(
    @field:SerializedName("_id")
    val id: String? = null,
    @field:SerializedName("city")
    val city: String? = null,
    @field:SerializedName("tollName")
    val tollName: String? = null,
    @field:SerializedName("locationAddress")
    val addressResModel: AddressResModel = AddressResModel(),
    @field:SerializedName("locationCoordinates")
    val locationCoordinatesResModel: LocationCoordinatesResModel = LocationCoordinatesResModel(),
    @field:SerializedName("tollCategorys")
    val tollCategories: ArrayList<ToolCategoryModel> = arrayListOf(),
    @field:SerializedName("status")
    val status: String? = null,
)
