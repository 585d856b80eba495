package app.dashboard

/**
 * Receives the tapped item of the trip rating list.
 */
interface RatingFragmentListener : (Any?) -> Unit
