/*
 * Runs the driver's on-ride screen. It takes a NewRideModel from the arguments, or reloads the
 * ongoing ride by its stored id, copies the model's fields into its own state, and sets the three
 * sliders, bottom sheet, fare and route to match the booking status: ACCEPTED, ARRIVED, STARTED,
 * ENDED, cancelled or expired. Clicks, slide completions, permission results and activity results
 * go to small callback classes that are built with this instance and an integer kind, and these
 * call back into the public methods here. Each status change goes through updateRideStatus, which
 * is guarded by isRequestInProgress and observed through the view model, and updateRideDetails
 * clears that guard when it finishes. Map-side state moves through the activity-scoped
 * DataShareModel and EventBus events. onViewCreated must create the view models before it wires
 * the observers and views, and onDestroyView undoes the EventBus, receiver and forever-observer
 * registrations.
 */
package app.ride2

import app.scanner.ObserverAdapter
import app.bankaccount2.MultiTypeAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Paint
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LocaleFragment
import torlanix.actions.ActionLambda
import app.common.viewmodel.getRoutePoints
import app.ui.model.CallButtonUiData
import app.ui.model.CallUiData
import app.ui.model.CancelButtonUiData
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ncorti.slidetoact.SlideToActView
import com.talrador.baseapp.Utils.CutomOTP.OtpView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.DriverMovingLatLngModel
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.OnRideModel.InvoiceListModel
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideStopsListModel
import com.talrador.baseapp.View.activity.CameraAndSignature.CameraAndSignatureActivity
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity
import com.talrador.baseapp.View.activity.Chat.Enum.ChatMemberHelper
import com.talrador.baseapp.View.model.ChooseMapAppModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.LiveMeterDataServiceModel
import com.talrador.baseapp.View.model.LiveMeterEndApiModel
import com.talrador.baseapp.View.model.SensitivePermissionModel
import app.binding.ItemDetailBinding
import date.DateUtils
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.data.service.CallOptionsSheet
import app.data.service.ConfirmBottomSheetFragment
import app.data.service.ListPopupWindow
import logging.ErrorLogger
import app.chart.AppExecutors
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LoggerFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import ui.dialog.PermissionDialog
import session.SessionPreferences
import formatting.CurrencyFormatter
import receivers.BroadcastReceiverHolder
import app.api.typetokens.RouteRequester
import app.chart.Resource
import app.chart.ResourceStatus
import app.callbacks.CallbackAdapter
import state.AppState
import app.location.LocationHelper
import ui.WindowUtils
import app.ride2.ArrivalCancelTimer
import app.callback.ResponseHandler
import app.util2.CurrencySymbols
import app.util2.RideUiFactory
import app.util2.formatDistance
import app.util2.isDarkMode
import app.util2.toStopsJsonArray
import com.google.gson.Gson
import app.common.viewmodel.ProfessionalViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

/**
 * Ride state is kept in public mutable fields so the numbered callback classes, which receive this
 * instance, can read and update it. The ride id and booking status live in the companion, so every
 * instance and any class without an instance sees the same values.
 */
class RideTrackingFragment : LocaleFragment(),
    ViewContract {

    /**
     * Last device location. While it is null, handleArrived refuses to mark the driver as arrived
     * and resets the sliders with a message.
     */
    var currentLat: Location? = null
    /**
     * Pickup point, which is also exposed through the pickupLatLng property.
     */
    var source: LatLng? = null
    /**
     * The JVM setter is renamed because the default name would clash with setTimerRunning(Boolean)
     * below. toggleWaitingTimer sends this value to the waiting-status request.
     */
    @set:JvmName("setTimerRunningFlag")
    var isTimerRunning = false
    /**
     * Set together with userFcmKey by checkAssistanceCareChat. It is reset to false when the ride
     * has no assistance care or the lookup throws.
     */
    var isUserIosDevice = false
    /** Set by the call-option choice before the call permissions are asked: true for an in-app call. */
    var isMapReady = false
    var chatId: String? = null
    /** Access token passed with the assistance-care push (AssistanceCareRunnable); null when none is cached. */
    var chatKey: String? = null
    /**
     * Countdown before the driver may cancel after arriving. setupArrivalCancelTimer cancels and
     * replaces it, and onDestroyView cancels it.
     */
    var arrivalCountDownTimer: ArrivalCancelTimer? = null
    var alertBottomSheetFragment: ConfirmBottomSheetFragment? = null
    var desclocation = false
    /**
     * Drop point, which is also exposed through the dropLatLng property.
     */
    var dest: LatLng? = null
    /**
     * Null until onCreateView inflates the layout. Methods that copy it into a local and
     * null-check it do nothing before then.
     */
    var binding: ItemDetailBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    @get:JvmName("getSessionPrefField")
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var mapRepository: RouteRequester

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var appDB: AppDB

    var cancelConBottomSheetFragment: ConfirmBottomSheetFragment? = null
    var confirmDialog: ListPopupWindow? = null
    /**
     * Fragment-scoped view model created in initViewModels. Because it is lateinit, any status,
     * trip-data or location call made before initViewModels throws.
     */
    lateinit var commonViewModel: ProfessionalViewModel
    var callOptionsSheet: CallOptionsSheet? = null
    /**
     * Holds the LiveData returned by the most recent rideStatus request.
     */
    var serverData: LiveData<*>? = null
    var isProcessing = false
    /**
     * Activity-scoped, so the map page sees the same instance. The route path, bottom-sheet height
     * and booking-fragment status are passed to it here.
     */
    lateinit var dataShareModel: DataShareModel
    var packageModel: PackageConfigResponseModel? = null
    /**
     * Replaced by a new adapter on every setupRideLocationList call rather than updated in place.
     */
    lateinit var rideLocationAdapter: MultiTypeAdapter
    /**
     * These four coordinates stay 0.0 until updateRideDetails finds the ORIGIN and DESTINATION
     * stops. The route, navigation target and status share use them.
     */
    var pickUpLatitude = 0.0
    var pickUpLongitude = 0.0
    var destinationLatitude = 0.0
    var destinationLongitude = 0.0
    /**
     * Number of STOP entries whose status is not ENDED. It is reset to 0 and recounted on every
     * updateRideDetails, and it decides between the next-stop slider and the end-trip slider.
     */
    var remainingStopsCount = 0
    /**
     * Taken from the first invoice entry and passed to CancellationActivity as
     * "cancellation_status".
     */
    var cancellationStatus = false
    var rideModel: NewRideModel? = null
    /**
     * Read from the feature-flag map in initViews. When it is true, updateBookingViews does not
     * pre-fill the OTP view with the booking OTP.
     */
    var isRideThroughOTP = false
    var isAfterRideWaitingCharge = false
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /** True while a [ProfessionalViewModel.updateRideStatus] call is in-flight. */
    var isRequestInProgress = false
    var slideOffset = 0f
    var trackingTimeout: Long = 0
    /**
     * Live-meter flag read from the feature-flag map in initViews, and set to false for "packages"
     * rides. When it is true, onDestroyView posts removeLiveMeter and drops rideModel.
     */
    var isPackageHaveImp = false

    val TAG: String = RideTrackingFragment::class.java.simpleName
    var stopList: List<NewRideStopsListModel> = emptyList()
    /**
     * Stop markers for the map, filled only after pickup (status neither ACCEPTED nor ARRIVED).
     * They are sent as "multi_stop_array_list", and a non-empty list also adds the stop-name
     * marker.
     */
    var listStops: ArrayList<MultiStopViewModel> = ArrayList()
    /**
     * Built on first use by AnimationLambda kind 1, which is after the view exists. It plays only
     * when the info sheet goes from GONE to VISIBLE.
     */
    val bottomSheetAnimation: Animation by lazy(AnimationLambda(this, 1))
    var pickUpTime = ""
    /**
     * Id of the first STOP that is not ENDED and whose status is "" or ARRIVED. It is sent with
     * every rideStatus request and keeps its earlier value when no such stop is found.
     */
    var currentStopId = ""
    var senderName: String? = ""
    var sender_mobile_no = ""
    var sender_phone_code = ""
    var bookingId = ""
    var rideRequestType = ""
    var bookingPickOtp = ""
    var bookingBy = ""
    /**
     * Replaced by AppState.meterLiveData in onViewCreated and observed there with observeForever.
     * A forever observer is not tied to a lifecycle, so onDestroyView has to remove meterObserver
     * explicitly.
     */
    var responseGetData: MutableLiveData<*> = MutableLiveData<Any?>()
    /**
     * Kept as a single instance so that the same observer object that was added with
     * observeForever can be removed later.
     */
    private val meterObserver = ObserverAdapter(RideCallbackFunction(this, 11), 0)
    var serviceCategory = ""
    val rotateAnimation: Animation by lazy(AnimationLambda(this, 0))
    var vehicleCatId = ""
    /**
     * showNetworkStatus compares this value with "INTERRUPT" to choose between the status row and
     * the status card.
     */
    var app_name = "RIDEHUB"
    var userFcmKey = ""
    /**
     * Registered for the "METER_ACTION" broadcast in onViewCreated and unregistered in
     * onDestroyView. Its behaviour comes from BroadcastReceiverHolder kind 7.
     */
    val mRideStatusUpdateReceiver: BroadcastReceiverHolder = BroadcastReceiverHolder(this, 7)
    /**
     * Exposed as sendIntervalSeconds.
     */
    var defaultInterval = 300

    // Names the live-meter and location callbacks (RideLocationUpdate, DeliveryProofUploadTask,
    // RideCallbackFunction) use for the fields above: the distance travelled so far (Float,
    // metres), the last fix it was measured from, the last point sent to the server, the minimum
    // move between two sends, the live-meter flag and the app flow name.
    var mapZoom: Float
        get() = slideOffset
        set(value) { slideOffset = value }
    var pickupLatLng: LatLng?
        get() = source
        set(value) { source = value }
    var dropLatLng: LatLng?
        get() = dest
        set(value) { dest = value }
    val sendIntervalSeconds: Int get() = defaultInterval
    val isPackageFlow: Boolean get() = isPackageHaveImp
    val appName: String get() = app_name
    val appDb: AppDB get() = appDB

    var senderImage = ""
    var bookingType = ""

    /**
     * All launchers are registered in field initialisers because the Activity Result API requires
     * registration before the fragment is created. Each result is handled by RideResultCallback
     * with the kind shown.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), RideResultCallback(this, 0))
    val phoneStateLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), RideResultCallback(this, 1))
    val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), RideResultCallback(this, 2))
    var cameraCaptureType = ""
    val cancelLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RideResultCallback(this, 3))
    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RideResultCallback(this, 4))
    val imageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RideResultCallback(this, 5))

    /**
     * rideId and bookingStatus are written by updateRideDetails and loadOngoingRide and read
     * everywhere else. The intents, JSON payloads and status requests all carry these shared
     * values.
     */
    companion object {
        var rideId = ""
        var bookingStatus = ""
        /** The log tag for callers that have no fragment instance at hand. */
        val TAG: String = RideTrackingFragment::class.java.simpleName
    }

    /**
     * Asks for phone state and audio. On Android 13 and later it also asks for notifications,
     * because POST_NOTIFICATIONS exists only from that version. The combined result goes to
     * RideResultCallback kind 0.
     */
    fun requestCallPermissions() {
        try {
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.POST_NOTIFICATIONS"
                )
            } else {
                arrayOf("android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO")
            }
            permissionLauncher.launch(permissions)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    // Gaps longer than 350 m between recorded points are filled with route points from the map API.
    suspend fun saveManualDistanceList(list: ArrayList<StartTripMovingLatLngModel>) {
        // An empty list leaves the stored table untouched, but the trip-end task below still runs.
        if (list.isNotEmpty()) {
            val manualDistanceList = ArrayList<StartTripMovingLatLngModel?>()
            val size = list.size
            // Rebuilds the path in order. Each recorded point is copied with id 0, and route
            // points are inserted after any point whose next point is more than 350 m away.
            for (index in 0 until size) {
                val model = list[index]
                // The id is reset to 0 on each copy because the table is cleared and refilled
                // below.
                manualDistanceList.add(model.copy(id = 0L))
                // The last point has no successor, so no gap is checked after it.
                if (index != list.size - 1) {
                    val nextModel = list[index + 1]
                    // Example: if A and B are 500 m apart, the map API's route from A to B is
                    // inserted between them. If they are 300 m apart, they stay adjacent.
                    if (SphericalUtil.computeDistanceBetween(model.lat_lng, nextModel.lat_lng) > 350) {
                        val origin = model.lat_lng
                        val destination = nextModel.lat_lng
                        // The callback-based route request is suspended on until ActionLambda kind
                        // 23 resumes the continuation with the route points. Each gap is therefore
                        // fetched one after another, not in parallel.
                        val routePoints: ArrayList<LatLng> = suspendCoroutine { continuation ->
                            mapRepository.getRoutePoints(
                                origin,
                                destination,
                                ArrayList<LatLng>(),
                                ActionLambda(23, this@RideTrackingFragment, continuation)
                            )
                        }
                        for (point in routePoints) {
                            // Filler points get no ride id, the current time as timestamp, and the
                            // two flags false and true, which sets them apart from recorded fixes.
                            manualDistanceList.add(
                                StartTripMovingLatLngModel(0L, point, "", System.currentTimeMillis(), false, true, 0.0f)
                            )
                        }
                    }
                }
            }
            val movingLatLngRepository = appDB.movingLatLngRepository()
            // The table is cleared before the insert, so afterwards it holds only the rebuilt list
            // and not the old fixes plus the new copies.
            movingLatLngRepository.clearTable()
            movingLatLngRepository.insertAll(manualDistanceList)
        }
        // Runs even for an empty list, so the trip ends (ride action 5) whether or not anything was
        // saved.
        withContext(Dispatchers.Main) {
            // Runs on the main thread because the task drives the UI after the database work,
            // which runs in the caller's coroutine context.
            DeliveryProofUploadTask(this@RideTrackingFragment).invoke(this)
        }
    }

    /**
     * If the package config turns on pickup image upload, starting the trip waits for a
     * "delivery_pick_up" photo, which goes through the camera permission check. Otherwise it goes
     * straight to the location check. A missing package config counts as no upload.
     */
    fun handleStartTrip() {
        try {
            val enableImageUpload = packageModel?.professionalImagePickup?.isEnableImageUpload ?: false
            if (enableImageUpload) {
                cameraCaptureType = "delivery_pick_up"
                checkCameraPermission()
                return
            }
            checkLocationAndStartTrip()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Marks the driver as arrived (status "3") only within the configured distance of the first
     * stop. For example, with a threshold of 200 m, a driver 150 m away is sent on, while one 250
     * m away gets the sliders reset with a message formatted with 200.
     */
    fun handleArrived() {
        try {
            val pref = sessionPref
            val arrivalDistance = pref.appConfigPrefs?.getInt(pref.arrivalThresholdKey, 0) ?: 0
            // A threshold of zero or less, including a missing config, turns the distance check
            // off.
            if (arrivalDistance <= 0) {
                updateRideStatus("3")
                return
            }
            // Without a known location the distance cannot be measured, so the driver has to slide
            // again.
            if (currentLat == null) {
                resetSliders(resources.getString(2131952006))
                return
            }
            val model = rideModel
            if (model != null) {
                val rideLocationList = model.ride_location_list
                if (rideLocationList != null && rideLocationList.isNotEmpty()) {
                    val rideStopList = rideLocationList[0].ride_stop_list
                    if (rideStopList.isNotEmpty()) {
                        val latitude = currentLat?.latitude!!
                        val longitude = currentLat?.longitude!!
                        val latLng = LatLng(latitude, longitude)
                        // The first entry of the first location's stop list is treated as the
                        // pickup point.
                        val pickupLatLng = LatLng(rideStopList[0].latitude, rideStopList[0].longitude)
                        if (SphericalUtil.computeDistanceBetween(latLng, pickupLatLng) <= arrivalDistance) {
                            updateRideStatus("3")
                            return
                        }
                        val message = resources.getString(2131951715)
                        resetSliders(String.format(message, arrivalDistance))
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Showing or hiding extraRow changes the sheet's content height, so the peek height is
     * recomputed afterwards.
     */
    fun setBottomSheetContentVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        try {
            val currentBinding = binding
            if (currentBinding != null) {
                currentBinding.extraRow.visibility = visibility
                updateBottomSheetPeek()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Observes trip data for rideId for as long as the view exists. SUCCESS passes the data to
     * onSuccess, LOADING is ignored, and every other status passes the resource message to
     * onError. An exception while setting up the observer also goes to onError, with the exception
     * message.
     */
    fun observeTripData(rideId: String, onSuccess: (Any?) -> Any?, onError: (String?) -> Unit) {
        try {
            commonViewModel.getTripData(rideId)
                .observe(viewLifecycleOwner, ObserverAdapter({ value: Any? ->
                    val resource = value as Resource<*>
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> onSuccess(resource.data)
                        ResourceStatus.LOADING -> Unit
                        else -> onError(resource.message)
                    }
                }, 0))
        } catch (e: Exception) {
            onError(e.message)
        }
    }

    /**
     * Sends the map page the path to draw to the given point, along with the stop markers, the
     * current status and the model's estimates. The LatLng object itself is stored under "drop".
     */
    fun sendTwoPointDirectionwithDrop(latitude: Double, longitude: Double) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("drop", LatLng(latitude, longitude))
            jsonObject.put("multi_stop_array_list", listStops.toStopsJsonArray())
            // When stops exist, the marker label is the text setSliderText last wrote to
            // extraLabel, for example the label of the next pending stop.
            if (listStops.size > 0) {
                val stopName = binding!!.extraLabel.text.toString()
                jsonObject.put("custom_marker_stop_show_status", true)
                jsonObject.put("stop_name", stopName)
            }
            jsonObject.put("booking_status", bookingStatus)
            jsonObject.put("estimation_distance", rideModel?.estimation_distance)
            jsonObject.put("estimation_time", rideModel?.estimation_time)
            jsonObject.put("distance_unit", rideModel?.distanceunit)
            dataShareModel.set_two_point_direction_path(jsonObject)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Before pickup (ACCEPTED or ARRIVED) the route targets the pickup point and the labels are
     * left alone. After pickup it targets the destination and also fills in the distance and
     * duration labels. The model needs at least one ride location, or the exception is only
     * logged.
     */
    fun showRouteInfo(model: NewRideModel) {
        try {
            val rideStopList = model.ride_location_list[0].ride_stop_list
            if (bookingStatus == "ACCEPTED" || bookingStatus == "ARRIVED") {
                sendTwoPointDirectionwithDrop(pickUpLatitude, pickUpLongitude)
                setupRideLocationList(rideStopList)
                return
            }
            sendTwoPointDirectionwithDrop(destinationLatitude, destinationLongitude)
            setupRideLocationList(rideStopList)
            if (binding != null) {
                val distance = formatDistance(model.distanceunit, model.estimation_distance.toDouble())
                val estimationTime = model.estimation_time
                // estimation_time is a number of seconds. For example, "5400" gives 1 hour and 30
                // minutes. A value that is not numeric shows an empty duration instead of failing
                // the whole update.
                val duration = try {
                    val seconds = estimationTime.toInt()
                    val hours = seconds / 3600
                    val minutes = seconds % 3600 / 60
                    DateUtils.formatHoursMinutes(hours, minutes)
                } catch (e: Exception) {
                    LoggerFactory.tag("Error").debug(e.toString())
                    ""
                }
                binding!!.sideLabel.text = distance
                binding!!.footerLabel.text = duration
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * The sheet is collapsed first if it is expanded. cameraCaptureType ("delivery_pick_up",
     * "delivery_drop" or "signature") tells the capture activity what to collect, and its result
     * goes to RideResultCallback kind 4.
     */
    fun openCameraAndSignature() {
        try {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            val intent = Intent(requireContext(), CameraAndSignatureActivity::class.java)
            intent.putExtra("cameraCaptureType", cameraCaptureType)
            cameraLauncher.launch(intent)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Booking-fragment status "3" goes together with handing the finished ride model to the map
     * page.
     */
    fun showRideCompleted(model: NewRideModel) {
        try {
            dataShareModel.set_booking_fragment_status("3")
            dataShareModel.setOnrideCompletedRideShareToMapPage(model)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Opens the chosen navigation app at the current target. If the app is installed, the choice
     * is saved when rememberChoice is true and cleared when it is false. If it is not installed, a
     * message is shown, the store listing is opened and the saved choice is cleared.
     */
    fun openNavigationApp(model: ChooseMapAppModel, rememberChoice: Boolean) {
        try {
            val context = requireContext()
            val packageName = model.packageName
            var isInstalled = false
            try {
                // Android 13 replaced the int-flag getPackageInfo with a PackageInfoFlags
                // overload. Either call throws NameNotFoundException when the package is missing,
                // which leaves isInstalled false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    context.packageManager.getPackageInfo(packageName, 0)
                }
                isInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
            }
            if (isInstalled) {
                // The target is the drop point once the ride is past ACCEPTED and ARRIVED, and the
                // pickup point before that. For example, in STARTED it navigates to
                // "destinationLatitude,destinationLongitude".
                val destination = if (bookingStatus != "ACCEPTED" && bookingStatus != "ARRIVED") {
                    "$destinationLatitude,$destinationLongitude"
                } else {
                    "$pickUpLatitude,$pickUpLongitude"
                }
                // A map type of "WAZE" uses that app's web deep link at zoom 17. Every other type
                // uses the google.navigation scheme. setPackage then limits the VIEW intent to the
                // chosen app.
                val uri = Uri.parse(
                    if (model.mapType == "WAZE") "https://www.waze.com/ul?ll=$destination&z=17&navigate=yes"
                    else "google.navigation:q=$destination"
                )
                val intent = Intent("android.intent.action.VIEW", uri)
                intent.setPackage(model.packageName)
                startActivity(intent)
                // Tells EventBus subscribers that external navigation was launched.
                val event = SendMessageEvent()
                event.eventName = "MAP_NAVIGATION"
                EventBus.getDefault().post(event)
                if (rememberChoice) {
                    sessionPref.saveNavigationApp(model)
                } else {
                    sessionPref.saveNavigationApp(null)
                }
            } else {
                val toastContext = requireContext()
                val message = resources.getString(2131951709)
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show()
                }
                startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + model.packageName)))
                sessionPref.saveNavigationApp(null)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Each view gets a RideActionClickListener with its own action index, and that class chooses
     * what the index does. Because of the binding!! uses, this must run only after onCreateView.
     */
    fun setClickListeners() {
        binding!!.bottomText.setOnClickListener(RideActionClickListener(this, 17))
        binding!!.footerRow.setOnClickListener(RideActionClickListener(this, 8))
        binding!!.sideImage.setOnClickListener(RideActionClickListener(this, 9))
        binding!!.menuIcon.setOnClickListener(RideActionClickListener(this, 10))
        binding!!.menuRow.setOnClickListener(RideActionClickListener(this, 11))
        binding!!.menuLabel.setOnClickListener(RideActionClickListener(this, 12))
        binding!!.statusSlot.titleView.setOnClickListener(RideActionClickListener(this, 13))
        binding!!.thumbnail.setOnClickListener(RideActionClickListener(this, 14))
        binding!!.sideCard.setOnClickListener(RideActionClickListener(this, 15))
        binding!!.bottomImage.setOnClickListener(RideActionClickListener(this, 16))
        binding!!.favoriteIcon.setOnClickListener(RideActionClickListener(this, 0))
        binding!!.bottomRow.setOnClickListener(RideActionClickListener(this, 1))
        binding!!.actionRow.setOnClickListener(RideActionClickListener(this, 2))
        binding!!.card.setOnClickListener(RideActionClickListener(this, 3))
        binding!!.overlayIcon.setOnClickListener(RideActionClickListener(this, 4))
        (binding!!.statusSlot.iconView as TextView).setOnClickListener(RideActionClickListener(this, 5))
        binding!!.actionLabel.setOnClickListener(RideActionClickListener(this, 6))
        binding!!.statusSlot.actionView.setOnClickListener(RideActionClickListener(this, 7))
    }

    /**
     * Lists the call types the call settings allow, then always adds a cancel entry. When none of
     * the three types is allowed, it skips the sheet and opens the dialer with the sender's code
     * and number. The picked option is handled by RideCallbackFunction kind 4.
     */
    fun showCallOptions() {
        val tag = TAG
        try {
            val callSettings = sessionPref.getCallSettings()
            val options = ArrayList<CallUiData>()
            if (callSettings.isEnablePhoneCalling) {
                options.add(CallButtonUiData(resources.getString(2131952471), "phone_call"))
            }
            if (callSettings.isEnableInAppCalling) {
                options.add(CallButtonUiData(resources.getString(2131952123), "internet_voice_call"))
            }
            if (callSettings.isNeedCallMasking) {
                // The masked-call entry gets a different title when plain phone calling is also
                // offered, so the two entries can be told apart.
                val title = if (callSettings.isEnablePhoneCalling) {
                    resources.getString(2131952229)
                } else {
                    resources.getString(2131952471)
                }
                options.add(CallButtonUiData(title, "masked_call"))
            }
            options.add(CancelButtonUiData(resources.getString(2131951793)))
            // Any sheet still open is dismissed first, so only one is shown at a time.
            callOptionsSheet?.dismiss()
            callOptionsSheet = null
            if (!callSettings.isEnablePhoneCalling && !callSettings.isNeedCallMasking && !callSettings.isEnableInAppCalling) {
                dialNumber(sender_phone_code + sender_mobile_no)
                return
            }
            val title = resources.getString(2131951736)
            val subtitle = resources.getString(2131951867)
            callOptionsSheet = CallOptionsSheet(title, subtitle, options, RideCallbackFunction(this, 4))
            callOptionsSheet!!.show(childFragmentManager, tag)
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    /**
     * Takes the ride handed over in "param1". The typed getSerializable exists only on Android 13
     * and later. A missing or mismatched value leaves rideModel null, and onViewCreated then falls
     * back to loadOngoingRide.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("param1", NewRideModel::class.java)
            } else {
                @Suppress("DEPRECATION") args.getSerializable("param1") as? NewRideModel
            }
            if (model != null) {
                rideModel = model
            }
        }
    }

    /**
     * Asks for a live-location refresh, labelled with the on-ride page name. It is posted at view
     * creation and again on SERVICE_STARTED.
     */
    fun sendLiveLocationUpdateEvent() {
        try {
            val event = SendMessageEvent()
            event.eventName = "updateLiveLocation"
            event.activePage = "Onride_Page"
            EventBus.getDefault().post(event)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Inflates the layout into binding, colours the status bar, and uses light status-bar icons
     * only when the activity is not in dark mode.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Glide.with(requireActivity())
        binding = ItemDetailBinding.inflate(layoutInflater, container, false)
        val currentActivity = activity
        if (currentActivity != null) {
            val window = currentActivity.window
            val isLightStatusBar = !isDarkMode(currentActivity)
            val decorView = WindowUtils.applyStatusBarColor(window, 2131099800)
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = isLightStatusBar
        }
        return binding!!.root
    }

    /**
     * Restores the ride id stored in the session. An empty id does nothing. Otherwise it requests
     * status "2" for that ride through updateRideStatus, so the usual in-progress guard applies.
     */
    fun loadOngoingRide() {
        try {
            rideId = sessionPref.getOngoingRideId()
            if (rideId.length > 0) {
                updateRideStatus("2")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Only waiting states (ARRIVED, STARTED) allow the waiting timer. The timer icon is disabled
     * while the request runs, and setTimerRunning is what enables it again. The response goes to
     * StatusUpdateObserver kind 2.
     */
    fun toggleWaitingTimer() {
        try {
            if (bookingStatus == "ARRIVED" || bookingStatus == "STARTED") {
                val timerImage = binding!!.overlayIcon
                timerImage.setImageResource(2131231292)
                timerImage.isEnabled = false
                val waitingStatus = commonViewModel.updateWaitingStatus(bookingStatus, rideId, isTimerRunning)
                waitingStatus.observe(viewLifecycleOwner, ObserverAdapter(StatusUpdateObserver(waitingStatus, this, 2), 0))
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Stops the chronometer and the arrival countdown, then detaches both observers. meterObserver
     * needs its own removal because it was added with observeForever. Then it unregisters the
     * METER_ACTION receiver and the EventBus subscription that onViewCreated set up.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        setTimerRunning(false)
        arrivalCountDownTimer?.cancel()
        responseGetData.removeObservers(viewLifecycleOwner)
        responseGetData.removeObserver(meterObserver)
        // Only the live-meter flow tells the meter service to remove the live meter, and it also
        // drops the ride model.
        if (isPackageHaveImp) {
            val event = SendMessageEvent()
            event.eventName = "LIVE_METER_API_HIT_EVENT"
            event.liveMeterDataServiceModel = LiveMeterDataServiceModel(
                statusType = "removeLiveMeter",
                isEnableAssistanceCare = false,
                paymentOption = null
            )
            EventBus.getDefault().post(event)
            rideModel = null
        }
        RideMapFragment.trackLink = ""
        requireActivity().unregisterReceiver(mRideStatusUpdateReceiver)
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Resets all three sliders so the driver can slide again. A toast is shown only when the
     * message is not empty, so resetSliders("") resets silently.
     */
    fun resetSliders(message: String) {
        try {
            if (message.length > 0) {
                showErrorToast(message)
            }
            val currentBinding = binding
            if (currentBinding != null) {
                val slideLayout = currentBinding.actionSlot
                (slideLayout.slot as SlideToActView).resetSlider()
                (slideLayout.secondSlot as SlideToActView).resetSlider()
                (slideLayout.thirdSlot as SlideToActView).resetSlider()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * If the cancelled or expired ride carries a different ongoing ride id, the session switches
     * to that ride and the booking fragment is set to "0" without clearing ride data. For example,
     * cancelled "R1" with onGoingRideId "R2" stores "R2". An empty or equal id, or a null model,
     * clears everything through clearRideAndGoHome.
     */
    fun handleCancelledRide(model: NewRideModel?) {
        try {
            if (model != null) {
                val cancelledRideId = model.ride_id
                val onGoingRideId = model.onGoingRideId
                if (onGoingRideId.length > 0 && cancelledRideId != onGoingRideId) {
                    sessionPref.setOngoingRideId(onGoingRideId)
                    dataShareModel.set_booking_fragment_status("0")
                    return
                }
                clearRideAndGoHome()
                return
            }
            clearRideAndGoHome()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Records the driver's approach to the pickup, so it runs only in ACCEPTED and ARRIVED. A
     * latitude or longitude of exactly 0.0 is treated as no fix and nothing is stored.
     */
    fun saveDriverMovingLocation() {
        try {
            if (bookingStatus == "ACCEPTED" || bookingStatus == "ARRIVED") {
                val latitude = LocationHelper.getLatitude()
                val longitude = LocationHelper.getLongitude()
                if (latitude != 0.0 && longitude != 0.0) {
                    val model = DriverMovingLatLngModel(
                        latitude, longitude, rideId, System.currentTimeMillis(), LocationHelper.bearing
                    )
                    commonViewModel.insertDriverMovingLatLng(model)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Records one trip point while STARTED, or at any status when force is true. The point is
     * skipped when either coordinate is 0.0, but the sync of stored points for the ride runs
     * either way.
     */
    fun saveTripMovingLocation(force: Boolean) {
        try {
            if (bookingStatus == "STARTED" || force) {
                val latitude = LocationHelper.getLatitude()
                val longitude = LocationHelper.getLongitude()
                if (latitude != 0.0 && longitude != 0.0) {
                    val list = ArrayList<StartTripMovingLatLngModel?>()
                    val currentTimeMillis = System.currentTimeMillis()
                    val latLng = LatLng(latitude, longitude)
                    list.add(
                        StartTripMovingLatLngModel(
                            lat_lng = latLng,
                            ride_id = rideId,
                            timeStamp = currentTimeMillis,
                            isStop = false,
                            horizontalAccuracy = LocationHelper.bearing
                        )
                    )
                    commonViewModel.insertStartTripMovingLatLng(list)
                }
                commonViewModel.syncTripLocations(rideId)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Sends a status code for the current ride and stop: "2" re-reads the ride, "3" marks arrival
     * and "4" starts the trip. A call made while another is in flight is dropped silently.
     * updateRideDetails clears the flag in its finally block. The response goes to
     * RideCallbackFunction kind 7.
     */
    fun updateRideStatus(
        status: String,
        liveMeterEndApiModel: LiveMeterEndApiModel? = null,
        packageImageData: JsonObject? = null
    ) {
        // Package image data is forwarded only for "packages" rides. For any other category it is
        // dropped even when it is given.
        val packageData = if (rideModel?.serviceCategory == "packages") packageImageData else null
        if (!isRequestInProgress) {
            isRequestInProgress = true
            rideRequestType = status
            // The live-meter end model is turned into a Gson JSON tree. When it is null, null is
            // sent.
            val statusData = commonViewModel.rideStatus(rideId, status, currentStopId, liveMeterEndApiModel?.let { Gson().toJsonTree(it).asJsonObject }, packageData)
            serverData = statusData
            statusData.observe(viewLifecycleOwner, ObserverAdapter(RideCallbackFunction(this, 7), 0))
        }
    }

    /**
     * Ending a trip needs location permission and enabled location services. Without either, the
     * sliders are reset with a message. RideCallbackFunction kind 8 is what ends the trip.
     */
    fun checkLocationAndEndTrip() {
        if (LocationHelper.hasLocationPermission() && LocationHelper.isLocationEnabled()) {
            // The action is handed to LocationHelper.pendingCallback instead of running here, so it
            // waits for a location.
            LocationHelper.pendingCallback = RideCallbackFunction(this, 8)
            return
        }
        resetSliders(resources.getString(2131953289))
    }

    /**
     * Showing the OTP panel only makes it visible. Hiding it resets every slider for "packages"
     * rides but only the second slider otherwise, then hides the panel.
     */
    fun showOtpLayout(isVisible: Boolean) {
        try {
            val currentBinding = binding
            if (currentBinding != null) {
                if (isVisible) {
                    currentBinding.statusSlot.root.visibility = View.VISIBLE
                    return
                }
                if (serviceCategory == "packages") {
                    resetSliders("")
                } else {
                    (binding!!.actionSlot.secondSlot as SlideToActView).resetSlider()
                }
                binding!!.statusSlot.root.visibility = View.GONE
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Same gate as checkLocationAndEndTrip, but the pending action is RideCallbackFunction kind 9,
     * and a different message is shown when location is unavailable.
     */
    fun checkLocationAndStartTrip() {
        if (LocationHelper.hasLocationPermission() && LocationHelper.isLocationEnabled()) {
            LocationHelper.pendingCallback = RideCallbackFunction(this, 9)
            return
        }
        resetSliders(resources.getString(2131952001))
    }

    /**
     * Builds the pickup-proof payload and starts the trip (status "4") with it. The document name
     * is the last path segment of the URL: ".../img/a.jpg" gives "a.jpg", and a null URL gives an
     * empty name and a null documentUrl.
     */
    fun startTripWithPickupImage(imageUrl: String?) {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("uploadedBy", "PROFESSIONAL")
            val jsonArray = JsonArray()
            val imageObject = JsonObject()
            val documentName = imageUrl?.split("/")?.lastOrNull() ?: ""
            imageObject.addProperty("documentName", documentName)
            imageObject.addProperty("documentUrl", imageUrl)
            imageObject.addProperty("timeStamp", System.currentTimeMillis().toString())
            jsonArray.add(imageObject)
            jsonObject.add("professionalImagePickup", jsonArray)
            updateRideStatus("4", packageImageData = jsonObject)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Each registration has its own try block, so a failed EventBus or receiver registration does
     * not stop the rest of the setup. initViewModels must come before observeDistanceDuration and
     * initViews, which use commonViewModel, dataShareModel and binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tag = TAG
        try {
            try {
                EventBus.getDefault().register(this)
            } catch (e: Exception) {
                LoggerFactory.tag(tag).debug(e.toString())
            }
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction("METER_ACTION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireActivity().registerReceiver(
                        mRideStatusUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    requireActivity().registerReceiver(mRideStatusUpdateReceiver, intentFilter)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(TAG, e)
            }
            sendLiveLocationUpdateEvent()
            initViewModels()
            observeDistanceDuration()
            initViews()
            // A ride passed in the arguments is shown directly. Otherwise the stored ongoing ride
            // is fetched again.
            val model = rideModel
            if (model != null) {
                updateRideDetails(model)
            } else {
                loadOngoingRide()
            }
            try {
                responseGetData = AppState.meterLiveData
                responseGetData.observeForever(meterObserver)
            } catch (e: Exception) {
                LoggerFactory.tag(tag).debug(e.toString())
            }
            requestPhoneStatePermission()
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    /**
     * Broadcasts the current status, ride id, pickup point and last requested status code to
     * EventBus subscribers.
     */
    fun shareRideStatus() {
        try {
            val pickupLatLng = LatLng(pickUpLatitude, pickUpLongitude)
            val model = RideNotificationModel()
            model.eventName = "RIDE_STATUS_SHARE"
            model.setRidestatus(bookingStatus)
            model.setRideId(rideId)
            model.setPickupLatLng(pickupLatLng)
            model.setRideRequestType(rideRequestType)
            EventBus.getDefault().post(model)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Applies a ride model to the whole screen. It returns early for ENDED and for cancelled or
     * expired rides. Otherwise it stores the ride as ongoing, derives stop data and slider texts,
     * and refreshes timers, route, sheet, trip data, location records and chat lookup. The finally
     * block clears isRequestInProgress even when the update is skipped or throws.
     */
    fun updateRideDetails(newRideModel: NewRideModel) {
        val tag = TAG
        try {
            val ongoingRideId = sessionPref.getOngoingRideId()
            // A model for another ride is ignored while a different ride is stored as ongoing. For
            // example, with "R1" stored, a model for "R2" changes nothing. With nothing stored, or
            // with "R1" itself, the update goes ahead.
            if (ongoingRideId.length <= 0 || ongoingRideId == newRideModel.ride_id) {
                rideModel = newRideModel
                listStops = ArrayList()
                remainingStopsCount = 0
                rideId = newRideModel.ride_id
                bookingStatus = newRideModel.bookingstatus
                senderName = newRideModel.booking_for_name
                sender_mobile_no = newRideModel.booking_for_mobilenumber
                newRideModel.user_mobile_code
                sender_phone_code = newRideModel.booking_for_mobile_code
                bookingId = newRideModel.booking_id
                senderImage = newRideModel.user_avatar_image
                serviceCategory = newRideModel.serviceCategory
                bookingPickOtp = newRideModel.booking_otp
                bookingBy = newRideModel.booking_by
                bookingType = newRideModel.booking_type
                // Cancellation rights and the after-ride waiting-charge flag come from the first
                // invoice entry. With no invoice, both are false.
                val invoice: InvoiceListModel? = newRideModel.invoicelist.firstOrNull()
                cancellationStatus = invoice?.professionalCancellationStatus ?: false
                isAfterRideWaitingCharge = invoice?.isAfterRideWaitingCharge ?: false
                val pref = sessionPref
                val editor = pref.editor
                if (editor != null) {
                    // The waiting-charge flag is also saved in preferences, so it can be read
                    // without this fragment.
                    editor.putBoolean(pref.afterRideWaitingChargeKey, isAfterRideWaitingCharge)
                    editor.apply()
                }
                if (serviceCategory == "packages") {
                    isPackageHaveImp = false
                }
                updateBookingViews()
                showFareDetails(invoice, newRideModel.payment_option, newRideModel.currencyCode)
                if (bookingStatus == "ENDED") {
                    showRideCompleted(newRideModel)
                    return
                }
                if (bookingStatus == "USERCANCELLED") {
                    handleCancelledRide(newRideModel)
                    return
                }
                if (bookingStatus == "PROFESSIONALCANCELLED") {
                    handleCancelledRide(newRideModel)
                    return
                }
                if (bookingStatus == "EXPIRED") {
                    handleCancelledRide(newRideModel)
                    return
                }
                // Only active rides are recorded as ongoing, after the terminal statuses have
                // already returned.
                sessionPref.setOngoingRideId(rideId)
                // Assumes at least one ride location. Its stop list holds ORIGIN, any STOP entries
                // and DESTINATION in order.
                val rideLocation = newRideModel.ride_location_list[0]
                pickUpTime = rideLocation.pickup_time
                stopList = ArrayList()
                stopList = rideLocation.ride_stop_list
                val size = stopList.size
                for (index in 0 until size) {
                    val stop = stopList[index]
                    val type = stop.type
                    if (type == "ORIGIN") {
                        pickUpLatitude = stop.latitude
                        pickUpLongitude = stop.longitude
                    }
                    if (type == "STOP") {
                        if (stop.status != "ENDED") {
                            remainingStopsCount++
                        }
                        // Stop markers are collected only after pickup. Before that, the map shows
                        // just the pickup path.
                        if (bookingStatus != "ACCEPTED" && bookingStatus != "ARRIVED") {
                            val multiStop = MultiStopViewModel(
                                "Stop", "Stop", stop.latitude, stop.longitude,
                                stop.full_address, stop.short_address, stop.address_name, stop.status
                            )
                            listStops.add(multiStop)
                        }
                    }
                    if (type == "DESTINATION") {
                        destinationLatitude = stop.latitude
                        destinationLongitude = stop.longitude
                    }
                }
                // "packages" rides use a different slider icon. All sliders get the same icon
                // through setSliderText.
                val sliderIcon = if (serviceCategory == "packages") 2131231562 else 2131231561
                if (bookingStatus == "ACCEPTED") {
                    var subText = resources.getString(2131952478)
                    // Scheduled bookings replace the subtitle with a prefix and the booking date
                    // formatted as "dd MMM, hh:mm a".
                    if (newRideModel.booking_type == "SCHEDULE") {
                        val scheduleDate = DateUtils.formatIsoWithPattern(newRideModel.booking_date, "dd MMM, hh:mm a")
                        subText = resources.getString(2131952475) + " " + scheduleDate
                    }
                    setSliderText(sliderIcon, resources.getString(2131952748), subText)
                } else if (bookingStatus == "ARRIVED") {
                    setSliderText(sliderIcon, resources.getString(2131952751), null)
                    // The saved security image is cleared on each ARRIVED update.
                    sessionPref.saveSecurityImage(null)
                    if (newRideModel.isNeedSecurityImageUpload && newRideModel.serviceCategory != "packages") {
                        val ridePref = sessionPref
                        val uploadedRideId = ridePref.sharedPreferences?.getString(ridePref.securityImageRideIdKey, null)
                        // The upload panel is shown unless this ride's id is already recorded as
                        // having its security image uploaded. A missing record or a different
                        // ride's id both show it.
                        if (uploadedRideId != null) {
                            if (uploadedRideId != rideId) {
                                setBottomSheetContentVisible(true)
                            }
                        } else {
                            setBottomSheetContentVisible(true)
                        }
                    }
                } else if (bookingStatus == "STARTED") {
                    if (newRideModel.isNeedSecurityImageUpload) {
                        val ridePref = sessionPref
                        val rideEditor = ridePref.editor
                        if (rideEditor != null) {
                            // Once the trip has started, the uploaded-image record is cleared so
                            // that the next ride starts without one.
                            rideEditor.putString(ridePref.securityImageRideIdKey, null)
                            rideEditor.apply()
                        }
                    }
                    setBottomSheetContentVisible(false)
                    if (remainingStopsCount > 0) {
                        val stopCount = stopList.size
                        // Picks the first pending stop. For example, with [ORIGIN, STOP(ENDED),
                        // STOP(""), DESTINATION], the stop at index 2 is chosen and its label ends
                        // in " 2". The number is the index in the full stop list, origin included.
                        for (index in 0 until stopCount) {
                            val stop = stopList[index]
                            if (stop.type == "STOP" && stop.status != "ENDED") {
                                // A stop that has not been reached yet ("") and one already
                                // ARRIVED get different slider texts. updatePickUpDrop later
                                // compares against these texts to choose which slider to show.
                                if (stop.status == "") {
                                    val stopLabel = resources.getString(2131952778) + " " + index
                                    setSliderText(sliderIcon, resources.getString(2131951716), stopLabel)
                                    currentStopId = stop.stop_id
                                    break
                                }
                                if (stop.status == "ARRIVED") {
                                    val stopLabel = resources.getString(2131952778) + " " + index
                                    setSliderText(sliderIcon, resources.getString(2131952772), stopLabel)
                                    currentStopId = stop.stop_id
                                    break
                                }
                            }
                        }
                    } else {
                        // With no stops left, the slider offers to end the trip and footerRow is
                        // hidden.
                        setSliderText(sliderIcon, resources.getString(2131952750), resources.getString(2131951974))
                        binding?.footerRow?.visibility = View.GONE
                    }
                    updateAssistanceCareStatus(newRideModel)
                }
                try {
                    // Changing the destination is offered only during a STARTED ride that is
                    // neither "packages" nor "shareride".
                    val showChangeDestination = bookingStatus == "STARTED" &&
                            serviceCategory != "packages" && serviceCategory != "shareride"
                    binding?.menuLabel?.visibility = if (showChangeDestination) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                    ErrorLogger.logException(tag, e)
                }
                setupArrivalCancelTimer(newRideModel)
                showRouteInfo(newRideModel)
                updatePickUpDrop(bookingStatus)
                resetSliders("")
                try {
                    val currentBinding = binding
                    if (currentBinding != null) {
                        val bottomSheet = currentBinding.info
                        // The sheet slides in only the first time it becomes visible. Later
                        // updates just refresh its content.
                        if (bottomSheet.visibility == View.GONE) {
                            bottomSheet.visibility = View.VISIBLE
                            bottomSheet.startAnimation(bottomSheetAnimation)
                            updateBottomSheetPeek()
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(tag, e)
                }
                try {
                    // Success hands the trip data and this model to ActionLambda kind 24. Errors
                    // go to RideCallbackFunction kind 3. A setup failure hides the alert layout.
                    observeTripData(
                        newRideModel.ride_id,
                        ActionLambda(24, this, newRideModel),
                        RideCallbackFunction(this, 3)
                    )
                } catch (e: Exception) {
                    showAlertLayout(null, null, false)
                }
                saveTripMovingLocation(false)
                saveDriverMovingLocation()
                shareRideStatus()
                checkAssistanceCareChat(newRideModel)
                RideMapFragment.trackLink = newRideModel.trackLink
                isRequestInProgress = false
            }
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        } finally {
            isRequestInProgress = false
        }
    }

    /**
     * Sets the sheet's peek height from the measured content once layout completes. For example,
     * sideBody at 400 px with bottomRow visible at 120 px gives 400 + 30 + 120 = 550. The map page
     * gets 0 first and then the final height.
     */
    fun updateBottomSheetPeek() {
        try {
            dataShareModel.setbottomview(0)
            val currentBinding = binding
            if (currentBinding != null) {
                currentBinding.sideBody.requestLayout()
                // doOnLayout waits for the requestLayout pass above, so the heights read are the
                // new ones and not stale ones.
                binding!!.sideBody.doOnLayout { contentView ->
                    // Peek height covers the content plus the package details when they are shown.
                    val peekHeight = contentView.height + 30
                    val latestBinding = binding
                    if (latestBinding != null) {
                        if (latestBinding.bottomRow.visibility == View.VISIBLE) {
                            binding!!.bottomRow.doOnLayout { packageView ->
                                val totalHeight = peekHeight + packageView.height
                                bottomSheetBehavior.peekHeight = totalHeight
                                dataShareModel.setbottomview(totalHeight)
                            }
                        } else {
                            bottomSheetBehavior.peekHeight = peekHeight
                            dataShareModel.setbottomview(peekHeight)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Shows the message in both places. The "INTERRUPT" app name shows it in the card, and every
     * other name shows it in the status row.
     */
    fun showNetworkStatus(message: String) {
        try {
            val isInterrupted = app_name == "INTERRUPT"
            val currentBinding = binding
            if (currentBinding != null) {
                currentBinding.statusLabel.text = message
                currentBinding.statusRow.visibility = if (!isInterrupted) View.VISIBLE else View.GONE
                currentBinding.statusCard.visibility = if (!isInterrupted) View.GONE else View.VISIBLE
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Rebuilds the adapter and layout manager each time rather than updating the existing list.
     */
    fun setupRideLocationList(list: List<NewRideStopsListModel>) {
        try {
            rideLocationAdapter = MultiTypeAdapter(list)
            val currentBinding = binding
            if (currentBinding != null) {
                val recyclerView = currentBinding.itemList
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = rideLocationAdapter
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Card and wallet rides show the professional's commission. Every other payment option shows
     * the payable amount. The payment label after the amount is drawn at 70% size in a separate
     * colour.
     */
    fun showFareDetails(invoice: InvoiceListModel?, paymentOption: String, currencyCode: String) {
        try {
            val isCardOrWallet = paymentOption == "CARD" || paymentOption == "WALLET"
            var estimatedAmount = 0.0
            // A missing invoice shows 0 for both the amount and the estimate.
            val amount = if (isCardOrWallet) {
                invoice?.professionalcommission ?: 0.0
            } else {
                invoice?.payableamount ?: 0.0
            }
            val formattedAmount = CurrencyFormatter.format(amount)
            val currencySymbol = CurrencySymbols.getSymbol2(currencyCode)
            val amountText = "$currencySymbol $formattedAmount"
            if (invoice != null) {
                estimatedAmount = invoice.actualEstimationAmount
            }
            val estimatedText = currencySymbol + " " + CurrencyFormatter.format(estimatedAmount)
            val paymentText = "(" + RideUiFactory.paymentLabel(requireContext(), paymentOption) + ")"
            val fullText = "$amountText $paymentText"
            val spannable = SpannableString(fullText)
            spannable.setSpan(RelativeSizeSpan(0.7f), amountText.length, fullText.length, 0)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), 2131099787)),
                amountText.length, fullText.length, 0
            )
            // The struck-through estimate appears only for other payment options when the amount
            // differs. For example, a payable amount of 120 against an estimate of 100 shows both,
            // while an equal amount of 100 hides the estimate.
            val showEstimated = !(isCardOrWallet || amount == estimatedAmount)
            val currentBinding = binding
            if (currentBinding != null) {
                currentBinding.priceLabel.text = spannable
                val estimatedFareText = currentBinding.actionLabel
                estimatedFareText.text = estimatedText
                estimatedFareText.visibility = if (showEstimated) View.VISIBLE else View.GONE
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Only ARRIVED with a ride location counts down until the driver may cancel. STARTED hides
     * both the countdown row and the footer. Any other status, or an error, shows the footer
     * without a countdown.
     */
    fun setupArrivalCancelTimer(model: NewRideModel) {
        try {
            arrivalCountDownTimer?.cancel()
            arrivalCountDownTimer = null
            if (model.bookingstatus == "ARRIVED" && model.ride_location_list.isNotEmpty()) {
                val cancelMinutes = sessionPref.appConfigPrefs?.getInt("driverArrivalCancelMins", 0) ?: 0
                // A value of 0 or a missing config means cancelling is allowed at once, so no
                // countdown is shown.
                if (cancelMinutes == 0) {
                    showCancelCountdown(false)
                    return
                }
                val arriveTime = model.ride_location_list[0].arriveTime
                val cancelAfterMillis = cancelMinutes * 60000L
                // Both instants are parsed with the same UTC ISO pattern. The string from
                // DateUtils.currentIsoTimestamp(false) must match that pattern, or parsing throws
                // and elapsed time falls back to 0.
                val elapsedMillis = try {
                    val currentTime = DateUtils.currentIsoTimestamp(false)
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateUtils.locale)
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    val arrivedDate = format.parse(arriveTime)
                    val currentDate = format.parse(currentTime)
                    if (arrivedDate != null && currentDate != null) {
                        currentDate.time - arrivedDate.time
                    } else {
                        0L
                    }
                } catch (e: Exception) {
                    0L
                }
                // Negative means the driver still has to wait before cancelling is allowed.
                val remainingMillis = elapsedMillis - cancelAfterMillis
                if (remainingMillis < 0L) {
                    val timer = ArrivalCancelTimer(this, Math.abs(remainingMillis))
                    arrivalCountDownTimer = timer
                    timer.start()
                    showCancelCountdown(true)
                } else {
                    showCancelCountdown(false)
                }
            } else {
                if (model.bookingstatus != "STARTED") {
                    showCancelCountdown(false)
                    return
                }
                val currentBinding = binding
                if (currentBinding != null) {
                    currentBinding.tagRow.visibility = View.GONE
                    currentBinding.footerRow.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            showCancelCountdown(false)
        }
    }

    /**
     * Fills the labels that depend on category and booker from the current rideModel and
     * serviceCategory. It must run after those fields are set, and it returns at once when there
     * is no binding.
     */
    fun updateBookingViews() {
        try {
            if (binding == null) {
                return
            }
            val vehicle = rideModel?.vehicle_list?.firstOrNull()
            if (vehicle != null) {
                vehicleCatId = vehicle.vehicle_category_id
            }
            val otpHint = if (serviceCategory == "packages") {
                resources.getString(2131951931)
            } else {
                resources.getString(2131952646)
            }
            val otpTitle = if (serviceCategory == "packages") {
                resources.getString(2131952009)
            } else {
                "${resources.getString(2131952016)} ${rideModel?.booking_for_name}'s ${resources.getString(2131952481)}"
            }
            val currentBinding = binding!!
            // The package-details row appears only for "packages" rides, and updateBottomSheetPeek
            // adds its height when it is visible.
            currentBinding.bottomRow.visibility =
                if (serviceCategory == "packages") View.VISIBLE else View.GONE
            if (!isRideThroughOTP && bookingPickOtp.length > 0) {
                (currentBinding.statusSlot.detailView as OtpView).setText(bookingPickOtp)
            }
            val userId = rideModel?.userId
            // The side row is shown only when the ride has a non-empty user id.
            currentBinding.sideRow.visibility =
                if (userId == null || userId.length <= 0) View.GONE else View.VISIBLE
            currentBinding.nameLabel.text = vehicle?.vehicle_category_name
            (currentBinding.statusSlot.subtitleView as TextView).text = otpTitle
            (currentBinding.statusSlot.iconView as TextView).text = otpHint
            currentBinding.extraRow.visibility = View.GONE
            currentBinding.bottomLabel.text =
                rideModel?.booking_for_name?.let { RideUiFactory.getInitials(it) }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Distance and duration events go to ResponseHandler kind 16, and meter updates go to
     * RideCallbackFunction kind 6. The second observe is outside the try block, so its failure
     * reaches the caller's catch.
     */
    fun observeDistanceDuration() {
        try {
            dataShareModel.getDistance_duration_share_data().observeEvent(this, ResponseHandler(this, 16))
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
        commonViewModel.getMeterUpdates()
            .observe(viewLifecycleOwner, ObserverAdapter(RideCallbackFunction(this, 6), 0))
    }

    /**
     * Reads the OTP and live-meter flags (a missing flag keeps the current value), prepares
     * sliders and the bottom-sheet behaviour, wires listeners, and tells the meter service to drop
     * any live meter. Because bottomSheetBehavior is lateinit and created here, anything that
     * touches it earlier throws.
     */
    fun initViews() {
        val tag = TAG
        try {
            val callSettings = sessionPref.getCallSettings()
            val pref = sessionPref
            val featureFlags = pref.getFlagMap()
            val otpFlag = featureFlags[pref.rideOtpKey] as Boolean?
            if (otpFlag != null) {
                isRideThroughOTP = otpFlag
            }
            val liveMeterFlag = featureFlags[pref.liveMeterKey] as Boolean?
            if (liveMeterFlag != null) {
                isPackageHaveImp = liveMeterFlag
            }
            vehicleCatId = pref.getVehicleCategoryId()
            val currentBinding = binding!!
            val slideLayout = currentBinding.actionSlot
            (slideLayout.slot as SlideToActView).completeIcon = 2131231048
            (slideLayout.secondSlot as SlideToActView).completeIcon = 2131231048
            (slideLayout.thirdSlot as SlideToActView).completeIcon = 2131231048
            bottomSheetBehavior = BottomSheetBehavior.from(currentBinding.info)
            (currentBinding.statusSlot.footerView as TextView).text = resources.getString(2131953342)
            // The strike-through set here is what makes the estimate in actionLabel read as a
            // crossed-out price.
            currentBinding.actionLabel.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            // Compared case-insensitively with Locale.ROOT, so "production" and "Production" also
            // show the menu icon. A null mode hides it.
            val mode = callSettings.mode?.lowercase(Locale.ROOT)
            val productionMode = "PRODUCTION".lowercase(Locale.ROOT)
            currentBinding.menuIcon.visibility = if (mode == productionMode) View.VISIBLE else View.GONE
            currentBinding.menuLabel.visibility = View.GONE
            currentBinding.actionRow.visibility = View.GONE
            // The refresh icon starts spinning and disabled until loading finishes through
            // setRefreshLoading(false).
            setRefreshLoading(true)
            setClickListeners()
            setSlideListeners()
            try {
                val event = SendMessageEvent()
                event.eventName = "LIVE_METER_API_HIT_EVENT"
                event.liveMeterDataServiceModel = LiveMeterDataServiceModel(
                    statusType = "removeLiveMeter",
                    isEnableAssistanceCare = false,
                    paymentOption = null
                )
                EventBus.getDefault().post(event)
            } catch (e: Exception) {
                LoggerFactory.tag(tag).debug(e.toString())
            }
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    /**
     * The ride view model is scoped to this fragment. The share model is scoped to the activity,
     * so the map page sees the same instance, and its map animation, camera-moved flag and pin
     * flag are reset.
     */
    fun initViewModels() {
        commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
        dataShareModel = ViewModelProvider(requireActivity())[DataShareModel::class.java]
        dataShareModel.setRemoveMapAnimation(false)
        dataShareModel.setCamera_moved_Status(false)
        dataShareModel.set_map_pin_show_status(false)
    }

    /**
     * The countdown row and footerRow are mutually exclusive: showing one hides the other.
     */
    fun showCancelCountdown(isVisible: Boolean) {
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.tagRow.visibility = if (isVisible) View.VISIBLE else View.GONE
            currentBinding.footerRow.visibility = if (!isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the message in a custom-layout toast, not the default text toast.
     */
    fun showErrorToast(errorMessage: String) {
        try {
            val inflater = layoutInflater
            val view = inflater.inflate(2131558572, null)
            view.findViewById<TextView>(2131363719)!!.text = errorMessage
            val toast = Toast(context)
            toast.duration = Toast.LENGTH_LONG
            toast.view = view
            toast.show()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Hiding only collapses the overlay row. Showing also hides actionRow and sets the title and
     * message. The peek height is recomputed in both cases.
     */
    fun showAlertLayout(title: String?, message: String?, isVisible: Boolean) {
        try {
            val currentBinding = binding
            if (currentBinding != null) {
                currentBinding.overlayRow.visibility = if (isVisible) View.VISIBLE else View.GONE
                if (isVisible) {
                    currentBinding.actionRow.visibility = View.GONE
                    currentBinding.dateLabel.text = title
                    currentBinding.menuSubtitle.text = message
                }
                updateBottomSheetPeek()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * The phone-state permission is requested only in production mode, which is checked the same
     * way as in initViews. The result goes to RideResultCallback kind 1.
     */
    fun requestPhoneStatePermission() {
        try {
            val mode = sessionPref.getCallSettings().mode?.lowercase(Locale.ROOT)
            val productionMode = "PRODUCTION".lowercase(Locale.ROOT)
            if (mode == productionMode) {
                phoneStateLauncher.launch("android.permission.READ_PHONE_STATE")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * While loading, the refresh icon spins and is disabled. Clearing the animation stops the spin
     * and enables it again.
     */
    fun setRefreshLoading(isLoading: Boolean) {
        try {
            val currentBinding = binding ?: return
            val refreshImage = currentBinding.bottomImage
            if (isLoading) {
                refreshImage.isEnabled = false
                refreshImage.startAnimation(rotateAnimation)
                return
            }
            refreshImage.isEnabled = true
            refreshImage.animation = null
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * When the first invoice has assistance care, an "ARRIVED" waiting update is sent for the
     * ride, and its result goes to StatusUpdateObserver kind 0.
     */
    fun updateAssistanceCareStatus(model: NewRideModel) {
        try {
            if (model.invoicelist.isNotEmpty() && model.invoicelist[0].isEnableAssistanceCare) {
                val statusData = commonViewModel.updateWaitingStatus("ARRIVED", model.ride_id)
                statusData.observe(viewLifecycleOwner, ObserverAdapter(StatusUpdateObserver(statusData, this, 0), 0))
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * All three sliders share one kind of listener, so the action taken on completion depends on
     * the current status and not on which slider fired.
     */
    fun setSlideListeners() {
        try {
            (binding!!.actionSlot.slot as SlideToActView).onSlideCompleteListener = CallbackAdapter(this)
            (binding!!.actionSlot.secondSlot as SlideToActView).onSlideCompleteListener = CallbackAdapter(this)
            (binding!!.actionSlot.thirdSlot as SlideToActView).onSlideCompleteListener = CallbackAdapter(this)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Each fix is handed to the single-thread executor, so updates are processed off the main
     * thread one at a time, in arrival order.
     */
    fun updateLocation(location: Location) {
        try {
            appExecutors.singleExecutor.execute(RideLocationUpdate(this, location, 0))
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * All three sliders get the same text and icon. A null stopName leaves extraLabel unchanged,
     * and that label is later read as the map marker's stop name.
     */
    fun setSliderText(icon: Int, text: String, stopName: String?) {
        try {
            val currentBinding = binding
            if (currentBinding != null) {
                val slideLayout = currentBinding.actionSlot
                val acceptedSlider = (slideLayout.slot as SlideToActView)
                acceptedSlider.text = text
                acceptedSlider.sliderIcon = icon
                val arrivedSlider = (slideLayout.secondSlot as SlideToActView)
                arrivedSlider.text = text
                arrivedSlider.sliderIcon = icon
                val startedSlider = (slideLayout.thirdSlot as SlideToActView)
                startedSlider.text = text
                startedSlider.sliderIcon = icon
                if (stopName != null) {
                    binding!!.extraLabel.text = stopName
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * With the camera already granted, the capture screen opens straight away. Otherwise, a
     * permission-version config value below 111772 (or a missing one, read as 0) shows the
     * explanatory dialog handled by RideCallbackFunction kind 5. Any other value goes straight to
     * the system camera request.
     */
    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
            try {
                val permissions = ArrayList<SensitivePermissionModel>()
                val versionValue = sessionPref.getConfigValues()[sessionPref.permissionVersionKey] as String?
                val version = if (versionValue != null) versionValue.toInt() else 0
                if (version < 111772 &&
                    ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
                ) {
                    val title = resources.getString(2131951788)
                    val description = resources.getString(2131951789)
                    permissions.add(SensitivePermissionModel(title = title, desc = description))
                }
                if (permissions.isNotEmpty()) {
                    PermissionDialog(requireContext(), permissions, RideCallbackFunction(this, 5)).show()
                    return
                }
                cameraPermissionLauncher.launch("android.permission.CAMERA")
            } catch (e: Exception) {
                LoggerFactory.tag(TAG).error(e.toString())
            }
            return
        }
        openCameraAndSignature()
    }

    /**
     * Starts or stops the waiting chronometer and switches its colours and icon to match. The
     * timer icon is enabled again either way, which ends the disabled state set by
     * toggleWaitingTimer.
     */
    fun setTimerRunning(isRunning: Boolean) {
        try {
            isTimerRunning = isRunning
            val currentBinding = binding!!
            val chronometer = currentBinding.timer
            val timerImage = currentBinding.overlayIcon
            if (isRunning) {
                chronometer.start()
                chronometer.setTextColor(ContextCompat.getColor(requireContext(), 2131100486))
                chronometer.setBackgroundResource(2131231830)
                timerImage.setImageResource(2131231449)
            } else {
                chronometer.stop()
                chronometer.setTextColor(ContextCompat.getColor(requireContext(), 2131099687))
                chronometer.setBackgroundResource(2131231831)
                timerImage.setImageResource(2131231470)
            }
            timerImage.isEnabled = true
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Passes the ride and booking data the cancellation screen needs. Its result comes back
     * through RideResultCallback kind 3.
     */
    fun openCancellation() {
        val intent = Intent(requireContext(), CancellationActivity::class.java)
        intent.putExtra("ride_id", rideId)
        intent.putExtra("cancellation_status", cancellationStatus)
        intent.putExtra("bookingStatus", bookingStatus)
        intent.putExtra("bookingType", bookingType)
        intent.putExtra("bookingDate", rideModel?.booking_date)
        intent.putExtra("scheduleAcceptInterval", rideModel?.scheduleacceptinterval_time)
        cancelLauncher.launch(intent)
    }

    /**
     * ARRIVED shows only the second slider. STARTED shows the third, unless its text is the
     * arrived-at-stop text set in updateRideDetails, in which case the second slider replaces it.
     * Any other status leaves visibility unchanged.
     */
    fun updatePickUpDrop(status: String) {
        try {
            val currentBinding = binding ?: return
            val slideLayout = currentBinding.actionSlot
            val isArrived = status == "ARRIVED"
            val startedSlider = (slideLayout.thirdSlot as SlideToActView)
            val arrivedSlider = (slideLayout.secondSlot as SlideToActView)
            val acceptedSlider = (slideLayout.slot as SlideToActView)
            if (isArrived) {
                acceptedSlider.visibility = View.GONE
                arrivedSlider.visibility = View.VISIBLE
                startedSlider.visibility = View.GONE
                return
            }
            if (status == "STARTED") {
                acceptedSlider.visibility = View.GONE
                arrivedSlider.visibility = View.GONE
                startedSlider.visibility = View.VISIBLE
                if (startedSlider.text.toString() == resources.getString(2131951716)) {
                    startedSlider.visibility = View.VISIBLE
                    return
                }
                if (startedSlider.text.toString() == resources.getString(2131952772)) {
                    startedSlider.visibility = View.GONE
                    arrivedSlider.visibility = View.VISIBLE
                    return
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Called on the main thread. Event names are compared case-sensitively: SERVICE_STARTED
     * re-requests live location, LOCATION_ACTIVE redraws the route when a ride is loaded, HOME
     * clears the ride, and a ride chat notification shows the side badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RideNotificationModel) {
        if (event.eventName.equals("SERVICE_STARTED", ignoreCase = false)) {
            sendLiveLocationUpdateEvent()
            return
        }
        if (event.eventName.equals("LOCATION_ACTIVE", ignoreCase = false)) {
            val model = rideModel
            if (model != null) {
                showRouteInfo(model)
                return
            }
        } else {
            if (event.eventName.equals("HOME", ignoreCase = false)) {
                clearRideAndGoHome()
                return
            }
            if (event.eventName.equals("FCM_RIDE_CHAT_NOTIFICATION", ignoreCase = false)) {
                binding?.sideIcon?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Chooses the proof needed before ending. Delivery image upload asks for a "delivery_drop"
     * photo through the camera permission check, whether or not a receiver image is also wanted. A
     * receiver image alone opens the "signature" capture without a camera check. With neither, it
     * goes straight to the location check.
     */
    fun handleEndTrip() {
        try {
            var hasReceiverImage = false
            val enableImageUpload = packageModel?.professionalImageDelivery?.isEnableImageUpload ?: false
            val packageReceiver = packageModel?.packageReceiver
            if (packageReceiver != null) {
                hasReceiverImage = packageReceiver.isEnableImageUpload
            }
            if (enableImageUpload && hasReceiverImage) {
                cameraCaptureType = "delivery_drop"
                checkCameraPermission()
                return
            }
            if (enableImageUpload) {
                cameraCaptureType = "delivery_drop"
                checkCameraPermission()
                return
            }
            if (hasReceiverImage) {
                cameraCaptureType = "signature"
                openCameraAndSignature()
                return
            }
            checkLocationAndEndTrip()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Clears the stored ride id and the uploaded-image record, sends the booking fragment back to
     * "0", and clears the view model's ride data.
     */
    fun clearRideAndGoHome() {
        try {
            sessionPref.setOngoingRideId("")
            val pref = sessionPref
            val editor = pref.editor
            if (editor != null) {
                editor.putString(pref.securityImageRideIdKey, null)
                editor.apply()
            }
            dataShareModel.set_booking_fragment_status("0")
            commonViewModel.clearRideData()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It places no call and needs no
     * call permission.
     */
    fun dialNumber(number: String) {
        try {
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse("tel:$number")
            startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Disables actionRow while the trip distance is being fetched.
     */
    fun setEndTripLoading(isLoading: Boolean) {
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.actionRow.isEnabled = !isLoading
        }
    }

    /**
     * Sends the entered OTP for the current ride, and the response goes to StatusUpdateObserver
     * kind 1. A setup failure hides the alert layout.
     */
    fun verifyRideOtp(otp: String) {
        try {
            val otpData = commonViewModel.verifyOtp(otp, rideId)
            otpData.observe(viewLifecycleOwner, ObserverAdapter(StatusUpdateObserver(otpData, this, 1), 0))
        } catch (e: Exception) {
            showAlertLayout(null, null, false)
        }
    }

    /**
     * For assistance-care rides in ARRIVED or STARTED, the user's FCM key and device type are
     * looked up under the sender's number plus "_user", and the callback stores both. Every other
     * case, including an exception, resets them to empty and false.
     */
    fun checkAssistanceCareChat(model: NewRideModel) {
        try {
            if (model.invoicelist.isNotEmpty() && model.invoicelist[0].isEnableAssistanceCare &&
                (model.bookingstatus == "ARRIVED" || model.bookingstatus == "STARTED")
            ) {
                ChatMemberHelper().getFCMKeyAndIosUser(sender_mobile_no + "_user", { fcmKey, isIosDevice -> userFcmKey = fcmKey; isUserIosDevice = isIosDevice })
                return
            }
            userFcmKey = ""
            isUserIosDevice = false
        } catch (e: Exception) {
            userFcmKey = ""
            isUserIosDevice = false
        }
    }

    /**
     * Disables actionRow, then observes trip data with RideCallbackFunction kind 1 for success and
     * kind 2 for errors. If setting up the observer throws, actionRow is enabled again and the
     * exception text is shown in a toast.
     */
    fun fetchTripDistance() {
        try {
            setEndTripLoading(true)
            observeTripData(rideId, RideCallbackFunction(this, 1), RideCallbackFunction(this, 2))
        } catch (e: Exception) {
            setEndTripLoading(false)
            val context = requireContext()
            val message = e.toString()
            if (message.length != 0) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Log tag under the name the ride-info callback uses. */
    val logTag: String get() = TAG

    /** Vehicle category of the current ride, taken from the ride info. */
    var vehicleCategoryId: String = ""

    /** Whether the fare amount may be edited; a fixed payable amount locks it. */
    var isAmountEditable: Boolean = true

    /** The assistance-care prompt is the alert layout. */
    fun showAssistanceCare(title: String?, message: String?, isVisible: Boolean) = showAlertLayout(title, message, isVisible)

    /**
     * Starts the assistance-care timer display for [bookingstatus]: the stored timer records of
     * this ride and status are read on the single executor, and AssistanceTimerCallback kind 1
     * sets the chronometer base and the running flag from them.
     */
    fun scheduleAssistanceCare(bookingstatus: String) {
        val timers = androidx.lifecycle.MutableLiveData<List<com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel>>()
        timers.observe(viewLifecycleOwner, app.scanner.ObserverAdapter(AssistanceTimerCallback(timers, this, 1), 27))
        // The DAO read runs on the single executor, off the main thread. postValue then delivers
        // the result to the observer on the main thread.
        appExecutors.singleExecutor.execute {
            timers.postValue(appDB.vehicleInfoDao().getTimersByStatusAndRide(bookingstatus, rideId))
        }
    }

    /** Assistance-care step: re-reads the ongoing ride's status on the main thread ([loadOngoingRide]). */
    fun fetchRideStatus(status: String) = appExecutors.dispatcher.execute { loadOngoingRide() }

    /** Driver fix stored: tells the on-ride page to refresh the live location. */
    fun updateDriverLocation() = sendLiveLocationUpdateEvent()

    /** Shows the fare total (base + toll + airport) in the price label. */
    fun setRideStatusText(text: String) { binding?.priceLabel?.text = text }

    /**
     * An explicit getter can sit next to the property because the property's JVM getter was
     * renamed to getSessionPrefField.
     */
    fun getSessionPref(): SessionPreferences = sessionPref
}
