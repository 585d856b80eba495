/*
 * Describes one wallet transaction as read from JSON, with each SerializedName tying a field to
 * its key and the to and from parties nested as WalletUserModel objects.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can then
 * fill only the keys present and keep 0.0 or an empty WalletUserModel otherwise.
 */
data class WalletTransactionItemModel(

    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("transactionType")
    val transactionType: String? = null,
    @SerializedName("transactionAmount")
    val transactionAmount: Double = 0.0,
    @SerializedName("transactionId")
    val transactionId: String? = null,
    @SerializedName("transactionDate")
    val transactionDate: String? = null,
    @SerializedName("transactionStatus")
    val transactionStatus: String? = null,
    @SerializedName("paymentType")
    val paymentType: String? = null,
    @SerializedName("to")
    val walletToUserModel: WalletUserModel = WalletUserModel(),
    @SerializedName("from")
    val walletFromUserModel: WalletUserModel = WalletUserModel(),
    @SerializedName("paymentOption")
    val paymentOption: String? = null
)
