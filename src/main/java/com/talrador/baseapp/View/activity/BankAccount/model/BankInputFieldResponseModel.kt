package com.talrador.baseapp.View.activity.BankAccount.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fields tagged with SerializedName come from the server; untagged ones after them hold the user's
 * answer state and default to empty or false. Serializable lets the whole model, including
 * answers, travel in a Bundle or Intent. A maxTextCount of 0 and an empty fieldOptionList are the
 * defaults when the server omits them.
 */
data class BankInputFieldResponseModel(
    @SerializedName("answerKey")
    val answerKey: String? = null,

    @SerializedName("fieldOptions")
    var fieldOptionList:ArrayList<FieldOptionsModel> = arrayListOf(),

    @SerializedName("fieldType")
    val fieldType: String? = null,

    @SerializedName("hint")
    val hint: String? = null,

    @SerializedName("isDisplayRequired")
    val isDisplayRequired: Boolean = false,

    @SerializedName("isGenericField")
    val isGenericField: Boolean = false,

    @SerializedName("isMandatory")
    val isMandatory: Boolean = false,

    @SerializedName("isQuestionnaire")
    val isQuestionnaire: Boolean = false,

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("maxTextCount")
    val maxTextCount: Int = 0,

    @SerializedName("placeHolder")
    val placeHolder: String? = null,

    @SerializedName("textType")
    val textType: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("validationMessage")
    val validationMessage: String? = null,

    //Bank user answer model
    var userInputTextAnswerValue:String = "",
    var questionCode:String = "",
    var questionKey: String = "",
    var questionDisplayName:String = "",
    var questionValidationMessage:String = "",
    var questionTextType:String = "",
    var questionAttendStatus: Boolean = false,
    var userQuestionAnsweredValue:String = "",
    var validationMessageShowStatus: Boolean = false
): Serializable
