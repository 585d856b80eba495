/*
 * Serves two click actions on a RideRatingFragment, chosen by type. Type 0 submits the rating. Any
 * other type opens an OptionSheetFragment asking to confirm the choice, with accept and cancel
 * buttons. The sheet's title and details come from the fragment's service category.
 */
package app.ride2

import android.view.View
import app.runtime.AdapterFactory
import app.data.service.OptionSheetFragment
import logging.ErrorLogger
import com.talrador.baseapp.R

// Click listeners for RideRatingFragment

class FragmentClickListener(
    val fragment: RideRatingFragment,
    val type: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0-> { fragment.submitRating() }
            else-> {
                val tag = fragment.logTag
                try {
                    val title: String
                    val message: String
                    // Only the exact value "packages" picks the package texts; any other value,
                    // null included, gets the ride texts.
                    if (fragment.serviceCategory == "packages") {
                        title = fragment.resources.getString(R.string.comapt_lbl_po_title)
                        message = fragment.resources.getString(R.string.comapt_lbl_po_details)
                    } else {
                        title = fragment.resources.getString(R.string.comapt_lbl_ride_title)
                        message = fragment.resources.getString(R.string.comapt_lbl_ride_details)
                    }
                    // The first sheet argument is AdapterFactory built on this fragment with 27,
                    // which receives the sheet's result.
                    val sheet = OptionSheetFragment(
                        AdapterFactory(
                            (fragment), 27
                        ),
                        title,
                        message,
                        fragment.resources.getString(R.string.comapt_accept),
                        fragment.resources.getString(R.string.comapt_lbl_cancel),
                    )
                    // The sheet is shown on the parent fragment manager under the log tag; any
                    // exception from building or showing it is logged, not thrown.
                    sheet.show(fragment.parentFragmentManager, tag)
                } catch (e: Exception) { ErrorLogger.logError(tag, e) }
            }
        }
    }
}
