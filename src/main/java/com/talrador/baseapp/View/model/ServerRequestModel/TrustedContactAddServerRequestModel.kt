/*
 * One trusted contact to add: name, phone code and number, and a reason with its id; only
 * isSelected has a default, false.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class TrustedContactAddServerRequestModel(
    val reasonId: String,
    val name: String,
    val phoneCode: String,
    val phoneNumber: String,
    val reason: String,
    val contactId: String,
    val isSelected : Boolean = false
)
