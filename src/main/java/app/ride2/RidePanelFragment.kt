package app.ride2

import androidx.fragment.app.Fragment

/**
 * Ride panel of the injector map (AppComponent); it has no fields to inject and no own view.
 */
class RidePanelFragment : Fragment()
