/*
 * One receipt row with text, currency and display flags; only title and isShowTopDivider can
 * change after parsing.
 */
package com.talrador.baseapp.Repository.database.Model.Receipt

import com.google.gson.annotations.SerializedName

data class ReceiptListModel(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    val value: String = "",
    @SerializedName(value = "currencyCode", alternate = ["cC"])
    val currencyCode: String = "",
    @SerializedName(value = "currencySymbol", alternate = ["cS"])
    val currencySymbol: String = "",
    @SerializedName("isBold")
    val isBold: Boolean = false,
    @SerializedName("orderBy")
    val orderBy: Int = 0,
    var isShowTopDivider:Boolean = false
)
