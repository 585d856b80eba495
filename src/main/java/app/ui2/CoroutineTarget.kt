/*
 * In mode 0, sets the Boolean state to false, passes index to selectedIndex.k and returns Unit. In
 * mode 1, builds an array of index dh.g values.
 */
package app.ui2

class CoroutineTarget : Function0<Any?> {
    val mode: Int
    val index: Int
    val owner: Any?
    val source: Any?
    constructor(owner: DropdownController, index: Int, component: n0.V_2<Boolean>) { this.mode = 0; this.owner = owner; this.index = index; this.source = component }
    constructor(index: Int, tag: String, scope: fh.t_2) { this.mode = 1; this.index = index; this.owner = tag; this.source = scope }
    override fun invoke(): Any? = if (mode == 0) {
        (source as n0.V_2<Boolean>).value = false
        (owner as DropdownController).selectedIndex.k(null, index)
        Unit
    } else {
        // Element i is named owner + "." + e[i], so an index of 2 reads e[0] and e[1].
        Array<dh.g>(index) { i -> i0.Y_2.p((owner as String) + "." + (source as fh.t_2).e[i], dh.j.f, arrayOf<dh.g>()) }
    }
}
