/*
 * Turns each inset dispatch into a deferred margin update. It reads whether the keyboard shows and
 * how tall it is, then queues a SheetMarginRunnable on the view. The insets are returned
 * unconsumed.
 */
package app.data.service

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Inset listener FareConfirmDialog sets on API 30+: when the keyboard shows or hides, posts a
 * SheetMarginRunnable that lifts the fare list above the keyboard or drops the margin again.
 */
class FareInsetsListener(val owner: FareConfirmDialog) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        v.post(SheetMarginRunnable(owner, imeVisible, imeHeight))
        return insets
    }
}
