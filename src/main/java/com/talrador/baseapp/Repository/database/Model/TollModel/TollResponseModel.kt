package com.talrador.baseapp.Repository.database.Model.TollModel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.AddressResModel
import com.talrador.baseapp.Repository.database.Model.LocationCoordinatesResModel

/**
 * Each field maps to the JSON key named in its annotation, so the Kotlin name can differ, as with
 * tollCategories reading "tollCategorys". Address, coordinates and categories default to empty
 * objects, never null.
 */
data class TollResponseModel(
    @field:b_2("_id")
    val id: String? = null,
    @field:b_2("city")
    val city: String? = null,
    @field:b_2("tollName")
    val tollName: String? = null,
    @field:b_2("locationAddress")
    val addressResModel: AddressResModel = AddressResModel(),
    @field:b_2("locationCoordinates")
    val locationCoordinatesResModel: LocationCoordinatesResModel = LocationCoordinatesResModel(),
    @field:b_2("tollCategorys")
    val tollCategories: ArrayList<ToolCategoryModel> = arrayListOf(),
    @field:b_2("status")
    val status: String? = null,
)
