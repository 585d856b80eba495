package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

import serialization.AlternateName

/**
 * Only id is non-null, defaulting to an empty string when the payload omits "_id".
 */
data class TrustedContactReasonActionModel constructor(
    @AlternateName("_id") val id: String = "",
    @AlternateName("name") val name: String? = null,
    @AlternateName("type") val type: String? = null,
    @AlternateName("status") val status: String? = null
)
