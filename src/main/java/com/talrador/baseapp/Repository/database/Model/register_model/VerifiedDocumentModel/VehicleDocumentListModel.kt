package com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel

import B8.b_2
import java.io.Serializable

/**
 * Unlike the profile model, this carries no "_id" key, so entries have no identifier; every field
 * may be null.
 */
data class VehicleDocumentListModel(
    @b_2("documentName") var documentName: String? = null,
    @b_2("status") var documentStatus: String? = null,
    @b_2("expiryDate") var documentExpiryDate: String? = null,
    @b_2("uploadedStatus") var uploadedStatus: String? = null,
    @b_2("reason") var reason: String? = null,
    @b_2("documents") var documents: MutableList<String>? = null
): Serializable
