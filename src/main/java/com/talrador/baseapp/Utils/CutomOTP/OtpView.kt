/*
 * Sizes an edit text from a box count and three box dimensions, recomputes the size whenever one
 * of them changes, and limits input to the count.
 */
package com.talrador.baseapp.Utils.CutomOTP

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * One-line code field split into itemCount boxes of itemWidth x itemHeight with itemSpacing
 * between them; the text is limited to itemCount characters.
 */
class OtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    /**
     * Defaults to 4, but the length filter is installed only by setItemCount, so until that is
     * called no length limit applies here.
     */
    private var itemCount = 4
    var itemWidth = 0
        set(value) { field = value; applySize() }
    var itemHeight = 0
        set(value) { field = value; applySize() }
    var itemSpacing = 0
        set(value) { field = value; applySize() }

    fun setItemCount(count: Int) {
        itemCount = count
        filters = arrayOf(InputFilter.LengthFilter(count))
        applySize()
    }

    private fun applySize() {
        // Width is the boxes plus the gaps between them: 4 boxes of 40 px with 8 px spacing give
        // 4*40 + 8*3 = 184 px. A zero width or height leaves that size unchanged.
        if (itemWidth > 0) width = itemWidth * itemCount + itemSpacing * (itemCount - 1)
        if (itemHeight > 0) height = itemHeight
    }
}
