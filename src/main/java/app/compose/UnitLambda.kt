/*
 * No-op zero-argument lambda whose invoke returns Unit for any kind. The companion keeps two
 * shared instances that differ only in kind.
 */
package app.compose

import kotlin.jvm.internal.Lambda

class UnitLambda(
    arity: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(arity), Function0<Unit> {
    override fun invoke() = Unit

    companion object {
        @JvmField
        val NO_OP_PRIMARY = UnitLambda(0, 0)

        @JvmField
        val NO_OP_SECONDARY = UnitLambda(0, 1)
    }
}
