/*
 * Groups the bank details, held as a Gson JsonArray, with the user type, professionalId and
 * language code.
 */
package com.talrador.baseapp.View.activity.BankAccount.model

import com.google.gson.JsonArray

data class BankVerifyServerRequestModel(
    val bankDetails: JsonArray,
    val userType: String,
    val professionalId: String,
    val langCode: String
)
