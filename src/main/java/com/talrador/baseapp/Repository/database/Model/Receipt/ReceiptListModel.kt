package com.talrador.baseapp.Repository.database.Model.Receipt

import B8.b_2

/**
 * Currency fields accept either the full key or the short alternate name.
 */
data class ReceiptListModel(
    @b_2("title")
    var title: String = "",
    @b_2("key")
    val key: String = "",
    @b_2("value")
    val value: String = "",
    @b_2(value = "currencyCode", alternate = ["cC"])
    val currencyCode: String = "",
    @b_2(value = "currencySymbol", alternate = ["cS"])
    val currencySymbol: String = "",
    @b_2("isBold")
    val isBold: Boolean = false,
    @b_2("orderBy")
    val orderBy: Int = 0,
    var isShowTopDivider:Boolean = false
)
