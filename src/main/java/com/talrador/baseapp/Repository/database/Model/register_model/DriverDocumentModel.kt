/*
 * Holds one driver document requirement that Gson fills from JSON, accepting either "_id" or "id"
 * and either "status" or "sts" as keys, alongside unannotated fields that track the local upload
 * state.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 * isDocumentUploadStatus has no default, so every construction in code must pass it; the
 * unannotated fields are read and written by Gson under their own property names.
 */
data class DriverDocumentModel(

    @SerializedName(value = "_id", alternate = ["id"]) val documentId: String? = null,

    @SerializedName("docsName") val documentName: String? = null,

    @SerializedName("docsFor") val documentFor: String? = null,

    @SerializedName("docsDetail") val documentDetails: String? = null,

    @SerializedName("docsReferImage") val documentReferImage: String? = null,

    @SerializedName("docsExpiry") var documentExpiryStatus: Boolean = false,

    @SerializedName("docsMandatory") val documentMandatoryStatus: Boolean = false,

    @SerializedName(value = "status", alternate = ["sts"]) val documentStatus: String? = null,

    var isDocumentUploadStatus: Boolean,

    var selectedImageUri: Uri? = null,

    var documentExpiryDate:String = "",

    var documentUploadedId:String = "",

    var documentCurrentStatus:String = "",
)
