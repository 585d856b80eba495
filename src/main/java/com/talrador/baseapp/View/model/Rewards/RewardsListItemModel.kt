package com.talrador.baseapp.View.model.Rewards

import B8.b_2
import java.io.Serializable

/**
 * Every field has a default, so a missing key in the payload leaves an empty string, false, zero
 * or an empty CouponDataModel, never null. The annotation values give the payload keys, and "_id"
 * maps to id.
 */
data class RewardsListItemModel(
    @b_2("isCouponScratched")
    var isCouponScratched: Boolean = false,

    @b_2("expiredDate")
    val expiredDate: String = "",

    @b_2("isExpired")
    var isExpired: Boolean = false,

    @b_2("_id")
    val id: String = "",

    @b_2("couponCode")
    val couponCode: String = "",

    @b_2("couponId")
    val couponId: String = "",

    @b_2("rewardPoints")
    val rewardPoints: Int = 0,

    @b_2("data")
    val data: CouponDataModel = CouponDataModel()
):Serializable
