/*
 * Joins an _id string with an OfficerOrderUser and an OfficerOrderSecurity, all required at
 * construction.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderResponseModel(
    var _id: String,
    var user: OfficerOrderUser,
    var security: OfficerOrderSecurity
) : Serializable
