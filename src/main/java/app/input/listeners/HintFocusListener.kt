/*
 * Animates the floating label of an AwesomeTextInputLayout when its EditText gains or loses focus
 * while empty. Gaining focus moves the label from the input's text size at its original y to
 * labelTextSize at labelHeight, and the stroke from -inset to labelWidth; losing focus runs the
 * same six values back. The set is built by the layout, stored in its animator field and started.
 */
package app.input.listeners

import app.ui.anim.AnimationListener

import android.view.View
import android.widget.EditText

import com.talrador.baseapp.Utils.AwesomeEdittext.AwesomeTextInputLayout

class HintFocusListener(
    val layout: AwesomeTextInputLayout,
    val input: View,
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean,
    ) {
        val l = layout
        // The input view must be an EditText; any other view type throws ClassCastException.
        val e = input as EditText
        val text = e.editableText

        // The floating label only animates while the field has no text
        if (!text.isNullOrBlank()) return

        val origPos = l.labelPosition
        val inset = l.strokeInset

        l.let {
            val animatorSet =
                if (hasFocus) {
                    e.hint = ""
                    l.labelHidden = false
                    it.createAnimatorSet(
                        e.textSize,
                        it.labelTextSize,
                        origPos.y,
                        it.labelHeight,
                        -inset,
                        it.labelWidth,
                    )
                } else {
                    it.createAnimatorSet(
                        it.labelTextSize,
                        e.textSize,
                        it.labelHeight,
                        origPos.y,
                        it.labelWidth,
                        -inset,
                    ).apply {
                        // Only the collapsing set carries an AnimationListener, built with code 2,
                        // the EditText and the layout; the expanding set has none.
                        addListener(AnimationListener(2, e, it))
                    }
                }
            it.animator = animatorSet
            animatorSet.start()
        }
    }
}
