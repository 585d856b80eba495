/*
 * OnCompleteListener whose behaviour is picked by an integer given at construction. Type 0 ignores
 * the task's outcome and starts fused location updates with the request and callback held in
 * LocationState. Every other type treats the task as a location-settings check. On success it
 * notifies MapHolder.listener. On failure it notifies the listener and shows the enable_gps string
 * as a long toast using MapHolder.mContext.
 */
package app.context

import timber.log.Timber

import android.os.Looper
import android.widget.Toast
import app.context.LocationState.locationApi
import app.context.LocationState.locationCallback
import app.context.LocationState.locationRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.talrador.baseapp.R
import geo.MapHolder
import logging.ErrorLogger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationSettingsResponse

class TaskCompleteListener(private val listenerType: Int) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        when (listenerType) {
            1 -> {
                if (task.isSuccessful) {
                    Timber.tag("Success")
                    val status = task.result as LocationSettingsResponse?
                    MapHolder.listener?.onSuccess()
                } else {
                    Timber.tag("Failed")
                    val isApiError = task.exception is ApiException
                    MapHolder.listener?.onFailure()
                    // mContext is lateinit; reading it before initialisation throws
                    val context = MapHolder.mContext
                    val errorMsg = context.resources.getString(R.string.enable_gps)
                    // getString does not return null, so this only skips the toast when the
                    // resource text is empty.
                    if (!errorMsg.isNullOrEmpty()) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                    }
                }
            }
            // Runs on completion whether or not the task succeeded; a null locationApi means no
            // request is made.
            0 -> {
                // Handle location updates listener
                try {
                    val fusedLocationProviderClient = locationApi
                    if (fusedLocationProviderClient != null) {
                        // The !! casts throw if locationRequest or locationCallback is unset; that
                        // exception is logged below, not rethrown, and Looper.myLooper() ties
                        // delivery to the thread running this listener.
                        fusedLocationProviderClient.requestLocationUpdates(
                            locationRequest!!,
                            locationCallback!!,
                            Looper.myLooper()
                        )
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError("e", e)
                }
            }
            else -> {
                // Same handling as type 1, so any value other than 0 behaves as a settings check.
                if (task.isSuccessful) {
                    Timber.tag("Success")
                    val status = task.result as LocationSettingsResponse?
                    MapHolder.listener?.onSuccess()
                } else {
                    Timber.tag("Failed")
                    val isApiError = task.exception is ApiException
                    MapHolder.listener?.onFailure()
                    // mContext is lateinit; reading it before initialisation throws
                    val context = MapHolder.mContext
                    val errorMsg = context.resources.getString(R.string.enable_gps)
                    if (!errorMsg.isNullOrEmpty()) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
