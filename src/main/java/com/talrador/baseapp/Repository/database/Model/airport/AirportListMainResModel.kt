package com.talrador.baseapp.Repository.database.Model.airport

import json.AlternateName

import java.util.ArrayList

/**
 * A missing response yields an empty list, so an empty result and an absent key look the same.
 */
data class AirportListMainResModel (
    @AlternateName("response")
    val response: ArrayList<AirportListItemModel> = arrayListOf(),
    @AlternateName("timestamp")
    val timestamp: String? = null,
)
