package com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel

import json.AlternateName

/**
 * Parsed verification response; message defaults to empty, while the other fields stay null when
 * absent, so callers must check them before use.
 */
data class CardVerifcationPINResponseModel(
    val message : String = "",
    @AlternateName("authType")
    val authType : String ?=null,
    @AlternateName("transactionId")
    val transactionId : String ?=null,
    @AlternateName("authurl")
    val authUrl : String ?=null,
    @AlternateName("redirectUrl")
    val redirectUrl : String ?=null,
)
