/*
 * Bundles the toll total, passed count, passed-toll JsonArray and an airport fare amount.
 */
package com.talrador.baseapp.Repository.database.Model.TollModel

import com.google.gson.JsonArray

data class TollEndInputModel(
    val tollAmount: Double,
    val tollPassedCount: Int,
    val passedTollJsonArray: JsonArray,
    val airportFareAmount: Double
)
