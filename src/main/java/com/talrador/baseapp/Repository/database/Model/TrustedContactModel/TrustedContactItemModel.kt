package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

import serialization.AlternateName
import com.talrador.baseapp.Repository.database.Model.PhoneNumberResModel

/**
 * Every field has a default, so a payload missing any key still builds; phone and reason fall back
 * to empty nested models rather than null, letting callers read them without null checks.
 */
data class TrustedContactItemModel constructor(
    @AlternateName("professionalId") val professionalId: String? = null,
    @AlternateName("_id") val contactId: String? = null,
    @AlternateName("name") val contactName: String? = null,
    @AlternateName("phone") val phone: PhoneNumberResModel = PhoneNumberResModel(),
    @AlternateName("fromTime") val fromTime: String? = null,
    @AlternateName("toTime") val toTime: String? = null,
    @AlternateName("actionType") val actionType: String? = null,
    @AlternateName("reason") val reason: TrustedContactReasonModel = TrustedContactReasonModel()

)
