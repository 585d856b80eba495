/*
 * Describes one reward entry parsed by Gson, with each field bound to the JSON key named in its
 * annotation, including a nested coupon data object.
 */
package com.talrador.baseapp.View.model.Rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor; only the scratched
 * and expired flags are var and can change after parsing.
 */
data class RewardsListItemModel(
    @SerializedName("isCouponScratched")
    var isCouponScratched: Boolean = false,

    @SerializedName("expiredDate")
    val expiredDate: String = "",

    @SerializedName("isExpired")
    var isExpired: Boolean = false,

    @SerializedName("_id")
    val id: String = "",

    @SerializedName("couponCode")
    val couponCode: String = "",

    @SerializedName("couponId")
    val couponId: String = "",

    @SerializedName("rewardPoints")
    val rewardPoints: Int = 0,

    @SerializedName("data")
    val data: CouponDataModel = CouponDataModel()
):Serializable
