/*
 * Only afterTextChanged acts, since the other two TextWatcher callbacks are empty. Any kind other
 * than 0 or 1 ignores edits.
 */
package listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity
import com.talrador.baseapp.View.activity.Register.closeSearch

/**
 * Text watchers of search boxes, picked by [kind] (only the language search is here):
 * 0 — LanguageChooseActivity's search: each edit filters the language list by the typed text;
 * 1 — the language screen's second watcher on the same box: shows the clear button while there is text.
 */
class SearchTextWatcher(val target: Any, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            // A null Editable is passed to the filter as an empty string, the same as a cleared
            // box.
            0 -> (target as LanguageChooseActivity).filterLanguages(s?.toString() ?: "")
            1 -> {
                val activity = target as LanguageChooseActivity
                // Checks length without trimming, so a box holding only spaces still shows the
                // clear button. A missing binding skips the update.
                activity.binding?.closeSearch?.visibility =
                    if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
            }
        }
    }
}
