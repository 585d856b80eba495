/*
 * Handles the buttons of the dropdown value screen by type: 0 closes it, 1 returns the selection
 * with RESULT_OK, any other type clears the footerView text field.
 */
package app.bankaccount

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity

class BankDropDownValueClickListener(
    val activity: BankDropDownValueCheckActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val b = activity
        when (type) {
            0 -> {
                b.finish()
            }
            1 -> {
                val intent = Intent()
                // These extra names are the ones BankAccountResultListener type 0 reads; each is
                // filled from a differently named property, e.g. "code" from title and "key" from
                // fieldType.
                intent.putExtra("code", b.title)
                intent.putExtra("display_name", b.hint)
                intent.putExtra("text_type", b.fieldName)
                intent.putExtra("validation_message", b.fieldValue)
                intent.putExtra("key", b.fieldType)
                b.setResult(Activity.RESULT_OK, intent)
                b.finish()
            }
            else -> {
                (b.binding.footerView as android.widget.EditText).setText("")
            }
        }
    }
}
