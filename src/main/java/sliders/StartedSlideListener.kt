package sliders

import app.ride2.RideTrackingFragment
import com.ncorti.slidetoact.SlideToActView

/** Started slider completed: the trip ends. */
class StartedSlideListener(private val fragment: RideTrackingFragment) : SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        fragment.handleEndTrip()
    }
}
