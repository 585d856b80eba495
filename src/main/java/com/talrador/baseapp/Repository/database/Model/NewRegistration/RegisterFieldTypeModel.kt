package com.talrador.baseapp.Repository.database.Model.NewRegistration

import com.google.gson.annotations.SerializedName

import android.net.Uri

/**
 * Fields marked SerializedName map to the named keys; imageUri, imageUrlLink and uploadedStatus carry none
 * and hold local state. Every field has a default, so absent keys leave empty strings, zero or
 * false.
 */
data class RegisterFieldTypeModel(
    @SerializedName("recordId")
    var recordId: String = "",
    @SerializedName("keyId")
    var keyId: String = "",
    @SerializedName("key")
    var key: String = "",
    @SerializedName("fieldType")
    var fieldType: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("value")
    var value: String = "",
    @SerializedName("placeHolder")
    var placeHolder: String = "",
    @SerializedName("hint")
    var hint: String = "",
    @SerializedName("validationMessage")
    var validationMessage: String = "",
    @SerializedName("textType")
    var textType: String = "",
    @SerializedName("maxTextCount")
    var maxTextCount: Int = 0,
    @SerializedName("isQuestionnaire")
    var isQuestionnaire: Boolean = false,
    @SerializedName("isDisplayRequired")
    var isDisplayRequired: Boolean = false,
    var imageUri: Uri? = null,
    var imageUrlLink: String = "",
    var uploadedStatus: String = "",
    @SerializedName("isMandatory")
    var isMandatory  : Boolean = false
)
