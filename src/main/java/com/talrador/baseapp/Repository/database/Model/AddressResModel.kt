/*
 * Gson model for one address with its place id, type, names and coordinates; parsing accepts
 * either the full key or its short alternate, serialization writes the full key, and missing keys
 * keep the defaults.
 */
package com.talrador.baseapp.Repository.database.Model

import com.google.gson.annotations.SerializedName

data class AddressResModel(
    @SerializedName("placeId") val placeId: String?=null,
    @SerializedName("addressType", alternate = ["type"]) val addressType: String?= null,
    @SerializedName("addressName", alternate = ["aN"]) val addressName: String?= null,
    @SerializedName("shortAddress", alternate = ["sA"]) val shortAddress: String?= null,
    @SerializedName("fullAddress", alternate = ["fA"])  val fullAddress: String?= null,
    @SerializedName("lat", alternate = ["la"])  val lat: Double=0.0,
    @SerializedName("lng", alternate = ["ln"])  val lng: Double=0.0

)
