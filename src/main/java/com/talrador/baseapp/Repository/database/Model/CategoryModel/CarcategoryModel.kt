/*
 * Pairs a service area's currency and category list with the details of one selected category. The
 * selected amount is kept as a String, while tax, commission and fares are Doubles.
 */
package com.talrador.baseapp.Repository.database.Model.CategoryModel

/**
 * Every property is a var with no default, so each must be supplied at construction.
 */
data class CarcategoryModel(
    var service_area_id: String,
    var service_area_name: String,
    var currency_symbol: String,
    var currency_code: String,
    var category_list: List<CategoryListModel>,
    var Selected_category_Id: String,
    var Selected_category_Name: String,
    var Selected_category_Amount: String,
    var Selected_Service_Tax: Double,
    var Selected_Site_Commission: Double,
    var Selected_travel_charge: Double,
    var Selected_distance_fare: Double,
    var Selected_time_fare: Double,
)
