package registration.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The meaning of callback and target depends on kind. For 0, target is a (text, link) Pair and callback is
 * a (String) -> Unit. For 1, callback is a RegistrationAdapter. Otherwise callback is an (Int) ->
 * Unit and target is a TextView.
 */
class LinkSpan(val kind: Int, val callback: Any, val target: Any) :ClickableSpan() {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (this.callback as (String) -> Unit).invoke((this.target as Pair<*, *>).second as String)
                return
            }
            1 -> {
                (this.callback as RegistrationAdapter).onLinkClick?.invoke((this.target as Pair<*, *>).second as String)
                return
            }
            else -> {
                (this.callback as (Int) -> Unit).invoke(0)
                // Redraws the view so updateDrawState is applied again after the click.
                view.invalidate()
                return
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (kind) {
            // Only kind 2 sets a custom colour and underline. All other kinds keep the default
            // link styling.
            2 -> {
                val textView = this.target as TextView
                paint.setColor(ContextCompat.getColor(textView.context, 2131100501))
                paint.setUnderlineText(true)
                return
            }
            else -> {
                super.updateDrawState(paint)
                return
            }
        }
    }
}
