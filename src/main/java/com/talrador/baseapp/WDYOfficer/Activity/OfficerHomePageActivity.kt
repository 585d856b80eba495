/*
 * Serves as the officer's home screen. onCreate injects dependencies, starts the socket service if
 * it is not already running, and registers for EventBus ride notifications. It then reads the
 * session keys and wires shared-model events. Finally it picks the first fragment for
 * fragmentContainer: escort tracking when a session key exists, otherwise the online/offline home.
 * Ride notifications arrive through EventBus or through intents carrying "ride_data", and both
 * routes lead to showEscortRequest or showAdminAssign. Every screen change replaces the single
 * fragmentContainer while the map stays in mapView, and showOverlay toggles firstChild alongside
 * those swaps.
 */
package com.talrador.baseapp.WDYOfficer.Activity

import app.scanner.ObserverAdapter
import app.base.BaseLocaleActivity
import app.officer.OfficerHomeBinding
import app.ride.request.ApiCompat
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.officer.OfficerOrdersFragment
import app.officer.HomeOnlineOfflineFragment
import app.officer.MenuFragment
import app.officer.OfficerAcceptFragment
import app.officer.OfficerRatingFragment
import app.officer.OrderAlertFragment
import app.officer.SendOptionsFragment
import app.observers.ResultHandler
import logging.LoggerFactory
import app.ride2.RideMapFragment
import app.escort.ui.EscortAcceptObserver
import session.SessionPreferences
import app.socket.overlay.SocketServiceClass
import app.util2.isDarkMode
import ui.WindowUtils
import app.common.viewmodel.OfficerViewModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import com.talrador.baseapp.WDYOfficer.Model.TrackEscortModel.TrackEscortDetailsResquestModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import android.app.ActivityManager
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * The deprecation suppression covers calls such as getRunningServices and getSerializable(String)
 * used below.
 */
@Suppress("DEPRECATION")
class OfficerHomePageActivity : BaseLocaleActivity(), ViewContract {
    /**
     * Copied from latestBookingKey in onCreate; showOngoingEscort is the method here that writes
     * true to that key.
     */
    var isPreferenceSet = false
    /**
     * Must be filled by AndroidInjection.inject before onCreate builds officerViewModel with it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var officerViewModel: OfficerViewModel
    var slideDownAnimation: Animation? = null
    var slideUpAnimation: Animation? = null
    /**
     * Scoped to this activity, so fragments that ask for DataShareModel at activity scope receive
     * this same instance.
     */
    lateinit var data_share_model: DataShareModel
    private val TAG = "OfficerHomePageActivity"
    /**
     * Not assigned in this class; it must already be set when onCreate reads the session keys, or
     * that try block throws and is logged.
     */
    lateinit var sessionPref: SessionPreferences
    var primarySessionKey = ""
    var secondarySessionKey = ""
    /**
     * The key sent by loadTrackEscort: primary when non-empty, else secondary.
     */
    private var activeSessionKey = ""
    /**
     * Holds the LiveData from the latest loadTrackEscort call.
     */
    var responseLiveData: LiveData<*>? = null
    
    private lateinit var binding : OfficerHomeBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Has to run before ViewModelProvider uses viewModelFactory further down, or the lateinit
        // access throws.
        dagger.android.AndroidInjection.inject(this)

        // Inflate the main layout
        binding = OfficerHomeBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val window: Window = window
        isDarkMode(this)

        // The returned decor view feeds the insets controller; false asks for light status-bar
        // icons over the status_bar colour.
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.status_bar)
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false

        // Start SocketService if not already running
        try {
            val serviceClass = SocketServiceClass.socketServiceClass.java
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE asks for every running service; a match on class name means the
            // service is already up and is not started again.
            val isServiceRunning = manager.getRunningServices(Int.MAX_VALUE).any {
                serviceClass.name == it.service.className
            }
            if (!isServiceRunning) {
                // Start service if not already running
                val intent = Intent(this, serviceClass)
                intent.action = "test.action.start"
                // From Android O a background startService can throw IllegalStateException, so
                // startForegroundService is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(this, intent)
                } else {
                    startService(intent)
                }
            }
        } catch (e: IllegalStateException) {
            LoggerFactory.tag(TAG).log(e.toString())
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }

        try {
            // Paired with unregister in onDestroy; a second registration of the same object
            // throws, which is caught and logged here.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            ErrorLogger.logError("EventBus--", e)
        }

        // Set up data sharing model and view model
        try {
            data_share_model = ViewModelProvider(this).get(DataShareModel::class.java)
            officerViewModel = ViewModelProvider(
                this,
                viewModelFactory
            ).get(OfficerViewModel::class.java)

            slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
            primarySessionKey = sessionPref.getPrimarySessionKey()
            secondarySessionKey = sessionPref.getSecondarySessionKey()
            val pref = sessionPref
            // If prefs is null the !! throws and the catch logs it, leaving activeSessionKey empty
            // while the two keys read above stay set.
            isPreferenceSet = pref.prefs?.getBoolean(pref.latestBookingKey, false)!!
            // Example: primary "" and secondary "abc" give activeSessionKey "abc"; primary "xyz"
            // wins over any secondary.
            activeSessionKey = if (sessionPref.getPrimarySessionKey().isNotEmpty()) {
                sessionPref.getPrimarySessionKey()
            } else
                sessionPref.getSecondarySessionKey()
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }

        // Set up LiveData observers
        try {
            // Each of the three events gets its own EscortAcceptObserver with the integers 0, 1
            // and 2, all tied to this activity's lifecycle.
            data_share_model.move_to_home_fragment.observeEvent(
                this,
                EscortAcceptObserver(this, 0)
            )
            data_share_model.move_to_swipe_to_arrive_page.observeEvent(
                this,
                EscortAcceptObserver(this, 1)
            )
            data_share_model.move_to_escort_rating_fragment.observeEvent(
                this,
                EscortAcceptObserver(this, 2)
            )
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }

        // Load initial fragments
        try {

            // Attach the map fragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.mapView, RideMapFragment())
                .commit()

            // Handle session status and load corresponding fragments
            when {
                primarySessionKey.isNotEmpty() -> {
                    loadTrackEscort()
                }

                primarySessionKey.isEmpty() && secondarySessionKey.isNotEmpty() -> {
                    loadTrackEscort()
                }

                else -> {
                    showDefaultFragment()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }


        // Tap targets map to tabs: rootView to "0", subtitleView to "1", actionView to "2".
        val secondChildBinding = binding.secondChild

        secondChildBinding.rootView.setOnClickListener {
            selectTab("0")
        }
        secondChildBinding.subtitleView.setOnClickListener {
            selectTab("1")
        }

        secondChildBinding.actionView.setOnClickListener {
            selectTab("2")
        }

        // Check if the intent has the ride data
        try {
            // Handles the launch intent; onNewIntent repeats the same parsing for intents
            // delivered while the activity is alive.
            if (intent.hasExtra("ride_data")) {
                val action = intent?.getStringExtra("action")
                val messageAlert = intent.getBundleExtra("ride_data")
                if (messageAlert != null) {
                    // From TIRAMISU the bundle is read through ApiCompat; below that, a failed
                    // cast yields null and nothing is shown.
                    val user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ApiCompat.getOfficerAcceptExtra(messageAlert) as ResponseOfficerAcceptResponseModel?
                        }else{
                            messageAlert.getSerializable("data") as? ResponseOfficerAcceptResponseModel
                    }
                    if (user != null) {
                        // Kotlin's String?.equals accepts a null action and returns false, and the
                        // comparison is case-sensitive.
                        if (action.equals("ESCORTREQUEST", ignoreCase = false)) {
                            showEscortRequest(user)
                        } else if (action.equals("ESCORTADMINASSIGN", ignoreCase = false)) {
                            showAdminAssign(user)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Paints one icon/label pair black and the other two csbg, then swaps the fragment; tab "0"
     * clears the image filter rather than tinting it. Any other index does nothing.
     */
    fun selectTab(index: String) {
        when (index) {
            "0" -> {
                binding.secondChild.imageView.setColorFilter(null)
                binding.secondChild.titleView.setTextColor(ContextCompat.getColor(this, R.color.black))

                binding.secondChild.buttonView.setColorFilter(ContextCompat.getColor(this, R.color.csbg), PorterDuff.Mode.MULTIPLY)
                binding.secondChild.bodyView.setTextColor(ContextCompat.getColor(this, R.color.csbg))

                binding.secondChild.closeView.setColorFilter(ContextCompat.getColor(this, R.color.csbg), PorterDuff.Mode.MULTIPLY)
                binding.secondChild.footerView.setTextColor(ContextCompat.getColor(this, R.color.csbg))
                showDefaultFragment()
            }

            "1" -> {
                binding.secondChild.imageView.setColorFilter(ContextCompat.getColor(this, R.color.csbg))
                binding.secondChild.titleView.setTextColor(ContextCompat.getColor(this, R.color.csbg))

                binding.secondChild.buttonView.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.MULTIPLY)
                binding.secondChild.bodyView.setTextColor(ContextCompat.getColor(this, R.color.black))

                binding.secondChild.closeView.setColorFilter(ContextCompat.getColor(this, R.color.csbg), PorterDuff.Mode.MULTIPLY)
                binding.secondChild.footerView.setTextColor(ContextCompat.getColor(this, R.color.csbg))
                // Fade transition for the orders list; commit() is used, unlike the
                // commitAllowingStateLoss of the notification-driven screens.
                supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.fragmentContainer, OfficerOrdersFragment())
                    .commit()
            }

            "2" -> {
                binding.secondChild.imageView.setColorFilter(ContextCompat.getColor(this, R.color.csbg))
                binding.secondChild.titleView.setTextColor(ContextCompat.getColor(this, R.color.csbg))

                binding.secondChild.buttonView.setColorFilter(ContextCompat.getColor(this, R.color.csbg), PorterDuff.Mode.MULTIPLY)
                binding.secondChild.bodyView.setTextColor(ContextCompat.getColor(this, R.color.csbg))

                binding.secondChild.closeView.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.MULTIPLY)
                binding.secondChild.footerView.setTextColor(ContextCompat.getColor(this, R.color.black))

                supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.fragmentContainer, MenuFragment())
                    .commit()
            }
        }
    }

    /**
     * Only showing animates, with slideUpAnimation; hiding sets GONE at once.
     */
    fun showOverlay(show: Boolean) {
        if (show) {
            binding.firstChild.visibility = View.VISIBLE
            binding.firstChild.startAnimation(slideUpAnimation)
            return
        }
        binding.firstChild.visibility = View.GONE
    }
    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate so EventBus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so fragment transactions can run directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: RideNotificationModel) {
        // ESCORTREQUEST is checked first; otherwise either the ESCORTADMINASSIGN action or the
        // isAdminForceAssign flag opens the admin-assign screen.
        if (data.Action.equals("ESCORTREQUEST", ignoreCase = false)) {
            showEscortRequest(data.getOnResponseOfficer())
        } else if (data.Action.equals("ESCORTADMINASSIGN", ignoreCase = false)
            || data.getOnResponseOfficer().security.isAdminForceAssign
        ) {
            showAdminAssign(data.getOnResponseOfficer())
        }
    }

    /**
     * Same routing as the launch path in onCreate, with an explicit null check because the
     * delivered intent is nullable.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        try {
            val action = intent?.getStringExtra("action")
            if (intent != null && intent.hasExtra("ride_data")) {


                val messageAlert = intent.getBundleExtra("ride_data")
                if (messageAlert != null) {
                    val user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ApiCompat.getOfficerAcceptExtra(messageAlert) as ResponseOfficerAcceptResponseModel?
                    }else{
                        messageAlert.getSerializable("data") as? ResponseOfficerAcceptResponseModel
                    }

                    if (user != null) {
                        if (action.equals("ESCORTREQUEST", ignoreCase = false)) {
                            showEscortRequest(user)
                        } else if (action.equals("ESCORTADMINASSIGN", ignoreCase = false)) {
                            showAdminAssign(user)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    companion object {
        val DEFAULT_VALUE = 0
    }

    /**
     * Hides the overlay and shows OrderAlertFragment; commitAllowingStateLoss lets this run after
     * state is saved, at the cost of that transaction's state. A null _id throws, is logged, and
     * no fragment is shown.
     */
    fun showEscortRequest(model: ResponseOfficerAcceptResponseModel) {
        try {


            showOverlay(false)
            supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.fragmentContainer, OrderAlertFragment().apply {
                        responseModel = model
                        requestId = model._id!!
                    })
                    .commitAllowingStateLoss()
        }catch (e: Exception){
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Sends activeSessionKey, so onCreate must have set it first; observation ends with this
     * activity's lifecycle.
     */
    fun loadTrackEscort() {
        val model = TrackEscortDetailsResquestModel(activeSessionKey)
        val liveData = officerViewModel.getTrackEscort(model)
        responseLiveData = liveData
        liveData.observe(
            this,
            ObserverAdapter(ResultHandler(this, 1), 12)
        )
    }

    /**
     * Called from onCreate when no session key exists and from tab "0"; it shows the overlay,
     * unlike the other screen methods, which hide it.
     */
    fun showDefaultFragment() {
        showOverlay(true)
        supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.fragmentContainer, HomeOnlineOfflineFragment())
                .commit()
    }

    /**
     * Stores latestBookingKey = true so the next onCreate reads isPreferenceSet as true; apply()
     * writes asynchronously.
     */
    fun showOngoingEscort(
        reservations: ResponseOfficerAcceptResponseModel
    ) {
        showOverlay(false)
        val pref = sessionPref
        val editor = pref.editor
        editor?.putBoolean(pref.latestBookingKey, true)
        editor?.apply()
        supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.fragmentContainer, SendOptionsFragment().apply {
                    // The page type comes from the booking's ongoingBooking value.
                    pageType = reservations.user.escortInfo.ongoingBooking
                })
                .commit()
    }

    /**
     * Opens the rating screen with the full response model.
     */
    fun showCompletedEscort(reservations: ResponseOfficerAcceptResponseModel) {
        showOverlay(false)
        supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.fragmentContainer, OfficerRatingFragment().apply {
                    acceptResponse = reservations
                })
                .commit()
    }

    fun showAdminAssign(reservations: ResponseOfficerAcceptResponseModel) {
        showOverlay(false)
        supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.fragmentContainer, OfficerAcceptFragment().apply {
                    officerAcceptResponse = reservations
                    // Joins code and number end to end, e.g. code "44" and number "7000" give
                    // "447000".
                    phoneNumber =
                        officerAcceptResponse?.user?.phone?.code + officerAcceptResponse?.user?.phone?.number
                    // A null _id throws here; onCreate and onNewIntent catch and log it, but the
                    // call from onMessageEvent has no catch.
                    pendingText = officerAcceptResponse?._id!!
                })
                .commitAllowingStateLoss()
    }

}
