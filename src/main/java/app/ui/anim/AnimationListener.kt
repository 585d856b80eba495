/*
 * Receives animator callbacks and dispatches by type, casting target and argument differently for
 * each type. Type 2 swaps a text input's hint onto an EditText, and type 3 closes an outcome
 * dialog and may run a callback. Any type other than 2 or 3 treats target as a RideMapFragment and
 * sets isMarkerAnimating on start. On end, types other than 1, 2 and 3 store argument as the
 * LatLng lastMarkerPosition and clear the flag; on cancel, only types above 3 do so.
 */
package app.ui.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.binding.ProgressBinding
import app.data.service.OutcomeDialogController
import app.ride2.RideMapFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Utils.AwesomeEdittext.AwesomeTextInputLayout
import logging.ErrorLogger

class AnimationListener : Animator.AnimatorListener {

    val argument: Any?
    val target: Any?
    val type: Int

    constructor(type: Int, target: Any?, argument: Any?) {
        this.type = type
        this.target = target
        this.argument = argument
    }


    private fun ignoreCancel(animation: Animator) {}

    private fun ignoreEnd(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        when (type) {

            2, 3 -> {}

            else -> {
                (target as RideMapFragment).isMarkerAnimating = true
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {

            1 -> {}

            2 -> {
                // After the animation, the layout's hint text moves onto the EditText and the
                // layout's own label is hidden.
                val ti_layout1 = argument as AwesomeTextInputLayout
                val ti_layout2 = target as EditText
                ti_layout2.hint = ti_layout1.hintText
                ti_layout1.labelHidden = true
            }

            3 -> {
                val fragmentListener = target as OutcomeDialogController
                val fragmentListenerPopUp = fragmentListener.dialog as Dialog?
                try {
                    // The loading icon is hidden and the dialog dismissed first. If content is not
                    // a ProgressBinding holding a Lottie view, the dialog is still dismissed, the
                    // error is logged under imageSource and the callback is skipped.
                    val loadingIcon = ((fragmentListener.content as ProgressBinding).contentView) as LottieAnimationView
                    loadingIcon.visibility = View.GONE
                    fragmentListenerPopUp!!.dismiss()

                } catch (e: java.lang.Exception) {
                    fragmentListenerPopUp!!.dismiss()
                    ErrorLogger.logError(fragmentListener.imageSource as String, e)
                    return
                }
                // argument is an optional callback that runs only after a successful dismissal; a
                // null argument ends here.
                val positiveButtonFun = argument as (() -> Any?)?
                if (positiveButtonFun == null)
                    return
                try {
                    positiveButtonFun()
                } catch (e: java.lang.Exception) {
                    // A failure inside the callback dismisses the dialog again and logs the error.
                    fragmentListenerPopUp!!.dismiss()
                    ErrorLogger.logError(fragmentListener.imageSource as String, e)
                }
            }
            else -> {
                val fragment = target as RideMapFragment
                // For these types argument must be a LatLng; the position is saved before the flag
                // is cleared.
                fragment.lastMarkerPosition = argument as LatLng
                fragment.isMarkerAnimating = false
            }

        }
    }

    /**
     * For marker types, cancellation mirrors onAnimationEnd, so a cancelled move still records
     * argument as the position and clears the flag.
     */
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

        }
    }

}
