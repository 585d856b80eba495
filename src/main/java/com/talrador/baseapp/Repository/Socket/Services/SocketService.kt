/*
 * Ties two socket connections, two location timers, a network callback and an overlay bubble to
 * one foreground service lifetime. onCreate injects dependencies, registers on EventBus, and
 * builds the socket managers and the bubble view. onStartCommand puts the service in the
 * foreground and opens both sockets, and onDestroy undoes each of those steps. Screens reach the
 * service only through SendMessageEvent posts, handled on the main thread in onMessageEvent. The
 * live-meter fields are shared with the task objects that receive this service, such as
 * LiveMeterTask and MeterResultTask.
 */
package com.talrador.baseapp.Repository.Socket.Services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.location.Location
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import app.api.ProfessionalApi
import app.api.typetokens.RideRepository
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.chart.ResourceStatus
import app.context.LocationState
import app.error.ErrorMessageParser
import app.notification.PushNotificationHandler
import app.dispatch.TaggedDelegate
import app.dispatch.TaskRunnable
import app.socket.DocumentActionCallback
import app.socket.SocketManager
import app.socket.SocketManager2
import app.socket.overlay.DragTouchListener
import app.socket.overlay.LiveMeterTask
import app.socket.overlay.LocationTimer
import app.socket.overlay.NetworkStateCallback
import app.socket.overlay.OverlayTask
import app.socket.overlay.ServiceClickListener
import app.socket.overlay.ServiceProvider
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import dagger.android.AndroidInjection
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import remote.LiveMeterDao
import timber.log.Timber
import session.SessionPreferences
import java.util.concurrent.TimeUnit

/**
 * Foreground service that keeps the driver's live location flowing to the socket while online,
 * shows the floating bubble when the app is in the background, and reconnects on network return.
 * Started with action "test.action.start", stopped with "test.action.stop".
 */
class SocketService : Service() {

    /** Waiting-charge timer state toggled by IntDispatchTask kind 2 (0 starts, >0 stops). */
    var waitingStarted = false

    /**
     * Result of the service's HTTP call answered through MultiplexAdapter.onResponse. No request in
     * the tree is enqueued with that callback, so nothing reaches here; the body is not used.
     */
    fun handleResponse(response: JSONObject) {
        // Only the count of top-level keys in the answer is logged, so payload values never reach
        // the log.
        Timber.tag(tag).d("response %s", response.length())
    }

    /** Failed or empty answer to the same call (see handleResponse). */
    fun handleFailure() {
        Timber.tag(tag).d("response failed")
    }

    /**
     * Log tag shared by every Timber and ErrorLogger call in this service.
     */
    val tag: String = SocketService::class.java.simpleName

    /**
     * These are lateinit, so any read before assignment throws
     * UninitializedPropertyAccessException; every use below comes after the injection at the top
     * of onCreate.
     */
    lateinit var appExecutors: AppExecutors
    lateinit var sessionPref: SessionPreferences
    lateinit var database: AppDB
    lateinit var dependencies: RideRepository
    lateinit var professionalApi: ProfessionalApi
    lateinit var connectionDetector: ConnectionDetector
    lateinit var errorMessageParser: ErrorMessageParser

    /**
     * Lazy, so the provider first runs at the callback registration in onCreate. The cast throws
     * ClassCastException if the provider yields another type.
     */
    val connectivityManager: ConnectivityManager by lazy { ServiceProvider(this, 0).invoke() as ConnectivityManager }
    /**
     * First read when createFloatingView measures the display during onCreate.
     */
    val windowManager: WindowManager by lazy { ServiceProvider(this, 1).invoke() as WindowManager }
    /**
     * Only the notification socket's callback reads this, so it is created when that socket
     * delivers its first document.
     */
    val pushNotificationHandler: PushNotificationHandler by lazy { ServiceProvider(this, 2).invoke() as PushNotificationHandler }

    /**
     * Android always calls onCreate before onStartCommand, so both managers exist by the time they
     * are started; onDestroy disconnects them.
     */
    lateinit var professionalSocketManager: SocketManager2
    lateinit var notificationSocketManager: SocketManager
    /**
     * Nullable because it is only set in onCreate; the safe call in buildServiceNotification skips
     * channel creation while it is null.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Replaced by updateLocation with LocationState's last position when there is one, and by
     * emitLiveLocation with socket coordinates. It stays null until either of them runs.
     */
    var currentLocation: Location? = null

    // floating bubble
    var floatingView: View? = null
    lateinit var overlayLayoutParams: WindowManager.LayoutParams
    /**
     * Filled with the display size in createFloatingView, and left at 0,0 if that method fails.
     */
    val screenSize = Point()
    var pendingWidth = 0
    var pendingHeight = 0
    var pendingCount = 0
    var pendingIndex = 0

    // live meter state
    var liveMeterActive = false
    var liveMeterState = 0
    var defaultSource = "LIVEMETER"
    /** A move between two fixes longer than this (metres) interrupts the meter; no limit until the backend names one. */
    var resetDistance = Float.MAX_VALUE
    var finalAmount = 0.0
    var currencySymbol = ""
    /** The move (metres) between two live-location sends the trip screen is told (liveMeterApiHitDistance). */
    var liveMeterInfo = 300
    // The backend's meter answer names both distances (ApiResponseTask): its API hit interval is
    // liveMeterInfo, its turf interrupt interval is resetDistance.
    var liveMeterApiHitInterval: Int
        get() = liveMeterInfo
        set(value) { liveMeterInfo = value }
    /**
     * Kotlin's Float-to-Int conversion truncates and clamps. With the default Float.MAX_VALUE the
     * getter returns Int.MAX_VALUE; after setting 500 it stores 500.0f and returns 500.
     */
    var liveMeterTurfInterruptInterval: Int
        get() = resetDistance.toInt()
        set(value) { resetDistance = value.toFloat() }
    var onlineStatusRequestInProgress = false

    /**
     * Nullable so that a start can test whether a timer exists; onDestroy cancels whichever timer
     * is set.
     */
    private var liveLocationTimer: LocationTimer? = null
    private var notificationTimer: LocationTimer? = null
    /**
     * One instance for the service's lifetime, because unregisterNetworkCallback removes only the
     * exact object that was registered in onCreate.
     */
    private val networkCallback = NetworkStateCallback(this, 0)

    /**
     * The service is started only, never bound: returning null refuses binding.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        // Injection precedes super.onCreate and every read of the injected fields, such as
        // sessionPref a few lines below.
        AndroidInjection.inject(this)
        super.onCreate()
        // EventBus throws if the same object registers twice. onCreate runs once per instance, and
        // onDestroy unregisters, so registration and removal stay paired.
        EventBus.getDefault().register(this)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        professionalSocketManager = SocketManager2(this)
        // The session is handed over before the callback is set and before onStartCommand starts
        // any socket.
        professionalSocketManager.session = sessionPref
        // Live-location and heat-map answers of the /professional socket go to handleSocketEvent.
        professionalSocketManager.callBack = TaggedDelegate(this, 30)
        // Ride offers and wallet updates of the /notification socket are handled like push messages.
        notificationSocketManager = SocketManager(this)
        notificationSocketManager.session = sessionPref
        notificationSocketManager.callBack = DocumentActionCallback { _, data -> pushNotificationHandler.onMessageReceived(data) }
        try {
            // A failed registration is logged instead of ending onCreate, and the service then
            // runs without network change notifications.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
        // The bubble is built here but not added to the window, so the view exists before anything
        // needs to show it.
        createFloatingView()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A stop intent ends the service without touching the sockets, and START_NOT_STICKY keeps
        // the system from recreating it. A null intent, as after a sticky restart, does not match
        // and takes the start path.
        if (intent?.action == "test.action.stop") {
            stopForeground(true)
            stopSelf()
            return START_NOT_STICKY
        }
        // The same notification id is used on every start, so repeated calls update one ongoing
        // notification.
        startForeground(12345678, buildServiceNotification())
        // Every start command, repeated ones included, starts and connects both sockets again and
        // restarts the live-location timer.
        professionalSocketManager.startSocket()
        professionalSocketManager.connectSocket()
        notificationSocketManager.start()
        notificationSocketManager.connect()
        startLocationTimer()
        // START_STICKY asks the system to recreate the service after it is killed. The redelivered
        // intent is null, which leads to the start path above.
        return START_STICKY
    }

    override fun onDestroy() {
        // Teardown mirrors onCreate and onStartCommand in turn: bus, timers, network callback,
        // bubble and sockets, with the framework's onDestroy last.
        EventBus.getDefault().unregister(this)
        liveLocationTimer?.cancel()
        notificationTimer?.cancel()
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
        removeFloatingView()
        professionalSocketManager.disconnectSocket()
        notificationSocketManager.disconnect()
        super.onDestroy()
    }

    fun getSessionManager(): SessionPreferences = sessionPref

    /** Starts (or restarts) the 15 s live-location timer and the 3 s notification timer. */
    fun startLocationTimer() {
        // The live-location timer is always replaced, so each call restarts its period from now.
        // The notification timer is created only once and keeps running.
        liveLocationTimer?.cancel()
        liveLocationTimer = LocationTimer(this, 0).also { it.start() }
        if (notificationTimer == null) {
            notificationTimer = LocationTimer(this, 1).also { it.start() }
        }
    }

    fun updateLocation() {
        // A null last position leaves the previous currentLocation in place instead of clearing
        // it.
        LocationState.lastLocation?.let { currentLocation = it }
    }

    fun onLocationTimerTick() {
        // The online flag is read on the calling thread. The overlay task of kind 0 when online,
        // or 1 when offline, then runs on the dispatcher.
        val online = sessionPref.isOnline()
        appExecutors.dispatcher.execute(OverlayTask(this, if (online) 0 else 1))
    }

    /** Reconnects the location socket when it is not connected. */
    fun sendLiveLocationUpdate() {
        professionalSocketManager.connectSocket()
    }

    /** Keeps the location of the last tick for the next live-location payload. */
    fun sendDeviceDetails() {
        updateLocation()
    }

    fun reconnectSocket() {
        // Each socket is disconnected first and then goes through the same start-then-connect
        // order that onStartCommand uses.
        professionalSocketManager.disconnectSocket()
        professionalSocketManager.startSocket()
        professionalSocketManager.connectSocket()
        notificationSocketManager.disconnect()
        notificationSocketManager.start()
        notificationSocketManager.connect()
    }

    /** A live location received from the socket becomes the current location. */
    fun emitLiveLocation(data: JSONObject) {
        // The provider name "socket" only labels where the position came from. Missing keys give
        // 0.0, so a payload without "lat" yields latitude 0.
        val location = Location("socket")
        location.latitude = data.optDouble("lat", 0.0)
        location.longitude = data.optDouble("lng", 0.0)
        currentLocation = location
    }

    /** The heat-map answer of the socket goes to the home map (HEAT_MAP_LIST_EVENT). */
    fun emitHeatmapData(data: JSONObject) {
        // A missing or non-array "data" becomes "[]", so the list is empty rather than null. An
        // element whose types do not match HeatMapModel makes Gson throw here.
        val list: ArrayList<HeatMapModel> = Gson().fromJson(
            data.optJSONArray("data")?.toString() ?: "[]",
            object : TypeToken<ArrayList<HeatMapModel>>() {}.type,
        )
        // The list is passed on as TaskRunnable kind 24 through singleExecutor rather than handled
        // on the calling thread.
        appExecutors.singleExecutor.execute(TaskRunnable(list, 24))
    }

    fun buildServiceNotification(): Notification {
        val channelId = "socket_service"
        // Channels exist only from Android O on. Creating one with an existing id keeps a single
        // channel, so calling this on every start command leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannel(
                NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val intent = Intent(this, HomePageActivity::class.java)
        // REORDER_TO_FRONT brings an existing home activity forward instead of stacking a new
        // copy.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // With FLAG_IMMUTABLE, whoever fires the PendingIntent cannot alter the wrapped intent.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(R.drawable.ic_home_tab)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
    }

    fun openHomePage() {
        val intent = Intent(this, HomePageActivity::class.java)
        // NEW_TASK is required because startActivity is called from a service context, not from an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
        // The bubble is taken down after the launch so it does not cover the screen it leads back
        // to.
        removeFloatingView()
    }

    fun removeFloatingView() {
        // removeView throws IllegalArgumentException for a view that is not attached, so
        // attachment is checked first; a null bubble does nothing.
        floatingView?.let { if (it.isAttachedToWindow) windowManager.removeView(it) }
    }

    private fun createFloatingView() {
        try {
            // With a null parent the root's layout attributes are not applied, so the window
            // parameters built below govern the bubble's size.
            val view = LayoutInflater.from(this).inflate(R.layout.layout_floating_bubble, null)
            view.setOnClickListener(ServiceClickListener(this, 0))
            view.setOnTouchListener(DragTouchListener(this))
            // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is
            // used only below that level.
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // WRAP_CONTENT sizes the window to the bubble. FLAG_NOT_FOCUSABLE lets key input and
            // touches outside the bubble reach the app underneath. TRANSLUCENT allows a
            // see-through background.
            overlayLayoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT,
            )
            // With top-start gravity, the params' x and y count from the screen's top-left corner.
            overlayLayoutParams.gravity = Gravity.TOP or Gravity.START
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getSize(screenSize)
            floatingView = view
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    /**
     * LiveMeterTask's name for [updateLiveMeterStatus]: an interrupted or failed request (after it
     * set liveMeterState to 3, so MeterResultTask marks the meter interrupted) reaches the trip screen.
     */
    fun resetThreshold(rideId: String, enabled: Boolean) = updateLiveMeterStatus(rideId, enabled)

    /**
     * Outcome of one live-meter request for [customerId] (the ride id the request was sent for):
     * MeterResultTask counts failures, clears [liveMeterActive] and broadcasts the meter state.
     */
    fun updateLiveMeterStatus(customerId: String, status: Boolean) {
        // Runs at once on the calling thread rather than through an executor.
        app.socket.overlay.MeterResultTask(status, this, customerId).run()
    }

    /**
     * The current-ride reload (SendMessageEvent.reloadProCurrentRidePage, posted when an accepted
     * ride should take over the screen): the driver's profile is read again, which stores its
     * ongoing booking (ProfileFetchTask), and the home page is brought up to show that ride's screen,
     * or the home tab when there is none (HomePageActivity.selectBottomTab("0")).
     */
    fun reloadCurrentRidePage() {
        // A new LiveMeterDao is built for each reload from the injected helpers, and the profile
        // request carries the session's headers. The result arrives untyped, hence the cast to
        // Resource.
        LiveMeterDao(connectionDetector, appExecutors, errorMessageParser, sessionPref, database).enqueue(
            professionalApi.getProfile(sessionPref.requestHeaders()),
            { result ->
                if ((result as Resource<*>).status == ResourceStatus.SUCCESS) appExecutors.dispatcher.execute {
                    val intent = Intent(this, HomePageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    intent.putExtra("reloadCurrentRide", true)
                    startActivity(intent)
                }
                Unit
            },
            true,
        )
    }

    /**
     * Screens' messages (SendMessageEvent). LIVE_METER_API_HIT_EVENT "active" (the trip screen's
     * BackgroundTask) sends one live-meter request (LiveMeterTask; MeterResultTask broadcasts its
     * outcome to the trip screen), "removeLiveMeter" (trip screen opened or closed) starts the meter
     * state afresh; updateLiveLocation sends the live location now; NOTIFICATION_SOCKET_DISCONNECT
     * reconnects the /notification socket; the current-ride reload reads the ride again
     * ([reloadCurrentRidePage]); MAP_NAVIGATION (the driver went to a map app) shows the floating
     * bubble that leads back, and BACKGROUND (an activity resumed or stopped) runs the bubble check
     * of the location timer's tick at once. The other names (LOCATION_ON_OFF, APP_CLOSED,
     * conact_permission_activated) have no service action here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SendMessageEvent) {
        // The reload flag is checked before the name and apart from it, so an event carrying both
        // runs the reload and then its named action.
        if (event.isReloadCurrentRidePage) reloadCurrentRidePage()
        when (event.eventName) {
            "LIVE_METER_API_HIT_EVENT" -> {
                // A meter event without a model is dropped here.
                val meter = event.liveMeterDataServiceModel ?: return
                // Other status types fall through with no action. For "active", a
                // waitingChargeInMins of 2 is passed as 120000 ms, and a null rideId or
                // paymentOption becomes an empty string.
                when (meter.statusType) {
                    // LiveMeterTask takes the after-ride waiting time in milliseconds and sends whole minutes.
                    "active" -> appExecutors.diskIO.execute(
                        LiveMeterTask(
                            this,
                            meter.distanceBetweenLatLng,
                            meter.rideId ?: "",
                            meter.isEnableAssistanceCare,
                            TimeUnit.MINUTES.toMillis(meter.waitingChargeInMins),
                            meter.traveledDistance,
                            meter.travelTime,
                            meter.paymentOption ?: "",
                        )
                    )
                    "removeLiveMeter" -> {
                        // Restores the defaults declared above. resetDistance and liveMeterInfo
                        // keep whatever the last backend answer set.
                        liveMeterActive = false
                        liveMeterState = 0
                        defaultSource = "LIVEMETER"
                        finalAmount = 0.0
                    }
                }
            }
            "updateLiveLocation" -> {
                // The latest position is copied in before the timer is restarted from now.
                updateLocation()
                startLocationTimer()
            }
            "NOTIFICATION_SOCKET_DISCONNECT" -> {
                // A new start happens only when the shared static socket is null; connect is
                // called either way.
                if (SocketManager.socket == null) notificationSocketManager.start()
                notificationSocketManager.connect()
            }
            "MAP_NAVIGATION" -> appExecutors.dispatcher.execute(OverlayTask(this, 2))
            "BACKGROUND" -> onLocationTimerTick()
        }
    }

    /**
     * The tag must match exactly: "WALLET" with a commission of 12.5 and a payable amount of 40.0
     * returns 12.5. A lower-case "card" or an empty tag returns 40.0.
     */
    companion object {
        /**
         * The fare the meter shows for the answered booking data and the ride's payment option
         * [requestTag]: the driver's commission for CARD and WALLET rides, the payable amount
         * otherwise (as the trip screen's showFareDetails reads the invoice).
         */
        @JvmStatic
        fun calculateFinalAmount(
            service: SocketService,
            requestTag: String,
            data: com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel
        ): Double = if (requestTag == "CARD" || requestTag == "WALLET") data.professionalCommission else data.payableAmount
    }
}
