package com.talrador.baseapp.Repository.database.Model.TollModel

import B8.AlternateName

/**
 * Both fields default to empty, so a reply missing either key still yields a usable object.
 */
data class TollApiResModel
    (
    @AlternateName("response") val response: ArrayList<TollResponseModel> = arrayListOf(),
    @AlternateName("timestamp") val timestamp: String=""
)
