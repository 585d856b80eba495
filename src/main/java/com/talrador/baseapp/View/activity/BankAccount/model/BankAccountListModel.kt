/*
 * Gson-mapped bank account entry with a key and a local selection flag.
 */
package com.talrador.baseapp.View.activity.BankAccount.model

import com.google.gson.annotations.SerializedName

data class BankAccountListModel(
    @SerializedName("isDefaultBankDisplayKeyInApp") var key: String? = null, var isSelected:Boolean =false)
