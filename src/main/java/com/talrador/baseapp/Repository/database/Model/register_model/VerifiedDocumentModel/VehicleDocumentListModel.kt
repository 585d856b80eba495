/*
 * Gson-mapped, Serializable record of one vehicle document's name, status, expiry date, upload
 * status, reason and document strings.
 */
package com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a JSON key that is missing leaves its property null.
 */
data class VehicleDocumentListModel(
    @SerializedName("documentName") var documentName: String? = null,
    @SerializedName("status") var documentStatus: String? = null,
    @SerializedName("expiryDate") var documentExpiryDate: String? = null,
    @SerializedName("uploadedStatus") var uploadedStatus: String? = null,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("documents") var documents: MutableList<String>? = null
): Serializable
