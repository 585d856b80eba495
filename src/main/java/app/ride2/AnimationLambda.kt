/*
 * Acts as a function that loads an Animation from the fragment's context: slide_in_left when
 * animationType is 0, slide_out_right for every other value.
 */
package app.ride2

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.talrador.baseapp.R

class AnimationLambda(private val fragment: RideTrackingFragment, private val animationType: Int) : () -> Animation {
    override fun invoke(): Animation {
        return when (this.animationType) {
               // requireContext() throws IllegalStateException if invoked while the fragment is
               // detached.
               0 -> AnimationUtils.loadAnimation(this.fragment.requireContext(), R.anim.slide_in_left)
               else -> {
                   AnimationUtils.loadAnimation(this.fragment.requireContext(), R.anim.slide_out_right)
               }
           }
    }
}
