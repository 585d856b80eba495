package com.talrador.baseapp.Repository.database.Model.TollModel

import com.google.gson.annotations.SerializedName
/**
 * Both fields default to empty, so a reply missing either key still yields a usable object.
 */
data class TollApiResModel
    (
    @SerializedName("response") val response: ArrayList<TollResponseModel> = arrayListOf(),
    @SerializedName("timestamp") val timestamp: String=""
)
