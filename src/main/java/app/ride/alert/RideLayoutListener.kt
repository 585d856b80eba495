package app.ride.alert

import android.view.ViewTreeObserver
import com.talrador.baseapp.View.model.RideAlertUIModel
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class RideLayoutListener(
    val holder: j0_2,
    val presenter: RideAlertAdapter,
    val model: RideAlertUIModel
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The listener removes itself first, so the height is reported once, after the first layout
     * pass gives a real value.
     */
    override fun onGlobalLayout() {
        holder.a.viewTreeObserver.removeOnGlobalLayoutListener(this)
        presenter.actionListener?.invoke(holder.a.height, model)
    }
}
