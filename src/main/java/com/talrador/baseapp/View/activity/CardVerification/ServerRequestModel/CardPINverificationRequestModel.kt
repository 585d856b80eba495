/*
 * Mutable holder for a PIN check: validateType, pin, transactionId and otp as strings, and payload
 * as a raw Gson JSON tree.
 */
package com.talrador.baseapp.View.activity.CardVerification.ServerRequestModel

import com.google.gson.JsonObject

data class CardPINverificationRequestModel(
   var validateType:String,
    var pin:String,
    var transactionId :String,
    var otp :String,
    var payload :JsonObject,
)
