package com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel

import B8.b_2
import java.io.Serializable

/**
 * Keys in b_2 give the serialized field names, so properties can be renamed freely; documentId
 * defaults to empty rather than null when "_id" is absent.
 */
data class ProfileVerificationDocumentModel(
    @b_2("documentName") var documentName: String? = null,
    @b_2("_id") var documentId: String = "",
    @b_2("status") var documentStatus: String? = null,
    @b_2("expiryDate") var expiryDate: String? = null,
    @b_2("documents") var documents: MutableList<String>? = null,
    @b_2("uploadedStatus") var uploadedStatus: String? = null,
    @b_2("reason") var reason: String? = null
): Serializable
