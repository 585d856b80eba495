/*
 * Supplies one of two actions by id: id 0 returns the fragment-scoped HubViewModel built with the
 * fragment's viewModelFactory, and any other id calls onActionRequested and returns Unit.
 */
package app.registration.callbacks

import androidx.lifecycle.ViewModelProvider
import app.common.viewmodel.HubViewModel

class ViewModelLambda(
    private val fragment: RegistrationFormFragment, private val id: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> ViewModelProvider(
                fragment,
                fragment.viewModelFactory
            ).get(
                HubViewModel::class.java
            )

            else -> {
                fragment.onActionRequested()
                Unit
            }
        }
    }
}
