/*
 * Shows an incoming ride request as a card, rings until the request ends, counts down, and sends
 * the driver's accept or decline. onCreate reads the ride model from the arguments. onCreateView
 * builds the binding only when every view exists and styles the status bar. onViewCreated starts
 * the alarm, creates the view models, binds the ride and wires the two buttons. Binding the ride
 * fills the card, starts the countdown and begins a chain of ride record, route and server
 * estimate, which may overwrite the card's time and distance. The request ends through
 * markRequestFragmentInactive, reached by a 200 answer or the countdown's last tick.
 */
package app.ride.request

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.base.LocaleFragment
import app.binding.RideRequestCardBinding
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import app.booking.FunctionObserver
import app.common.viewmodel.ProfessionalViewModel
import app.compat.BundleCompat
import formatting.CurrencyFormatter
import date.DateUtils
import org.greenrobot.eventbus.EventBus
import location.LocationUtils
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import logging.LoggerFactory
import app.maps.GeoHelper
import app.misc.ColorHelper
import session.SessionPreferences
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import ui.WindowUtils
import app.util2.CurrencySymbols
import app.util2.formatDistance
import app.util2.isDarkMode
import com.aseem.versatileprogressbar.ProgBar
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideRequestRouteModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.model.DataShareModel

/**
 * State is kept in fields shared by the lifecycle callbacks and by the click, observer and timer
 * callbacks, all of which run on the main thread.
 */
class RideRequestFragment2 : LocaleFragment(), ViewContract {

    /**
     * Non-null from onCreateView to onDestroyView; the countdown reads it with ?. because its
     * ticks can outlive the view, while the button and bind code assert it with !!.
     */
    var binding: RideRequestCardBinding? = null
    /**
     * Must be assigned before onViewCreated: initViewModels reads it, and if it is missing the
     * failure is only logged and commonViewModel stays unset.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Must be assigned before an answer or a route estimate arrives, since both read the session
     * preferences.
     */
    lateinit var sessionPref: SessionPreferences
    /**
     * Fragment-scoped view model from initViewModels that supplies the request, ride record, route
     * and home live data.
     */
    lateinit var commonViewModel: ProfessionalViewModel
    // The pending accept/deny request; RideRequestHandler detaches its observers once it answers.
    @JvmField
    var lifecycleOwner: androidx.lifecycle.LiveData<*>? = null
    /**
     * Created in initViewModels; onDestroyView reads it too, so it has to exist by the time the
     * view is destroyed.
     */
    lateinit var dataShareModel: DataShareModel
    /**
     * Loaded in initViewModels and started on the footer by bindRideData.
     */
    private var animation: Animation? = null
    /**
     * Countdown length in one-second ticks, copied from the model's retrytime by bindRideData
     * before startCountdown reads it.
     */
    private var retryTime = 0
    /**
     * Replaced by each startCountdown; stopTimer removes it from the current handler.
     */
    private lateinit var timerRunnable: Runnable
    /**
     * The driver's position when the ride was bound; it is also written into the route model as
     * the current location.
     */
    private lateinit var origin: LatLng
    /**
     * The pickup stop. If no stop has type ORIGIN it stays unassigned, and every later read throws
     * inside a try and is only logged.
     */
    private lateinit var destination: LatLng
    @JvmField
    val TAG = RideRequestFragment2::class.java.simpleName
    /**
     * Starts empty and takes the model's ride_id in bindRideData; within this class only the
     * decline path reads it.
     */
    @JvmField
    var rideId = ""
    private lateinit var newRideModel: NewRideModel
    /**
     * vehicleCategoryName comes from the first vehicle, and the two addresses come from the stops
     * typed ORIGIN and DESTINATION; a missing stop type leaves its address empty on the card.
     */
    private var vehicleCategoryName = ""
    private var pickupAddress = ""
    private var destinationAddress = ""

    /**
     * Created by startAlarm; stopRinging stops it, releases it and sets it to null, so after the
     * request ends there is no player.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The main looper keeps every countdown tick on the UI thread; startCountdown swaps in a new
     * handler each time it runs.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From Android 13 the argument goes through BundleCompat, since
            // Bundle.getSerializable(String) is deprecated there; older versions read the "param1"
            // key directly.
            val data = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getSerializableArgument(it) as NewRideModel?
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("param1") as? NewRideModel
            }
            // newRideModel stays unassigned when the argument is absent or of another type. The
            // later reads in onViewCreated then throw inside its try and are only logged.
            data?.let {
                newRideModel = data
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Glide.with(requireContext())
        // attachToRoot is false, so the view is only inflated here and the fragment framework
        // attaches the returned root itself.
        val rootView = layoutInflater.inflate(2131558821, container, false)
        val id0 = androidx.appcompat.R.id.title
        val id1 = R.id.btnDelete
        val id2 = R.id.arrow
        val id3 = 2131361824
        val id4 = R.id.loader
        val id5 = R.id.div
        // Remembers the id of the first required view that could not be found
        var missingId = id0
        // missingId is advanced to the next id before that view is looked up, so on a null it
        // names exactly the view that failed. Example: if every lookup passes until id4 returns
        // null, missingId is id4 and the message names that resource.
        if (rootView.findViewById<TextView>(id0) != null) {
            missingId = id1
            if (rootView.findViewById<TextView>(id1) != null) {
                missingId = id2
                if (rootView.findViewById<LinearLayout>(id2) != null) {
                    missingId = id3
                    if (rootView.findViewById<LinearLayout>(id3) != null) {
                        missingId = id4
                        if (rootView.findViewById<ProgBar>(id4) != null) {
                            missingId = id5
                            if (rootView.findViewById<TextView>(id5) != null) {
                                missingId = 2131361875
                                if (rootView.findViewById<ConstraintLayout>(2131361875) != null) {
                                    missingId = 2131361876
                                    if (rootView.findViewById<View>(2131361876) != null) {
                                        missingId = 2131362066
                                        if (rootView.findViewById<LinearLayout>(2131362066) != null) {
                                            missingId = 2131362072
                                            if (rootView.findViewById<LinearLayout>(2131362072) != null) {
                                                missingId = 2131362149
                                                if (rootView.findViewById<TextView>(2131362149) != null) {
                                                    missingId = 2131362239
                                                    if (rootView.findViewById<CoordinatorLayout>(2131362239) != null) {
                                                        missingId = 2131362382
                                                        if (rootView.findViewById<ProgBar>(2131362382) != null) {
                                                            missingId = 2131362383
                                                            if (rootView.findViewById<TextView>(2131362383) != null) {
                                                                missingId = 2131362434
                                                                if (rootView.findViewById<TextView>(2131362434) != null) {
                                                                    missingId = 2131362490
                                                                    if (rootView.findViewById<LinearLayout>(2131362490) != null) {
                                                                        missingId = 2131363242
                                                                        if (rootView.findViewById<ProgressBar>(2131363242) != null) {
                                                                            missingId = 2131363344
                                                                            if (rootView.findViewById<TextView>(2131363344) != null) {
                                                                                missingId = 2131363345
                                                                                if (rootView.findViewById<LinearLayout>(2131363345) != null) {
                                                                                    missingId = 2131363347
                                                                                    if (rootView.findViewById<TextView>(2131363347) != null) {
                                                                                        missingId = 2131363348
                                                                                        if (rootView.findViewById<TextView>(2131363348) != null) {
                                                                                            missingId = 2131363353
                                                                                            if (rootView.findViewById<TextView>(2131363353) != null) {
                                                                                                missingId = 2131363340
                                                                                                if (rootView.findViewById<ImageView>(2131363340) != null) {
                                                                                                    missingId = 2131363690
                                                                                                    if (rootView.findViewById<TextView>(2131363690) != null) {
                                                                                                        missingId = 2131363692
                                                                                                        if (rootView.findViewById<TextView>(2131363692) != null) {
                                                                                                            // Built only after every required view above was
                                                                                                            // found, so each field passed here is non-null.
                                                                                                            binding = RideRequestCardBinding(
                                                                                                                rootView as RelativeLayout,
                                                                                                                rootView.findViewById(id2),
                                                                                                                rootView.findViewById(id4),
                                                                                                                rootView.findViewById(id5),
                                                                                                                rootView.findViewById(2131361875),
                                                                                                                rootView.findViewById(2131362066),
                                                                                                                rootView.findViewById(2131362149),
                                                                                                                rootView.findViewById(2131362382),
                                                                                                                rootView.findViewById(2131362383),
                                                                                                                rootView.findViewById(2131362434),
                                                                                                                rootView.findViewById(2131362490),
                                                                                                                rootView.findViewById(2131363242),
                                                                                                                rootView.findViewById(2131363344),
                                                                                                                rootView.findViewById(2131363345),
                                                                                                                rootView.findViewById(2131363347),
                                                                                                                rootView.findViewById(2131363348),
                                                                                                                rootView.findViewById(2131363353),
                                                                                                                rootView.findViewById(2131363340),
                                                                                                                rootView.findViewById(2131363690),
                                                                                                                rootView.findViewById(2131363692)
                                                                                                            )
                                                                                                            // The activity's window is styled, so the change
                                                                                                            // reaches the whole activity, and nothing in this
                                                                                                            // class restores it when the card closes.
                                                                                                            val main = requireActivity()
                                                                                                            val win = main.window
                                                                                                            // The status bar gets dark icons on a light
                                                                                                            // background, and light icons when dark mode is on.
                                                                                                            val isLightBg = !isDarkMode(main)
                                                                                                            // The status bar view is taken from the window and
                                                                                                            // wrapped in ColorHelper, which every controller
                                                                                                            // below receives.
                                                                                                            val statusBar = WindowUtils.getStatusBarView(win, 2131100615)
                                                                                                            val helper = ColorHelper(statusBar)
                                                                                                            // Android 11 and later use the window insets
                                                                                                            // controller. Android 8 through 10 and older
                                                                                                            // versions each use their own controller.
                                                                                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                                                                                                                // Only this controller also gets the window through
                                                                                                                // setWindow; the other two receive it in their
                                                                                                                // constructors.
                                                                                                                val controller = Api30WindowInsetsController(win.insetsController, helper)
                                                                                                                controller.setWindow(win)
                                                                                                                controller.setLightStatusBar(isLightBg)
                                                                                                            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                                                                                                val controller = Api26WindowInsetsController(win, helper)
                                                                                                                controller.setLightStatusBar(isLightBg)
                                                                                                            } else {
                                                                                                                val controller = LegacyInsetsController(win, helper)
                                                                                                                controller.setLightStatusBar(isLightBg)
                                                                                                            }

                                                                                                            // The returned root is the inflated rootView itself,
                                                                                                            // now also held by binding.
                                                                                                            return binding!!.root
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. The view is never returned
        // half-bound.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }

    /**
     * Each step depends on the ones before it, and one try covers them all. A throw, for example
     * from an unassigned newRideModel at the bindRideData call, skips the event and both button
     * listeners, which leaves the card without working buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // Started first so the device rings even when later setup fails; startAlarm catches
            // its own errors.
            startAlarm()

            // The view models must exist before bindRideData, which uses both view models and the
            // animation.
            initViewModels()
            bindRideData(newRideModel)

            // A failure to post the location event is logged without stopping the button setup.
            try {
                // The event carries only its name and the page label; no ride data goes with it.
                val eventData = SendMessageEvent()
                eventData.setEventName("updateLiveLocation")
                eventData.setActivePage("Ride_Request_Page")
                EventBus.getDefault().post(eventData)
            } catch (e: java.lang.Exception) {
                LoggerFactory.tag(TAG).e(e.toString())
            }

            // Accept. Both buttons are disabled while the request is in flight, so a second tap
            // cannot send a duplicate.
            binding!!.checkboxInc.setOnClickListener {
                // The observer below calls setLoadingState(false) for every answer, null included,
                // so both buttons are enabled again whatever comes back.
                setLoadingState(true)
                // Arguments in order: the model's ride id, action value 7, the minimum donation
                // amount, the first vehicle's category id, and DataObj's message with type 1, an
                // empty stop id and status 7. vehicle_list must hold at least one entry.
                commonViewModel.requestRide(
                    newRideModel.ride_id,
                    7,
                    newRideModel.min_donation_amt,
                    newRideModel.vehicle_list[0].vehicle_category_id,
                    DataObj.getMessageObj(1, newRideModel.ride_id, "", 7, "").toString()
                ).observe(viewLifecycleOwner) { data ->
                    setLoadingState(false)
                    // A null result is treated the same way as a failed request.
                    if (data != null) {
                        // The value "1" is stored under sessionRideCallUrl for every non-null
                        // answer before the code is read. A code other than 200, 99 and 105 does
                        // nothing more, so the card stays with the countdown running.
                        sessionPref.put(sessionPref.sessionRideCallUrl, 1.toString())
                        // Code 200 ends the request and asks the current-ride page to reload. Code
                        // 99 ends the session. Code 105 refreshes the home data and stays on this
                        // page.
                        if (data.message == 200) {
                            // Ringing stops and the shared status becomes "0" before the reload
                            // event is posted.
                            markRequestFragmentInactive()
                            EventBus.getDefault().post(SendMessageEvent().reloadProCurrentRidePage(true))
                        } else if (data.message == 99) {
                            ViewCommonMethods.sessionFinish(requireActivity())
                        } else if (data.message == 105) {
                            // A new home request is observed with the view's lifecycle, and each
                            // emission goes to getProfessionalHomeResponse with the session
                            // preferences.
                            commonViewModel.getProfessionalHome().observe(viewLifecycleOwner) {
                                UserRequest.getProfessionalHomeResponse(it, sessionPref)
                            }
                            // An empty status does not stop the countdown, so the request can
                            // still run out afterwards.
                            requestResponseFailed("")
                        }
                    } else {
                        requestResponseFailed("")
                    }
                }
            }

            // Decline. This sends the locally stored rideId, which bindRideData copied from the
            // same model.
            binding!!.noRideCheckbox.setOnClickListener {
                // The decline spinner shows and both buttons are disabled;
                // setAcceptButtonState(false) in the observer enables them again for any answer.
                setAcceptButtonState(true)
                // Here the action value is 5 and the message status is 6, whereas accept uses 7
                // for both; the other arguments match the accept call apart from where the id
                // comes from.
                commonViewModel.requestRide(
                    rideId,
                    5,
                    newRideModel.min_donation_amt,
                    newRideModel.vehicle_list[0].vehicle_category_id,
                    DataObj.getMessageObj(1, rideId, "", 6, "").toString()
                ).observe(viewLifecycleOwner) { data ->
                    setAcceptButtonState(false)
                    if (data != null) {
                        // Same session write as the accept path, done for every non-null answer.
                        sessionPref.put(sessionPref.sessionRideCallUrl, 1.toString())
                        // Only 200 closes the request here. Every other code apart from 99 goes to
                        // the failure path.
                        when (data.message) {
                            // Unlike accept, a 200 here posts no reload event; it only stops the
                            // sound and sets the status.
                            200 -> markRequestFragmentInactive()
                            500 -> {
                                requestResponseFailed("")
                            }
                            99 -> {
                                ViewCommonMethods.sessionFinish(requireActivity())
                            }
                            else -> {
                                requestResponseFailed("")
                            }
                        }
                    } else {
                        requestResponseFailed("")
                    }
                }

            }

        } catch (e: Exception) {
            // One log entry covers any failure in the steps above, and nothing is retried.
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * The ringing stops before binding is cleared, so no alarm outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopRinging()
        // removeObservers with the view's lifecycle owner drops only this view's observers on the
        // shared data; observers from other screens stay.
        dataShareModel.booking_Request_Share_to_Request_Page.removeObservers(viewLifecycleOwner)
        // With binding null, countdown ticks that are still pending skip their view updates.
        binding = null
    }

    /**
     * This toggles the decline spinner, while setLoadingState toggles the accept spinner. Both
     * disable both buttons.
     */
    fun setAcceptButtonState(isLoading: Boolean) {
        // The spinner and the No label always take opposite visibility, so exactly one of them
        // shows.
        binding!!.progBarNo.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding!!.textNo.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding!!.checkboxInc.isEnabled = !isLoading
        binding!!.noRideCheckbox.isEnabled = !isLoading
    }

    /**
     * Accept-side counterpart of setAcceptButtonState, swapping the Inc label and spinner; the two
     * buttons follow the same rule in both.
     */
    fun setLoadingState(isLoading: Boolean) {
        binding!!.textInc.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding!!.progBarInc.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding!!.noRideCheckbox.isEnabled = !isLoading
        binding!!.checkboxInc.isEnabled = !isLoading
    }

    private fun requestResponseFailed(status: String) {
        // Only this status stops the countdown. Any other value leaves it running, so the request
        // still expires on its own.
        if (status.equals("updateAfterCancel")) {
            stopTimer()
        }
    }

    /**
     * Stopping the sound and setting the status to "0" is how accepting, declining and the
     * countdown running out all end the request.
     */
    fun markRequestFragmentInactive() {
        // A second call, such as a 200 answer after the countdown ran out, finds no player and
        // writes "0" again.
        stopRinging()
        dataShareModel.set_booking_fragment_status("0")
    }

    /**
     * Fetches the route from the driver position to the pickup set by bindRideData, with an empty
     * list as the third argument; an unassigned origin or destination throws into the outer catch.
     */
    fun loadRouteInfo(newModel: RideNewInfoModel) {
        try {

            val routeLiveData = commonViewModel.fetchRoute(
                origin,
                destination,
                ArrayList()
            )

            routeLiveData.observe(viewLifecycleOwner, FunctionObserver(
                { res ->
                    try {
                        // Only the first route result is handled. Removing the observers stops
                        // later emissions from saving the ride again.
                        routeLiveData.removeObservers(viewLifecycleOwner)
                        // The observers were removed just above, so a null or mistyped result is
                        // logged by the inner catch and no later emission is tried.
                        val routes = (res as DirectionResponseModel).latLngList

                        // An empty route list leaves the estimated time and distance shown by
                        // bindRideData in place.
                        if (routes.isNotEmpty()) {
                            // showRouteEstimation gets the ride record, not the route; the route
                            // list only decides whether it runs.
                            showRouteEstimation(newModel)
                        }

                    } catch (e: Exception) {
                        ErrorLogger.log(TAG, e)
                    }

                },
                6
            ))
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * The fields, origin and destination are set before the countdown and the route chain read
     * them. One try wraps it all, so a throw, for example from an empty vehicle or location list,
     * skips every later step, the countdown included.
     */
    fun bindRideData(newModel: NewRideModel) {
        try {
            // The shared map-clear flag is set before any model field is read, so it is set even
            // when the model later fails to bind.
            dataShareModel.setgoogle_map_clear_status(true)

            rideId = newModel.ride_id
            // Has to be set before startCountdown below reads it.
            retryTime = newModel.retrytime
            // Only the first vehicle and the first location entry are used; if either list is
            // empty, this throws.
            vehicleCategoryName = newModel.vehicle_list[0].vehicle_category_name
            val rideStopList = newModel.ride_location_list[0].ride_stop_list
            for (i in rideStopList.indices) {
                // The pickup stop becomes the route's end point, because the route is measured
                // from the driver to the pickup. If several stops are typed ORIGIN, the last one
                // wins.
                if (rideStopList[i].type == "ORIGIN") {
                    pickupAddress = rideStopList[i].full_address
                    destination = LatLng(rideStopList[i].latitude, rideStopList[i].longitude)
                }
                if (rideStopList[i].type == "DESTINATION") {
                    // Likewise the last DESTINATION stop wins; stops of any other type are
                    // ignored.
                    destinationAddress = rideStopList[i].full_address
                }
            }

            // The route starts at the driver's current position and ends at the pickup stop
            origin = LatLng(LocationUtils.getLatitude(), LocationUtils.getLongitude())

            // A stored time of zero or less counts as unknown and is replaced by an estimate
            // between the driver and the pickup.
            val timeToPickUp =
                if (newModel.driverToPickUpTime > 0L) formatDuration(newModel.driverToPickUpTime) else
                    GeoHelper.estimateDuration(origin = origin, destination = destination)

            // The distance follows the same rule. Zero or less falls back to the estimate, in the
            // ride's own distance unit.
            val diff =
                if (newModel.driverToPickUpDistance > 0L) formatDistance(newModel.distanceunit, newModel.driverToPickUpDistance.toDouble()) else
                    GeoHelper.estimateDistance(
                        origin = origin,
                        destination = destination,
                        distanceUnit = newModel.distanceunit
                    )

            // The countdown starts even when binding is null. In that case the dereference inside
            // it throws and is logged, and no timer is posted.
            startCountdown()

            // With a null binding the card fill is skipped, but the ride record and route chain
            // below still start.
            if (binding != null) {
                // Any category other than "packages" gets the second image.
                if (newModel.serviceCategory.equals("packages")) {
                    binding!!.title.setImageResource(2131231060)
                } else {
                    binding!!.title.setImageResource(2131231061)
                }
                binding!!.subtitle.text = vehicleCategoryName

                // arrow shows the distance and btnDelete the time; showRouteEstimation later
                // writes the same two views with the server's figures.
                binding!!.arrow.text = diff
                binding!!.btnDelete.text = timeToPickUp

                // checkboxNo shows the pickup address and detailRow the destination address;
                // textView44 is hidden while the bubble and overlay are shown.
                binding!!.checkboxNo.text = pickupAddress
                binding!!.textView44.visibility = View.GONE
                binding!!.messageBubble.visibility = View.VISIBLE
                binding!!.loadingOverlay.visibility = View.VISIBLE
                binding!!.detailRow.text = destinationAddress

                val currency = CurrencySymbols.getSymbol(newModel.currencyCode)
                val payMode = newModel.payment_option
                // Card and wallet rides show the professional's commission. Every other payment
                // option shows the payable amount. Both read the first invoice, so an empty
                // invoice list throws here and the rest of the binding is skipped.
                val amount = when {
                    // The payment option is matched exactly, so "card" in lower case shows the
                    // payable amount.
                    payMode == "CARD" || payMode == "WALLET" -> {
                        CurrencyFormatter.format(newModel.invoicelist[0].professionalcommission)
                    }
                    else -> {
                        CurrencyFormatter.format(newModel.invoicelist[0].payableamount)
                    }
                }

                // The symbol and amount are joined by one space, so a symbol S with a formatted
                // amount of 12.50 shows as "S 12.50".
                binding!!.messageBubble.text = "$currency $amount"

                binding!!.footer.run {
                    // Visibility is set first so the footer joins the next layout pass.
                    visibility = View.VISIBLE
                    // The height is only valid after layout. When a layout is still pending, the
                    // listener waits for it, reports the height once and then removes itself, so
                    // later relayouts do not report again.
                    if (!isLaidOut || isLayoutRequested) {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int,
                            ) {
                                v!!.removeOnLayoutChangeListener(this)
                                val height = v.height
                                // v is the footer, so this is the footer's height after that first
                                // layout.
                                dataShareModel.setbottomview(height)
                            }
                        })
                    } else {
                        // The footer has already been laid out, so its current height can be
                        // reported directly.
                        dataShareModel.setbottomview(height)
                    }
                }

                // The animation starts right after the height is reported or the listener is
                // attached; a view animation does not change the measured height.
                binding!!.footer.startAnimation(animation)
                // Unlike the amount above, this read checks for an empty list first.
                if (newModel.invoicelist.isNotEmpty()) {
                    // With an empty list the view keeps whatever visibility the layout gave it.
                    binding!!.textView42.visibility = if (newModel.invoicelist[0].isEnableAssistanceCare) View.VISIBLE else View.GONE
                }
            }

            // A separate try, so a failed ride lookup is logged without undoing the card already
            // filled.
            try {
                val tripLiveData = commonViewModel.loadRideById(newModel.ride_id)
                // Once the ride record loads, the route is fetched from the driver's position to
                // the pickup.
                tripLiveData.observe(viewLifecycleOwner, FunctionObserver({ tData ->
                    loadRouteInfo(tData as RideNewInfoModel)
                }, 6))
            } catch (e: Exception) {
                LoggerFactory.tag(TAG).e(e.toString())
            }

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Saves the ride record first. Then, when the route preview setting is on and both encoded
     * paths exist, it replaces the card's time and distance with the server estimate and publishes
     * a route model built from that estimate and the driver's position.
     */
    fun showRouteEstimation(newModel: RideNewInfoModel) {
        try {
            // Saving comes first and does not depend on the preference, so the record is stored
            // even when nothing else here runs.
            commonViewModel.saveRideInfo(newModel)
            // The route preview is used only when this preference is stored as true. A missing or
            // false value skips both saving the preview and updating the labels.
            if (sessionPref.getPreferences()[sessionPref.routePreviewKey] == true) {
                val rideCoordinatesEncoded = newModel.rideCoordinatesEncoded
                // Both encoded paths must be present, and the ride path must also be non-empty,
                // before the non-null assertions below.
                if (rideCoordinatesEncoded != null && rideCoordinatesEncoded.length > 0 &&
                    newModel.driverCoordinatesEncoded != null
                ) {
                    // When the server gives an estimate, it replaces the figures bindRideData
                    // calculated.
                    binding!!.btnDelete.text = formatDuration(newModel.estimation.pickupTime.toLong())
                    // A null distance unit is passed as an empty string instead of skipping the
                    // label.
                    binding!!.arrow.text = formatDistance(newModel.distanceUnit ?: "", newModel.estimation.pickupDistance)
                    // Arguments: ride id, ride distance and time, ride path, pickup distance and
                    // time, driver path, then origin as the current position. toLong drops any
                    // fractional part, so 2.9 becomes 2.
                    val routeModel = RideRequestRouteModel(
                        newModel.rideId,
                        newModel.estimation.distance.toLong(),
                        newModel.estimation.time.toLong(),
                        newModel.rideCoordinatesEncoded!!,
                        newModel.estimation.pickupDistance.toLong(),
                        newModel.estimation.pickupTime.toLong(),
                        newModel.driverCoordinatesEncoded!!,
                        currentLat = origin.latitude,
                        currentLng = origin.longitude
                    )
                    // This is the only place the route model is published; without the setting or
                    // either path, nothing is sent.
                    dataShareModel.setRideRequestRouteJSON(routeModel)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Every step sits in one try, so a failure such as a missing audio service skips the steps
     * after it but never stops onViewCreated.
     */
    fun startAlarm() {
        try {
            // Playback starts before looping is switched on. The sound repeats until stopRinging
            // is called.
            mediaPlayer = MediaPlayer.create(requireContext(), 2131886118)
            // MediaPlayer.create returns null when the sound cannot be prepared, and the ?. calls
            // then skip playback.
            mediaPlayer?.start()
            mediaPlayer?.isLooping = true

            val context = requireContext()
            // From Android 12 the vibrator comes from VibratorManager. Older versions use the
            // direct service.
            val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?
                vibratorManager?.defaultVibrator
            } else {
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            }

            // Any ongoing vibration is cancelled, so only the sound signals the request.
            vibrator?.cancel()

            // The cast is non-null, so a missing audio service throws into the catch, and the
            // ringer mode and volume stay as they were.
            val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Normal ringer mode is forced so that a silenced device still plays the alarm.
            audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL
            // No flags are passed, so no volume UI is shown; this changes only the music stream's
            // volume.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Reached from onDestroyView and from markRequestFragmentInactive, which is called by the
     * countdown's last tick and by a 200 answer.
     */
    fun stopRinging() {
        try {
            // The player is stopped and released. A later call after the request ends finds no
            // player and does nothing.
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Removing the pending tick is enough, because each tick posts the next one itself.
     */
    fun stopTimer() {
        try {
            // Throws if startCountdown has not yet assigned timerRunnable. That is caught and
            // logged here.
            handler.removeCallbacks(timerRunnable)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun startCountdown() {
        try {
            // duration is a local copy, so a later change to retryTime does not affect a running
            // countdown.
            var duration = retryTime
            binding!!.loadingTitle.text = "$duration"
            // max and progress both start at duration, so the bar begins full and loses one step
            // per tick.
            binding!!.title1.max = duration
            binding!!.title1.progress = duration

            // Local to this call, so each new countdown counts from zero.
            var elapsedSeconds = 0
            SystemClock.elapsedRealtime()

            // A fresh handler replaces the field on every call. stopTimer removes callbacks only
            // from the handler stored last.
            handler = Handler(Looper.getMainLooper())
            // Ticks once a second on the main looper. With retryTime 30, the first tick shows 29
            // and the tick that reaches 0, after 30 seconds, stops the ringing and marks the
            // request inactive. With retryTime 0 or below, the first tick already has remaining at
            // or below zero, so it ends after one second.
            timerRunnable = object : Runnable {
                override fun run() {
                    elapsedSeconds++
                    val remaining = duration - elapsedSeconds
                    // The view may be destroyed while ticks are still posted, so updates are
                    // skipped when binding is null. The countdown itself still runs to its end.
                    binding?.let {
                        it.loadingTitle.text = "$remaining"
                        it.title1.progress = remaining
                    }
                    if (remaining > 0) {
                        handler.postDelayed(this, 1000)
                    } else {
                        // Nothing is posted after this, so the request ends even when no answer
                        // came.
                        markRequestFragmentInactive()
                    }
                }
            }
            // The first tick runs one second after the start, not at once.
            handler.postDelayed(timerRunnable, 1000)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }

    }

    /**
     * Must run before bindRideData; a failure is only logged, which leaves the view models unset
     * for every later reader.
     */
    fun initViewModels() {
        try {
            // Owned by this fragment and built with the injected factory, so it survives
            // configuration changes and is cleared only when the fragment is finally destroyed.
            commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
            // No factory is passed and the activity is the owner, so every fragment of the
            // activity gets this same instance.
            dataShareModel = ViewModelProvider(requireActivity())[DataShareModel::class.java]
            // The shared model comes from the activity, so this flag and the status values set
            // later are visible to the activity's other screens.
            dataShareModel.setRemoveMapAnimation(false)

            // Loaded once here and reused each time bindRideData starts the footer animation.
            animation = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.card_slide_up
            )
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    companion object {
        fun formatDuration(seconds: Long): String =
            try {
                // This throws for values beyond the Int range, and that case is returned as an
                // empty string. For example, 3725 seconds gives 1 hour and 2 minutes, and the
                // leftover seconds are dropped.
                val totalSeconds = seconds.toString().toInt()
                // Durations of one day or more stay in the hours field. For example, 90000 seconds
                // gives 25 hours.
                val hours = totalSeconds / 3600
                // Integer division truncates toward zero, so negative input gives negative parts:
                // -3725 gives -1 hour and -2 minutes.
                val minutes = (totalSeconds % 3600) / 60
                val locale = DateUtils.locale
                // Only hours and minutes are passed; the text itself comes from
                // formatHoursMinutes.
                DateUtils.formatHoursMinutes(hours, minutes)
            } catch (e: Exception) {
                // Logged under the literal tag "Error" because the companion cannot reach the
                // instance field TAG.
                ErrorLogger.log("Error", e)
                ""
            }
    }
}
