/*
 * Handles taps on the bank account list screen, with the action fixed by the type given at
 * construction. The add-account form is started through the activity's resultLauncher, so its
 * outcome arrives in that launcher's callback, not here.
 */
package app.bankaccount

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity

/**
 * Type 0 closes, type 1 opens the add-account form, any other type returns the current accountModel.
 */
class BankAccountListClickListener(val activity: BankAccountListActivity, val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val b = activity
        when (type) {
            0 -> {
                b.finish()
            }
            1 -> {
                val intent = Intent(b.mContext, BankAccountDynamicInputFieldActivity::class.java)
                b.resultLauncher.launch(intent, null)
            }
            else -> {
                val gson = Gson()
                // accountModel is serialized to JSON with Gson so the caller can rebuild it from
                // the "model" string extra.
                val json = gson.toJson(b.accountModel)
                val returnIntent = Intent()
                returnIntent.putExtra("model", json)
                b.setResult(Activity.RESULT_OK, returnIntent)
                b.finish()
            }
        }
    }
}
