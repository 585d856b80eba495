/*
 * Request body for the redeem-rewards settings: a location, defaulting to 0.0, 0.0, and a user
 * type.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class RedeemRewardsConfigRequestModel(var lat: Double=0.0,
                                            var lng: Double=0.0,
                                            var userType: String="PROFESSIONAL",
                                            )
