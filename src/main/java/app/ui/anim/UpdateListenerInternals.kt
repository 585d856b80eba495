package app.ui.anim

// Out of the build: a merged ValueAnimator update listener whose every kind targets library
// types absent from the app (a top-alert view, an overlay host, alpha holders). No app code
// constructs it; moved here unchanged (was app/ui/anim/UpdateListener.kt).

import android.animation.ValueAnimator
import android.view.View
import config.AnalysisConfig
import fade.AlphaHolder
import fare.FareCalculator
import overlay.OverlayHost

/**
 * Dispatches on type. 0 and 1 notify their targets, 2 fades a view, and any other value drives an
 * AlphaHolder.
 */
class UpdateListener : ValueAnimator.AnimatorUpdateListener {

    val type: Int
    val target: Any?


    constructor(host: OverlayHost?, view: View?) {
        type = 1
        target = host
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                animation.animatedFraction
                (target as ItemSelector).handleAnimationUpdate()
            }

            // This only redraws the parent of the anchor view, so the host's content must be an
            // AnalysisConfig.
            1 -> {
                (((target as OverlayHost).content as AnalysisConfig).anchorView.parent as View).invalidate()
            }

            2 -> {
                val calculator = target as FareCalculator
                val mFloat = animation.animatedValue as Float
                calculator.fadeView.alpha = mFloat
            }

            else -> {
                val holder = target as AlphaHolder
                val mFloat = animation.animatedValue as Float
                // The same fraction is kept twice. The drawable alpha uses the 0–255 scale and the
                // holder keeps the 0–1 value, so 0.5 gives 127.
                holder.alphaTarget.alpha = (255.0f * mFloat).toInt()
                holder.currentAlpha = mFloat
            }
        }
    }
}
