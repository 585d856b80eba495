/*
 * Pairs a reward id with a user type that defaults to PROFESSIONAL.
 */
package com.talrador.baseapp.View.model.Rewards

data class ScratchRewardRequestModel(
    var rewardId: String = "",
    var userType: String = "PROFESSIONAL",
)
