/*
 * Casts target according to kind when tapped. Kind 17 needs a RegistrationTextModel, and a null
 * onItemClick makes the tap a no-op. Any other kind needs a () -> Unit, or the cast throws.
 */
package listener

import android.view.View
import app.registration.models.RegistrationTextModel

/**
 * Row taps of RegistrationAdapter: kind 17 runs a text row's own onItemClick, any other kind runs
 * the () -> Unit it was given.
 */
@Suppress("UNCHECKED_CAST")
class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            17 -> (target as RegistrationTextModel).onItemClick?.invoke()
            else -> (target as () -> Unit).invoke()
        }
    }
}
