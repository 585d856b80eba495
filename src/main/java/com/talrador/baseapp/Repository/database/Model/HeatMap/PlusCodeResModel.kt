package com.talrador.baseapp.Repository.database.Model.HeatMap

import serialization.AlternateName

/**
 * AlternateName lets the JSON key global_code fill globalCode, which stays null if absent.
 */
data class PlusCodeResModel(
    @AlternateName("global_code")
    val globalCode: String? = null
)
