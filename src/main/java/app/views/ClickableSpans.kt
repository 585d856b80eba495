/*
 * Puts a check in front of makeLinks, so an absent phrase fails loudly instead of being skipped
 * without notice.
 */
package app.views

import android.view.View
import android.widget.TextView

/** Clickable phrases in a label (see makeLinks), for callers that pass the label first. */
object ClickableSpans {
    /**
     * Links each phrase of the label to its listener. A phrase missing from the label throws
     * IllegalArgumentException before any span is set, so the label stays plain text.
     */
    @JvmStatic
    fun setClickableSpans(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        // Uses the same case-insensitive match as makeLinks, so every phrase that passes here is
        // found and linked there.
        for ((phrase, _) in links) {
            require(textView.text.toString().contains(phrase, ignoreCase = true)) { "\"$phrase\" is not in the label" }
        }
        textView.makeLinks(*links)
    }
}
