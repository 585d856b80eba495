/*
 * Two-argument lambda with two modes, set by whichever constructor ran. Kind 0 passes size and a
 * u0.a_2 content to a_2.c. Kind 1 maps an F0_2 state and a packed k1.i_2 size to a Float or null.
 * content holds the u0.a_2 in mode 0 and the E0_2 in mode 1, so reading it with the other mode's
 * type throws.
 */
package app.compose

import k0.E0_2
import k0.F0_2
import kotlin.jvm.internal.Lambda

class SizeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val size: Float

    @JvmField
    val content: Any?

    constructor(size: Float, state: E0_2) : super(2) {
        // Mode 1 keeps the E0_2 so that ordinal 2 can read its a flag.
        kind = 1
        this.size = size
        content = state
    }

    constructor(size: Float, content: u0.a_2, flags: Int) : super(2) {
        kind = 0
        this.size = size
        this.content = content
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        if (kind == 0) {
            val composer = p1 as n0.u_2
            (p2 as Number).toInt()
            android.support.v4.media.session.a_2.c(size, content as u0.a_2?, composer, n0.v_2.Q(49))
            return Unit
        }

        // p1 must be an F0_2, and an ordinal above 2 throws E3.i_2.
        val anchorState = p1 as F0_2
        val packedSize = (p2 as k1.i_2).a
        val height = size

        // Offset for each state ordinal; null when that state has none.
        return when (anchorState.ordinal) {
            0 -> height

            1 -> {
                // Takes the low 32 bits of the packed value. With size 100 and a low half of 40
                // this yields max(0, 60) = 60. A low half of 0 yields null.
                val measured = (packedSize and 0xffffffffL).toInt()
                if (measured != 0) Math.max(0.0f, height - measured) else null
            }

            2 -> {
                val half = height / 2.0f
                // Half the size is returned only when the low-half value is not below it and
                // E0_2.a is false. With size 100 and 60 the result is 50. With 30 it is null.
                if (!((packedSize and 0xffffffffL).toInt() < half) && !(content as E0_2).a) half else null
            }

            else -> throw E3.i_2(0)
        }
    }
}
