/*
 * Stores each rating change on the fragment as a Double, then pushes the bar back to one star when
 * it falls below.
 */
package app.ride2

import android.widget.RatingBar

class RatingBarListener(
    val fragment: RideRatingFragment,
    val ratingBar: RatingBar,
) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        bar: RatingBar?,
        rating: Float,
        fromUser: Boolean,
    ) {
        fragment.rating = rating.toDouble()
        // the bar never goes below one star
        if (rating < 1f) ratingBar.rating = 1f
    }
}
