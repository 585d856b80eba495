/*
 * Gson model of invite promotion details, with every value, amounts included, held as a string.
 */
package com.talrador.baseapp.Repository.database.Model.invite_earn

import com.google.gson.annotations.SerializedName

data class InviteEarnPromotionModel(
    @SerializedName("showText")
    val showText: String = "",
    @SerializedName("amountToInviter")
    val amountToInviter: String = "",
    @SerializedName("amountToJoiner")
    val amountToJoiner: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("messageText")
    val messageText: String = ""
)
