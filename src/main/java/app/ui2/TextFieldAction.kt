/*
 * Forwards label, enabled, key and action to DropdownUi.menuItem; both changed values are ignored.
 */
package app.ui2

class TextFieldAction(val label: String, val enabled: Boolean, val key: Long, val action: Function0<Any?>, changed: Int) : Function2<n0.u_2, Int, Unit> {
    override fun invoke(composer: n0.u_2, changed: Int) = DropdownUi.menuItem(label, enabled, key, action, composer, n0.v_2.Q(1))
}
