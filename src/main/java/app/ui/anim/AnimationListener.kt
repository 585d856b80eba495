package app.ui.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.binding.ProgressBinding
import app.data.service.RatingFragmentListener
import app.ride2.RideMapFragment
import callback.Function0
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Utils.AwesomeEdittext.AwesomeTextInputLayout
import logging.ErrorLogger
import progress.RotationState
import progress.SpinnerRing

/**
 * One listener handles several animations, chosen by type. The meaning of target and argument
 * depends on the type.
 */
class AnimationListener : Animator.AnimatorListener {

    val argument: Any?
    val target: Any?
    val type: Int

    constructor(type: Int, target: Any?, argument: Any?) {
        this.type = type
        this.target = target
        this.argument = argument
    }

    /**
     * This constructor is always type 1. It drives the spinner's repeat cycle.
     */
    constructor(argument: RotationState?, target: SpinnerRing?) {
        type = 1
        this.argument = argument
        this.target = target
    }

    private fun ignoreCancel(animation: Animator) {}

    private fun ignoreEnd(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0 -> {
                (target as ItemSelector).handleAnimationStart()
            }

            1 -> {
                (argument as RotationState).elapsedTime = 0.0f
            }

            // Types 2 and 3 do nothing when the animation starts.
            2, 3 -> {}

            else -> {
                (target as RideMapFragment).isMarkerAnimating = true
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                val editText = (target as ItemSelector)
                editText.handleAnimationEnd()
                // Listeners are removed from the finished animator so that a later run of it does
                // not call back into this selector.
                val animator: ObjectAnimator? = argument as ObjectAnimator?
                animator!!.removeAllListeners()
                animator.removeAllUpdateListeners()
            }

            1 -> {}

            2 -> {
                val ti_layout1 = argument as AwesomeTextInputLayout
                val ti_layout2 = target as EditText
                // The hint goes back to the EditText only after the layout's animation ends, and
                // then hint animation is turned on again.
                ti_layout2.hint = ti_layout1.hintText
                ti_layout1.hintAnimationEnabled = true
            }

            3 -> {
                val fragmentListener = target as RatingFragmentListener
                val fragmentListenerPopUp = fragmentListener.dialog as Dialog?
                try {
                    // Any failure while hiding the loading icon still dismisses the dialog and
                    // skips the positive callback.
                    val loadingIcon = ((fragmentListener.content as ProgressBinding).contentView) as LottieAnimationView
                    loadingIcon.visibility = View.GONE
                    fragmentListenerPopUp!!.dismiss()

                } catch (e: java.lang.Exception) {
                    fragmentListenerPopUp!!.dismiss()
                    ErrorLogger.logError(fragmentListener.imageSource as String, e)
                    return
                }
                // With no callback given, the dialog is just dismissed.
                val positiveButtonFun = argument as Function0?
                if (positiveButtonFun == null)
                    return
                try {
                    positiveButtonFun()
                } catch (e: java.lang.Exception) {
                    fragmentListenerPopUp!!.dismiss()
                    ErrorLogger.logError(fragmentListener.imageSource as String, e)
                }
            }
            else -> {
                // End and cancel both record the final position and clear the animating flag, so a
                // cancelled marker move does not stay flagged as animating.
                val fragment = target as RideMapFragment
                fragment.lastMarkerPosition = argument as LatLng
                fragment.isMarkerAnimating = false
            }

        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            else -> {
                val fragment = target as RideMapFragment
                val position = argument as LatLng
                fragment.lastMarkerPosition = position
                fragment.isMarkerAnimating = false
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (type) {

            1 -> {
                val state = argument as RotationState
                val ring = target as SpinnerRing
                // The ring is updated at the full fraction first, and then the trims and rotation
                // it reached become the base for the next cycle.
                state.update(1.0F, ring, true)
                ring.previousStartTrim = ring.startTrim
                ring.previousEndTrim = ring.endTrim
                ring.previousRotation = ring.rotation
                // The colour index wraps around, so with 4 colours the index after 3 is 0.
                ring.setColorIndex((ring.currentIndex + 1) % ring.colors.size)

                if (state.isFinishing)
                {
                    state.isFinishing = false
                    // When finishing, the animation restarts at a fixed duration of 1332 ms and
                    // the finishing flag is cleared. Otherwise the elapsed cycle count goes up by
                    // one.
                    animation.cancel()
                    animation.setDuration(1332L)
                    animation.start()

                    if (ring.resetPending)
                    {
                        ring.resetPending = false
                    }
                    ;
                }
                else
                {
                    state.elapsedTime += 1.0f
                }
            }
        }
    }

}
