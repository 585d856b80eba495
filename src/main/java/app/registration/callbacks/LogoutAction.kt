/*
 * A callable task chosen by index. Index 0 logs out and returns Unit. Any other index returns a
 * DriverNavigator for the host activity.
 */
package app.registration.callbacks

import app.base.BaseLocaleActivity
import app.chart.DriverNavigator

class LogoutAction(private val b: ServiceListFragment, private val i: Int): ()->Any? {
    override fun invoke(): Any? {
        b.run {
            return when(i) {
                0 -> {
                    navigationHelper.logout()
                    Unit
                }
                else -> DriverNavigator(requireActivity() as BaseLocaleActivity)
            }
        }
    }
}
