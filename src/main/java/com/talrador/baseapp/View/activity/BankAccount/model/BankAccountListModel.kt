package com.talrador.baseapp.View.activity.BankAccount.model

import B8.b_2

/**
 * isSelected defaults to false, and key may be null when absent.
 */
data class BankAccountListModel(
    @b_2("isDefaultBankDisplayKeyInApp") var key: String? = null, var isSelected:Boolean =false)
