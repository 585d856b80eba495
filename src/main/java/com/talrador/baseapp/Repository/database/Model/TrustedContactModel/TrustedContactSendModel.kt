/*
 * Groups a contact's ride, phone and professional details for sending, where only professionalId
 * may be null.
 */
package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

data class TrustedContactSendModel constructor(
    val rideId: String,
    val phoneNumber: String,
    val phoneCode: String,
    val professionalId: String?,
    val phoneCodeWithNumber: String,
)
