package com.talrador.baseapp.Repository.database.Model.CategoryModel

import B8.b_2

/**
 * Every field has a default, so a model built without some values holds an empty string, 0.0 or an
 * empty list there. Callers cannot tell a missing value from a real empty one.
 */
data class CarCategoryResModel(
    @b_2("serviceAreaID")
    val serviceAreaID: String = "",
    @b_2("serviceAreaName")
    val serviceAreaName: String = "",
    @b_2(value = "currencySymbol", alternate = ["cS"])
    val currencySymbol: String = "",
    @b_2(value = "currencyCode", alternate = ["cC"])
    val currencyCode: String = "",
    @b_2(value = "serviceCategory", alternate = ["sC"])
    val serviceCategory: String = "",
    @b_2(value = "roundingType", alternate = ["rT"])
    val roundingType: String = "",
    @b_2(value = "roundingFactor", alternate = ["rF"])
    val roundingFactor: Double = 0.0,
    @b_2("categories")
    val categoryList: List<CategoryListModel> = emptyList()
)
