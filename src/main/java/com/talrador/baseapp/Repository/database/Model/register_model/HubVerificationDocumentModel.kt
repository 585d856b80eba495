/*
 * Wraps the hub verification document list; it stays null, not empty, when the key is absent.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class HubVerificationDocumentModel(

    @SerializedName("hubVerificationDocumentList")
    val verificationDocumentList: ArrayList<VerificationDocumentModel>? = null,

    )
