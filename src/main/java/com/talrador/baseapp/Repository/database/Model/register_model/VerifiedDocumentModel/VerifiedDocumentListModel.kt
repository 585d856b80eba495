/*
 * Holds one non-null document image string as a Serializable data class.
 */
package com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel

import java.io.Serializable

data class VerifiedDocumentListModel(
    var document_image: String
): Serializable
