/*
 * Shows incoming ride requests as a horizontal, page-snapping card list, rings and resets audio
 * when opened, and sends the driver's answer for one request at a time. An initial NewRideModel
 * from the arguments and each later one from dataShareModel.newRideModelSingleEvent pass through
 * RequestsAddRideRequest, which appends a RideRequestUIModel to rideList and calls
 * fetchRideDetails. The loaded details go to applyRideInfo, which enriches that item and then asks
 * updateRouteJson to publish a route model for the visible card. An answer goes through
 * loadRideRoutesIfIdle, updateRideStatus and fetchRideRoutes; a successful response empties the
 * list through clearRides. rideList is the shared state: items are replaced by copies, and
 * refreshAdapter recolours them and submits a snapshot; dataShareModel and commonViewModel must be
 * assigned in onViewCreated before any other method runs.
 */
package app.ride.request

import app.binding.ListContainerBinding
import date.DateUtils
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.context.LocationState
import location.LocationUtils
import logging.LoggerFactory
import app.maps.GeoHelper
import session.SessionPreferences
import app.util2.CurrencySymbols
import app.util2.formatDistance
import app.util2.formatDuration
import app.common.viewmodel.ProfessionalViewModel
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideRequestRouteModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.RideCategoryItem
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class RideRequestFragment : Fragment(), ViewContract {

    /**
     * Set in onCreateView and cleared in onDestroyView; removeRide does nothing while it is null,
     * and the other methods reach the list through it.
     */
    private var binding: ListContainerBinding? = null
    /**
     * Created in onViewCreated and cleared in onDestroyView, so refreshAdapter and clearRides
     * submit nothing after the view is gone.
     */
    private var adapter: RideItemAdapter? = null

    /**
     * Activity-scoped model assigned in onViewCreated; onDestroyView, clearRides and
     * updateRouteJson depend on that assignment having happened.
     */
    lateinit var dataShareModel: DataShareModel

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Fragment-scoped model built with the injected factory; answerRideRequest, loadRideById,
     * saveRideInfo and fetchRoute all go through it.
     */
    private lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Looping ringtone started in onViewCreated; stopRingtone releases it and nulls the field, so
     * a second stop does nothing.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Kept in fields so that onDestroyView can reach them; rideStatusLiveData is replaced on every
     * fetchRideRoutes call.
     */
    private var newRideLiveData: LiveData<NewRideModel?>? = null
    private var rideStatusLiveData: LiveData<Triple<String?, String?, String?>?>? = null

    /**
     * Stays false unless the session preference map holds a Boolean under showRouteKey; while
     * false, updateRouteJson publishes nothing.
     */
    var showRoute = false

    val logTag = RideRequestFragment::class.java.simpleName
    /**
     * Requests in display order; items are replaced by index with copies, never edited in place,
     * and refreshAdapter hands the adapter a new list copy each time.
     */
    var rideList = arrayListOf<RideRequestUIModel>()
    /**
     * Keyed by ride id; removeRide drops an entry and updateListHeight uses the largest value as
     * the list height.
     */
    val itemHeights = hashMapOf<String, Int>()
    /**
     * Horizontal manager built on the app context the first time it is used;
     * getFirstVisiblePosition reads it back from the RecyclerView.
     */
    val layoutManager by lazy {
        LinearLayoutManager(LocationState.appContext, RecyclerView.HORIZONTAL, false)
    }
    /**
     * Filled only when the profile has both a code and a number; otherwise it stays empty.
     */
    private var phoneNumber = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListContainerBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    /**
     * Stops the ringtone and turns the shared loader off before the binding is dropped, so no
     * sound outlives the screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopRingtone()
        dataShareModel.setloaderstatus(false)
        adapter = null
        newRideLiveData?.removeObservers(this)
        rideStatusLiveData?.removeObservers(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide.with(context!!)
        try {
            // Any failure in this audio and vibration block is logged and does not stop the list
            // setup in the next try block.
            mediaPlayer = MediaPlayer.create(requireContext(), R.raw.bellringer)
            mediaPlayer?.start()
            mediaPlayer?.isLooping = true

            val currentContext = requireContext()
            // On Android 12 (S) and newer the default vibrator comes from VibratorManager, on
            // older versions from VIBRATOR_SERVICE; either one then has any running vibration
            // cancelled.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (currentContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?)
                    ?.defaultVibrator
            } else {
                currentContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            }
            vibrator?.cancel()

            // Audio manager
            val audiomanager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Puts the ringer in normal mode and passes index 100 with no flags to the music
            // stream, so the looping ringtone is not silenced by the device's sound mode.
            audiomanager.ringerMode = AudioManager.RINGER_MODE_NORMAL
            audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }

        try {
            // Scoped to the activity so that this fragment and its host share one DataShareModel.
            dataShareModel = ViewModelProvider(requireActivity())[DataShareModel::class.java]
            commonViewModel =
                ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]

            // check whether to show the route
            (sessionPref.getPreferenceMap()[sessionPref.showRouteKey] as Boolean?)?.let { showRoute = it }

            val driverProfile = sessionPref.getDriverProfile()
            val phoneNumberResModel = driverProfile?.phoneNumberResModel

            val code = phoneNumberResModel?.code
            val number = phoneNumberResModel?.number

            // For example, a code of "+44" and a number of "7000" give "+447000"; if either part
            // is missing, the field stays empty.
            if (code != null && number != null) {
                phoneNumber = code + number
            }

            dataShareModel.setloaderstatus(false)

            // The adapter gets two RideActionHandler instances, one built with 0 and one with 1.
            adapter = RideItemAdapter(
                RideActionHandler(this, 0),
                RideActionHandler(this, 1)
            )

            // The snap helper makes each fling settle on a single card, so the first completely
            // visible position used throughout this class is the card on screen.
            PagerSnapHelper().attachToRecyclerView(binding!!.list.apply {
                layoutManager = this@RideRequestFragment.layoutManager
                adapter = this@RideRequestFragment.adapter
                clipToPadding = false
                clipChildren = false
            })

            // API 33 (TIRAMISU) and newer read the model through ApiCompat.getNewRideModelBundle;
            // older versions use the untyped getSerializable with a safe cast, so a value of
            // another type gives null.
            val newRideModel = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ApiCompat.getNewRideModelBundle(it)
                } else {
                    it.getSerializable("newRideModel") as? NewRideModel
                }
            }
            // The receiver may be null, and a missing argument adds nothing.
            newRideModel.RequestsAddRideRequest()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }

        // when scrolling stops, reload the details of the visible ride
        binding!!.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 사용자가 드래그 중일 때 무시
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                // A null position means no card is completely visible yet, so nothing is fetched.
                val position = getFirstVisiblePosition() ?: return
                if (position in rideList.indices) {
                    fetchRideDetails(rideList[position].rideId)
                }
            }
        })

        // 새로 들어 오는 ride
        newRideLiveData = dataShareModel.newRideModelSingleEvent
        // Tied to viewLifecycleOwner, so deliveries stop when the view is destroyed; each model
        // takes the same path as the argument did.
        newRideLiveData?.observe(viewLifecycleOwner) { newRideModel ->
            newRideModel.RequestsAddRideRequest()
        }

        try {
            // Posts a SendMessageEvent named "updateLiveLocation" for the page "Ride_Request_Page"
            // on the default EventBus; a failure to post is only logged.
            val eventbusEvent = SendMessageEvent()
            eventbusEvent.eventName = "updateLiveLocation"
            eventbusEvent.activePage = "Ride_Request_Page"
            EventBus.getDefault().post(eventbusEvent)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Turns one NewRideModel into a card and appends it. It returns at once if that ride id is
     * already listed or if any listed card is waiting on an accept or deny, so new requests are
     * dropped while an answer is pending. It also drops rides that lack an origin or a
     * destination, and it clears everything when no location fix is known. The card's price,
     * stops, rating, duration and pickup texts are built here; applyRideInfo later adds details
     * that need a second lookup.
     */
    fun NewRideModel?.RequestsAddRideRequest() {
        try {
            this?.let { ride ->
                for (item in rideList) {
                    if (item.rideId == ride.ride_id) return
                    if (item.isAcceptLoading || item.isDenyLoading) return
                }

                // CARD and WALLET rides show the first invoice's professionalcommission, other
                // payment options its actualEstimationAmount; with no invoice the price stays 0.0.
                var ridePrice = 0.0
                if (ride.invoicelist.isNotEmpty()) {
                    ridePrice = when (ride.payment_option) {
                        "CARD", "WALLET" -> ride.invoicelist[0].professionalcommission
                        else -> ride.invoicelist[0].actualEstimationAmount
                    }
                }

                // Get Pickup & Dropoff locations
                var pickUpLatLng: LatLng? = null
                var dropOffLatLng: LatLng? = null
                var pickupAddress = ""
                var dropoffAddress = ""
                var intermediateCount = 0

                // Only the first location list is read. If stops are ORIGIN, STOP, STOP,
                // DESTINATION, the count becomes 2 and the card shows the stop label followed by "
                // - 2"; a repeated ORIGIN or DESTINATION overwrites the earlier one.
                if (ride.ride_location_list.isNotEmpty()) {
                    val locations = ride.ride_location_list[0].ride_stop_list
                    for (location in locations) {
                        when (location.type) {
                            "ORIGIN" -> {
                                pickupAddress = location.full_address
                                pickUpLatLng = LatLng(location.latitude, location.longitude)
                            }

                            "DESTINATION" -> {
                                dropoffAddress = location.full_address
                                dropOffLatLng = LatLng(location.latitude, location.longitude)

                            }

                            else -> {
                                intermediateCount++
                            }
                        }
                    }
                }

                // A ride without both ends is dropped without any message.
                if (pickUpLatLng == null || dropOffLatLng == null) return

                // 현재 위치를 가져올 수 없으면 요청 목록 초기화
                val currentContext = LocationState.appContext
                val currentLat = LocationUtils.getLatitude()
                val currentLng = LocationUtils.getLongitude()
                // A zero latitude or longitude counts as no fix.
                if (currentLat == 0.0 || currentLng == 0.0) {
                    clearRides()
                    return
                }

                val currentLatLng = LatLng(currentLat, currentLng)

                val distanceInKms = ride.estimation_distance

                // 카테고리 추가하기
                val categories = arrayListOf<RideCategoryItem>()

                // get rideModel Rating
                val rating = ride.user_avg_rating.toDoubleOrNull() ?: 5.0
                val userRating = rating.toString().take(3)

                categories.add(
                    RideCategoryItem(
                        icon = R.drawable.icon_star_small,
                        textValue = userRating
                    )
                )

                // 목적지까지 예상 소요 시간
                val time =
                    formatDuration(requireContext(), ride.estimation_time.toLongOrNull() ?: 0L)
                // estimation_time falls back to 0 when it does not parse; the duration chip is
                // added only when formatting returns a value.
                if (time != null) {
                    categories.add(
                        RideCategoryItem(
                            icon = R.drawable.ic_navigation,
                            textValue = time
                        )
                    )
                }

                // intermediate stops
                if (intermediateCount > 0) {
                    val customer_request_stoplocation = resources.getString(
                        R.string.customer_request_stop_location
                    ) + " - $intermediateCount"
                    categories.add(RideCategoryItem(textValue = customer_request_stoplocation))
                }

                // Assistance Care
                if (ride.invoicelist.isNotEmpty() &&
                    ride.invoicelist[0].isEnableAssistanceCare == true
                ) {
                    val needAssistance = resources.getString(R.string.need_assistance_care)
                    categories.add(
                        RideCategoryItem(
                            id = "ASSISTANCE_CARE_CATEGORY",
                            textValue = needAssistance
                        )
                    )
                }

                val currencyCode =
                    CurrencySymbols.getSymbol(ride.currencyCode)

                // Only the exact value "packages" gets the parcel-delivery label; any other value,
                // null included, gets the ride-request label.
                val service =
                    if (ride.serviceCategory == "packages") {
                        resources.getString(R.string.parcel_delivery)
                    } else {
                        resources.getString(R.string.customer_request_ride_request)
                    }

                // A ride with no vehicles gets an empty category name.
                val category_name =
                    ride.vehicle_list.firstOrNull()?.vehicle_category_name ?: ""

                // compute the route and straight distance to the pickup
                val routeDistance = GeoHelper.formatRouteDistance(
                    currentLatLng,
                    pickUpLatLng, ride.distanceunit
                )

                val straightDistance = GeoHelper.formatStraightDistance(
                    currentLatLng,
                    pickUpLatLng
                )

                val distanceStr =
                    formatDistance(ride.distanceunit, distanceInKms.toDouble())
                val timeStr =
                    RideRequestFragment2.formatDuration(ride.estimation_time.toLongOrNull() ?: 0L)

                // distanceKm holds the pickup figures as "route (straight)", and timeMinutes holds
                // the whole trip as "distance (time)"; each is then placed into its own string
                // resource.
                val distanceKm = "$routeDistance ($straightDistance)"
                val timeMinutes = "$distanceStr ($timeStr)"

                // Locale.ENGLISH is applied whatever the device locale is.
                val distanceText = String.format(
                    Locale.ENGLISH,
                    resources.getString(R.string.kilometer_distance_text),
                    distanceKm
                )

                val estimationText = String.format(
                    Locale.ENGLISH,
                    resources.getString(R.string.estimation_minutes),
                    timeMinutes
                )

                // Create ride model and add to list
                val rideItem = RideRequestUIModel(
                    rideId = ride.ride_id,
                    rideRequestTimeOut = ride.retrytime,
                    currencyCode = currencyCode,
                    rideAmount = ridePrice,
                    pickUpAddress = pickupAddress,
                    dropAddress = dropoffAddress,

                    rideCategoryList = categories.toList(),
                    isAcceptLoading = false,
                    isDenyLoading = false,
                    rideReceiveTimestamp = System.currentTimeMillis(),
                    previousItemColor = R.color.material_cyan_500,
                    nextItemColor = R.color.material_cyan_500,
                    currentLatLng = currentLatLng,
                    pickUpLatLng = pickUpLatLng,
                    dropLatLng = dropOffLatLng,

                    driverToPickUpDistance = ride.driverToPickUpDistance,
                    driverToPickUpTime = ride.driverToPickUpTime,
                    userProfileImage = "",
                    isVerifiedAccount = false,
                    serviceCategoryName = service,
                    categoryName = category_name,
                    isSurgeEnabled = false,
                    userName = ride.booking_for_name,
                    userRatingInFloat = rating.toString(),

                    // driver's distance & time from your current location to pickup location
                    pickUpTimeDistancePlaceHolder = distanceText,
                    dropTimeDistancePlaceHolder = estimationText
                )

                // The card is shown first with these basic values; fetchRideDetails then fills in
                // the avatar, verification, surge and pickup estimate.
                rideList.add(rideItem)
                refreshAdapter()

                fetchRideDetails(ride.ride_id)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Sets the list's minimum height to the tallest recorded card. It also adds a layout listener
     * that, on every later layout, sets each child to the smaller of the list's measured height
     * and that tallest value, so a 600 px tallest card in a 500 px list gives 500 px cards. Each
     * call adds another listener.
     */
    fun updateListHeight() {
        try {
            binding?.let { binding ->
                binding.root.requestLayout()
                itemHeights.values.maxOrNull()?.let {
                    binding.list.minimumHeight = it
                }
                // After maxHeight is determined and applied, adjust all items to match it
                binding.list.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    val recyclerView = v as? RecyclerView ?: return@addOnLayoutChangeListener

                    for (i in 0 until recyclerView.childCount) {
                        val child = recyclerView.getChildAt(i)
                        child.layoutParams = child.layoutParams.apply {
                            height = minOf(
                                recyclerView.measuredHeight,
                                itemHeights.values.maxOrNull() ?: 0
                            )
                        }
                    }
                }
            }

        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Finds the card by id, not by position, so a list that changed meanwhile is still handled
     * correctly. Action "1" sets the accept flag and any other action sets the deny flag; an id
     * that is not listed changes nothing.
     */
    private fun updateRideStatus(
        rideId: String,
        action: String,
        isLoading: Boolean
    ) {
        try {
            // Find by rideId, not indices
            val index = rideList.indexOfFirst { it.rideId == rideId }
            if (index in rideList.indices) {
                if (action == "1") {
                    rideList[index] = rideList[index].copy(
                        isAcceptLoading = isLoading
                    )
                } else {
                    rideList[index] = rideList[index].copy(
                        isDenyLoading = isLoading
                    )
                }
                refreshAdapter()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    // 다른 요청이 처리 중이 아닐 때만 ride 상태 변경 요청
    fun loadRideRoutesIfIdle(rideId: String, action: String) {
        // The flag is set before the request is sent, so the card shows progress at once.
        // RequestsAddRideRequest also checks these flags, so incoming rides are held back until
        // the flag is cleared.
        try {
            var shouldLoad = true
            if(rideList.isNotEmpty()) {
                for (ride in rideList) {
                    if (ride.isAcceptLoading || ride.isDenyLoading) {
                        shouldLoad = false
                        break
                    }
                }
            }

            if (shouldLoad == true) {
                updateRideStatus(rideId, action, true)
                fetchRideRoutes(rideId, action)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Sends rideId and action through answerRideRequest with an empty string and two nulls, and
     * handles the response as a (ride id, action, message) triple. A response with no ride id is
     * ignored. "no ride found" clears that card's loading flag and leaves the list in place. Any
     * other message clears the whole list; for action "1" it first keeps the accept flag on and
     * disables the list. Each call adds a new observer.
     */
    private fun fetchRideRoutes(
        rideId: String,
        action: String
    ) {
        try {
            rideStatusLiveData = commonViewModel.answerRideRequest(
                rideId,
                action,
                "",
                null,
                null
            )

            rideStatusLiveData?.observe(viewLifecycleOwner) {
                val responseRideId = it?.first
                val responseAction = it?.second
                val responseMessage = it?.third

                if (responseRideId == null) return@observe

                if (responseMessage == "no ride found") {
                    updateRideStatus(
                        rideId = responseRideId,
                        action = responseAction ?: "",
                        isLoading = false
                    )
                } else { // 라이더로 부터 ride 수락 된 상태
                    if (responseAction == "1") {
                        updateRideStatus(
                            rideId = responseRideId,
                            action = responseAction,
                            isLoading = true
                        )

                        // Disabling the list stops any further taps or swipes from starting
                        // another answer while the accepted ride is handed on.
                        requireActivity().runOnUiThread {
                            binding?.list!!.isClickable = false
                            binding?.list!!.isEnabled = false
                        }
                    }
                    // this will clear all the ride request router
                    clearRides()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Adjusts the list height first, then observes loadRideById for the given id; each non-null
     * emission goes to applyRideInfo. A new observer is added on every call, including every
     * scroll that settles.
     */
    fun fetchRideDetails(rideId: String) {
        try {
            updateListHeight()
            synchronized(rideId) {
                commonViewModel.loadRideById(rideId).apply {
                    observe(viewLifecycleOwner) { rideResponseModel ->
                        rideResponseModel?.let {
                            applyRideInfo(it)
                            return@observe
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Saves the details through saveRideInfo first, then updates the matching card, if it is still
     * listed, and republishes the route. Chips identified by id are removed before being added
     * again, so repeated detail loads do not duplicate them. The surge chip shows peak plus night
     * fare, for example 1.0 + 0.5 gives "1.5X"; no chip is added when the sum is 0.
     */
    fun applyRideInfo(ride: RideNewInfoModel) {
        try {
            commonViewModel.saveRideInfo(ride)

            val rideIndex = rideList.indexOfFirst { it.rideId == ride.rideId }

            val surgeFare = ride.invoice.peakFare + ride.invoice.nightFare

            if (rideIndex in rideList.indices) {
                val currentRide = rideList[rideIndex]

                val categories = currentRide.rideCategoryList.toMutableList()

                // surge index 값 찾기
                if (surgeFare > 0) {
                    val surgeIndex = categories.indexOfFirst { it.id == "SURGE_CATEGORY" }
                    if (surgeIndex in 0..(categories.size - 1)) {
                        categories.removeAt(surgeIndex)
                    }

                    // If the locale format gives an empty string, the raw Double text is used
                    // instead.
                    val surgename = String.format(
                        DateUtils.locale, "%.1f", surgeFare
                    ).ifEmpty { surgeFare.toString() }

                    categories.add(
                        RideCategoryItem(
                            id = "SURGE_CATEGORY",
                            textValue = "${surgename}X",
                            icon = R.drawable.icon_thunder
                        )
                    )
                }

                // assistance care
                if (ride.invoice.isEnableAssistanceCare) {
                    val assistanceCareIndex =
                        categories.indexOfFirst { it.id == "ASSISTANCE_CARE_CATEGORY" }

                    // The assistance chip is replaced only while it is still present, so its
                    // duration chips are added once and not again on later loads.
                    if (assistanceCareIndex in categories.indices) {
                        categories.removeAt(assistanceCareIndex)

                        if (ride.invoice.beforeRideAssistanceCareNeededMins > 0L) {
                            val timeStamp = DateUtils.toMinutesSeconds(
                                ride.invoice.beforeRideAssistanceCareNeededMins
                            )

                            val time = DateUtils.formatHoursMinutes(
                                timeStamp.first.toInt(),
                                timeStamp.second.toInt()
                            )
                            val hours = resources.getString(R.string.booking_for_hours)

                            categories.add(
                                RideCategoryItem(
                                    textValue = "$hours - $time"
                                )
                            )
                        }

                        if (ride.invoice.afterRideAssistanceCareNeededMins > 0L) {
                            val timeStamp = DateUtils.toMinutesSeconds(
                                ride.invoice.afterRideAssistanceCareNeededMins
                            )
                            val time = DateUtils.formatHoursMinutes(
                                timeStamp.first.toInt(),
                                timeStamp.second.toInt()
                            )
                            val hours = resources.getString(R.string.after_hours)

                            categories.add(
                                RideCategoryItem(
                                    textValue = "$hours - $time"
                                )
                            )
                        }
                    }
                }

                // peak_fare_text
                if (ride.invoice.peakFareText.isNullOrBlank().not()) {
                    // An existing "PEAK_FARE_TEXT" chip is replaced by one built from the current
                    // peakFareText.
                    val peakFareIndex = categories.indexOfFirst { it.id == "PEAK_FARE_TEXT" }

                    if (peakFareIndex in categories.indices) {
                        categories.removeAt(peakFareIndex)
                    }

                    val title = resources.getString(R.string.price_surger)
                    categories.add(
                        RideCategoryItem(
                            id = "PEAK_FARE_TEXT",
                            textValue = String.format(title, ride.invoice.peakFareText),
                            icon = R.drawable.icon_clock_circle,
                        )
                    )
                }

                // Get User Profile Image
                var userProfile = ride.commonUserModel.avatar ?: ""

                val imageBaseUrl =
                    sessionPref.preferences?.getString(sessionPref.imageBaseUrlKey, "")
                // The base URL is added in front unless the avatar already contains it, with a
                // case-sensitive match; an empty avatar becomes the base URL alone.
                if (!imageBaseUrl.isNullOrEmpty() &&
                    !userProfile.contains(imageBaseUrl, false)
                ) {
                    userProfile = imageBaseUrl + userProfile
                }

                // add driver distance and pickup time distances & waiting time place holders
                val driverCoordinatesEncoded = ride.driverCoordinatesEncoded

                var estimationText: String? = null
                // The pickup estimate is rebuilt only when driver coordinates are present;
                // otherwise the text set in RequestsAddRideRequest stays.
                if (driverCoordinatesEncoded != null && driverCoordinatesEncoded.length > 0) {
                    val val2HrsEta = ride.estimation.pickupTime.toInt().toString()
                    var pickupTime = ""
                    try {
                        // pickupTime is cut to whole seconds and split with seconds dropped; for
                        // example, 3725 becomes 1 hour and 2 minutes. If this fails, pickupTime
                        // stays empty and only the distance in brackets is shown.
                        val totalSeconds = val2HrsEta.toInt()
                        val hours = totalSeconds / 3600
                        val remainingSeconds = totalSeconds % 3600
                        val minutes = remainingSeconds / 60

                        pickupTime = DateUtils.formatHoursMinutes(
                            hours,
                            minutes
                        )

                    } catch (e: Exception) {
                        LoggerFactory.getLogger("Error").logError(e.toString())
                    }

                    val pickupDistance =
                        ride.estimation.pickupDistance
                    val formattedDistance = formatDistance(
                        ride.distanceUnit ?: "", pickupDistance
                    )

                    val pickupTimeDistance = String.format(
                        Locale.ENGLISH,
                        resources.getString(R.string.kilometer_distance_text),
                        "$pickupTime ($formattedDistance)"
                    )

                    estimationText = pickupTimeDistance
                }

                if (estimationText != null) {
                    rideList[rideIndex] = currentRide.copy(
                        rideCategoryList = categories.toList(),
                        userProfileImage = userProfile,
                        isVerifiedAccount = ride.commonUserModel.nationalIdNo
                            ?.isNotEmpty() ?: false,
                        isSurgeEnabled = surgeFare > 0,
                        pickUpTimeDistancePlaceHolder = estimationText
                    )
                } else {
                    rideList[rideIndex] = currentRide.copy(
                        rideCategoryList = categories.toList(),
                        userProfileImage = userProfile,
                        isVerifiedAccount = ride.commonUserModel.nationalIdNo
                            ?.isNotEmpty() ?: false,
                        isSurgeEnabled = surgeFare > 0
                    )
                }

                refreshAdapter()
                updateListHeight()
            }

            // Called even when the ride is no longer listed; updateRouteJson returns unless the
            // ride is on the visible card.
            updateRouteJson(ride)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Recolours each card by position and then submits a copy of the list. A single card is cyan
     * on both sides. With several cards, the first is cyan then grey, the last grey then cyan, and
     * the middle ones grey on both sides; for example, three cards give [cyan, grey], [grey,
     * grey], [grey, cyan].
     */
    private fun refreshAdapter() {
        try {
            for (i in rideList.indices) {
                val item = rideList[i]

                val updatedItem = if (rideList.size > 1) {
                    when (i) {
                        0 -> item.copy(
                            previousItemColor = R.color.material_cyan_500,
                            nextItemColor = R.color.text_grey
                        )

                        rideList.size - 1 -> item.copy(
                            previousItemColor = R.color.text_grey,
                            nextItemColor = R.color.material_cyan_500
                        )

                        else -> item.copy(
                            previousItemColor = R.color.text_grey,
                            nextItemColor = R.color.text_grey
                        )
                    }
                } else {
                    item.copy(
                        previousItemColor = R.color.material_cyan_500,
                        nextItemColor = R.color.material_cyan_500
                    )
                }

                rideList[i] = updatedItem
            }

            adapter?.submitList(rideList.toList())
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Publishes a route for the given ride only when it is on the visible card and showRoute is
     * on. The full model needs both a non-empty ride encoding and a driver encoding, and uses the
     * card's stored current position; otherwise a default-constructed RideRequestRouteModel is
     * published instead.
     */
    private fun updateRouteJson(ride: RideNewInfoModel) {
        try {
            val currentIndex = getFirstVisiblePosition()
            if (currentIndex == null || currentIndex < 0 || currentIndex >= rideList.size) return

            val currentRide = rideList[currentIndex]
            val currentLatLng = currentRide.currentLatLng

            if (ride.rideId != currentRide.rideId || !showRoute) return

            val routeModel = if (ride.rideCoordinatesEncoded?.isNotEmpty() == true &&
                ride.driverCoordinatesEncoded != null
            ) {
                RideRequestRouteModel(
                    rideId = ride.rideId,
                    rideDistance = ride.estimation.distance.toLong(),
                    rideTime = ride.estimation.time.toLong(),
                    rideCoordinatesEncoded = ride.rideCoordinatesEncoded!!,
                    driverDistance = ride.estimation.pickupDistance.toLong(),
                    driverTime = ride.estimation.pickupTime.toLong(),
                    distanceUnit = (ride.distanceUnit ?: ""),
                    driverCoordinatesEncoded = ride.driverCoordinatesEncoded!!,
                    currentLat = currentLatLng!!.latitude,
                    currentLng = currentLatLng!!.longitude
                )
            } else {
                RideRequestRouteModel()
            }

            dataShareModel.setRideRequestRouteJSON(routeModel)

        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    // 현재 위치에서 pickup 까지의 경로 요청
    fun fetchPickupRoute(ride: RideNewInfoModel) {
        // Requests a route from the visible card's stored position to its pickup point. On the
        // first emission the observers are removed and updateRouteJson runs once.
        try {
            val currentIndex = getFirstVisiblePosition()
            if (currentIndex == null || currentIndex < 0 || currentIndex >= rideList.size) return

            val currentRide = rideList[currentIndex]
            val pickUpLatLng = currentRide.pickUpLatLng
            val currentLatLng = currentRide.currentLatLng

            val routeLiveData =
                commonViewModel.fetchRoute(currentLatLng!!, pickUpLatLng!!, arrayListOf())
            routeLiveData.observe(viewLifecycleOwner) {
                routeLiveData.removeObservers(viewLifecycleOwner)
                updateRouteJson(ride)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Moves one card from the first completely visible one; a move past either end, such as going
     * back from position 0, is ignored. scrollToPosition jumps to the card without animating.
     */
    fun moveToAdjacentItem(next: Boolean) {
        try {
            val currentPosition = getFirstVisiblePosition() ?: return
            val nextPosition = if (next) currentPosition + 1 else currentPosition - 1
            if (nextPosition in 0..<rideList.size) {
                binding!!.list.scrollToPosition(nextPosition)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Safe to call more than once, because the player is nulled after it is released.
     */
    private fun stopRingtone() {
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Runs only while the view exists. After the card is removed, an empty list is cleared
     * completely; otherwise the details of the last remaining card are loaded again.
     */
    fun removeRide(rideId: String) {
        try {
            binding?.let {
                itemHeights.remove(rideId)
                rideList.indexOfFirst { it.rideId == rideId }.let { index ->
                    if (index in rideList.indices) {
                        rideList.removeAt(index)
                        refreshAdapter()
                    }
                }

                if (rideList.isEmpty()) {
                    clearRides()
                } else {
                    fetchRideDetails(rideId = rideList.last().rideId)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Replaces the list with a new empty one and submits it, sets the booking fragment status to
     * "0" on the shared model, and stops the ringtone. itemHeights is not cleared here.
     */
    private fun clearRides() {
        try {
            rideList = arrayListOf()
            adapter?.submitList(rideList.toList())

            dataShareModel.set_booking_fragment_status("0")
            stopRingtone()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Returns null when there is no binding or the manager is not a LinearLayoutManager. When no
     * card is completely visible, LinearLayoutManager returns RecyclerView.NO_POSITION (-1), which
     * is why callers check the range.
     */
    fun getFirstVisiblePosition(): Int? {
        return try {
            (binding?.list?.layoutManager as? LinearLayoutManager)
                ?.findFirstCompletelyVisibleItemPosition()
        } catch (_: Exception) {
            null
        }
    }
}
