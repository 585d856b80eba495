/*
 * Receives the results of screens launched from the dynamic bank input form and applies them to
 * that form. Type 0 copies a picked question (code, display name, text type, validation message,
 * key) from the result extras into the input field at index loadAttempts, then refreshes the
 * shared adapter. Any other type closes the form with RESULT_OK once the launched screen reports
 * RESULT_OK. Cancelled results, and type 0 results with no data, change nothing.
 */
package app.bankaccount

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity
import java.util.Locale
import logging.ErrorLogger

class BankAccountResultListener(
    val activity: BankAccountDynamicInputFieldActivity,
    val type: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0 -> {
                val b = activity
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        try {
                            // Missing extras become empty strings, so an absent code still differs
                            // from a stored non-empty questionCode and clears the old answer
                            // below.
                            val code = data.getStringExtra("code") ?: ""
                            val displayName = data.getStringExtra("display_name") ?: ""
                            val textType = data.getStringExtra("text_type") ?: ""
                            val validationMessage =
                                data.getStringExtra("validation_message") ?: ""
                            val key = data.getStringExtra("key") ?: ""
                            val d = b.inputFields
                            val currentObj = d[b.loadAttempts]
                            // A different question invalidates the previous answer
                            if (currentObj.questionCode != code) {
                                currentObj.userQuestionAnsweredValue = ""
                            }
                            // The code is matched without regard to case; for the phone code
                            // question the answer is prefilled with the activity's countryCode
                            // instead of being left empty.
                            if (code.lowercase(Locale.ROOT) == "phoneCode".lowercase(Locale.ROOT)) {
                                currentObj.userQuestionAnsweredValue = b.countryCode
                            }
                            currentObj.questionCode = code
                            currentObj.questionDisplayName = displayName
                            currentObj.questionTextType = textType
                            currentObj.questionValidationMessage = validationMessage
                            currentObj.questionAttendStatus = true
                            currentObj.validationMessageShowStatus = false
                            currentObj.questionKey = key
                            b.sharedHelper?.notifyDataSetChanged()
                        } catch (Ex: Exception) {
                            // An out-of-range loadAttempts index throws before any field is
                            // changed; it is only logged here.
                            ErrorLogger.logException(b.TAG, Ex)
                        }
                    }
                }
            }

            else -> {
                val b = activity
                if (result.resultCode == Activity.RESULT_OK) {
                    b.setResult(Activity.RESULT_OK)
                    b.finish()
                }
            }
        }
    }


}
