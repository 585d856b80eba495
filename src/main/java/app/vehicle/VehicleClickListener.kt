/*
 * A single-method interface, so a Kotlin or Java lambda can stand in for it.
 */
package app.vehicle

/** Receives the position of the tapped vehicle-type row (MultiTypeAdapter type 1). */
fun interface VehicleClickListener {
    fun onItemClick(position: Int)
}
