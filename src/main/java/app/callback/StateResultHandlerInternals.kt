/*
 * Sets a semantics property on the receiver it is invoked with, using target as the string value.
 * Only case index 6 acts, and only when flag is true; otherwise invoke does nothing. A value that
 * is not a SemanticsPropertyReceiver, or a target that is not a String, fails its cast.
 */
package app.callback

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

// Library internals that R8 merged into StateResultHandler: case 6 sets a Compose semantics
// property (W0.o_2.A) on a SemanticsPropertyReceiver. No app code builds this case; moved here
// unchanged and kept out of the build (see README "Out of the build").
class StateResultHandlerInternals(@JvmField val target: Any?, @JvmField val flag: Boolean, @JvmField val caseIndex: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (caseIndex) {
            6 -> run {
                    val receiver = value as SemanticsPropertyReceiver
                    if (flag) receiver.set(W0.o_2.A, target as String)
                }
        }
    }
}
