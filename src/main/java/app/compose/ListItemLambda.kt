/*
 * Two-argument lambda that, on every call and with no skip check, forwards its eight stored slot,
 * callback, list and label fields to a9.b_2.h. The composer is taken from the first argument and
 * placed after them.
 */
package app.compose

import com.stripe.android.financialconnections.ui.x_2
import kotlin.jvm.internal.Lambda

class ListItemLambda(
    @JvmField val leading: x_2?,
    @JvmField val trailing: x_2?,
    @JvmField val onClick: Function1<Any?, Unit>?,
    @JvmField val items: List<*>?,
    @JvmField val header: x_2?,
    @JvmField val label: String?,
    @JvmField val actions: x_2?,
    @JvmField val content: Function0<Unit>?,
    @JvmField val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        val composer = p1 as n0.u_2
        (p2 as Number).toInt()
        // The argument order here matches the field order. changedFlags reaches n0.v_2.Q with bit
        // 0 set, so 0x30 becomes 0x31 and 0x31 stays 0x31.
        a9.b_2.h(
            leading,
            trailing,
            onClick,
            items,
            header,
            label,
            actions,
            content,
            composer,
            n0.v_2.Q(changedFlags or 1)
        )
    }
}
