/*
 * Read-only strings for a contact to add, with the phone code kept apart from the number.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class ContactAddServerRequestModel(
    val reasonId: String,
    val name: String,
    val phoneCode:String,
    val phoneNumber: String
)
