/*
 * Holds a wallet user's profile as read from JSON by Gson, each field filled from the key in its
 * SerializedName; any key the JSON lacks leaves that field null.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

import com.google.gson.annotations.SerializedName
data class WalletUserModel(
    @SerializedName("userType")
    val userType : String? = null,
    @SerializedName("userId")
    val userId : String? = null,
    @SerializedName("name")
    val name : String? = null,
    @SerializedName("avatar")
    val avatar : String? = null,
    @SerializedName("phoneNumber")
    val phoneNumber : String? = null
)
