/*
 * Holds booking lookup fields that default to null, except userType, which is "PROFESSIONAL"
 * unless a caller passes another value.
 */
package com.talrador.baseapp.Repository.RequestModel

data class BookingDetailByIdReqModel(
    val bookingId: String? = null,
    val userType: String = "PROFESSIONAL",
    val professionalId: String? = null,
    val bookingType: String? = null,
    val bookingStatus: String? = null,
)
