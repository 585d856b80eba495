/*
 * Wraps one non-null vehicle document image string in a Serializable data class.
 */
package com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel

import java.io.Serializable

data class VehicleDocumentImageListModel(
    var vehicle_document_image: String
): Serializable
