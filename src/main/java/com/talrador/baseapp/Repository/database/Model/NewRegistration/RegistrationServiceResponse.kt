package com.talrador.baseapp.Repository.database.Model.NewRegistration

import serialization.AlternateName

/**
 * Every field has a default, so a payload that omits a key still builds. serviceType falls back to
 * "RIDE" and lists start empty, not null. Vehicle and profile documents are lists of lists of
 * fields, while commonDocuments is a single flat list. timestamp carries no AlternateName.
 */
data class RegistrationServiceResponse(
    @AlternateName("_id")
    var id: String = "",
    @AlternateName("serviceAreaId")
    var serviceAreaId: String = "",
    @AlternateName("serviceType")
    var serviceType: String = "RIDE",
    @AlternateName("title")
    var title: String = "",
    @AlternateName("description")
    var description: String = "",
    @AlternateName("imageUrl")
    var imageUrl: String = "",
    @AlternateName("vehicleDocuments")
    var vehicleDocuments: ArrayList<ArrayList<RegisterFieldTypeModel>> = arrayListOf(),
    @AlternateName("profileVerificationDocuments")
    var profileVerificationDocuments: ArrayList<ArrayList<RegisterFieldTypeModel>> = arrayListOf(),
    @AlternateName("commonDocuments")
    var commonDocuments: ArrayList<RegisterFieldTypeModel> = arrayListOf(),
    @AlternateName("otherDocuments")
    var otherDocuments: ArrayList<OtherDocumentFieldModel> = arrayListOf(),
    var timestamp: String = ""
)
