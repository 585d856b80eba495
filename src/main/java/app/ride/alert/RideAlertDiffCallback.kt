/*
 * Tells the list differ when two ride alert rows are the same item and whether their contents
 * match. Only matched rows are compared by content, and only rows whose content differs are
 * rebound. Two rows count as the same item only when both are the same one of the eleven listed
 * subtypes and their ids are equal.
 */
package app.ride.alert

import com.talrador.baseapp.View.model.RideAlertUIModel
import androidx.recyclerview.widget.DiffUtil

class RideAlertDiffCallback : DiffUtil.ItemCallback<RideAlertUIModel>() {

    override fun areItemsTheSame(oldItem: RideAlertUIModel, newItem: RideAlertUIModel): Boolean {
        val oldItemUI = oldItem as RideAlertUIModel
        val newItemUI = newItem as RideAlertUIModel

        // Each clause pairs a subtype check with an id check, so a text row and a divider row with
        // the same id are different items. Any subtype not listed never matches, even itself, so
        // the differ treats it as removed and inserted again.
        return (oldItemUI is RideAlertUIModel.RideAlertTextUIModel && newItemUI is RideAlertUIModel.RideAlertTextUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.RideAlertDividerUIModel && newItemUI is RideAlertUIModel.RideAlertDividerUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.RideAlertButtonUIModel && newItemUI is RideAlertUIModel.RideAlertButtonUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.RideAlertLocationUIModel && newItemUI is RideAlertUIModel.RideAlertLocationUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.RideAlertDistanceAndTimeUIModel && newItemUI is RideAlertUIModel.RideAlertDistanceAndTimeUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.LoadingPlaceHolderUIModel && newItemUI is RideAlertUIModel.LoadingPlaceHolderUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.RideSlideToButtonUIModel && newItemUI is RideAlertUIModel.RideSlideToButtonUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.DistanceTimeAndActionButtonUIModel && newItemUI is RideAlertUIModel.DistanceTimeAndActionButtonUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.RideUserInfoViewUIModel && newItemUI is RideAlertUIModel.RideUserInfoViewUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.RideAcceptInformationUIModel && newItemUI is RideAlertUIModel.RideAcceptInformationUIModel && oldItemUI.id == newItemUI.id) ||
                (oldItemUI is RideAlertUIModel.RideChipIListItemUIModel && newItemUI is RideAlertUIModel.RideChipIListItemUIModel && oldItemUI.id == newItemUI.id)
    }

    override fun areContentsTheSame(oldItem: RideAlertUIModel, newItem: RideAlertUIModel): Boolean {
        // Uses each subtype's own equals, so which field changes trigger a rebind depends on how
        // that subtype defines equality; the differ calls this only after areItemsTheSame returned
        // true.
        return oldItem as RideAlertUIModel == newItem as RideAlertUIModel
    }

}
