/*
 * Dispatches untyped two-argument callbacks to a RideRequestFragment, with the branch fixed by
 * kind. Kind 0 maps an action string on a ride model to route loads, paging or removal. Every
 * other kind stores a reported item height by ride id and resizes the list when that ride is the
 * first visible item.
 */
package app.ride.request

import logging.ErrorLogger

class RideActionHandler(
    private val owner: RideRequestFragment,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val type = p1 as String
                val model = p2 as RideRequestUIModel
                when (type) {
                    "accept" -> owner.loadRideRoutesIfIdle(model.rideId, "1")
                    "deny" -> owner.loadRideRoutesIfIdle(model.rideId, "8")
                    "next" -> owner.moveToAdjacentItem(true)
                    "previous" -> owner.moveToAdjacentItem(false)
                    "progressEnd" -> {
                        // A ride whose accept/deny request is still running is not removed
                        val loadingRide = owner.rideList.firstOrNull { rideRequest -> rideRequest.isDenyLoading || rideRequest.isAcceptLoading }
                        // Only the first loading ride is checked: if it is this ride, removal is
                        // skipped, so a ride that times out while its request runs stays listed.
                        if (loadingRide == null || loadingRide.rideId != model.rideId) {
                            owner.removeRide(model.rideId)
                        }
                    }
                }
            }
            else -> {
                val rideId = p1 as String
                val height = (p2 as Number).toInt()
                owner.itemHeights[rideId] = height
                try {
                    val firstVisiblePosition = owner.layoutManager.findFirstVisibleItemPosition()
                    // The range check rejects NO_POSITION (-1) or an index past the list end
                    // before rideList is indexed.
                    if (firstVisiblePosition in 0..<owner.rideList.size && owner.rideList[firstVisiblePosition].rideId == rideId) {
                        owner.updateListHeight()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(owner.logTag, e)
                }
            }
        }
    }
}
