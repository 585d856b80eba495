/*
 * Serializable phone code and number; the no-argument constructor sets both empty.
 */
package com.talrador.baseapp.WDYOfficer.Model

import java.io.Serializable

data class PhoneModel(var code: String, var number: String) : Serializable {
    constructor() : this("", "")
}
