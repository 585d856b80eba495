/*
 * Gson target for a user-validation reply; code and message have no annotation, so they map by
 * their own names.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName

data class ValidateUserResModel(
    @SerializedName("clientId")
    val clientId: String? = null,
    val code: Int? = null,
    val message: String? = null,
)
