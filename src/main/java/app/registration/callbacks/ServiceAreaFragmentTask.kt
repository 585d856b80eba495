/*
 * An index-chosen task for the service area fragment. Index 0 submits the registration and returns
 * Unit. Any other index returns a DriverNavigator, which requires the host to be a
 * BaseLocaleActivity.
 */
package app.registration.callbacks

import app.chart.DriverNavigator
import app.base.BaseLocaleActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment

class ServiceAreaFragmentTask(private val b: SelectServiceAreaFragment, private val i: Int): ()->Any? {
    override fun invoke(): Any? {
        b.apply {
            return when(i) {
                0 -> {
                    submitRegistration()
                    Unit
                }

                else -> DriverNavigator(requireActivity() as BaseLocaleActivity)
            }
        }
    }
}
