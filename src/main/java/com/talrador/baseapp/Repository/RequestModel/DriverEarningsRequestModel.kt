/*
 * Carries a professional id and coordinates, plus a category id list that may be null.
 */
package com.talrador.baseapp.Repository.RequestModel

data class DriverEarningsRequestModel(
    val categoryId: ArrayList<String>?,
    val professionalId:String,
    val lat: Double,
    val lng: Double,
)
