/*
 * Passes a completed slide on a slide-to-act button to the adapter's callback, along with the row
 * model the button was bound for.
 */
package app.ride.alert

import com.talrador.baseapp.View.model.RideAlertUIModel
import com.ncorti.slidetoact.SlideToActView

class RideSlideListener(
    val presenter: RideAlertAdapter,
    val model: RideAlertUIModel.RideSlideToButtonUIModel
) : SlideToActView.OnSlideCompleteListener {

    override fun onSlideComplete(view: SlideToActView) {
        presenter.callback.invoke(model)
    }

}
