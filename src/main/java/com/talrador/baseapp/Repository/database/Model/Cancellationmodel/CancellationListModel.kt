/*
 * Describes one cancellation reason read from JSON. @SerializedName ties most properties to their
 * JSON keys and renames some of them, such as _id to cancellationId and reason to
 * cancellationReason. Each instance carries the reason's status, booking scope and penalty
 * routing, plus localized language keys as a list of CommonKeyValueModel.
 */
package com.talrador.baseapp.Repository.database.Model.Cancellationmodel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.CommonKeyValueModel

/**
 * isSelected and dbSavedTimeStamp have no annotation, so JSON binding uses their property names.
 * The three properties with defaults may be left out when the class is built in Kotlin code.
 */
data class CancellationListModel constructor(
    @SerializedName("_id")
    val cancellationId: String,
    @SerializedName("reason")
    val cancellationReason: String,
    @SerializedName("reasonFor")
    val reasonFor: String,
    @SerializedName("status")
    val cancellationStatus: String,
    @SerializedName("isCancelToNextProfessional")
    val isCancelToNextProfessional: Boolean,
    @SerializedName("bookingType")
    val bookingType: String?,
    @SerializedName("bookingStatus")
    val bookingStatus: String?,
    @SerializedName("isAdminForceAssign")
    val isAdminForceAssign: Boolean = false,
    @SerializedName("isHasPenalty")
    val isHasPenalty: Boolean,
    @SerializedName("languageKeys")
    val languageKeys: List<CommonKeyValueModel>?,
    val isSelected: Boolean,
    val dbSavedTimeStamp: String?,
    @SerializedName("penaltyChargeFrom")
    val penaltyChargeFrom: String?,
    @SerializedName("penaltyCreditTo")
    val penaltyCreditTo: String?,
    // Read by CancellationActivity: the reason's remarks (sent with the cancel request) and whether
    // the reason must go through the confirmation dialog. Not stored in the Room table.
    @SerializedName("cancellationRemarks")
    val cancellationRemarks: String? = null,
    @SerializedName("cancellationRemarkMandatory")
    val cancellationRemarkMandatory: Boolean = false
)
