/*
 * Pairs a category id with an amount, both non-null and required, unlike the JSON form.
 */
package com.talrador.baseapp.Repository.database.Model.airport

data class AirportFareDBModel (
    val categoryId : String,
    val amount : Double,
)
