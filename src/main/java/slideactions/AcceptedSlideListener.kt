package slideactions

import app.ride2.RideTrackingFragment
import com.ncorti.slidetoact.SlideToActView

/** Accepted slider completed: the driver reports arrival at the pickup. */
class AcceptedSlideListener(private val fragment: RideTrackingFragment) : SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        fragment.handleArrived()
    }
}
