/*
 * Holds a stored trusted contact. Only id is non-null; the professional, name, phone, reason
 * fields and the reason's from and to times may be null, and every field is a string.
 */
package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

data class TrustedContactDBModel(
    val id: String,
    val professionalId: String?,
    val contactName: String?,
    val contactPhoneCode: String?,
    val contactPhoneNumber: String?,
    val contactReasonActionType: String?,
    val contactReasonName: String?,
    val contactReasonId: String?,
    val reasonFromTime: String?,
    val reasonToTime: String?
)
