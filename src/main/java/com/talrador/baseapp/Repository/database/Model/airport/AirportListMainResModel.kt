/*
 * Wraps a JSON reply with the airport list and its timestamp; missing keys leave an empty list and
 * a null timestamp.
 */
package com.talrador.baseapp.Repository.database.Model.airport

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AirportListMainResModel (
    @SerializedName("response")
    val response: ArrayList<AirportListItemModel> = arrayListOf(),
    @SerializedName("timestamp")
    val timestamp: String? = null,
)
