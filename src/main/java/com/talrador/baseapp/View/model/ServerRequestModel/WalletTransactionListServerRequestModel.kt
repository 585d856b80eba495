/*
 * A wallet transaction list request whose var fields can change before sending.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class WalletTransactionListServerRequestModel(
    var userType: String,
    var skip: Int,
    var limit: Int,
    var professionalId: String
)
