package app.ride.alert

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLoadingRideAlertPlaceHolderViewBinding
import app.binding.LayoutRideAlertCurvedViewBinding
import app.binding.MultiLayoutBinding
import app.binding.ProgressBinding
import app.binding.TextInputBinding
import com.google.android.material.shape.ShapeAppearanceModel

/** A pickup/drop-off stop of the ride alert, drawn on the curved location row. */
class LocationRowViewHolder(val binding: LayoutRideAlertCurvedViewBinding) :
    RecyclerView.ViewHolder(binding.root)

/** The placeholder row shown while the ride alert loads. */
class LoadingHolder(val binding: ItemLoadingRideAlertPlaceHolderViewBinding) :
    RecyclerView.ViewHolder(binding.root)

/** The slide-to-accept row; [adapter] receives the model once a slide completes. */
class RideSlideHolder(val adapter: RideAlertAdapter, val binding: MultiLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)

/** The row of ride categories shown as chips. */
class ChipListHolder(val binding: ProgressBinding) :
    RecyclerView.ViewHolder(binding.rootView as ConstraintLayout) {
    /** Built once per holder: every chip of the row gets the same corners, 5px rounded. */
    val shapeAppearance: ShapeAppearanceModel =
        ShapeAppearanceModel.builder().setAllCornerSizes(5.0f).build()
}

/** The cancel button row; [adapter] receives the model on a tap. */
class CancelButtonHolder(val adapter: RideAlertAdapter, val binding: TextInputBinding) :
    RecyclerView.ViewHolder(binding.root)
