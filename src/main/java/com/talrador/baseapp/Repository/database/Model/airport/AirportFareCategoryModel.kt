package com.talrador.baseapp.Repository.database.Model.airport

import json.AlternateName

/**
 * Null categoryId is allowed here; a missing amount becomes 0.0.
 */
data class AirportFareCategoryModel (
    @AlternateName("categoryId")
    val categoryId : String? = null,
    @AlternateName("amount")
    val amount : Double = 0.0,
)
