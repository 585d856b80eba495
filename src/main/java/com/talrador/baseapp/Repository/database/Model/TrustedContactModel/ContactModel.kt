/*
 * Holds a contact's id, name and phone, plus two mutable flags that record whether it is selected
 * and whether it is available.
 */
package com.talrador.baseapp.Repository.database.Model.TrustedContactModel

data class ContactModel(
    var contact_id: String,
    var contact_name: String,
    var contact_code: String,
    var contact_number: String,
    var is_contact_selected : Boolean,
    var is_contact_available: Boolean
)
