/*
 * Holds a contact's phone code, number and split name; only contact_id has a default, which is 0.
 */
package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

data class CheckedContactModel(
    var contact_id : Int = 0,
    var code: String,
    var number: String,
    var first_name: String,
    var last_name: String)
