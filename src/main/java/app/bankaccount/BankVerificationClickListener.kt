/*
 * Handles the buttons of the bank verification screen: type 0 closes it, any other type saves the
 * bank details. Saving builds a key-to-value map from the hidden dynamic fields and the
 * verification responses, passes it to commonViewModel.saveBankDetails, and observes the returned
 * LiveData. A successful result closes the screen and returns the new bank account id.
 */
package app.bankaccount

import app.binding.ProgressRowBinding
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountDetailsResponseModel
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.talrador.baseapp.View.activity.BankAccount.BankAccountVerificationActivity
import java.util.HashMap
import app.chart.Resource
import logging.ErrorLogger

class BankVerificationClickListener(val activity: BankAccountVerificationActivity, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val b = activity
        when(type){
            0 -> {
                b.finish()
            }

            else -> {
                // Ignored while the progress bar in labelView is not GONE.
                if ((b.binding.labelView as ProgressRowBinding).progressBar.visibility == View.GONE) {
                    try {
                        // Hidden fields are sent with empty values, followed by the verified ones
                        val jsonObject = HashMap<String, String>()
                        // A null key is stored under the empty string, so several null-keyed
                        // fields collapse into one entry.
                        for (i in 0 until b.dynamicInputFields.size) {
                            val isDisplayRequired = b.dynamicInputFields[i].isDisplayRequired
                            if (!isDisplayRequired) {
                                jsonObject.put(b.dynamicInputFields[i].key ?: "", "")
                            }
                        }
                        // Because this loop runs last, a response sharing a key with a hidden
                        // field replaces that field's empty value.
                        for (i in 0 until b.bankVerifyResponses.size) {
                            jsonObject.put(b.bankVerifyResponses[i].key ?: "", b.bankVerifyResponses[i].value ?: "")
                        }
                        b.statusLiveData = b.commonViewModel.saveBankDetails(jsonObject)
                        // The observer is tied to the activity's lifecycle and stays attached;
                        // each accepted click creates a new LiveData and a new observer.
                        b.statusLiveData!!.observe(b) { it: Resource<*> ->
                            @Suppress("DEPRECATION")
                            when (it.status.ordinal) {
                                0 -> {
                                    b.setLoading(true)
                                }

                                1 -> {
                                    b.setLoading(false)

                                    // Null data on ordinal 1 only turns loading off and leaves the
                                    // screen open; otherwise bankAccountId is returned under
                                    // "bank_id".
                                    val bankAccountModel = it.data as BankAccountDetailsResponseModel?
                                    if (bankAccountModel != null) {
                                        val intent = Intent()

                                        intent.putExtra("bank_id", bankAccountModel.bankAccountId)
                                        b.setResult(Activity.RESULT_OK, intent)
                                        b.finish()
                                    }
                                }

                                2 -> {
                                    b.setLoading(false)
                                    val err = it.message
                                    if (!err.isNullOrEmpty()) Toast.makeText(b, err, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    } catch (Ex: Exception) {
                        ErrorLogger.logException(b.TAG, Ex)
                    }
                }
            }
        }
    }

}
