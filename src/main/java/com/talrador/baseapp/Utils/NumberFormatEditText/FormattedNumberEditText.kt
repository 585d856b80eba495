/*
 * An EditText for grouped numbers that always begins with a configured prefix and keeps the caret
 * at the end of its text. The constructor reads the prefix, separator, group count and group
 * length from styled attributes. It then puts the prefix in the text, limits keys to digits and
 * attaches a FormattedNumberWatcher that is given this view. From then on, onSelectionChanged
 * restores a deleted prefix and moves any other selection back to the end.
 */
package com.talrador.baseapp.Utils.NumberFormatEditText

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import app.numberformat.FormattedNumberWatcher
import res.TextInputStyleable
import kotlin.text.startsWith
import androidx.appcompat.widget.AppCompatEditText

class FormattedNumberEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    // Stays false until construction finishes, so selection callbacks from the super constructor are ignored
    private val ready: Boolean
    var prefix: String = ""
        private set
    /**
     * Comes from the first character of attribute index 1; a missing or empty value leaves a
     * space.
     */
    var groupSeparator: Char = ' '
        private set
    var numberOfGroups: Int = 4
        private set
    var groupLength: Int = 4
        private set
    /**
     * Always 40 after construction; no attribute is read for it.
     */
    var inputLength: Int = 40
        private set
    val digitsListener = DigitsKeyListener.getInstance("0123456789")
    /**
     * Built in init once the separator is known, so it accepts digits plus that one character; the
     * view itself starts with digitsListener.
     */
    private val groupedDigitsListener: DigitsKeyListener

    init {
        val theme = this.context.theme
        val typedArray = theme.obtainStyledAttributes(attrs, TextInputStyleable.formattedNumberEditText, 0, 0)
        val prefix = typedArray.getString(3)
        this.prefix = prefix ?: this.prefix
        val groupSeparatorString =
            typedArray.getString(1)
        groupSeparator =
            if (groupSeparatorString == null || groupSeparatorString.isEmpty()) ' ' else groupSeparatorString[0]
        numberOfGroups =
            typedArray.getInteger(2, numberOfGroups)
        groupLength =
            typedArray.getInteger(0, groupLength)
        inputLength = 40
        groupedDigitsListener =
            DigitsKeyListener.getInstance("0123456789" + groupSeparator)

        // Runs before the watcher is added and while ready is false, so neither the watcher nor
        // onSelectionChanged reacts to the initial prefix.
        setText(this.prefix)
        setSelection(getText()!!.length)

        inputType = InputType.TYPE_CLASS_NUMBER
        keyListener = digitsListener

        addTextChangedListener(FormattedNumberWatcher(this))
        ready = true
    }

    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (!ready) {
            return
        }
        // If the prefix was deleted, the text is reset to the prefix alone. The nested selection
        // callbacks that this triggers then find the prefix and a caret at the end, which ends the
        // recursion.
        if (!getText()!!.startsWith(prefix)) {
            setText(prefix)
            setSelection(getText()!!.length, getText()!!.length)
            return
        }
        // Only a collapsed caret at the end is accepted: with text "+7 12", a tap at index 2 moves
        // the caret to 5.
        if (selStart == getText()!!.length && selEnd == getText()!!.length) {
            super.onSelectionChanged(selStart, selEnd)
        } else {
            setSelection(getText()!!.length)
        }
    }

    /** The key listener that accepts digits plus the group separator, for the watcher. */
    val separatorAndDigitsKeyListener: DigitsKeyListener
        get() = groupedDigitsListener
}
