package app.dashboard

/**
 * Receives the tapped item of the ride history list.
 */
interface RideDetailsCallback : (Any?) -> Unit
