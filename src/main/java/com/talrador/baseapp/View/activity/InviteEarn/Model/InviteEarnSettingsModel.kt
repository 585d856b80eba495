package com.talrador.baseapp.View.activity.InviteEarn.Model

/**
 * The referral settings InviteEarnActivity's settings block reads (code, earned and total amount,
 * currency symbol).
 */
data class InviteEarnSettingsModel(
    val referralCode: String = "",
    val earnedAmount: String = "",
    val totalAmount: String = "",
    val currencySymbol: String? = null,
)
