/*
 * Gson maps the isBlocked JSON field into this single Boolean.
 */
package com.talrador.baseapp.Repository.database.Model.block_model

import com.google.gson.annotations.SerializedName

data class BlockUserResponseModel(
    @SerializedName("isBlocked")
    val isBlocked: Boolean
)
