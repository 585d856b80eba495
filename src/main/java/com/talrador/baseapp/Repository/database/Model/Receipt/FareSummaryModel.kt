package com.talrador.baseapp.Repository.database.Model.Receipt

import B8.b_2

/**
 * Defaults to an empty list, so iteration is safe without a null check.
 */
data class FareSummaryModel(
    @b_2("fareSummary")
    val fareSummary: ArrayList<ReceiptListModel> = ArrayList()
)
