/*
 * Validates the dynamic bank input form and, when nothing is missing, turns it into a JSON array
 * for submission. Type 0 just closes the screen; any other type runs a validation pass over
 * inputFields that sets validationMessageShowStatus per field. It then either refreshes the
 * adapter so the flags show, or builds the array and hands it to submitVerification. Only fields
 * with isDisplayRequired take part in either pass.
 */
package app.bankaccount

import app.binding.ProgressRowBinding
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.Utils.EnumClass.InputFieldType
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity
import logging.ErrorLogger

class BankInputFieldClickListener(val activity: BankAccountDynamicInputFieldActivity, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val b = activity
        when(type) {
            0 -> {
                b.finish()
            }

            else -> {
                // Clicks are ignored unless the progress bar in iconView is GONE, so no submission
                // starts while that bar is showing.
                if ((b.binding.iconView as ProgressRowBinding).progressBar.visibility == View.GONE) {
                    val d = b.inputFields
                    try {
                        // Flag every displayed field that still lacks a required answer
                        var message = false
                        for (i in 0 until d.size) {
                            val mandatory = d[i].isMandatory
                            if (d[i].isDisplayRequired) {
                                // fieldType must equal InputFieldType.TEXT.toString() exactly
                                // (ignoreCase is false); a TEXT field is flagged only when it is
                                // mandatory and empty, and a filled one keeps whatever flag it
                                // already had.
                                if (d[i].fieldType.equals(InputFieldType.TEXT.toString(), false)) {
                                    if (d[i].userInputTextAnswerValue.isEmpty() && mandatory) {
                                        d[i].validationMessageShowStatus = true
                                        message = true
                                    }
                                } else if (d[i].questionAttendStatus) {
                                    // For an attended non-TEXT field, only questionnaires are
                                    // checked; they pass once userQuestionAnsweredValue is
                                    // non-empty, which also clears an earlier flag.
                                    if (d[i].isQuestionnaire) {
                                        if (d[i].userQuestionAnsweredValue.isEmpty()) {
                                            d[i].validationMessageShowStatus = true
                                            message = true
                                        } else {
                                            d[i].validationMessageShowStatus = false
                                        }
                                    }
                                } else if (d[i].fieldType.equals(
                                        InputFieldType.DROPDOWN.toString(),
                                        false
                                    )
                                ) {
                                    // A DROPDOWN that was never attended is flagged regardless of
                                    // isMandatory, e.g. a displayed optional dropdown with
                                    // questionAttendStatus false still blocks submission.
                                    d[i].validationMessageShowStatus = true
                                    message = true
                                }
                            }
                        }
                        // Any flag stops submission; notifyDataSetChanged redraws the list so the
                        // new flags become visible.
                        if (message) {
                            b.sharedHelper?.notifyDataSetChanged()
                        } else {
                            // Each displayed field adds one key/title/value object, except
                            // non-TEXT questionnaire fields, which add two.
                            val jsonArray = JsonArray()
                            for (j in 0 until d.size) {
                                if (d[j].isDisplayRequired) {
                                    if (d[j].fieldType.equals(InputFieldType.TEXT.toString(), false)) {
                                        val jsonObject = JsonObject()
                                        jsonObject.addProperty("key", d[j].key)
                                        jsonObject.addProperty("title", d[j].title)
                                        jsonObject.addProperty("value", d[j].userInputTextAnswerValue)
                                        jsonArray.add(jsonObject)
                                    } else {
                                        if (d[j].isQuestionnaire) {
                                            val jsonObjectDropdown = JsonObject()
                                            jsonObjectDropdown.addProperty("key", d[j].key)
                                            jsonObjectDropdown.addProperty("title", d[j].title)
                                            // The dropdown check here is a plain string compare: a
                                            // DROPDOWN questionnaire sends its questionCode, any
                                            // other questionnaire type sends questionDisplayName.
                                            if (d[j].fieldType == "DROPDOWN") {
                                                jsonObjectDropdown.addProperty("value", d[j].questionCode)
                                            } else {
                                                jsonObjectDropdown.addProperty(
                                                    "value",
                                                    d[j].questionDisplayName
                                                )
                                            }
                                            jsonArray.add(jsonObjectDropdown)
                                            // The second object describes the answered
                                            // sub-question: key is questionKey, title is
                                            // questionDisplayName, value is the user's answer,
                                            // e.g. the countryCode prefilled for the phone code
                                            // question by BankAccountResultListener.
                                            val jsonObjectQuestionAnswer = JsonObject()
                                            jsonObjectQuestionAnswer.addProperty("key", d[j].questionKey)
                                            jsonObjectQuestionAnswer.addProperty(
                                                "title",
                                                d[j].questionDisplayName
                                            )
                                            jsonObjectQuestionAnswer.addProperty(
                                                "value",
                                                d[j].userQuestionAnsweredValue
                                            )
                                            jsonArray.add(jsonObjectQuestionAnswer)
                                        } else {
                                            // Non-questionnaire, non-TEXT fields send the picked
                                            // display name as their value.
                                            val jsonObject = JsonObject()
                                            jsonObject.addProperty("key", d[j].key)
                                            jsonObject.addProperty("title", d[j].title)
                                            jsonObject.addProperty("value", d[j].questionDisplayName)
                                            jsonArray.add(jsonObject)
                                        }
                                    }
                                }
                            }
                            // Reached only when the validation pass flagged nothing.
                            b.submitVerification(jsonArray)
                        }
                    } catch (Ex: Exception) {
                        // Exceptions from either pass or from submitVerification are logged and
                        // the click ends with no further action.
                        ErrorLogger.logException(b.TAG, Ex)
                    }
                }
            }
        }
    }

}
