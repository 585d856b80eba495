/*
 * Verification document entry that Gson parses from "_id", "docName" and "docDescription"; every
 * field is nullable and defaults to null.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName

data class
VerificationDocumentModel(
    @SerializedName("_id")
    val documentId: String? = null,
    @SerializedName("docName")
    val documentName: String? = null,
    @SerializedName("docDescription")
    val documentDescription: String? = null

)
