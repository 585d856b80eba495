package sliders

import app.ride2.RideTrackingFragment
import com.ncorti.slidetoact.SlideToActView

/** Arrived slider completed: the trip starts, after the rider's OTP when rides need one. */
class ArrivedSlideListener(private val fragment: RideTrackingFragment) : SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        if (fragment.isRideThroughOTP) {
            fragment.showOtpLayout(true)
        } else {
            fragment.handleStartTrip()
        }
    }
}
