/*
 * Mutable request holder with three strings; userType defaults to "PROFESSIONAL", both ids to
 * empty.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

data class TransactionStatusRequestModel(
    var userType: String = "PROFESSIONAL",
    var professionalId: String = "",
    var transactionId : String= ""
)
