/*
 * Describes one registration document read from JSON by Gson; every field is an optional string.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName

/**
 * documentFor is read from JSON key "docsFor" or "documentFor" and written back as "docsFor".
 */
data class RegistrationDocumentIdModel(
    @SerializedName("docsServiceType")
    val docsServiceType: String? = null,
    @SerializedName(value = "docsFor", alternate = ["documentFor"])
    val documentFor: String? = null,
    @SerializedName("documentId")
    val documentId: String? = null,
    @SerializedName("docsName")
    val docsName: String? = null,
    @SerializedName("docsDetail")
    val docsDetail: String? = null
)
