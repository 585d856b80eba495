package slide

import com.ncorti.slidetoact.SlideToActView

/** The name the app uses for the slide-to-act completion callback. */
typealias SlideCompleteListener = SlideToActView.OnSlideCompleteListener
