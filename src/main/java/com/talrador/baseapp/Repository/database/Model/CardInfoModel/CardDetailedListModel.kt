/*
 * Describes one stored card as Gson maps it, renaming JSON keys such as "_id" and "type" onto
 * cardId and brandName.
 */
package com.talrador.baseapp.Repository.database.Model.CardInfoModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Expiry month and year stay strings as received. In the Kotlin constructor, isCVVRequired
 * defaults to false, but securityCode has no default, so callers must pass it.
 */
data class CardDetailedListModel(

    @field:SerializedName("_id")
    val cardId : String ?= null,

    @field:SerializedName("type")
    val brandName : String ?= null,

    @field:SerializedName("expiryYear")
    val expiryYear : String ?= null,

    @field:SerializedName("expiryMonth")
    val expiryMonth : String ?= null,

    @field:SerializedName("cardNumber")
    val cardNumber : String ?= null,

    @field:SerializedName("holderName")
    val holderName : String ?= null,

    @field:SerializedName("isCVVRequired")
    val isCVVRequired : Boolean = false,

    @field:SerializedName("securityCode")
    val securityCode : String?
): Serializable
