/*
 * Derives a color from color and the alpha state's value as a float, then writes it to the held
 * window's status bar color.
 */
package app.ui.chrome

import D0.B_2
import D0.r_2
import S2.s_2
import n0.E0_2

private fun statusBarColorCoroutine(
    windowHolder: a5.a_2,
    color: Long,
    alpha: E0_2
) {
    val color1 = r_2.b(color, (alpha.value as Number).toFloat())
    val transformColor =
        a5.c_2.b
    windowHolder.b?.let { (it.b as s_2).s0(false) }
    windowHolder.a?.statusBarColor = B_2.t(color1)
}
