package com.talrador.baseapp.Repository.database.Model.NewRegistration

import com.google.gson.annotations.SerializedName
/**
 * Every field has a default, so a payload that omits a key still builds. serviceType falls back to
 * "RIDE" and lists start empty, not null. Vehicle and profile documents are lists of lists of
 * fields, while commonDocuments is a single flat list. timestamp carries no SerializedName.
 */
data class RegistrationServiceResponse(
    @SerializedName("_id")
    var id: String = "",
    @SerializedName("serviceAreaId")
    var serviceAreaId: String = "",
    @SerializedName("serviceType")
    var serviceType: String = "RIDE",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = "",
    @SerializedName("vehicleDocuments")
    var vehicleDocuments: ArrayList<ArrayList<RegisterFieldTypeModel>> = arrayListOf(),
    @SerializedName("profileVerificationDocuments")
    var profileVerificationDocuments: ArrayList<ArrayList<RegisterFieldTypeModel>> = arrayListOf(),
    @SerializedName("commonDocuments")
    var commonDocuments: ArrayList<RegisterFieldTypeModel> = arrayListOf(),
    @SerializedName("otherDocuments")
    var otherDocuments: ArrayList<OtherDocumentFieldModel> = arrayListOf(),
    var timestamp: String = ""
)
