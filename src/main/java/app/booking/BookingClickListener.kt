/*
 * Turns a click into a booking-screen action chosen by the kind given at construction. Kind 0 sets
 * the booking fragment status to "0", kind 1 sends the booking request and kind 2 opens the
 * assisted meter. Any other kind checks the fragment's category list. If any category needs
 * assistance minutes before or after the ride, assistance care is switched off on every category
 * and the list is rebuilt. Otherwise the assisted meter opens. Exceptions in that last branch are
 * logged under the fragment's tag.
 */
package app.booking

import android.view.View
import logging.ErrorLogger

class BookingClickListener(
    private val fragment: RideBookingFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.dataShareModel.set_booking_fragment_status("0")
            1 -> fragment.sendBookingRequest()
            2 -> fragment.openAssistedMeterIfEnabled()
            else -> {
                try {
                    // A null list makes !! throw. The catch below logs it, and nothing else in
                    // this branch runs.
                    val categories = fragment.categoryList!!
                    if (categories.isEmpty()) {
                        fragment.openAssistedMeterIfEnabled()
                        return
                    }
                    var assistedCategoryFound = false
                    val iterator = categories.iterator()
                    while (iterator.hasNext()) {
                        val category = iterator.next()
                        // A category qualifies if either value is positive. For example, before 0
                        // and after 15 qualifies, but 0 and 0 (or negatives) is skipped.
                        if (category.beforeRideAssistanceCareNeededMins <= 0 &&
                            category.afterRideAssistanceCareNeededMins <= 0
                        ) {
                            continue
                        }
                        // A category needs assistance time: switch assistance care off wherever it is enabled
                        val list = fragment.categoryList
                        // A null list gives size 0, so the reset loop does nothing.
                        val listSize = list?.size ?: 0
                        for (index in 0 until listSize) {
                            val currentCategory = fragment.categoryList?.get(index) ?: continue
                            if (currentCategory.isEnableAssistanceCare) {
                                // The element is replaced in place with a copy whose flag is false
                                // and whose other fields are kept, so categoryList must be a
                                // mutable list.
                                fragment.categoryList?.set(
                                    index,
                                    currentCategory.copy(isEnableAssistanceCare = false)
                                )
                            }
                        }
                        assistedCategoryFound = true
                        // The first qualifying category is enough, because the reset already
                        // covered the whole list.
                        break
                    }
                    if (assistedCategoryFound) {
                        // Rebuilds the category display so the cleared flags show.
                        fragment.setupCategoryList()
                    } else {
                        fragment.openAssistedMeterIfEnabled()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.tag, e)
                }
            }
        }
    }
}
