/*
 * Holds a mutable online flag, read from onlineStatus or oS, and a status code string.
 */
package com.talrador.baseapp.Repository.database.Model.Homepagemodel

import com.google.gson.annotations.SerializedName

data class OnlineOfflineModel(
    @SerializedName(value = "onlineStatus", alternate = ["oS"]) var onlineStatus: Boolean = false,
    var statusCode: String = ""
)
