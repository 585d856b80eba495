/*
 * Carries one qrImage string read by Gson; it defaults to empty.
 */
package com.talrador.baseapp.Repository.database.Model.QRModel

import com.google.gson.annotations.SerializedName

data class ProfileQRCodeModel(
    @SerializedName("qrImage")
    val qrImage: String = "",
)
