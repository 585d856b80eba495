/*
 * Forwards each listener call to the lambda, passing the argument on unchanged, null included.
 */
package app.ride2

import app.dashboard.RatingFragmentListener

/** The trip rating list's click listener (MultiViewAdapter's rating constructor) from a plain lambda. */
fun ratingListListener(onItemClick: (Any?) -> Unit): RatingFragmentListener =
    object : RatingFragmentListener {
        // Whatever the lambda returns becomes invoke's result.
        override fun invoke(p1: Any?) = onItemClick(p1)
    }
