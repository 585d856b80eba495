package app.ui.adapter2

import app.dashboard.RatingFragmentListener

/**
 * The trip rating list's adapter built from a plain click lambda (RatingFragment passes `{ item -> ... }`):
 * the [RatingFragmentListener] constructor with the lambda as its listener.
 */
fun MultiViewAdapter(onItemClick: (Any?) -> Unit): MultiViewAdapter =
    MultiViewAdapter(object : RatingFragmentListener {
        override fun invoke(p1: Any?) = onItemClick(p1)
    })
