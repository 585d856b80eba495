package app.ride.alert

import Fc.e_2
import com.talrador.baseapp.View.model.RideAlertUIModel
import com.ncorti.slidetoact.SlideToActView

class RideSlideListener(
    val presenter: RideAlertAdapter,
    val model: RideAlertUIModel.RideSlideToButtonUIModel
) : e_2 {

    /**
     * Called when the slider completes; it hands this row's model to the adapter callback.
     */
    override fun d(view: SlideToActView) {
        presenter.callback.invoke(model)
    }

}
