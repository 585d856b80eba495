/*
 * Formats digits typed into a FormattedNumberEditText into groups split by a separator character.
 * beforeTextChanged saves the old text, onTextChanged records how many characters were removed or
 * which were appended, and afterTextChanged uses that record to choose how formatGroups is
 * applied. The enabled flag stops the watcher's own edits from being handled again.
 */
package app.numberformat

import android.text.Editable
import android.text.TextWatcher
import com.talrador.baseapp.Utils.NumberFormatEditText.FormattedNumberEditText

class FormattedNumberWatcher(
    val editText: FormattedNumberEditText,
) : TextWatcher {

    /**
     * Number of characters the last edit removed; a value above zero sends afterTextChanged
     * straight to formatGroups.
     */
    var removedCount: Int = 0

    var previousText: String = ""

    /**
     * Characters appended at the end by the last edit.
     */
    var insertedText: String = ""

    var enabled: Boolean = true

    // Trims input beyond the maximum length and inserts a separator after each full group.
    fun formatGroups(editable: Editable) {
        val e = editText
        if (editable.length > e.inputLength) {
            while (editable.length > e.inputLength) {
                editable.delete(editable.length - 1, editable.length)
            }
            return
        }
        // A separator belongs after every groupLength digits. With groupLength 4, it acts only at
        // lengths 5, 10 and so on: typing "12345" puts the separator before "5", giving "1234" +
        // separator + "5".
        if (editable.length <= 0 || editable.length % (e.groupLength + 1) != 0) {
            return
        }
        // A trailing separator at a group boundary is deleted instead.
        if (editable.last() == e.groupSeparator) {
            editable.delete(editable.length - 1, editable.length)
        } else if (editable.last().isDigit() && editable.length < e.inputLength) {
            // The key listener is swapped for the insert and then set back to the digits-only
            // listener.
            e.keyListener = e.separatorAndDigitsKeyListener
            editable.insert(editable.length - 1, e.groupSeparator.toString())
            e.keyListener = e.digitsListener
        }
    }

    public override fun afterTextChanged(s: Editable?) {
        if (!enabled || s == null) {
            return
        }
        // The edits below fire this watcher's callbacks again, so it is disabled until they
        // finish.
        enabled = false
        if (removedCount > 0) {
            formatGroups(s)
        } else if (insertedText.length > 1) {
            // A multi-character insert, such as a paste, is removed and then re-appended one
            // character at a time, so each character is grouped and trimmed.
            s.replace(s.length - insertedText.length, s.length, "")
            val b = insertedText
            val length = b.length
            for (i in 0..<length) {
                s.append(b[i].toString())
                formatGroups(s)
            }
        } else {
            formatGroups(s)
        }
        enabled = true
    }

    public override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!enabled) {
            return
        }
        previousText = editText.getText().toString()
        insertedText = ""
        removedCount = 0
    }

    public override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!enabled) {
            return
        }
        if (s == null) {
            removedCount = previousText.length
            return
        }
        if (s.length < previousText.length) {
            removedCount = previousText.length - s.length
            return
        }
        // The new text is taken to be appended after the old text.
        val inserted =
            s.toString().substring(previousText.length, s.length)
        insertedText = inserted
    }

}
