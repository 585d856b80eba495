/*
 * Reward list request parameters, defaulting to skip 0, limit 24 and user type PROFESSIONAL.
 */
package com.talrador.baseapp.View.model.Rewards

data class RewardListRequestModel(
    var skip:Int = 0,
    var limit:Int = 24,
    var phoneNumber:String = "",
    var userType:String = "PROFESSIONAL"
)
