/*
 * Every config request field has a default, so CommonConfigRequestModel() needs no arguments.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class  CommonConfigRequestModel(
    val userType: String = "PROFESSIONAL",
    val type: String = "A0S",
    val appVersion: Int = 111772,
    val secretKey: String = "<SECRET_KEY>"
)
