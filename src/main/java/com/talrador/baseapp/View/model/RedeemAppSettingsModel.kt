/*
 * Pairs an enabled flag with a paymentGatway string, defaulting to off and empty.
 */
package com.talrador.baseapp.View.model

data class RedeemAppSettingsModel(
    val isEnabled:Boolean=false,
    val paymentGatway:String=""
)
