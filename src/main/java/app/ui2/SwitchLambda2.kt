/*
 * A two-argument function that calls one of five content functions again, picked by kind, with its
 * three stored values, modifier and flags. The secondary constructor does not store its layout
 * argument and fixes kind at 4.
 */
package app.ui2

import app.db.query.PhoneNumberValidator
import app.ui.chrome.ModalSheetController
import app.ui.insets.WindowInsetsHelper
import kotlin.jvm.internal.Lambda

class SwitchLambda2(val first: Any?, val second: Any?, val third: Any?, val modifier: u0.a_2, val changedFlags: Int, val extraFlags: Int, val kind: Int) :
    Lambda<Unit>(2), (n0.u_2, Int) -> Unit {

    constructor(first: ModalSheetController, unusedLayout: y0.l_2, second: Function0<Unit>, third: Function0<Unit>, modifier: u0.a_2, changedFlags: Int, extraFlags: Int) : this(
        first, second, third, modifier, changedFlags, extraFlags, 4)

    override fun invoke(p0: n0.u_2, p1: Int) {
        // Each branch casts first, second and third to that branch's own types. If the stored
        // values do not fit the kind, the cast throws ClassCastException.
        when (kind) {
            0 -> {
                // ORing 0x1 always sets the lowest bit, so 6 becomes 7 before being passed through
                // n0.v_2.Q.
                val changed = n0.v_2.Q(changedFlags or 0x1)
                val b = modifier
                val f = second as String
                val d = extraFlags
                // first is cast to a nullable Int, so a null value is passed through to Content.
                PhoneNumberValidator.Content(first as Int?, f, third as Function2<n0.u_2, Int, Unit>, b, p0, changed, d)
                Unit
            }

            1 -> {
                // Unlike the other branches, kind 1 passes the ORed value straight on without
                // n0.v_2.Q.
                val changed = changedFlags or 0x1
                val f = second as y0.l_2
                val d = extraFlags
                W.t_2.g(first, f, third as X.n0_2, modifier, p0, changed, d)
                Unit
            }

            2 -> {
                val changed = n0.v_2.Q(changedFlags or 0x1)
                val b = modifier
                val e = first as k0.y_2
                val f = second as k0.X1_2
                val d = extraFlags
                android.support.v4.media.session.a_2.b(e, f, third as k0.Z0_2, b, p0, changed, d)
                Unit
            }

            3 -> {
                val changed = n0.v_2.Q(changedFlags or 0x1)
                val b = modifier
                val f = second as Function0<Unit>
                val d = extraFlags
                n1.l_2.a(first as n1.w_2, f, third as n1.x_2, b, p0, changed, d)
                Unit
            }

            else -> {
                val changed = n0.v_2.Q(changedFlags or 0x1)
                val b = modifier
                val d = extraFlags
                // This branch is reached by kind 4, which the secondary constructor sets, and by
                // any other kind not matched above.
                WindowInsetsHelper.Content(first as ModalSheetController, second as Function0<Unit>, third as Function0<Unit>, b, p0, changed, d)
                Unit
            }
        }
    }
}
