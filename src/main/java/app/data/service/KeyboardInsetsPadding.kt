/*
 * On each dispatch the view's bottom padding is replaced by the keyboard's bottom inset, and the
 * other paddings are kept. For example, a 600px keyboard gives padding 600, and hiding it gives 0.
 * The insets pass on unconsumed.
 */
package app.data.service

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Inset listener for sheets whose window is not resized for the keyboard (API 30+): keeps the
 * view's bottom padding equal to the keyboard height, so the content above stays visible.
 */
class KeyboardInsetsPadding : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, imeBottom)
        return insets
    }
}
