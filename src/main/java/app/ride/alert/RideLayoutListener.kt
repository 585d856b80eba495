/*
 * Reports a row's laid-out height and model to the adapter's action listener once, because the
 * listener removes itself on the first global layout.
 */
package app.ride.alert

import android.view.ViewTreeObserver
import com.talrador.baseapp.View.model.RideAlertUIModel
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class RideLayoutListener(
    val holder: ViewHolder,
    val presenter: RideAlertAdapter,
    val model: RideAlertUIModel
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        presenter.actionListener?.invoke(holder.itemView.height, model)
    }
}
