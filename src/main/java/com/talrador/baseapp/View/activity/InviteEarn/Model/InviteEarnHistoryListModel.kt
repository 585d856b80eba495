/*
 * Gson maps one entry of invite-and-earn history onto this immutable model, and each field accepts
 * either its full JSON key or the short alternate key where one is given.
 */
package com.talrador.baseapp.View.activity.InviteEarn.Model

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.PhoneNumberResModel

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves keys
 * that are missing from the JSON at these defaults.
 */
data class InviteEarnHistoryListModel (
    @SerializedName("_id")  val inviteId : String = "",
    @SerializedName(value = "firstName", alternate = ["fN"])  val firstName : String = "",
    @SerializedName(value = "lastName", alternate = ["lN"])  val lastName : String = "",
    @SerializedName("email")  val email : String = "",
    @SerializedName(value = "phone", alternate = ["ph"])  val phoneNumberResModel : PhoneNumberResModel = PhoneNumberResModel(),
    @SerializedName("joinAmount")  val joinAmount : Double = 0.0,
    @SerializedName("date")  val date : String = "",
    @SerializedName(value = "currencyCode", alternate = ["cC"])  val currencyCode : String = ""
)
