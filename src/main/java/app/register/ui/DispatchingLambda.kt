package app.register.ui

import androidx.lifecycle.ViewModelProvider
import app.chart.DriverNavigator
import app.handlers.UnitFunction
import app.registration.callbacks.LanguageFragment
import app.registration.callbacks.ServiceLocationFragment
import app.registration.upload.RegistrationViewModel
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity

/* Runs one of several no-argument actions on [target], selected by [kind]. */
class DispatchingLambda(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Only the branches that produce a value return it; every other branch falls through to return
     * Unit at the end. The other kinds are library callbacks (DispatchingLambdaInternals).
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as VehicleDetailsPageActivity).handleAction()
            }
            1 -> (target as UnitFunction).invoke()
            12 -> return DriverNavigator(target as RegistrationNewActivity)
            14 -> { val b = target as LanguageFragment
                return ViewModelProvider(b.requireActivity(), b.viewModelFactory).get(RegistrationViewModel::class.java)
            }
            15 -> {
                val fragment = target as ServiceLocationFragment
                return ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory).get(RegistrationViewModel::class.java)
            }
            16 -> (target as SetupAccountFragment).appPreferences.logout()
        }
        return Unit
    }
}
