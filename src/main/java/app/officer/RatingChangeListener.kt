/*
 * Copies every rating bar change, whether from the user or from code, into the fragment's rating
 * as a Double.
 */
package app.officer

import android.widget.RatingBar

class RatingChangeListener(
    val fragment: OfficerRatingFragment
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
       fragment.rating =rating.toDouble()
}
}
