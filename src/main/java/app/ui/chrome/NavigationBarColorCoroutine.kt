/*
 * Sets the held window's navigation bar color from a fixed value, with one extra call on the
 * window on API level 29 and above.
 */
package app.ui.chrome

import D0.B_2
import D0.r_2
import N1.d_2
import S2.s_2
import android.os.Build

private fun navigationBarColorCoroutine(windowHolder: a5.a_2) {
    val color = r_2.h
    a5.c_2.b
    windowHolder.b?.let { (it.b as s_2).r0(false) }
    if (Build.VERSION.SDK_INT >= 29) {
        windowHolder.a?.let { window ->
            d_2.t(window)
        }
    }
    windowHolder.a?.navigationBarColor = B_2.t(color)
}
