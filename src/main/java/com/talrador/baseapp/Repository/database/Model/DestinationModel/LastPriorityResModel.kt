package com.talrador.baseapp.Repository.database.Model.DestinationModel

import serialization.AlternateName
import com.talrador.baseapp.Repository.database.Model.AddressResModel

/**
 * Every field has a default, so this can be built without arguments: false, zero counts and an
 * empty AddressResModel.
 */
data class LastPriorityResModel(
    @AlternateName("lastPriorityStatus")
    val lastPriorityStatus: Boolean = false,

    @AlternateName("lastPriorityCount")
    val lastPriorityCount: Double = 0.0,

    @AlternateName("lastPriorityTotalCount")
    val lastPriorityTotalCount: Double = 0.0,

    @AlternateName("lastPriorityLocation")
    val lastPriorityLocation: AddressResModel = AddressResModel()
)
