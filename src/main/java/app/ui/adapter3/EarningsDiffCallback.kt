/*
 * Tells DiffUtil when two earnings list entries are the same item and when their shown contents
 * match, with a separate key for each EarningsRVModel subtype.
 */
package app.ui.adapter3

import androidx.recyclerview.widget.DiffUtil
import com.talrador.baseapp.View.model.EarningsRVModel

class EarningsDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Both casts throw ClassCastException for anything that is not an EarningsRVModel;
        // identity then rests on the model's own equals.
        return oldItem as EarningsRVModel == newItem as EarningsRVModel
    }

    /**
     * Contents match only when both items are the same subtype and share its key: date for day and
     * instant-payment rows, billing_id for professional rows, id for shimmer rows. A day row
     * compared with an instant-payment row of the same date gives false.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val itemOne = oldItem as EarningsRVModel
        val itemTwo = newItem as EarningsRVModel

        var areSameDateContents = false
        if (itemOne is EarningsRVModel.DaysNewEarningsModel &&
            itemTwo is EarningsRVModel.DaysNewEarningsModel && itemOne.date == itemTwo.date
        ) areSameDateContents = true

        var areSameInstantPaymentContents = false
        if (itemOne is EarningsRVModel.InstantPaymentEarningsModel &&
            itemTwo is EarningsRVModel.InstantPaymentEarningsModel && itemOne.date == itemTwo.date
        ) areSameInstantPaymentContents = true

        var areSameProfessionalEarningsContents = false
        if (itemOne is EarningsRVModel.ProfessionalEarningsNewModel &&
            itemTwo is EarningsRVModel.ProfessionalEarningsNewModel &&
            itemOne.billing_id == itemTwo.billing_id
        ) areSameProfessionalEarningsContents = true

        var areSameShimmerContents = false
        if (itemOne is EarningsRVModel.EarningsShimmerViewModel &&
            itemTwo is EarningsRVModel.EarningsShimmerViewModel && itemOne.id == itemTwo.id
        ) areSameShimmerContents = true

        return areSameDateContents || areSameInstantPaymentContents || areSameProfessionalEarningsContents || areSameShimmerContents
    }
}
