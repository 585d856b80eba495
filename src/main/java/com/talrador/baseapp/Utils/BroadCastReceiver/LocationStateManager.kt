/*
 * Forwards the GPS flag to LocationState through postValue. postValue delivers on the main thread
 * later, and if several values are posted before delivery, observers see only the last.
 */
package com.talrador.baseapp.Utils.BroadCastReceiver

import app.context.LocationState

/**
 * Records the GPS provider switch the receiver saw: the shared location state's "location active"
 * holder gets the new value (posted, as callers run off the main thread).
 */
object LocationStateManager {
    @JvmStatic
    fun updateLocationState(gpsEnabled: Boolean, receiver: ServiceRestartReceiver) {
        LocationState.locationActiveLiveData.postValue(gpsEnabled)
    }
}
