/*
 * Calls DropdownUi.menuItem once for each string in items and marks the one whose position equals
 * selectedState.value. Each item gets a CoroutineTarget that sets state to false and passes that
 * position to selectedIndex.k.
 */
package app.ui2

class DropdownMenuContent(val items: List<String>, val seed: Long, val selectedState: n0.V_2<Int>, val owner: DropdownController, val state: n0.V_2<Boolean>) : Function3<b0.w_2, n0.u_2, Int, Unit> {
    override fun invoke(scope: b0.w_2, composer: n0.u_2, intValue: Int) {
        // The loop is skipped through composer.O() only when intValue and 81 equals 16 and
        // composer.x() is true.
        if ((intValue and 81) != 16 || !composer.x()) {
            var i = 0
            for (item in items) {
                val isSelected = i == selectedState.value
                val target = owner
                val open = state
                DropdownUi.menuItem(item, isSelected, seed, CoroutineTarget(target, i, open), composer, 0)
                i++
            }
        } else composer.O()
    }
}
