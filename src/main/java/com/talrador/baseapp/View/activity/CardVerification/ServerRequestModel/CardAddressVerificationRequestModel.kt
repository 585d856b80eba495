/*
 * Mutable holder that pairs validateType and transactionId with address and payload, both kept as
 * raw Gson JSON trees.
 */
package com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel

import com.google.gson.JsonObject

data class CardAddressVerificationRequestModel(
    var validateType:String,
    var transactionId :String,
    var address :JsonObject,
    var payload :JsonObject,

)
