/*
 * Gson-mapped response pairing a balance amount with a list of instant payment earnings entries,
 * defaulting to zero and empty.
 */
package com.talrador.baseapp.Repository.database.Model.EarningsModel

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class InstantEarningsResModel(
    @SerializedName("balacnceAmount")
    val balanceAmount : Double = 0.00,

    @SerializedName("data")
    val data : ArrayList<InstantPaymentEarningsResModel> = arrayListOf()
)
