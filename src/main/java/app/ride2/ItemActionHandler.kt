/*
 * Callable taking a RideStop, created only as the two shared companion instances, which differ by
 * variant 0 or 1.
 */
package app.ride2

import app.ui.listeners3.RideStop

class ItemActionHandler private constructor(private val variant: Int) : (RideStop) -> Unit {

    companion object {
        val handlerZero = ItemActionHandler(0)
        val handlerOne  = ItemActionHandler(1)
    }

    override operator fun invoke(it: RideStop) {
        when (variant) {
            0 -> { }
            else -> { }
        }
    }
}
