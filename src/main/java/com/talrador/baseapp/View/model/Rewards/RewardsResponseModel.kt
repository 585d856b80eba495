package com.talrador.baseapp.View.model.Rewards

import B8.b_2
import java.io.Serializable

/**
 * An absent rewardsList yields an empty list and absent points yield zero.
 */
data class RewardsResponseModel(
    @b_2("rewardsPoints")
    val rewardsPoints: Int = 0,

    @b_2("rewardsList")
    val rewardsList: ArrayList<RewardsListItemModel> = ArrayList(),

    @b_2("lastRedeemDate")
    var lastRedeemDate: String = ""
):Serializable
