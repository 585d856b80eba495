/*
 * Click listener that, for kind 15, disables the tapped challenge button and passes
 * ChallengeButtonAction.INSTANCE to the object returned by the challenge activity's C(). Every
 * other kind ignores the click.
 */
package app.tooltip

import android.view.View
import challenge.ChallengeButtonAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button

/**
 * The Stripe 3DS2 challenge-button role that R8 merged into TaggedClickListener as kind 15. No app
 * code creates TaggedClickListener with kind 15; the 3DS2 screens belong to the payment SDK, which
 * is a stand-in here. Out of the build.
 */
class TaggedClickListenerInternals(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            15 -> {
                val activity = payload as ChallengeActivity
                (target as ThreeDS2Button).isClickable = false
                activity.C().b(ChallengeButtonAction.INSTANCE)
            }
        }
    }
}
