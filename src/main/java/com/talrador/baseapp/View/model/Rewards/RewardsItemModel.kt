/*
 * Holds one reward's display text, coupon, sponsor, expiry, detail rows and scratched flag in a
 * single Serializable value.
 */
package com.talrador.baseapp.View.model.Rewards

import java.io.Serializable

/**
 * rewardsId defaults to the current epoch milliseconds as text, so items created within the same
 * millisecond get equal ids.
 */
data class RewardsItemModel(
    var rewardsId: String = System.currentTimeMillis().toString(),
    var titleText: String = "",
    var subTitleText: String = "",
    var couponCode: String = "",
    var sponsorName: String = "",
    var sponsorImage: String = "",
    var expiryDate: String = "",
    var detailsList: ArrayList<RewardsDetailItemModel> = ArrayList(),
    var isScratched: Boolean = false,
) : Serializable
