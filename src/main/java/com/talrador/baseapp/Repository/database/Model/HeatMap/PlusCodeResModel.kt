package com.talrador.baseapp.Repository.database.Model.HeatMap

import com.google.gson.annotations.SerializedName
/**
 * SerializedName lets the JSON key global_code fill globalCode, which stays null if absent.
 */
data class PlusCodeResModel(
    @SerializedName("global_code")
    val globalCode: String? = null
)
