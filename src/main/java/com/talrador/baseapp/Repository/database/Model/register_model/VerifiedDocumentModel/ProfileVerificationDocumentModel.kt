package com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keys in SerializedName give the serialized field names, so properties can be renamed freely; documentId
 * defaults to empty rather than null when "_id" is absent.
 */
data class ProfileVerificationDocumentModel(
    @SerializedName("documentName") var documentName: String? = null,
    @SerializedName("_id") var documentId: String = "",
    @SerializedName("status") var documentStatus: String? = null,
    @SerializedName("expiryDate") var expiryDate: String? = null,
    @SerializedName("documents") var documents: MutableList<String>? = null,
    @SerializedName("uploadedStatus") var uploadedStatus: String? = null,
    @SerializedName("reason") var reason: String? = null
): Serializable
