/*
 * Keeps only the fragment and passes each tapped position on unchanged, so the fragment alone maps
 * a position to a week.
 */
package app.ride2

import app.result.ResultCallback

/**
 * Row tap of the weekly earnings list (MultiTypeDocumentAdapter mode 5): the tapped position opens
 * that week's day-wise list on the fragment. EarningsFragment imports it under the merged-class name
 * it was given (`OfficerObserver`).
 */
class EarningsWeekClickListener(val fragment: EarningsFragment) : ResultCallback {
    override fun onItemClick(position: Int) {
        fragment.openDaysEarningList(position)
    }
}
