package app.ride2

import androidx.fragment.app.Fragment
import app.location.contract.ViewModelFactory
import javax.inject.Inject

/**
 * Ride panel of the injector map (AppComponent); no own view. ServiceMemberInjector case 12 fills
 * its view model factory (and reads the session preferences without storing them).
 */
class RidePanelFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
}
