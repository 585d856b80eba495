/*
 * Holds one document requirement sent by the server, read by Gson through the SerializedName keys,
 * together with fields that have no annotation and track the driver's progress on that document:
 * whether it is uploaded, the picked image, the expiry date entered, the uploaded id and a status
 * string.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName
import android.net.Uri

/**
 * Every parameter has a default, so the class can be built empty and filled field by field; absent
 * server keys leave text null and both flags false.
 */
data class DriverVehicleDocumentModel(

    @SerializedName("id")
    var documentId: String? = null,
    @SerializedName("docsName")
    var documentName: String? = null,
    @SerializedName("docsFor")
    var documentFor: String? = null,
    @SerializedName("docsDetail")
    var documentDetails: String? = null,
    @SerializedName("docsReferImage")
    var documentReferImage: String? = null,
    @SerializedName("docsExpiry")
    var documentExpiryStatus: Boolean = false,
    @SerializedName("docsMandatory")
    var documentMandatoryStatus: Boolean = false,
    @SerializedName("status")
    var documentStatus: String? = null,

    var isDocumentUploadStatus: Boolean = false,
    var selectedImageUri: Uri? = null,
    var documentExpiryDate: String = "",
    var documentUploadedId: String = "",

    var currentDocumentStatus: String = "",
)
