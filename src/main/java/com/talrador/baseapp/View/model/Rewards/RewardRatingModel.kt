/*
 * Mutable holder for a reward type, its point count and its next ongoing booking.
 */
package com.talrador.baseapp.View.model.Rewards

data class RewardRatingModel(
   var rewardType:String = "",
   var points:Int = 0,
   var nextOngoingBooking:String = "",
)
