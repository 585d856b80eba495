/*
 * Reacts to values pushed through LiveData for the home screen, with kind fixing how each value is
 * read: a ride model, a status string, a ride-page JSON, a true flag that plays a sound and shows
 * a top alert, or a JSON route. Values of the wrong type are dropped by the safe casts without any
 * effect. Most status strings swap the fragment in R.id.fragment_container and then report the new
 * fragment through dataShareModel.setCurrentFragmentSingleEvent after committing. Exceptions
 * inside each branch are logged rather than rethrown.
 */
package app.ui.callbacks2

import android.media.MediaPlayer
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.model.ServerRequestModel.AddMultiStopItemModel
import org.json.JSONObject
import app.booking.PhoneEntryFragment
import app.booking.RideBookingFragment
import app.booking.SavedLocationsFragment
import app.destination.DestinationFragment
import app.callback.ProfileFragment
import app.ride2.RideMapFragment
import app.ride2.RideRewardsFragment
import app.overlay.OverlayAlert
import logging.ErrorLogger
import app.util2.getJsonArrayFromKeys
import app.util2.getStringFromKeys
import app.util2.parseMultiStops
import app.alertstyle.Direction

/**
 * LiveData observers for HomePageActivity.
 * kind encodes which observer runs.
 */
class HomePageObserver(
    val activity: HomePageActivity,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // kind is fixed at construction, so one instance handles only one kind of value; kind 2
        // and the fallback branch both accept a JSONObject and differ only by kind, and any status
        // string not listed is ignored.
        when (kind) {
            // NewRideModel
            0 -> (t as? NewRideModel)?.let { activity.handleNewRide(it) }

            // String status event
            1 -> (t as? String)?.let { rideStatusValue ->
                when (rideStatusValue) {
                    "0" -> activity.selectBottomTab("0")
                    "000" -> activity.resetHomeState()
                    "3" -> activity.showRideStatusFragment()
                    "4" -> try {
                        // Status "4" is the only swap that adds to the back stack, so Back returns
                        // to the previous fragment; it also leaves container visibility unchanged,
                        // unlike the other fragment swaps here.
                        val fragment = app.booking.SavedLocationsFragment()
                        val data = Bundle()
                        // Passes RideMapFragment.lastRideId, read at the moment this status
                        // arrives, under the key pageType.
                        data.putString("pageType", RideMapFragment.lastRideId)
                        fragment.arguments = data
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        transaction.replace(R.id.fragment_container, fragment)
                        // commit schedules the transaction rather than running it at once, so the
                        // fragment reported on the next line may not be attached yet when
                        // listeners receive it.
                        transaction.commit()
                        activity.dataShareModel.setCurrentFragmentSingleEvent(fragment)
                    } catch (e: Exception) {
                        ErrorLogger.log(activity.tag, e)
                    }
                    "5" -> try {
                        val phoneEntryFrag = PhoneEntryFragment()
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        transaction.replace(R.id.fragment_container, phoneEntryFrag)
                        transaction.commit()
                        // Here the container is hidden after commit, whereas "6" to "8" and "11"
                        // hide it before building the transaction; the order only matters if
                        // beginTransaction, replace or commit throws, which leaves the container
                        // visible here but hidden there.
                        activity.setContainerVisible(false)
                        activity.dataShareModel.setCurrentFragmentSingleEvent(phoneEntryFrag)
                    } catch (e: Exception) {
                        ErrorLogger.log(activity.tag, e)
                    }
                    "6" -> try {
                        val rideBooking = RideBookingFragment()
                        activity.setContainerVisible(false)
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        transaction.replace(R.id.fragment_container, rideBooking)
                        transaction.commit()
                        activity.dataShareModel.setCurrentFragmentSingleEvent(rideBooking)
                    } catch (e: Exception) {
                        ErrorLogger.log(activity.tag, e)
                    }
                    "7" -> try {
                        val destinationFrag = DestinationFragment()
                        activity.setContainerVisible(false)
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        transaction.replace(R.id.fragment_container, destinationFrag)
                        transaction.commit()
                        activity.dataShareModel.setCurrentFragmentSingleEvent(destinationFrag)
                    } catch (e: Exception) {
                        ErrorLogger.log(activity.tag, e)
                    }
                    "8" -> try {
                        val rewardFrag = RideRewardsFragment()
                        activity.setContainerVisible(false)
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        transaction.replace(R.id.fragment_container, rewardFrag)
                        transaction.commit()
                        activity.dataShareModel.setCurrentFragmentSingleEvent(rewardFrag)
                    } catch (e: Exception) {
                        ErrorLogger.log(activity.tag, e)
                    }
                    "9" -> activity.selectBottomTab("0")
                    "10" -> activity.showNotificationFragment(JSONObject())
                    "11" -> try {
                        val profileFrag = ProfileFragment()
                        activity.setContainerVisible(false)
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        transaction.replace(R.id.fragment_container, profileFrag)
                        transaction.commit()
                        activity.dataShareModel.setCurrentFragmentSingleEvent(profileFrag)
                    } catch (e: Exception) {
                        ErrorLogger.log(activity.tag, e)
                    }
                    "12" -> activity.showEarningsFragment()
                    else -> {}
                }
            }

            // JSONObject
            2 -> ((t as? JSONObject)?.let { activity.openRidePage(it) })

            // Boolean: play the sound and show the top alert
            3 -> if (t as? Boolean == true) {
                // Sound and alert sit in separate try blocks, so if creating or starting the
                // player fails, the error is logged and the alert below still shows.
                try {
                    activity.mediaPlayer = MediaPlayer.create(activity, 2131886106)
                    activity.mediaPlayer.start()
                    activity.mediaPlayer.isLooping = false
                } catch (e: Exception) {
                    ErrorLogger.log(activity.tag, e)
                }
                val title = activity.resources.getString(2131952561)
                val message = activity.resources.getString(2131952560)
                try {
                    val alert = OverlayAlert(activity)
                    // Three newlines are added above the title text.
                    alert.title = "\n\n\n" + title
                    // Title and text use the same color resource.
                    alert.titleColor = ContextCompat.getColor(activity, 2131100615)
                    alert.text = message
                    alert.textColor = ContextCompat.getColor(activity, 2131100615)
                    alert.gravity = Direction.TOP
                    alert.duration = 1200L
                    alert.backgroundColor = ContextCompat.getColor(activity, 2131099687)
                    alert.titleSize = 40.0f
                    alert.textSize = 40.0f
                    alert.show()
                } catch (e: Exception) {
                    ErrorLogger.log("Error", e)
                }
            }

            // JSONObject with pickup, stops and drop
            else -> (t as? JSONObject)?.let { json ->
                try {
                    // Builds the route in display order: pickup as ORIGIN with status ENDED, then
                    // each parsed multi-stop, then drop, then at most one blank placeholder stop.
                    val addMultiStopItemModelArrayList = ArrayList<AddMultiStopItemModel>()
                    if (json.has("pickup")) {
                        // pickup must hold a LatLng object, not a nested JSON value; any other
                        // type throws ClassCastException, which the catch below logs, and the rest
                        // of the list is then skipped.
                        val pickup = json.get("pickup") as LatLng
                        addMultiStopItemModelArrayList.add(
                            AddMultiStopItemModel(
                                pickup.latitude,
                                pickup.longitude,
                                getStringFromKeys("pickup_location", "", json),
                                "ORIGIN",
                                "ENDED",
                                "",
                                false,
                            )
                        )
                    }
                    // Each parsed stop keeps its own coordinates, address, status and hint and is
                    // tagged STOP.
                    parseMultiStops(getJsonArrayFromKeys("multi_stop_array_list", "", json)).let {
                        it.forEach { item ->
                            addMultiStopItemModelArrayList.add(
                                AddMultiStopItemModel(
                                    item.stop_latitude,
                                    item.stop_longitude,
                                    item.stop_address,
                                    "STOP",
                                    item.stop_status,
                                    item.stop_hint,
                                    false,
                                )
                            )
                        }
                    }
                    // The drop point is also tagged STOP, with empty status and hint, so in this
                    // list it is told apart from the stops only by coming after them.
                    if (json.has("drop")) {
                        val drop = json.get("drop") as LatLng
                        addMultiStopItemModelArrayList.add(
                            AddMultiStopItemModel(
                                drop.latitude,
                                drop.longitude,
                                getStringFromKeys("drop_location", "", json),
                                "STOP",
                                "",
                                "",
                                false,
                            )
                        )
                    }
                    // Appends one blank stop at 0.0, 0.0 with hint Stop when the list is shorter
                    // than the limit; e.g. with a limit of 4, pickup, one stop and drop (size 3)
                    // get one placeholder, while size 4 gets none. Only one is ever added, however
                    // short the list.
                    if (addMultiStopItemModelArrayList.size < activity.preferencesLazy.value) {
                        addMultiStopItemModelArrayList.add(
                            AddMultiStopItemModel(
                                0.0, 0.0, "", "STOP", "", "Stop", false
                            )
                        )
                    }
                    // Reached only when the whole list was built without an exception; on failure
                    // the shared list keeps its earlier value.
                    activity.dataShareModel.setAddMultiStopAddModelList(
                        addMultiStopItemModelArrayList
                    )
                } catch (e: Exception) {
                    ErrorLogger.log(activity.tag, e)
                }
                // Outside the try, so the notification fragment opens with the raw JSON even when
                // building the route failed.
                activity.showNotificationFragment(json)
            }
        }
    }
}
