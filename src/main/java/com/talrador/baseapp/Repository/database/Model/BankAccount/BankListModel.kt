/*
 * Holds one bank account's names, numbers, codes and a selection flag; as a plain class, instances
 * compare by identity.
 */
package com.talrador.baseapp.Repository.database.Model.BankAccount

class BankListModel(
    var account_name: String,
    var account_number: String,
    var bank_name: String,
    var routing_number: String,
    var branch_code: String,
    var is_selected: Boolean,
    var currency_code: String,
    var country_code: String
) {



}
