package app.ui.anim

// Out of the build: the slide-in/slide-out animation of a snackbar-style top-alert library (R8
// renamed it and its BaseTransition/TransitionType/Direction types). No app code constructs it;
// moved here unchanged (was app/ui/anim/SlideTransition.kt).

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.widget.RelativeLayout
import app.dispatch2.BaseTransition
import app.misc.ColorHelper
import transition.Direction
import transition.TransitionType

/**
 * Slides a view vertically by its own height, for 250 ms, and it defaults to entering from the
 * bottom.
 */
class SlideTransition(context: Context) : BaseTransition(1, false) {

    var transitionType: TransitionType?
    var transitionDirection: Direction
    fun createAnimator(): ColorHelper
    {
        // Every later step reads the view's height, so a missing target is rejected at the start.
        if ((target as RelativeLayout?) == null) throw IllegalArgumentException("Target view can not be null")
        val mAnimSet = AnimatorSet()
        val animators: MutableCollection<Animator> = LinkedHashSet()
        val slide = ObjectAnimator()
        slide.setPropertyName("translationY")
        if (transitionType == TransitionType.ENTER) {
            if (transitionDirection == Direction.BOTTOM) {
                // When entering from the bottom, the view starts one height above its place and
                // slides to zero. For example, a 400 px view goes from -400 to 0.
                slide.setFloatValues(
                    -(target as RelativeLayout?)!!.height.toFloat(),
                    0f
                )
            } else {
                slide.setFloatValues(
                    (target as RelativeLayout?)!!.height.toFloat(),
                    0f
                )
            }
        } else if (transitionType != null) {
            if (transitionDirection == Direction.BOTTOM) {
                // Exit mirrors enter. The view moves from 0 to minus the height toward the bottom,
                // or plus the height otherwise.
                slide.setFloatValues(
                    0f,
                    -(target as RelativeLayout?)!!.height.toFloat()
                )
            } else {
                slide.setFloatValues(
                    0f,
                    (target as RelativeLayout?)!!.height.toFloat()
                )
            }
        }
        slide.target = target as RelativeLayout?
        animators.add(slide)
        mAnimSet.playTogether(animators)
        mAnimSet.duration = 250
        // A null interpolator makes the animator use its default interpolator.
        mAnimSet.interpolator = null
        return ColorHelper(mAnimSet, 7)
    }

    init {
        transitionType = TransitionType.ENTER
        transitionDirection = Direction.BOTTOM
    }
}
