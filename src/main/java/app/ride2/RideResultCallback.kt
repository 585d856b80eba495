/*
 * Receives activity-result and permission-result callbacks for RideTrackingFragment and routes
 * them by the requestCode given at construction, casting the generic result to the type that code
 * expects. Code 0 takes a map of permission grants and, when all are granted, starts
 * SinchCallActivity with the sender's details. Code 2 opens the camera flow once its permission is
 * granted, 3 handles the return from ride cancellation and 4 handles the upload screen. Any other
 * code hides the bottom sheet content on RESULT_OK. The branches use requireContext or
 * requireActivity, so the fragment must still be attached when a result arrives.
 */
package app.ride2

import timber.log.Timber

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.talrador.baseapp.View.activity.call.SinchCallActivity

import logging.ErrorLogger
import app.util2.showMessage

/**
 * requestCode must match the launcher's result type, since each branch casts result unchecked and
 * a mismatch throws ClassCastException.
 */
internal class RideResultCallback<O>(
    private val fragment: RideTrackingFragment,
    private val requestCode: Int
) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {

        when (requestCode) {

            /** Call permissions*/
            0 -> {

                val results = result as Map<*, *>

                // A single denied permission shows the message and stops; an empty map passes,
                // because all is true when there are no entries.
                if (!results.values.all { it as Boolean }) {
                    fragment.requireContext().showMessage(
                        fragment.resources.getString(com.talrador.baseapp.R.string.please_enable_necessary_permissions_to_use_call_features)
                    )
                    return
                }

                // The map-ready flag is passed to the call screen as isInAppCall.
                val isMapReady = fragment.isMapReady

                try {


                    val callingIntent = Intent(fragment.requireActivity(),
                        SinchCallActivity::class.java
                    )
                    // The phone code and mobile number are joined without a separator, so a code
                    // of +44 and a number of 7700900000 give +447700900000.
                    callingIntent.putExtra("callingNumber",fragment.sender_phone_code + fragment.sender_mobile_no)
                    callingIntent.putExtra("userName",fragment.senderName)
                    callingIntent.putExtra("userImage",fragment.senderImage)
                    // When rideModel is null, the userId extra is added as null.
                    callingIntent.putExtra("userId",fragment.rideModel?.userId)
                    callingIntent.putExtra("isInAppCall",isMapReady)
                    callingIntent.putExtra("rideId", RideTrackingFragment.rideId)

                    // Start the call activity
                    fragment.startActivity(callingIntent)

            } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }

            }

            /** Permission result*/
            1 -> {
                val isGranted = result as Boolean
                Timber.tag(fragment.TAG)
            }

            /** Camera permission result*/
            2 -> {
                val isGranted = result as Boolean
                if (isGranted) {
                    fragment.openCameraAndSignature()
                } else {
                    // A denied camera permission reuses the call-permission message string.
                    fragment.requireContext().showMessage(
                        fragment.resources.getString(com.talrador.baseapp.R.string.please_enable_necessary_permissions_to_use_call_features)
                    )
                }
            }

            /** Cancelled Ride Result*/
            3 -> {
                val result = result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val ride_id = result.data?.getStringExtra("ongoingRide")
                    // A non-empty ongoingRide id is saved as the ongoing ride and the booking
                    // fragment status is set to "0"; a null or empty id goes to
                    // handleCancelledRide(null); results other than RESULT_OK are ignored.
                    if (!ride_id.isNullOrEmpty()) {
                        fragment.sessionPref.setOngoingRideId(ride_id)
                        fragment.dataShareModel.set_booking_fragment_status("0")
                    } else {
                        fragment.handleCancelledRide(null)
                    }
                }
            }

            /** Upload screen result*/
            4 -> {
                val result = result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data

                    try {

                        val uploadType = data?.getStringExtra("uploadType")
                        // A missing extra counts as not skipped.
                        val isSkipped = data?.getBooleanExtra("isSkipClick", false) ?: false

                        // Skipping still advances the trip: a pickup upload starts it and a drop
                        // or signature upload ends it, other types do nothing, and the return
                        // keeps the uploaded-url handling below from running.
                        if (isSkipped) {

                            when (uploadType) {

                                "delivery_pick_up" -> {
                                    fragment.checkLocationAndStartTrip()
                                }

                                "delivery_drop", "signature" -> {

                                    fragment.checkLocationAndEndTrip()

                                }

                                else -> {
                                }
                            }
                            return
                        }

                        // After a real upload, a pickup starts the trip with this url, which may
                        // be null; drop and signature end the trip as in the skip case; security
                        // hides the bottom sheet content; other types are ignored.
                        val url = data?.getStringExtra("uploadedUrl")

                        when (uploadType) {

                            "delivery_pick_up" -> fragment.startTripWithPickupImage(url)

                            "delivery_drop", "signature" -> fragment.checkLocationAndEndTrip()

                            "security" -> fragment.setBottomSheetContentVisible(false)

                        }

                    } catch (e: Exception) {
                        ErrorLogger.logException(fragment.TAG, e)
                    }

                }
                else if (result.resultCode == Activity.RESULT_CANCELED) {

                    // Cancelling the upload screen resets the sliders with an empty string; other
                    // result codes do nothing.
                    fragment.resetSliders("")
                }
            }

            /** Other activity results*/
            else -> {
                val result = result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.setBottomSheetContentVisible(false)
                }
            }
        }
    }
}
