package app.ride.request

import app.chart.Resource
import session.SessionPreferences

/** Handles the reloaded home data after a ride request answer with code 105. */
object UserRequest {
    /**
     * Loading states are ignored; the result itself is observed by the home screen through its own
     * request, so nothing is stored here.
     */
    @JvmStatic
    fun getProfessionalHomeResponse(response: Resource<*>?, session: SessionPreferences) {
    }
}
