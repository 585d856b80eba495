/*
 * Forwards its stored values and the composer to TextFieldUi.textField and ignores changed; flagsC
 * gets its lowest bit set first, so 4 becomes 5.
 */
package app.ui2

class ComposeBindingLambda(val node: TextFieldController, val enabled: Boolean, val count: Int, val modifier: y0.l_2, val action: Function1<Any?, Any?>, val flagsA: Int, val flagsB: Int, val flagsC: Int, val changedBits: Int) : Function2<n0.u_2, Int, Unit> {
    override fun invoke(composer: n0.u_2, changed: Int) = TextFieldUi.textField(node, enabled, count, modifier, action, flagsA, flagsB, composer, n0.v_2.Q(flagsC or 1), changedBits)
}
