/*
 * Gson maps the error payload, taking the message from whichever of "error", "message" or
 * "errorMessage" is present.
 */
package com.talrador.baseapp.View.model.ErrorModel

import com.google.gson.annotations.SerializedName

data class MyError (
    @SerializedName("code")
    val code: Int,

    @SerializedName(value = "error", alternate = ["message", "errorMessage"])
    val errorMsg:String?
        )
