/*
 * One-argument lambda whose kind decides both the argument type and the result. Kinds 0 to 2 call
 * F0.d_2.z on a draw scope. Kind 3 builds a tinted W0_2 and stores it on an A0.b_2. Any other kind
 * writes to a W0.h_2. Every path uses containerColor, and only kind 3 returns something other than
 * Unit.
 */
package app.compose

import D0.B_2
import Z.W0_2
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import i0.C_2
import kotlin.jvm.internal.Lambda

class TintLambda(
    @JvmField val containerColor: Long,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val drawScope = arg as F0.d_2
                F0.d_2.z(drawScope, containerColor, 0.0f, 0L, 126)
                return Unit
            }

            1 -> {
                val drawScope = arg as F0.d_2
                F0.d_2.z(drawScope, containerColor, 0.0f, 0L, 126)
                return Unit
            }

            2 -> {
                val lineScope = arg as F0.d_2
                // The color passed here is D0.r_2.b applied to containerColor with 0.1f, not
                // containerColor itself.
                F0.d_2.z(lineScope, D0.r_2.b(containerColor, 0.1f), 0.0f, 0L, 126)
                return Unit
            }

            3 -> {
                val context = arg as A0.b_2
                // Size is half of C0.f_2.d on the receiver's a.i() value, so 48 gives 24. The same
                // size goes to both F.q_2.p and W0_2.
                val size = C0.f_2.d(context.a.i()) / 2.0f
                val imageVector = F.q_2.p(context, size)

                // The blend-mode filter needs API 29; older versions use a PorterDuff filter.
                val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                    // Both filter paths receive containerColor and mode value 5, so they differ
                    // only in the filter class built.
                    D0.l_2.a.a(containerColor, 5)
                } else {
                    PorterDuffColorFilter(B_2.t(containerColor), B_2.v(5))
                }
                val tint = D0.s_2(filter)

                val paint = W0_2(size, imageVector, tint, 2)
                // The W0_2 becomes result.b and result becomes context.b, so the receiver and the
                // caller hold the same object.
                val result = B5.j(1, false)
                result.b = paint
                context.b = result
                return result
            }

            else -> {
                // Writes through f with key j0.j.c and a j0.i_2 built from C_2.Cursor and
                // containerColor.
                val semantics = arg as W0.h_2
                semantics.f(j0.j.c, j0.i_2(C_2.Cursor, containerColor))
                return Unit
            }
        }
    }
}
