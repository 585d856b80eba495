/*
 * Gson model pairing a unique code with a nested promotion object read from the promotionJson key.
 */
package com.talrador.baseapp.Repository.database.Model.invite_earn

import com.google.gson.annotations.SerializedName

data class InviteAndEarnResModel(

    @SerializedName("uniqueCode")
    val uniqueCode: String = "",
    @SerializedName("promotionJson")
    val inviteEarnPromotionModel: InviteEarnPromotionModel = InviteEarnPromotionModel(),
)
