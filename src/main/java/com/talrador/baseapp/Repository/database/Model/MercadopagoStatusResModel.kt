/*
 * Reads just the status string from a JSON response; other keys are ignored.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class MercadopagoStatusResModel(
    @SerializedName("status")
    val status: String? = null
)
