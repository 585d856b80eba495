package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

import serialization.AlternateName

/**
 * Missing flags read as false and missing id or text as empty strings; the nested action stays
 * null when absent, so callers must check it.
 */
data class TrustedContactReasonModel constructor(
    @AlternateName("_id") val reasonId: String = "",
    @AlternateName("reason") val reason: String = "",
    @AlternateName("isDefaultReason") val isDefaultReason: Boolean = false,
    @AlternateName("action") val trustedContactReasonActionModel: TrustedContactReasonActionModel? = null,
    @AlternateName("isTimings") val isTimings: Boolean = false,
    @AlternateName("status") val status: String? = null,
    @AlternateName("fromTime") val fromTime: String? = null,
    @AlternateName("toTime") val toTime: String? = null,
)
