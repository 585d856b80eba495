/*
 * Rebuilds the inserted range from its digits alone. For example, pasting "1,2a3" inserts "123",
 * while typing "7" passes through unchanged.
 */
package rewardui

import android.text.InputFilter
import android.text.Spanned

/**
 * The redeem screen's points field takes whole numbers only (the screen parses it with toInt), so
 * every character that is not a digit is dropped from what is typed or pasted.
 */
class AmountInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // A deletion has an empty source range, so kept and the range both have length 0 and null
        // is returned.
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            // isDigit accepts any Unicode decimal digit, not only 0-9.
            if (c.isDigit()) kept.append(c)
        }
        // null keeps the input unchanged when nothing had to be dropped.
        return if (kept.length == end - start) null else kept
    }
}
