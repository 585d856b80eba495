/*
 * Groups a rewards points total, the list of reward entries and a last redeem date, each read from
 * its annotated JSON key.
 */
package com.talrador.baseapp.View.model.Rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * lastRedeemDate is kept as a plain string, not parsed into a date.
 */
data class RewardsResponseModel(
    @SerializedName("rewardsPoints")
    val rewardsPoints: Int = 0,

    @SerializedName("rewardsList")
    val rewardsList: ArrayList<RewardsListItemModel> = ArrayList(),

    @SerializedName("lastRedeemDate")
    var lastRedeemDate: String = ""
):Serializable
