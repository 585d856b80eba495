/*
 * Implements TextWatcher with three callbacks that return at once, so text changes in the field it
 * watches pass through without effect and the constructor's arguments are only stored.
 */
package app.ui.listeners3

import android.text.Editable
import android.text.TextWatcher
import app.diff.OpportunitiesAdapter

/**
 * Watcher of a stop row's address field (OpportunitiesAdapter mode 1). The adapter marks its own
 * setText with the "programmatically" tag, makes the field not focusable and sends taps to
 * TouchInvoker, so no typed text reaches this watcher; what it did with typed text is not in this
 * tree, and it holds its row, stop and adapter without acting on them.
 */
class AddressTextWatcher(
    val holder: ConstraintViewHolder,
    val stop: RideStop,
    val adapter: OpportunitiesAdapter
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
