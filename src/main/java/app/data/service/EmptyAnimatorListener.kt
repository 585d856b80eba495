/*
 * Implements the four Animator.AnimatorListener callbacks with empty bodies, for places that
 * require a listener but need no reaction to animation events.
 */
package app.data.service

import android.animation.Animator

class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
