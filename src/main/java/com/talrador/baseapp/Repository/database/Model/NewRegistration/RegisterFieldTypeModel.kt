package com.talrador.baseapp.Repository.database.Model.NewRegistration

import B8.b_2

import android.net.Uri

/**
 * Fields marked b_2 map to the named keys; imageUri, imageUrlLink and uploadedStatus carry none
 * and hold local state. Every field has a default, so absent keys leave empty strings, zero or
 * false.
 */
data class RegisterFieldTypeModel(
    @b_2("recordId")
    var recordId: String = "",
    @b_2("keyId")
    var keyId: String = "",
    @b_2("key")
    var key: String = "",
    @b_2("fieldType")
    var fieldType: String = "",
    @b_2("title")
    var title: String = "",
    @b_2("value")
    var value: String = "",
    @b_2("placeHolder")
    var placeHolder: String = "",
    @b_2("hint")
    var hint: String = "",
    @b_2("validationMessage")
    var validationMessage: String = "",
    @b_2("textType")
    var textType: String = "",
    @b_2("maxTextCount")
    var maxTextCount: Int = 0,
    @b_2("isQuestionnaire")
    var isQuestionnaire: Boolean = false,
    @b_2("isDisplayRequired")
    var isDisplayRequired: Boolean = false,
    var imageUri: Uri? = null,
    var imageUrlLink: String = "",
    var uploadedStatus: String = "",
    @b_2("isMandatory")
    var isMandatory  : Boolean = false
)
