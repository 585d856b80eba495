/*
 * Runs an SOS screen: a press on the big button starts a hold with a repeating timer, and a second
 * press cancels it. When the hold completes, sendSos takes the last known location and asks
 * ProfessionalViewModel to reverse-geocode it. An observer then builds the SOS request from the
 * address together with the service_id and service_name extras, and onSosResult reports the
 * outcome in a toast. The steps share state through this activity's fields: coordinates,
 * addresses, the timer, sosLiveData and the two intent extras. viewModelFactory and sessionPref
 * are lateinit, so they must be set before onCreate creates the view model and before
 * requestAddress runs.
 */
package com.talrador.baseapp.View.activity.Security

import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.base.BaseLocaleActivity
import app.binding.ContentBinding
import app.binding.ImageCardBinding
import com.aseem.versatileprogressbar.ProgBar
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.R
import com.talrador.baseapp.Utils.CustomProgressBar.AdCircleProgress
import app.ui.insets.WindowInsetsHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import listeners.ActionClickListener
import app.scanner.ObserverAdapter
import logging.ErrorLogger
import app.misc.ColorHelper
import session.SessionPreferences
import ui.WindowUtils
import app.timers.AppTimerTask
import app.util2.isDarkMode
import app.util2.incrementApiCounter
import app.common.viewmodel.ProfessionalViewModel
import java.util.Timer
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBindings
import app.booking.FunctionObserver
import app.chart.Resource
import app.ui.callbacks.MultiActionLambda
import location.LocationUtils

class SOSSecurityActivity : BaseLocaleActivity(0), ViewContract {


    /**
     * Must be assigned before onCreate builds commonViewModel; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    var observer: MutableLiveData<*>? = null

    /**
     * Coordinates of the last SOS attempt. They stay 0.0 until sendSos runs.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * A new Timer is made for each hold, because a java.util.Timer cannot schedule tasks after
     * cancel().
     */
    var timer: Timer? = null

    lateinit var commonViewModel: ProfessionalViewModel



    private val TAG = "SOSSecurityActivity"
    lateinit var binding: ContentBinding

    lateinit var sessionPref: SessionPreferences
    /**
     * Milliseconds between timer task runs during a hold.
     */
    private val timerPeriod = 50
    /**
     * Reset to 0 at the start of every hold.
     */
    var elapsedTicks = 0
    val requestCode = 101
    /**
     * Stay empty when the matching intent extra is absent.
     */
    private var serviceId = ""
    private var serviceName = ""
    private var pendingTitle = ""
    private var pendingMessage = ""

    companion object {
        /**
         * Progress value the SOS button is reset to when a hold is cancelled.
         */
        const val DEFAULT_STATE = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_sos_security, null, false)

        fun missingView(id: Int): Nothing {
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Each required view is looked up by hand; a missing one throws through missingView and
        // aborts onCreate.
        val descriptionText = ViewBindings.findChildViewById<TextView>(rootView, R.id.description_text)
            ?: missingView(R.id.description_text)
        val progressLayout = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.progress_layout)
            ?: missingView(R.id.progress_layout)
        val progBar = ViewBindings.findChildViewById<ProgBar>(rootView, R.id.prog_bar)
            ?: missingView(R.id.prog_bar)
        val sosButton = ViewBindings.findChildViewById<AdCircleProgress>(rootView, R.id.sos_button)
            ?: missingView(R.id.sos_button)
        if ((ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.sos_layout)) == null) {
            missingView(R.id.sos_layout)
        }
        val hintText = ViewBindings.findChildViewById<TextView>(rootView, R.id.sos_hint)
            ?: missingView(R.id.sos_hint)
        val timerText = ViewBindings.findChildViewById<TextView>(rootView, R.id.sos_timer_text)
            ?: missingView(R.id.sos_timer_text)
        val checkImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.check_image)
            ?: missingView(R.id.check_image)
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.sos_toolbar)
            ?: missingView(R.id.sos_toolbar)
        val toolbar = ImageCardBinding.bind(toolbarView)
        // The casts used later (TextView, AdCircleProgress, ImageView, ImageCardBinding) depend on
        // the view types passed to this constructor.
        binding = ContentBinding(
            rootView as RelativeLayout, descriptionText, progressLayout, progBar, sosButton,
            hintText, timerText, checkImage, toolbar
        )
        setContentView(binding.rootLayout as RelativeLayout)

        val window: Window = window
        val isLight = !isDarkMode(this)
        val statusBarColor = WindowUtils.applyStatusBarColor(window, R.color.white)
        val colorHelper = ColorHelper(statusBarColor)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsHelper
        if (sdkInt >= Build.VERSION_CODES.R) {
            val controller = Api30WindowInsetsController(window.insetsController, colorHelper)
            insetsController = controller
            controller.window = window
        } else {
            insetsController = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, colorHelper)
            } else {
                LegacyInsetsController(window, colorHelper)
            }
        }
        insetsController.setLightStatusBars(isLight)


        // Uses the injected factory, so viewModelFactory has to be set by this point.
        commonViewModel =
            ViewModelProvider(this, viewModelFactory).get(
                ProfessionalViewModel::class.java
            )

        // Extras are optional; the empty defaults are kept when an extra is absent.
        getIntent().getStringExtra("service_id")?.let {
            serviceId = it

        }
        getIntent().getStringExtra("service_name")?.let {
            serviceName = it

        }

        val containerView = binding.containerView as TextView
        // Pins the description to left alignment and LTR direction whatever the locale; a failure
        // here is only logged.
        try {
            containerView.apply {
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        } catch (e: Exception) {
            ErrorLogger.log("ERROR_MESSAGE", e)
        }
        (binding.actionLayout as AdCircleProgress).setOnClickListener(ActionClickListener(this, 0))


        (binding.footerView as ImageCardBinding).icon.setOnClickListener(ActionClickListener(this, 1))


    }


    /**
     * Does nothing while iconView is visible. Otherwise, a visible badgeView means idle: the hold
     * starts with ticks reset, a new timer and the pressed drawable. When badgeView is hidden, the
     * hold is cancelled: the views are restored, progress goes back to DEFAULT_STATE, the timer
     * stops and an sos_pressed toast appears.
     */
    fun toggleSos() {
        try {
            if ((binding.iconView as ImageView).visibility == View.GONE) {
                if ((binding.badgeView as TextView).visibility == View.VISIBLE) {
                    elapsedTicks = 0
                    timer = Timer()
                    (binding.badgeView as TextView).visibility = View.GONE
                    (binding.contentLayout as View).visibility = View.VISIBLE
                    (binding.actionLayout as AdCircleProgress).setAttributeResourceId(R.drawable.pressed_sos)
                    // Runs at once and then every 50 ms at a fixed rate, so late runs are caught
                    // up rather than skipped.
                    val timerTask = AppTimerTask(this, 1)
                    timer?.scheduleAtFixedRate(timerTask, 0, timerPeriod.toLong())

                } else {
                    (binding.badgeView as TextView).visibility = View.VISIBLE
                    (binding.contentLayout as View).visibility = View.GONE
                    (binding.actionLayout as AdCircleProgress).setAttributeResourceId(R.drawable.big_sos)
                    (binding.actionLayout as AdCircleProgress).setAdProgress(DEFAULT_STATE)
                    // timer is null if no hold was ever started, so the safe call then does
                    // nothing.
                    timer?.cancel()

                    val message = getResources().getString(R.string.sos_pressed)
                    // An empty string resource would show no toast.
                    if (!message.isNullOrEmpty()) {
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Counts an "address" API call for the session and then starts reverse geocoding. Any
     * exception is logged, which means no SOS request is built.
     */
    fun requestAddress(latitude: Double, longitude: Double) {
        try {
            incrementApiCounter(this, sessionPref, "address")
            val location = LatLng(latitude, longitude)
            val liveData = commonViewModel.reverseGeocode(location)
            // The observer is tied to this activity's lifecycle; its callback sends the SOS with the address.
            liveData.observe(this, FunctionObserver(MultiActionLambda(29, liveData, this), 0))

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }


    // Read by MultiActionLambda kind 29, which builds the SOS request from the geocoded address.
    var fullAddress = ""
    var shortAddress = ""
    /** The request's securityServiceName (9th SOSServerRequestModel argument): the service_name extra. */
    val orderId: String get() = serviceName
    /** The request's securityServiceId (10th SOSServerRequestModel argument): the service_id extra. */
    val pushToken: String get() = serviceId
    /**
     * Holds the SOS request's LiveData; onSosResult removes this activity's observers from it once
     * a final status arrives.
     */
    var sosLiveData: LiveData<*>? = null
    /**
     * Exposes TAG to code outside this class.
     */
    val logTag: String get() = TAG

    /**
     * The hold finished (WrapperTypeB kind 14): the SOS goes out from the device's last known
     * location, whose address is looked up first (MultiActionLambda kind 29 then sends it).
     */
    fun sendSos() {
        // Kept in the fields as well as passed on, so they hold the coordinates of this attempt.
        latitude = LocationUtils.getLastLatitude()
        longitude = LocationUtils.getLastLongitude()
        requestAddress(latitude, longitude)
    }

    /** Result of the SOS request: success confirms the alert was sent, a failure shows its message. */
    fun onSosResult(value: Any?) {
        // A non-Resource value throws ClassCastException. Ordinal 0 returns early and keeps
        // observing, so a later emission is still handled.
        val result = value as Resource<*>
        val ordinal = result.status.ordinal
        if (ordinal == 0) return
        sosLiveData?.removeObservers(this)
        // Example: ordinal 1 shows sos_sent, while any other ordinal shows result.message. A null
        // or empty message shows nothing.
        val message = if (ordinal == 1) getString(R.string.sos_sent) else result.message
        if (!message.isNullOrEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }
}
