/*
 * Compares list items for RecyclerView's DiffUtil, with one class serving several item kinds
 * picked by the integer passed at construction. Item identity is plain equality for every kind,
 * while content sameness casts both items to that kind's model and compares a single key field.
 * DiffUtil asks about contents only for pairs it has already judged to be the same item, so each
 * instance must diff lists that hold only its own kind.
 */
package app.diff2

import app.rating.model.DistanceAndTimeUIModel
import app.rating.model.RatingBarStarUIModel
import app.rating.model.RatingErrorUIModel
import app.rating.model.RatingReasonItemModel
import app.rating.model.RatingUIProfileUIModel
import app.rating.model.TextUiModel
import app.ui.listeners3.RideStop
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.model.ChooseMapAppModel
import com.talrador.baseapp.View.model.PassengerInstructionUIModel
import androidx.recyclerview.widget.DiffUtil

class ModelDiffCallback<T : Any>(val modelType: Int) : DiffUtil.ItemCallback<T>() {
    /**
     * Every branch, else included, defers to the models' own equals, so modelType does not change
     * this result.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (modelType) {
            0 -> {
                oldItem == newItem
            }

            1 -> {
                oldItem == newItem
            }

            2 -> {
                oldItem == newItem
            }

            3 -> {
                oldItem == newItem
            }

            4 -> {
                oldItem == newItem
            }

            5 -> {
                oldItem == newItem
            }

            else -> {
                oldItem == newItem
            }
        }
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        // A modelType outside 0 to 5 takes the type-checked default: two TextUiModel items match
        // on text, two rating bar items or two distance-and-time items match on id, two profile
        // items or two error items always match, and items of different classes return false
        // instead of throwing.
        return when (modelType) {
            0 -> {
                // These unchecked casts throw ClassCastException if a kind 0 list holds anything
                // but LanguageChooseModel; kinds 1 to 5 cast the same way.
                val old = oldItem as LanguageChooseModel
                val new = newItem as LanguageChooseModel
                old.lngCode == new.lngCode
            }

            1 -> {
                val old = oldItem as PassengerInstructionUIModel
                val new = newItem as PassengerInstructionUIModel
                old.id == new.id
            }

            2 -> {
                val old = oldItem as CommonRideDataModel
                val new = newItem as CommonRideDataModel
                old.rideId == new.rideId
            }

            3 -> {
                val old = oldItem as ChooseMapAppModel
                val new = newItem as ChooseMapAppModel
                old.packageName == new.packageName
            }

            4 -> {
                val old = oldItem as RideStop
                val new = newItem as RideStop
                old.stopId == new.stopId
            }

            5 -> {
                val old = oldItem as RatingReasonItemModel
                val new = newItem as RatingReasonItemModel
                old.id == new.id
            }

            else -> {
                (oldItem is TextUiModel && newItem is TextUiModel &&
                        oldItem.text == newItem.text) ||
                        (oldItem is RatingUIProfileUIModel && newItem is RatingUIProfileUIModel) ||
                        (oldItem is RatingErrorUIModel && newItem is RatingErrorUIModel) ||
                        (oldItem is RatingBarStarUIModel && newItem is RatingBarStarUIModel && oldItem.id == newItem.id) ||
                        (oldItem is DistanceAndTimeUIModel && newItem is DistanceAndTimeUIModel && oldItem.id == newItem.id)
            }
        }
    }
}
