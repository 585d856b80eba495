/*
 * Mutable vehicle document record with four required non-null string fields and no Gson
 * annotations.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

data class VehicleDocumentModel(
    var document_name: String, var document_image: String,
    var document_expiry_date: String, var document_status: String
)
