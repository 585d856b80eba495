/*
 * Holds one autocomplete place result; the coordinates are nullable and default to null, unlike
 * the text fields.
 */
package com.talrador.baseapp.Repository.database.Model.CommonMapModel

data class AutoCompleteResponseModel(
    var fullAddress: String = "",
    var shortAddress: String = "",
    var placeId: String = "",
    var autoLat: Double? = null,
    var autoLng: Double? = null,
)
