/*
 * Passes the stored tag string and the composer to one of ten calls chosen by mode. The
 * one-argument constructor selects mode 0, and the arity argument is never stored.
 */
package app.ui2

class ComposeStringActions : Function2<n0.u_2, Int, Unit> {
    val mode: Int
    val tag: String
    constructor(tag: String) { this.mode = 0; this.tag = tag }
    constructor(tag: String, arity: Int, mode: Int) { this.mode = mode; this.tag = tag }
    override fun invoke(composer: n0.u_2, changed: Int) {
        when (mode) {
            // Only mode 0 reads changed: when changed and 11 equals 2 and composer.x() is true, it
            // calls composer.O() instead.
            0 -> if ((changed and 11) == 2 && composer.x()) composer.O() else Oc.f_2.k(tag, null, false, composer, 0)
            1 -> Oc.f_2.p(tag, composer, n0.v_2.Q(1))
            2 -> a3.e_2.d(tag, composer, n0.v_2.Q(1))
            3 -> F.q_2.h(tag, composer, n0.v_2.Q(55))
            4 -> com.stripe.android.dordevik.features.networkinglinksignup.c_2.g(tag, composer, n0.v_2.Q(1))
            5 -> o4.c_2.a(tag, composer, n0.v_2.Q(1))
            6 -> o4.c_2.d(tag, composer, n0.v_2.Q(1))
            7 -> A8.v_2.b(tag, composer, n0.v_2.Q(1))
            8 -> A8.v_2.d(tag, composer, n0.v_2.Q(1))
            else -> m4.m_2.e(tag, composer, n0.v_2.Q(1))
        }
    }
}
