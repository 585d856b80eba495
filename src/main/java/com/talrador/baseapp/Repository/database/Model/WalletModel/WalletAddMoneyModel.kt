/*
 * Gson-mapped response holding a wallet object and a message.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.CommonWalletModel

/**
 * Gson fills wallet from the key "wallet" or the alternate "wa", and matches the unannotated
 * message by its property name.
 */
data class WalletAddMoneyModel(
    @SerializedName(alternate = ["wa"], value = "wallet")
    val wallet: CommonWalletModel = CommonWalletModel(),
    val message: String = ""
)
