/*
 * Request to redeem points: lat and lng have no defaults and must be passed, while points, phone,
 * gateway and professionalId default to zero or empty and userType to PROFESSIONAL.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class RedeemRewardsRequestModel(var lat: Double,
                                     var lng: Double,
                                     var redeemPoint: Int=0,
                                     var phoneCode: String="",
                                     var phoneNumber: String="",
                                     var redeemPaymentGatway: String="",
                                     var userType: String="PROFESSIONAL",
                                     var professionalId: String="",
                                    )
