/*
 * Handles a click by calling k0 on the FareRequest owner, then primaryAction for mode 0 or
 * secondaryAction for mode 1; any other mode calls only k0.
 */
package app.data.service

import android.view.View

class ActionClickListener2(
    val owner: FareRequest,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val b = owner
                b.k0()
                b.primaryAction()
            }
            1 -> {
                val b = owner
                b.k0()
                b.secondaryAction()
            }
            else -> {
                val b = owner
                b.k0()
            }
        }
    }
}
