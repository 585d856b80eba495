/*
 * Holds the arguments for one of four composable calls and replays them with the composer it is
 * invoked with. The constructor that ran fixes mode, and mode picks the call. Modes 0, 1 and 3
 * pass count or 1, so a count of 6 reaches n0.v_2.Q as 7.
 */
package app.ui2

class ComposableLambdaWrapper : Function2<n0.u_2, Int, Unit> {
    /**
     * Only the constructors set this: 0 for DropdownController, 1 for InputController, 2 for
     * TextFieldController and 3 for zf.u2_2.
     */
    val mode: Int
    val enabled: Boolean
    val target: Any?
    val modifier: Any?
    val count: Int
    val bits: Int
    constructor(enabled: Boolean, target: zf.u2_2, modifier: y0.l_2, count: Int, bits: Int) { this.mode = 3; this.enabled = enabled; this.target = target; this.modifier = modifier; this.count = count; this.bits = bits }
    constructor(owner: DropdownController, enabled: Boolean, modifier: y0.l_2, count: Int, bits: Int) { this.mode = 0; this.target = owner; this.enabled = enabled; this.modifier = modifier; this.count = count; this.bits = bits }
    constructor(enabled: Boolean, target: InputController, layout: y0.l_2, flags: InputOptions, modifier: B0.m_2, count: Int, mask: Int) { this.mode = 1; this.enabled = enabled; this.target = target; this.modifier = modifier; this.count = count; this.bits = mask }
    constructor(target: TextFieldController, enabled: Boolean, count: Int, modifier: y0.l_2, bits: Int) { this.mode = 2; this.target = target; this.enabled = enabled; this.count = count; this.modifier = modifier; this.bits = bits }
    override fun invoke(composer: n0.u_2, changed: Int) {
        when (mode) {
            0 -> DropdownUi.field(target as DropdownController, enabled, modifier as y0.l_2, composer, n0.v_2.Q(count or 1), bits)
            1 -> G.g.d(enabled, target as InputController, modifier as B0.m_2, composer, n0.v_2.Q(count or 1), bits)
            // Only mode 2 reads changed: when changed and 11 equals 2 and composer.x() is true, it
            // calls composer.O() instead.
            2 -> if ((changed and 11) == 2 && composer.x()) composer.O() else {
                val shifted = bits shr 3
                // The packed value keeps bits 1-3 and 10-12, swaps the bit groups 4-6 and 7-9, and
                // moves bits 16-18 down to 13-15, so bits of 16 gives 128 and 128 gives 16.
                TextFieldUi.textField(target as TextFieldController, enabled, count, modifier as y0.l_2, TextFieldCallbacks.defaultCallback, 0, 0, composer, (bits and 7168) or ((bits and 14) or (shifted and 112) or ((bits shl 3) and 896)) or (57344 and shifted), 96)
            }
            else -> com.bumptech.glide.c_2.d(enabled, target as zf.u2_2, modifier as y0.l_2, composer, n0.v_2.Q(count or 1), bits)
        }
    }
}
