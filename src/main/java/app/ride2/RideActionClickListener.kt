/*
 * Handles every click on the ride-tracking screen through one listener class, picking the
 * behaviour by an integer action code fixed at construction. Each branch reads state from the
 * RideTrackingFragment: its binding, ride model, session preferences, and the static ride id and
 * booking status. A branch then changes views, calls a fragment method, starts another activity,
 * or shows a bottom sheet or popup. Sheet and popup results come back through RideCallbackFunction
 * or MapAppSelectionHandler with their own codes. Branches 0, 1, 4, 5, 6, 7, 10, 12, 14 and 16
 * catch exceptions and log them under the fragment's tag. The other branches and the fallback let
 * exceptions propagate.
 */
package app.ride2

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast
import app.data.service.ConfirmBottomSheetFragment
import app.data.service.ListPopupWindow
import app.data.service.MapAppChooserFragment
import logging.ErrorLogger
import app.util2.RideUiFactory
import app.util2.toStopsJsonArray
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import com.talrador.baseapp.Utils.CutomOTP.OtpView
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import org.json.JSONObject
import com.talrador.baseapp.R
import java.util.Locale

/**
 * The fragment is held strongly, so a listener must not outlive the fragment's views.
 */
class RideActionClickListener(val fragment: RideTrackingFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Hides the side card; `binding?.run` makes this a no-op once the fragment's view has
            // been destroyed.
            0 -> {
                try {
                    fragment.binding?.run { sideCard.setVisibility(View.GONE) }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }
            }
            1 -> {
                try {
                    // Only the "packages" service category opens the package detail page; a null
                    // category or any other value does nothing.
                    fragment.rideModel?.serviceCategory?.let {
                        if (it == "packages") {
                            val intent = Intent(fragment.requireActivity(), PackageDetailPageActivity::class.java)
                            intent.putExtra("rideId", RideTrackingFragment.rideId)
                            intent.putExtra("isFromRidePage", true)
                            fragment.startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }
            }
            // Codes 2 and 3 both just re-fetch the trip distance.
            2 -> {
                fragment.fetchTripDistance()
            }
            3 -> {
                fragment.fetchTripDistance()
            }
            4 -> {
                val TAG: String = fragment.TAG
                try {
                    val bookingStatus = RideTrackingFragment.bookingStatus
                    var statusLabel: String? = null
                    // Only ARRIVED and STARTED get a confirmation dialog; other statuses, or a
                    // running waiting timer, go straight to the waiting toggle.
                    if (bookingStatus == "ARRIVED") {
                        statusLabel = fragment.resources.getString(R.string.reached_pickup)
                    } else if (bookingStatus == "STARTED") {
                        statusLabel = fragment.resources.getString(R.string.start_trip)
                    }

                    if (!fragment.isTimerRunning && statusLabel != null) {
                        // Any sheet already on screen is dismissed and cleared before the new one
                        // is created, so repeated taps replace the dialog instead of stacking
                        // copies.
                        fragment.cancelConBottomSheetFragment?.dismiss()
                        fragment.cancelConBottomSheetFragment = null
                        // The confirmation result is delivered to RideCallbackFunction with code
                        // 0; the sheet is kept on the fragment so the next tap can find and
                        // dismiss it.
                        fragment.cancelConBottomSheetFragment = ConfirmBottomSheetFragment(
                            fragment.resources.getString(R.string.confirmation),
                            statusLabel,
                            fragment.resources.getString(R.string.cancel_trip),
                            fragment.resources.getString(R.string.go_back),
                            null,
                            RideCallbackFunction(
                                fragment,
                                0
                            )
                        )
                        fragment.cancelConBottomSheetFragment?.show(
                            fragment.parentFragmentManager,
                            TAG
                        )
                    } else {
                        fragment.toggleWaitingTimer()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(TAG, e)
                }
            }
            5 -> {
                try {
                    // Opens customer service in its "pinRequest" mode.
                    val intent = Intent(fragment.requireContext(), CustomerServiceActivity::class.java)
                    intent.putExtra("pageType", "pinRequest")
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }
            }
            6 -> {
                try {
                    // getLocationOnScreen fills this with the label's on-screen x and y; only y is
                    // used to place the popup.
                    val location = IntArray(2)
                    // The onboarding steps are built before the layout check, so both the
                    // immediate and the deferred path use the same list.
                    val onboardingSteps = RideUiFactory.onboardingSteps(fragment.requireContext())

                    fragment.binding!!.actionLabel.getLocationOnScreen(location)

                    val actionLabel = fragment.binding!!.actionLabel
                    // Width and height are only meaningful once the label is laid out with no
                    // layout pending. Otherwise, ActionLayoutChangeListener receives the same
                    // location array and steps to show the popup later.
                    if (actionLabel.isLaidOut && !actionLabel.isLayoutRequested) {
                        // The popup opens 20px below the label
                        val targetHeight = actionLabel.height + 20
                        val targetWidth = actionLabel.width
                        // The popup is stored on the fragment as confirmDialog; a chosen item
                        // comes back through RideCallbackFunction with code 10.
                        fragment.confirmDialog = ListPopupWindow(
                            fragment.requireContext(),
                            targetWidth,
                            location[1] + targetHeight,
                            ArrayList<Any?>(onboardingSteps),
                            RideCallbackFunction(
                                fragment,
                                10
                            )
                        )
                        fragment.confirmDialog?.show()
                    } else {
                        actionLabel.addOnLayoutChangeListener(
                            ActionLayoutChangeListener(
                                fragment,
                                location,
                                onboardingSteps
                            )
                        )
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }
            }
            7 -> {
                try {
                    fragment.binding?.run {
                        // The status slot's detail view is assumed to be an OtpView; any other
                        // type makes the cast throw, and the catch below logs it.
                        val otpLayout = statusSlot.detailView as OtpView
                        val otp = java.lang.String.valueOf(otpLayout.getText()?.trim().toString())
                        // There are three outcomes: empty input shows a toast, input that differs
                        // from bookingPickOtp shows a different toast, and a match starts the
                        // trip.
                        if (otp.isEmpty()) {
                            val context = fragment.requireContext()
                            val message = fragment.resources.getString(R.string.please_enter_few_characters)
                            if (!message.isNullOrEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        } else if (!otp.equals(fragment.bookingPickOtp)) {
                            val context = fragment.requireContext()
                            val message = fragment.resources.getString(R.string.otp_not_matched)
                            if (!message.isNullOrEmpty()) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        } else {
                            // The status slot's root view is cast to RelativeLayout. The keyboard
                            // is hidden against its window token before the view itself is hidden.
                            val otpLayoutParent = fragment.binding!!.statusSlot.rootView as RelativeLayout
                            val immService =
                                otpLayoutParent.getContext()
                                    .getSystemService("input_method") as InputMethodManager
                            immService.hideSoftInputFromWindow(otpLayoutParent.getWindowToken(), 0)
                            otpLayoutParent.setVisibility(View.GONE)

                            // Package rides start directly through handleStartTrip; every other
                            // category goes through checkLocationAndStartTrip.
                            if (fragment.serviceCategory == "packages") {
                                fragment.handleStartTrip()
                            } else {
                                fragment.checkLocationAndStartTrip()
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }
            }
            8 -> {
                fragment.openCancellation()
            }
            9 -> {
                // The side icon is hidden before chat opens. The chat receives the contact details
                // of the person the ride was booked for, and its result returns through
                // cancelLauncher.
                fragment.binding?.run { sideIcon.setVisibility(View.GONE) }
                val intent = Intent(fragment.requireContext(), ChatActivity::class.java)
                intent.putExtra("user_mobile_code", fragment.rideModel?.booking_for_mobile_code)
                intent.putExtra("user_mobile_number", fragment.rideModel?.booking_for_mobilenumber)
                intent.putExtra("booking_id", fragment.bookingId)
                intent.putExtra("user_name", fragment.rideModel?.booking_for_name)
                intent.putExtra("user_id", fragment.rideModel?.userId)
                fragment.cancelLauncher.launch(intent)
            }
            10 -> {
                try {
                    // The mode is compared case-insensitively by lowercasing both sides with
                    // Locale.ROOT, so "Production" shows the call options. A null mode or any
                    // other value dials the sender's phone code and number, joined with no
                    // separator.
                    val mode = fragment.sessionPref.getAppConfig().mode
                    if (mode?.lowercase(Locale.ROOT) == "PRODUCTION".lowercase(
                            Locale.ROOT
                        )
                    ) {
                        fragment.showCallOptions()
                    } else {
                        fragment.dialNumber(fragment.sender_phone_code + fragment.sender_mobile_no)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }
            }
            11 -> {
                // The safety screen receives the ride's track link, and its result is handled by
                // imageLauncher.
                val intent = Intent(fragment.requireContext(), SafetyActivity::class.java)
                intent.putExtra("trackLink", fragment.rideModel?.trackLink)
                fragment.imageLauncher.launch(intent)
            }
            12 -> {
                try {
                    // An empty stop list does nothing. Otherwise, each stop is sorted by type:
                    // STOP entries build the multi-stop list, ORIGIN fills the pickup_* keys, and
                    // DESTINATION fills the drop_* keys plus stop_id and stop_status. Other types
                    // are ignored, and a repeated ORIGIN or DESTINATION overwrites the earlier
                    // values because JSONObject.put replaces keys.
                    val rideStops = fragment.stopList
                    if (rideStops.isNotEmpty()) {
                        val stopNewArrayList = ArrayList<MultiStopViewModel>()
                        val pickupobject = JSONObject()

                        for (i in rideStops.indices) {
                            when (rideStops[i].type) {
                                "STOP" -> {
                                    val latstop = rideStops[i].latitude
                                    val longstop = rideStops[i].longitude
                                    stopNewArrayList.add(
                                        MultiStopViewModel(
                                            "Stop",
                                            rideStops[i].stop_id,
                                            latstop,
                                            longstop,
                                            rideStops[i].full_address,
                                            rideStops[i].short_address,
                                            rideStops[i].address_name,
                                            rideStops[i].status
                                        )
                                    )
                                }
                                "ORIGIN" -> {
                                    val latPickup = rideStops[i].latitude
                                    val longPickup = rideStops[i].longitude
                                    val pickLatLongPickup = LatLng(latPickup, longPickup)
                                    // The LatLng object itself is stored as the value, not split
                                    // into separate latitude and longitude numbers.
                                    pickupobject.put("pickup", pickLatLongPickup)
                                    pickupobject.put(
                                        "pickup_location",
                                        rideStops[i].full_address
                                    )
                                    pickupobject.put(
                                        "pickup_short_address",
                                        rideStops[i].short_address
                                    )
                                    pickupobject.put(
                                        "pickup_address_name",
                                        rideStops[i].address_name
                                    )
                                    pickupobject.put("pickup_stop_id", rideStops[i].stop_id)
                                    pickupobject.put("pickup_stop_status", rideStops[i].status)
                                }
                                "DESTINATION" -> {
                                    val latDest = rideStops[i].latitude
                                    val longDest = rideStops[i].longitude
                                    val pickLatLongDest = LatLng(latDest, longDest)
                                    pickupobject.put("drop", pickLatLongDest)
                                    pickupobject.put("drop_location", rideStops[i].full_address)
                                    pickupobject.put(
                                        "drop_short_address",
                                        rideStops[i].short_address
                                    )
                                    pickupobject.put(
                                        "drop_address_name",
                                        rideStops[i].address_name
                                    )
                                    pickupobject.put("stop_id", rideStops[i].stop_id)
                                    pickupobject.put("stop_status", rideStops[i].status)
                                }
                            }
                        }

                        // After the loop, the collected stops are serialised with
                        // toStopsJsonArray. Flags, ride id, current booking status, pickup time
                        // and vehicle category are added, and the whole object is handed to the
                        // shared model for the pickup/drop edit flow.
                        pickupobject.put("multi_stop_array_list", stopNewArrayList.toStopsJsonArray())
                        pickupobject.put("custom_marker_show_status", true)
                        pickupobject.put("onride_status", true)
                        pickupobject.put("edit_type", "pickup")
                        pickupobject.put("ride_id", RideTrackingFragment.rideId)
                        pickupobject.put("ride_status", RideTrackingFragment.bookingStatus)
                        pickupobject.put("pickUpDate", fragment.pickUpTime)
                        pickupobject.put("vehicleCategoryId", fragment.vehicleCatId)
                        fragment.dataShareModel.setPickup_Drop_Edit(pickupobject)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }
            }
            13 -> {
                // Code 13 hides the OTP layout.
                fragment.showOtpLayout(false)
            }
            14 -> {
                val TAG: String = fragment.TAG
                try {
                    val savedMapApp = fragment.sessionPref.getSelectedMapApp()
                    // A saved map app with a non-empty package name opens directly. Otherwise, a
                    // chooser is shown whose selection comes back through MapAppSelectionHandler
                    // with code 1.
                    if (savedMapApp != null && savedMapApp.packageName.isNotEmpty()) {
                        fragment.openNavigationApp(savedMapApp, true)
                    } else {
                        MapAppChooserFragment(
                            MapAppSelectionHandler(fragment, 1),
                            fragment.sessionPref,
                            false
                        )
                            .show(fragment.parentFragmentManager, TAG)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(TAG, e)
                }
            }
            15 -> {
                // The capture type is set before the permission check, so it is already in place
                // whatever checkCameraPermission goes on to do.
                fragment.cameraCaptureType = "security"
                fragment.checkCameraPermission()
            }
            16 -> {
                try {
                    // The location update runs only when the fragment has a current position; a
                    // null value skips it.
                    fragment.currentLat?.let { fragment.updateLocation(it) }
                } catch (e: Exception) {
                    ErrorLogger.logException(fragment.TAG, e)
                }
            }
            else -> fragment.openCancellation()
        }
    }
}
