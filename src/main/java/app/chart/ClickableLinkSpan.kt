/*
 * Clickable span drawn as black underlined text. On click it moves the TextView's selection back
 * to the start, then runs the listener held in the pair's second element.
 */
package app.chart

import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import kotlin.Pair

class ClickableLinkSpan(val link: Pair<CharSequence, View.OnClickListener>) : ClickableSpan() {
    override fun onClick(view: View) {
        val text = (view as TextView).text
        // The TextView's text must be Spannable, or this cast throws before the listener runs.
        Selection.setSelection(text as Spannable, 0)
        view.invalidate()

        link.second.onClick(view)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = Color.BLACK
        textPaint.isUnderlineText = true
    }
}
