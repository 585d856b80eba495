/*
 * Wraps the fareSummary list of receipt rows, which starts as an empty list.
 */
package com.talrador.baseapp.Repository.database.Model.Receipt

import com.google.gson.annotations.SerializedName

data class FareSummaryModel(
    @SerializedName("fareSummary")
    val fareSummary: ArrayList<ReceiptListModel> = ArrayList()
)
