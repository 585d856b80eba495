/*
 * Copies the text into a SpannableString, adds one click span per phrase found, and sets the copy
 * back with a movement method.
 */
package app.views

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Makes each given phrase of the text clickable, running its listener when tapped. The phrase is
 * found case-insensitively; a phrase missing from the text is skipped.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannable = SpannableString(text)
    for ((phrase, listener) in links) {
        // Only the first match is linked: in "Terms and terms", the phrase "terms" starts at 0 and
        // its span covers 0 to 5.
        val start = text.toString().indexOf(phrase, ignoreCase = true)
        if (start < 0) continue
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }
        }, start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the links
    // would not respond.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}
