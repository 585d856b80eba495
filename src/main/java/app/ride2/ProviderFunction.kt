/*
 * Supplies a HomeFragment dependency by kind: a RegistrationVerifier on its session preferences
 * for 0, a PreOrderStore on its context for 1, and the blink animation otherwise.
 */
package app.ride2

import android.view.animation.AnimationUtils
import app.chart.RegistrationVerifier
import app.preorder.PreOrderStore
import com.talrador.baseapp.R

class ProviderFunction(val fragment: HomeFragment, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> RegistrationVerifier(fragment.sessionPref)
            1 -> PreOrderStore(fragment.requireContext())
            else -> AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.blink)
        }
    }
}
