/*
 * A flat, all-string record of one wallet transaction, with the to and from parties split into
 * prefixed name, image, phone, type and id fields.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

/**
 * Every field is a required non-null var, so each one must be supplied when constructing.
 */
data class WalletTransactionListModel(
    var _id: String,
    var transactionType: String,
    var transaction_amount: String,
    var transaction_id: String,
    var transaction_date: String,
    var payment_type: String,
    var To_user_name: String,
    var To_user_image: String,
    var To_user_phone_number: String,
    var To_user_type: String,
    var To_user_id: String,
    var from_user_name: String,
    var from_user_image: String,
    var from_user_phone_number: String,
    var from_user_type: String,
    var from_user_id: String,
    var transaction_status: String,
    var paymentOption: String
)
