/*
 * Stateless singleton whose only function returns a new five-key JSONObject on each call.
 */
package app.ride.request

import org.json.JSONObject

/** Builds the socket message that accompanies a ride request answer. */
object DataObj {
    /**
     * Lets Java callers write DataObj.getMessageObj without going through INSTANCE.
     */
    @JvmStatic
    fun getMessageObj(type: Int, rideId: String, stopId: String, status: Int, message: String): JSONObject =
        JSONObject()
            .put("type", type)
            .put("rideId", rideId)
            .put("stopId", stopId)
            .put("status", status)
            .put("message", message)
}
