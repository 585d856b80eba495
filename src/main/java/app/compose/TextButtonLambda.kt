package app.compose

import b0.T_2
import k0.W1_2
import kotlin.jvm.internal.Lambda

/**
 * changedFlags is the caller's packed changed int; each kind reads the text's bits from its own
 * slot in it.
 */
class TextButtonLambda(
    @JvmField val text: String?,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        p1 as T_2
        val composer = p2 as n0.u_2
        val changed = (p3 as Number).toInt()
        // Skip when the inputs are unchanged and the composer allows it.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.O()
            return
        }
        // Each variant takes the text's changed bits from a different position.
        val mask = when (kind) {
            // Example: kind 1 with changedFlags 0x30 gives (0x30 shr 3) and 0xe = 6.
            2 -> changedFlags and 0xe

            0 -> changedFlags shr 15 and 0xe

            1 -> changedFlags shr 3 and 0xe

            3 -> changedFlags shr 9 and 0xe

            else -> changedFlags shr 12 and 0xe
        }
        // Only mask carries the text's change state; every other argument is default.
        W1_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, mask, 0, 131070)
    }
}
