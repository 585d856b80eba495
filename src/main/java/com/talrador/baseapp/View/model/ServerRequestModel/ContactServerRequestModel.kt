/*
 * Mirrors ContactAddServerRequestModel's fields plus an id, all as mutable strings.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class ContactServerRequestModel(
    var id: String,
    var reasonId: String,
    var name: String,
    var phoneCode: String,
    var phoneNumber: String
)
