// Stand-in for the third-party scratch-card view library (not served by any Maven registry here):
// only the members the app calls, with plain behaviour.
package com.talrador.baseapp.Utils.ScratchCardView.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** Told once the card has been scratched past its threshold (or revealed). */
interface ScratchListener {
    fun onScratchComplete()
}

/**
 * A frame whose children are covered by a grey layer until the user has touched (scratched) enough
 * distinct cells of a grid over it; then the layer goes and the listener is told once.
 */
class ScratchCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var listener: ScratchListener? = null
    private val scratched = HashSet<Int>()
    private val cover = Paint().apply { color = Color.LTGRAY }

    /** True once the content is shown. */
    var isRevealed = false
        private set

    init {
        setWillNotDraw(false)
    }

    fun setScratchListener(listener: ScratchListener?) {
        this.listener = listener
    }

    /** Shows the content without scratching (the listener is told if it was still covered). */
    fun revealScratch() {
        if (isRevealed) return
        isRevealed = true
        invalidate()
        listener?.onScratchComplete()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isRevealed || !isEnabled || width == 0 || height == 0) return super.onTouchEvent(event)
        val col = (event.x * GRID / width).toInt().coerceIn(0, GRID - 1)
        val row = (event.y * GRID / height).toInt().coerceIn(0, GRID - 1)
        scratched.add(row * GRID + col)
        if (scratched.size >= GRID * GRID * THRESHOLD_PERCENT / 100) revealScratch()
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!isRevealed) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), cover)
    }

    private companion object {
        const val GRID = 10
        const val THRESHOLD_PERCENT = 40
    }
}
