/*
 * Runs the driver home screen. On create it makes sure the socket foreground service runs, wires
 * the five tabs and the wallet button to HomePageClickListener kinds, and subscribes to
 * dataShareModel events, LocationState live data and EventBus socket messages. The map goes into
 * mapView once, on a fresh start. Every other screen replaces what is in fragment_container
 * through showFragment, which also publishes the new fragment to dataShareModel. Ride screens hide
 * the bottom bar and tabs show it again. Intents from onCreate and onNewIntent are routed by their
 * extras to the request list, the trip screen or the alert screen.
 */
package com.talrador.baseapp.View.activity.Dashboard

import android.app.ActivityManager
import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.booking.ResultCallback
import app.common.viewmodel.ProfessionalViewModel
import app.config.AnalyticsConfig
import app.context.LocationState
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ride.request.RideRequestFragment
import app.ride.request.RideRequestFragment2
import app.ride2.EarningsFragment
import app.ride2.EscortFragment
import app.ride2.HomeFragment
import app.ride2.InboxFragment
import app.ride2.ProfileFragment
import app.ride2.RideAlertFragment
import app.ride2.RideMapFragment
import app.ride2.RideRatingFragment
import app.ride2.RideStopFragment
import app.ride2.RideTrackingFragment
import app.scanner.ObserverAdapter
import app.socket.overlay.SocketServiceClass
import app.ui.callbacks2.HomePageClickListener
import app.ui.callbacks2.HomePageLazyProvider
import app.ui.callbacks2.HomePageObserver
import app.ui.callbacks2.HomePageResultHandler
import app.base.BaseLocaleActivity
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.model.DataShareModel
import dagger.android.AndroidInjection
import logging.ErrorLogger
import logging.LoggerFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import session.SessionPreferences

/**
 * The driver home: the map stays below, the fragment container on top shows the tab picked in
 * the bottom bar (home, escort, earnings, inbox, profile) or a ride screen.
 */
class HomePageActivity : BaseLocaleActivity(), ViewContract {

    val tag = "HomePageActivity"
    /**
     * Read without guards throughout; if it is never set, the first read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionPref: SessionPreferences
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var facebookSdk: AnalyticsConfig
    lateinit var dataShareModel: DataShareModel
    /**
     * May never be set, which is why onDestroy checks isInitialized before releasing it.
     */
    lateinit var mediaPlayer: MediaPlayer

    /** Stop limit plus pickup and drop. */
    val preferencesLazy: Lazy<Int> = lazy { HomePageLazyProvider(this, 2).invoke() as Int }
    /**
     * Built on first use by HomePageLazyProvider kind 0; the cast throws ClassCastException if the
     * provider returns another type.
     */
    val professionalViewModel: ProfessionalViewModel by lazy {
        HomePageLazyProvider(this, 0).invoke() as ProfessionalViewModel
    }

    var ridePromptDialog: Dialog? = null
    var loaderDialog: LocationLoaderDialog? = null
    /**
     * Both start as empty MutableLiveData so they are non-null before onCreate swaps in
     * LocationState's live data.
     */
    var appStateLiveData: LiveData<*> = MutableLiveData<Any>()
    var rideStatusLiveData: LiveData<*> = MutableLiveData<Any>()

    /**
     * Parallel lists: index i in both is the tab whose position is i in selectBottomTab, so their
     * add order in onCreate must match its when branches.
     */
    private val tabIcons = ArrayList<ImageView>()
    private val tabLabels = ArrayList<TextView>()

    /** Loader shown while location is being switched on. */
    class LocationLoaderDialog(val dialog: Dialog) {
        // The !! lookups throw if the dialog's content lacks these ids, so the dialog must have
        // its layout set before this is built.
        val button_continue_tv: TextView = dialog.findViewById<TextView>(R.id.button_continue_tv)!!
        val loader_progress_bar: View = dialog.findViewById<View>(R.id.loader_progress_bar)!!
    }

    /**
     * registerForActivityResult must run before the activity is started, which a field initializer
     * guarantees. The Boolean grant result goes to ResultCallback kind 16 through an unchecked
     * cast.
     */
    private val notificationPermission =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            @Suppress("UNCHECKED_CAST") (ResultCallback(this, 16) as ActivityResultCallback<Boolean>),
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so fields are set before any fragment restored by
        // super can reach this activity.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)

        // Runs on every create, rotation included; startSocketService skips the start when the
        // service is already listed as running.
        startSocketService()

        try {
            // If this throws, dataShareModel stays unset and each later use throws
            // UninitializedPropertyAccessException, which the try blocks below log.
            dataShareModel = ViewModelProvider(this).get(DataShareModel::class.java)
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

        // The add order fixes each view's index, which selectBottomTab compares with the picked
        // position when colouring tabs.
        tabIcons.add(findViewById<ImageView>(R.id.home_tab_home_icon)!!)
        tabIcons.add(findViewById<ImageView>(R.id.home_tab_escort_icon)!!)
        tabIcons.add(findViewById<ImageView>(R.id.home_tab_earnings_icon)!!)
        tabIcons.add(findViewById<ImageView>(R.id.home_tab_inbox_icon)!!)
        tabIcons.add(findViewById<ImageView>(R.id.home_tab_profile_icon)!!)
        tabLabels.add(findViewById<TextView>(R.id.home_tab_home_text)!!)
        tabLabels.add(findViewById<TextView>(R.id.home_tab_escort_text)!!)
        tabLabels.add(findViewById<TextView>(R.id.home_tab_earnings_text)!!)
        tabLabels.add(findViewById<TextView>(R.id.home_tab_inbox_text)!!)
        tabLabels.add(findViewById<TextView>(R.id.home_tab_profile_text)!!)
        // One listener class serves all six buttons, told apart only by the kind number passed
        // with it.
        findViewById<View>(R.id.home_tab_home)!!.setOnClickListener(HomePageClickListener(this, 0))
        findViewById<View>(R.id.home_tab_escort)!!.setOnClickListener(HomePageClickListener(this, 1))
        findViewById<View>(R.id.home_tab_earnings)!!.setOnClickListener(HomePageClickListener(this, 2))
        findViewById<View>(R.id.home_tab_inbox)!!.setOnClickListener(HomePageClickListener(this, 3))
        findViewById<View>(R.id.home_tab_profile)!!.setOnClickListener(HomePageClickListener(this, 4))
        findViewById<View>(R.id.home_wallet_button)!!.setOnClickListener(HomePageClickListener(this, 5))

        try {
            // Observers are bound to this activity's lifecycle, so they stop on destroy without
            // explicit removal.
            dataShareModel.newRideModelSingleEvent.observe(this, HomePageObserver(this, 0))
            dataShareModel.get_booking_fragment_status().observe(this, HomePageObserver(this, 1))
            dataShareModel.pickup_Drop_Edit.observe(this, HomePageObserver(this, 4))
            // The first usable fix goes to the home map (HomePageResultHandler kind 0); location switched on closes the loader (kind 2).
            LocationState.rideSession = sessionPref
            appStateLiveData = LocationState.lastLocationLiveData
            appStateLiveData.observe(this, ObserverAdapter(HomePageResultHandler(this, 0), 0))
            rideStatusLiveData = LocationState.locationActiveLiveData
            rideStatusLiveData.observe(this, ObserverAdapter(HomePageResultHandler(this, 2), 0))
            // EventBus throws if this instance is already registered; inside this try that is only
            // logged. onDestroy unregisters.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

        // On recreation the fragment manager restores both containers itself, so adding them again
        // would stack duplicate fragments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mapView, RideMapFragment())
                .commit()
            // Example: a stored ride id that is not empty opens the trip screen with no arguments;
            // an empty one shows the home tab.
            if (sessionPref.getOngoingRideId().isNotEmpty()) {
                showRideTrackingFragment(null)
            } else {
                selectBottomTab("0")
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Launching on each create is
        // harmless once granted, because the result then returns at once without a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
        // The launch intent is routed too, so a cold start from a notification behaves like a
        // later onNewIntent.
        openFromIntent(intent)
    }

    /**
     * Activity.onNewIntent does not replace getIntent(), so only the passed intent is routed and a
     * later getIntent() still returns the launch one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openFromIntent(intent)
    }

    override fun onDestroy() {
        // Unregistering drops EventBus's reference to this activity, so events stop arriving after
        // destroy.
        EventBus.getDefault().unregister(this)
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        super.onDestroy()
    }

    /** The socket's heat-map answer (TaskRunnable kind 24) goes to the map (HomePageResultHandler kind 1). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RideNotificationModel) {
        // Runs on the main thread per the annotation; every other event name is ignored.
        if (event.eventName == "HEAT_MAP_LIST_EVENT") HomePageResultHandler(this, 1).invoke(event.getHeatMapList())
    }

    private fun openFromIntent(intent: Intent?) {
        // A ride offer from a push or the notification socket (PushNotificationHandler puts it
        // under "ride_data"/"data") goes to the request list (HomePageObserver kind 0).
        @Suppress("DEPRECATION")
        val offer = intent?.getBundleExtra("ride_data")?.getSerializable("data") as? NewRideModel
        // The checks are independent ifs, but only one action value can match at a time. Example:
        // "AWAITING" publishes the offer, "ACCEPTED" opens the trip screen, and a missing
        // ride_data bundle skips all three. The deprecation warning comes from getSerializable.
        if (offer != null && intent.getStringExtra("action") == "AWAITING") dataShareModel.setAcceptNewRideModelSingleEvent(offer)
        // A ride assigned to this driver (accepted) opens the trip screen with it (its "param1").
        if (offer != null && intent.getStringExtra("action") == "ACCEPTED") showRideTrackingFragment(offer)
        // A cancelled or expired ride goes to the trip screen's handler for it, which ends it or moves to the ongoing one.
        if (offer != null && intent.getStringExtra("action") in listOf("USERCANCELLED", "PROFESSIONALCANCELLED", "EXPIRED"))
            (findContainerFragment() as? RideTrackingFragment)?.handleCancelledRide(offer)
        // The service's current-ride reload: the ongoing ride's screen, or the home tab.
        if (intent?.getBooleanExtra("reloadCurrentRide", false) == true) selectBottomTab("0")
        // Without a newRideModel extra the routing ends here; malformed JSON makes JSONObject
        // throw, which is logged.
        val data = intent?.getStringExtra("newRideModel") ?: return
        try {
            openRidePage(JSONObject(data))
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    private fun startSocketService() {
        try {
            // getRunningServices only reports the caller's own services on newer Android, which is
            // enough to detect this app's socket service. Int.MAX_VALUE removes the result cap.
            val serviceClass = SocketServiceClass.socketServiceClass.java
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val isServiceRunning = manager.getRunningServices(Int.MAX_VALUE).any {
                serviceClass.name == it.service.className
            }
            if (!isServiceRunning) {
                val intent = Intent(this, serviceClass)
                // The service receives this action when started from here.
                intent.action = "test.action.start"
                // From API 26 a service started from the background must go through
                // startForegroundService and call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(this, intent)
                } else {
                    startService(intent)
                }
            }
        } catch (e: IllegalStateException) {
            // startService throws IllegalStateException when the app is not allowed to start a
            // service, such as from the background. That case is only logged here, not reported as
            // an error.
            LoggerFactory.tag(tag).log(e.toString())
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * Null when nothing has been placed in the container yet.
     */
    fun findContainerFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    fun setContainerVisible(visible: Boolean) {
        // Ride screens pass false so the bottom bar does not cover them; tab selection passes
        // true.
        findViewById<View>(R.id.home_bottom_bar)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * "0" home, "1" escort, "2" earnings, "3" inbox, "4" profile; the picked tab is drawn black. While a ride is
     * stored as ongoing, home is that ride's screen (as on start), which the screens that hand over with "0"
     * expect (a changed drop, a next ongoing booking, a cancelled ride's ongoing one).
     */
    fun selectBottomTab(index: String) {
        // Example: "2" selects earnings, "x" returns at once, and "7" parses but hits else, so
        // nothing changes, tab colours included.
        val position = index.toIntOrNull() ?: return
        // With an ongoing ride, the trip screen opens and tab colours are left as they were.
        if (position == 0 && sessionPref.getOngoingRideId().isNotEmpty()) return showRideTrackingFragment(null)
        val fragment: Fragment = when (position) {
            0 -> HomeFragment()
            1 -> EscortFragment()
            2 -> EarningsFragment()
            3 -> InboxFragment()
            4 -> ProfileFragment()
            else -> return
        }
        // MULTIPLY scales each icon pixel by the colour, tinting it while keeping its alpha;
        // labels get the same colour as text.
        for (i in tabIcons.indices) {
            val color = ContextCompat.getColor(this, if (i == position) R.color.home_tab_selected else R.color.home_tab_unselected)
            tabIcons[i].setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            tabLabels[i].setTextColor(color)
        }
        setContainerVisible(true)
        showFragment(fragment)
    }

    /** "000": back to the home tab, but a place search opened from the stop editor returns to the editor, which keeps the place picked. */
    fun resetHomeState() {
        // popBackStackImmediate returns false on an empty back stack, which goes straight to home.
        // After a pop, home is shown unless the container now holds the stop editor, which then
        // stays.
        if (!supportFragmentManager.popBackStackImmediate() || findContainerFragment() !is RideStopFragment) selectBottomTab("0")
    }

    fun showEarningsFragment() {
        selectBottomTab("2")
    }

    /** The ride [ride], or without one the ongoing ride the tracking screen loads from the stored ride id. */
    fun showRideTrackingFragment(ride: NewRideModel?) {
        setContainerVisible(false)
        // Without a ride, no arguments are set at all.
        showFragment(RideTrackingFragment().apply { if (ride != null) arguments = Bundle().apply { putSerializable("param1", ride) } })
    }

    /** The ended ride's status: the rating page, with the ride the tracking screen shares to it. */
    fun showRideStatusFragment() {
        setContainerVisible(false)
        showFragment(RideRatingFragment())
    }

    /**
     * A new ride: with the config's multi-ride popup (isEnableMultiRideRequestPopup) the request list, which takes
     * it as "newRideModel" and later rides from dataShareModel.newRideModelSingleEvent; otherwise the single
     * request card with it as "param1".
     */
    fun handleNewRide(model: NewRideModel) {
        // Only the list variant is protected: a new ride while RideRequestFragment2 is open
        // replaces that card.
        if (findContainerFragment() is RideRequestFragment) return
        setContainerVisible(false)
        // Comparing with == true treats a missing or non-Boolean value as false. Example: a null
        // entry shows the single card.
        if (sessionPref.getPreferences()[sessionPref.multiRidePopupKey] == true) {
            showFragment(RideRequestFragment().apply { arguments = Bundle().apply { putSerializable("newRideModel", model) } })
        } else {
            showFragment(RideRequestFragment2().apply { arguments = Bundle().apply { putSerializable("param1", model) } })
        }
    }

    /** A ride alert from a push: the JSON is handed to the alert screen as "newRideModel". */
    fun openRidePage(json: JSONObject) {
        val fragment = RideAlertFragment()
        val args = Bundle()
        // The whole JSON goes along as text; optString gives "" for a missing key, so the two
        // lifted fields are never null.
        args.putString("newRideModel", json.toString())
        args.putString("alertInfoText", json.optString("alertInfoText"))
        args.putString("action", json.optString("action"))
        fragment.arguments = args
        setContainerVisible(false)
        showFragment(fragment)
    }

    /** The stop editor, after the stop list was published to dataShareModel; json is the ride being edited (a pickup/drop edit), empty for a new booking. */
    fun showNotificationFragment(json: JSONObject) {
        setContainerVisible(false)
        // rideDetails is set as a property rather than through the arguments bundle.
        showFragment(RideStopFragment().apply { rideDetails = json })
    }

    private fun showFragment(fragment: Fragment) {
        try {
            // commit only schedules the transaction; after onSaveInstanceState it throws
            // IllegalStateException, which is logged. The fragment is published to dataShareModel
            // before the transaction has run.
            supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.fragment_container, fragment)
                .commit()
            dataShareModel.setCurrentFragmentSingleEvent(fragment)
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }
}
