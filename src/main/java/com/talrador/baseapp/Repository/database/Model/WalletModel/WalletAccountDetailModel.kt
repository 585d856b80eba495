/*
 * Gson-mapped bank account details: account name and number, bank name and routing number.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable strings that stay null when the JSON omits their key.
 */
data class WalletAccountDetailModel(
    @SerializedName("accountName")
    val accountName: String? = null,
    @SerializedName("accountNumber")
    val accountNumber: String? = null,
    @SerializedName("bankName")
    val bankName: String? = null,
    @SerializedName("routingNumber")
    val routingNumber: String? = null
)
