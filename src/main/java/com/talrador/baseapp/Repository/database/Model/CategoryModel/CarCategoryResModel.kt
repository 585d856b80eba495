/*
 * Gson maps a service area's pricing reply onto this model: area identity, currency, service
 * category, rounding settings and the nested CategoryListModel entries. Several fields accept a
 * full or a short JSON key.
 */
package com.talrador.baseapp.Repository.database.Model.CategoryModel

import com.google.gson.annotations.SerializedName

/**
 * When a payload holds both the full and the short key for one field, Gson keeps whichever value
 * it reads last.
 */
data class CarCategoryResModel(
    @SerializedName("serviceAreaID")
    val serviceAreaID: String = "",
    @SerializedName("serviceAreaName")
    val serviceAreaName: String = "",
    @SerializedName(value = "currencySymbol", alternate = ["cS"])
    val currencySymbol: String = "",
    @SerializedName(value = "currencyCode", alternate = ["cC"])
    val currencyCode: String = "",
    @SerializedName(value = "serviceCategory", alternate = ["sC"])
    val serviceCategory: String = "",
    @SerializedName(value = "roundingType", alternate = ["rT"])
    val roundingType: String = "",
    @SerializedName(value = "roundingFactor", alternate = ["rF"])
    val roundingFactor: Double = 0.0,
    @SerializedName("categories")
    val categoryList: List<CategoryListModel> = emptyList()
)
