/*
 * Phone number kept as two strings, code and number, with no empty constructor.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

data class OfficerOrderPhone(
    var code : String,
    var number : String
) : Serializable
