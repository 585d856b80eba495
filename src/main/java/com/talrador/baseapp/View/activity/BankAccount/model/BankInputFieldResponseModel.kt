package com.talrador.baseapp.View.activity.BankAccount.model

import json.AlternateName
import java.io.Serializable

/**
 * Fields tagged with AlternateName come from the server; untagged ones after them hold the user's
 * answer state and default to empty or false. Serializable lets the whole model, including
 * answers, travel in a Bundle or Intent. A maxTextCount of 0 and an empty fieldOptionList are the
 * defaults when the server omits them.
 */
data class BankInputFieldResponseModel(
    @AlternateName("answerKey")
    val answerKey: String? = null,

    @AlternateName("fieldOptions")
    var fieldOptionList:ArrayList<FieldOptionsModel> = arrayListOf(),

    @AlternateName("fieldType")
    val fieldType: String? = null,

    @AlternateName("hint")
    val hint: String? = null,

    @AlternateName("isDisplayRequired")
    val isDisplayRequired: Boolean = false,

    @AlternateName("isGenericField")
    val isGenericField: Boolean = false,

    @AlternateName("isMandatory")
    val isMandatory: Boolean = false,

    @AlternateName("isQuestionnaire")
    val isQuestionnaire: Boolean = false,

    @AlternateName("key")
    val key: String? = null,

    @AlternateName("maxTextCount")
    val maxTextCount: Int = 0,

    @AlternateName("placeHolder")
    val placeHolder: String? = null,

    @AlternateName("textType")
    val textType: String? = null,

    @AlternateName("title")
    val title: String? = null,

    @AlternateName("validationMessage")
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
