/*
 * Applies each frame of a ValueAnimator to an AwesomeTextInputLayout. Mode 0 sets the label
 * paint's text size, mode 1 the label's y, and any other mode rebuilds the stroke path; every
 * branch then invalidates the layout so it redraws.
 */
package app.input.listeners

import android.animation.ValueAnimator

import com.talrador.baseapp.Utils.AwesomeEdittext.AwesomeTextInputLayout

class HintAnimatorListener(
    val layout: AwesomeTextInputLayout,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // animatedValue is cast to Float, so a non-float animator throws
                // ClassCastException here.
                layout.paint.textSize = animation.animatedValue as Float
                layout.invalidate()
            }

            1 -> {
                layout.textY = animation.animatedValue as Float
                layout.invalidate()
            }

            else -> {
                layout.buildStrokePath(animation.animatedValue as Float)
                layout.invalidate()
            }
        }
    }
}
