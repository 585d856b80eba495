package registration.adapter

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The keyboard's done/next action on a RegistrationAdapter input row (kind 0 phone, 1 OTP, 2 text
 * field, 3 selectable field) runs the adapter's action callback.
 */
class EditorActionListener(val adapter: RegistrationAdapter, val kind: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT && kind >= 2) {
            adapter.onAction()
        }
        return false
    }
}
