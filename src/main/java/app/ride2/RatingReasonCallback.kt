/*
 * Callbacks without arguments for a RatingFragment. Type 0 turns the block switch on, and is run
 * by the sheet that ServiceSwitchListener opens. Any other type drops the custom "other" reason
 * text. It puts the "other" item back to its default label, unselected and with no end icon, then
 * pushes the new list to the adapter and refreshes the rating card.
 */
package app.ride2

import androidx.appcompat.widget.SwitchCompat
import logging.ErrorLogger
import app.rating.model.RatingReasonItemModel
import app.rating.model.RatingReasonListUIModel
import com.talrador.baseapp.R

class RatingReasonCallback(
    val fragment: RatingFragment,
    val type: Int,
) :
    Function0<Unit> {
    override fun invoke() {
        when (type){
 0-> {
                    fragment.binding?.let { (it.swtView as SwitchCompat).isChecked = true }
                }
            else-> {
                fragment.otherReasonText = null
                try {
                    val idx = fragment.uiItems.indexOfFirst { it is RatingReasonListUIModel }
                    // indexOfFirst returns -1 when there is no reason list, and the reset is then
                    // skipped.
                    if (idx >= 0 && idx < fragment.uiItems.size) {
                        val reasonModel = fragment.uiItems[idx] as RatingReasonListUIModel
                        // The reasons are copied into a new ArrayList, so the model held in
                        // uiItems is not changed in place; the updated list goes into a copy of
                        // the model.
                        val updatedReasons = ArrayList(reasonModel.ratingReasonList)
                        // reset the "other" reason to its default label
                        for (i in updatedReasons.indices) {
                            val item = updatedReasons[i] as RatingReasonItemModel
                            if (item.id == "OTHER_REASON_ID") {
                                // selectedReasonId is cleared only when an "other" item is found
                                // in the list.
                                fragment.selectedReasonId = null
                                updatedReasons[i] = item.copy(
                                    reasonText = fragment.resources.getString(R.string.comapt_other_reason),
                                    isReasonSelected = false,
                                    endIcon = null)
                            }
                        }
                        fragment.uiItems[idx] = reasonModel.copy(
                            ratingReasonList = updatedReasons.toList())
                        // A copy of uiItems is submitted, so later edits to uiItems do not alter
                        // the list the adapter holds.
                        fragment.adapter?.submitList(fragment.uiItems.toList())
                        fragment.updateRatingCard()
                    }
                } catch (  e: Exception) { ErrorLogger.logError(fragment.TAG, e) }
            }}
    }
}
