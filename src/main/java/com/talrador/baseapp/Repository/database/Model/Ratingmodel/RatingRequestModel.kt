/*
 * Pairs a required message with an optional RewardRatingModel that defaults to null.
 */
package com.talrador.baseapp.Repository.database.Model.Ratingmodel

import com.talrador.baseapp.View.model.Rewards.RewardRatingModel

data class RatingRequestModel(
    var rewardRatingModel: RewardRatingModel? = null,
    var message: String,
)
