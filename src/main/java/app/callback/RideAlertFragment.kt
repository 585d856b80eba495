/*
 * Shows one scheduled booking as an alert inside a bottom sheet. onViewCreated requests the
 * awaiting schedule booking for bookingId. bindRideData turns the reply into a flat list of row
 * models (dividers, date, amount, chips, acceptance info, slide button, rider, stops), and
 * refreshRideList hands that list to a new RideAlertAdapter. updateStatusCard then styles the
 * status card from rideStatus and isAwaitingStatus. Injection in onCreateView must run before
 * onViewCreated reads viewModelFactory and sessionPref. Leaving the view cancels the countdown and
 * sends refresh events through the activity-scoped DataShareModel.
 */
package app.callback

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrador.baseapp.Repository.RequestModel.BookingDetailByIdReqModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.RideAlertUIModel
import com.talrador.baseapp.View.model.RideCategoryItem

import app.ride.alert.RideAlertAdapter
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.common.viewmodel.ProfessionalViewModel
import app.booking.FunctionObserver
import app.chart.Resource
import date.DateUtils
import app.binding.FragmentScheduledRideAlertBinding
import app.util2.CurrencySymbols
import app.util2.capitalizeWords
import app.util2.formatCurrencyAmount
import app.util2.formatDistance
import app.util2.formatDuration
import app.util2.isCardPaymentType
import session.SessionPreferences
import logging.ErrorLogger
import timber.log.Timber

import java.util.Locale
import java.util.concurrent.TimeUnit

class RideAlertFragment : Fragment(), ViewContract {

    /**
     * Scoped to the host activity, so the scroll, removal and refresh events set here reach other
     * fragments of the same activity.
     */
    lateinit var dataShareModel: DataShareModel
    /**
     * Read by updateStatusCard only when rideStatus is not ACCEPTED, to pick the status text and
     * icon.
     */
    var isAwaitingStatus = false
    /**
     * Filled by AndroidSupportInjection in onCreateView, together with sessionPref.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionPref: SessionPreferences
    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView; outside that window
     * the !! throws.
     */
    val binding: FragmentScheduledRideAlertBinding get() = _binding!!
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Replaced by a new instance on every refreshRideList call.
     */
    private var adapter: RideAlertAdapter? = null
    /**
     * Reset to 0 on each list refresh; onReject publishes it to the shared model.
     */
    private var scrollPosition: Int = 0
    /**
     * Reset to null on every bindRideData call, even before the null check.
     */
    var rideData: CommonRideDataModel? = null
    /**
     * At most one timer is kept; it is cancelled at the start of each bind and when the view is
     * destroyed.
     */
    private var countDownTimer: ArrivalCountdownTimer? = null
    /**
     * Professional assigned to the booking; compared with currentProfessionalId to tell whether
     * someone else holds the ride.
     */
    private var professionalId: String? = null
    var hasPendingUpdate = false
    val logTag = RideAlertFragment::class.java.simpleName
    /**
     * bindRideData replaces this list; updateSlideButtonState edits it in place.
     */
    var uiItems: MutableList<RideAlertUIModel> = arrayListOf()

    /**
     * Key for the details, assign and status-update requests; empty until a caller sets it.
     */
    var bookingId: String = ""
    /**
     * Only the exact value "ACCEPTED" changes behaviour in this class.
     */
    var rideStatus: String=""
    var bookingType: String = ""
    var professionalCancellationStatus = false
    /**
     * Length of the acceptance window in seconds; keeps 60 until bindRideData derives it from the
     * booking.
     */
    var scheduleAcceptSeconds: Long = 60
    /**
     * Stays empty when the session has no profile or id.
     */
    private var currentProfessionalId = ""

    var fallbackText: String = ""
    var fallbackLabel: String = ""
    var fallbackTitle: String = ""

    /**
     * Ignores its argument and redraws only the first row.
     */
    private val onAccept: (Any) -> Unit = { _ ->
              adapter?.notifyItemChanged(0)
    }

    /**
     * Stores the given booking id, sends the status update and publishes the scroll position plus
     * the two removal flags.
     */
    private val onReject: (String) -> Unit = { id ->
                bookingId = id
                refreshRideStatus()
                dataShareModel.setRideStatusScrollPosition(scrollPosition)
                dataShareModel.setRemoveAcceptedList(true)
                dataShareModel.setRemovePreorderList(true)
                hasPendingUpdate = false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before inflation so every injected lateinit field is set by the time onViewCreated
        // runs.
        dagger.android.support.AndroidSupportInjection.inject(this)
        _binding = FragmentScheduledRideAlertBinding.inflate(
            layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so it cannot call back into a fragment whose view is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        // Makes the preorder, saved and accepted lists on other screens reload once this alert
        // closes.
        dataShareModel.setRefreshPreorderListEvent()
        dataShareModel.setRefreshSavedListEvent()
        dataShareModel.setRefreshAcceptedListEvent()
        adapter?.submitList(null)
        // From here on, binding throws; updateStatusCard reads _binding directly, so it quietly
        // does nothing instead.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
            // Fragment-scoped, unlike dataShareModel, so ride requests end with this fragment.
            commonViewModel =
                ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
            dataShareModel.setgoogle_map_clear_status(true)
            // When no profile id exists, currentProfessionalId stays empty, and bindRideData
            // treats any non-empty assigned id as another professional.
            sessionPref.getDriverProfile()?.professionalId?.let {
                currentProfessionalId = it
            }

            // BottomSheetBehavior.from throws if bottomSheet is not a CoordinatorLayout child with
            // a bottom-sheet behavior; the catch below would then log it and skip the fetch.
            bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
            fetchAwaitingBookings()
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }

        // Listeners are attached outside the try, so they are set even when the setup above
        // failed.
        binding.layout.setOnClickListener {
            dataShareModel.setRepositionViewContentscroll(true)
            dataShareModel.setgoogle_map_clear_status(true)
        }
        binding.card.setOnClickListener {
            // A card tap has an effect only once the ride is accepted.
            if (rideStatus == "ACCEPTED") {
                dataShareModel.setRepositionViewContentscroll(true)
                dataShareModel.setgoogle_map_clear_status(true)
            }
        }
    }

    /**
     * Sends the assign request for bookingId; RideAlertCallback receives each result, and the
     * observer stops with the view lifecycle.
     */
    fun fetchRideDetails() {
        try {
            val joint = commonViewModel.assignRide(bookingId)
            joint.observe(viewLifecycleOwner, FunctionObserver(RideAlertCallback(this, 0), 0))
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

   /**
    * The request names bookingId, the PROFESSIONAL role, the session professional id, the SCHEDULE
    * type and the AWAITING status. Each emission's data is passed to bindRideData. A null resource
    * or null data clears rideData without rebuilding the rows.
    */
   private fun fetchAwaitingBookings() {
        try {
            val bodyModel = BookingDetailByIdReqModel(
                bookingId,
                "PROFESSIONAL",sessionPref.getDriverProfile()?.professionalId,
                "SCHEDULE",
                "AWAITING")
            val joint = commonViewModel.fetchBookingDetails(bodyModel)
            joint.observe(
                viewLifecycleOwner,
                FunctionObserver({
                     bindRideData((it as Resource<*>?)?.data as CommonRideDataModel?)
                }, 0)
            )

        } catch (e: Exception) {
            Timber.tag(logTag).e(e.toString())
            // A toast appears only when the exception carries a non-empty message.
            val context = requireContext()
            val message = e.message
            if (!message.isNullOrEmpty()) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Finds the slide button row by its SLIDING_BTN id and swaps in a copy whose isReset equals
     * isRejected. If no such row exists, the list is left as is. Either way the whole adapter is
     * rebuilt, which is how the change reaches the screen.
     */
    fun updateSlideButtonState(isRejected: Boolean) {
        try {
            val index = uiItems.indexOfFirst { it is RideAlertUIModel.RideSlideToButtonUIModel && it.id == "SLIDING_BTN" }
            if (index in uiItems.indices) {
                val oldItem = uiItems[index] as RideAlertUIModel.RideSlideToButtonUIModel
                uiItems[index] = oldItem.copy(
                    isReset = isRejected
                )
            }
            refreshRideList()
        } catch (e:Exception)
        {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Sends a status update for bookingId. On a non-null result while the fragment is still added,
     * it clears the pending flag, fires the three refresh events and pops the back stack, closing
     * this screen. The isAdded check keeps a late result from touching a detached fragment.
     */
    fun refreshRideStatus() {
        try {
            val joint = commonViewModel.updateRideStatus(bookingId, "1","",null,null)
            joint.observe(
                viewLifecycleOwner,
                FunctionObserver({
                    if (isAdded && it != null) {
                        hasPendingUpdate = false
                        dataShareModel.setRefreshPreorderListEvent()
                        dataShareModel.setRefreshSavedListEvent()
                        dataShareModel.setRefreshAcceptedListEvent()
                        activity?.supportFragmentManager?.popBackStackImmediate()
                    }
                }, 0)
            )

        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }
    /**
     * Rebuilds every row from the booking, ending with refreshRideList and then updateStatusCard.
     */
    fun bindRideData(data: CommonRideDataModel?) {
        try {
            // Cancelled first so a rebind never leaves an earlier timer running next to a new one.
            countDownTimer?.cancel()
            countDownTimer = null

            rideData = data
            professionalId = data?.professional?.professionalId

            // Null data leaves the rows and the card as they were.
            if (data == null) return

            // The interval comes in seconds and is truncated to whole minutes, minus one. For
            // example, 600 s gives 10 − 1 = 9 min, so scheduleAcceptSeconds is 540; 90 s gives 1 −
            // 1 = 0, so the window is 0 s.
            val mins = TimeUnit.SECONDS.toMinutes(data.scheduleAcceptInterval.toLong()) - 1

            scheduleAcceptSeconds = TimeUnit.MINUTES.toSeconds(mins)

            // Dimension resources read in pixels; they serve as margins, paddings and divider
            // sizes for all rows.
            val notchHeight: Int = resources.getDimensionPixelSize(2131165793)
            val statusHeight: Int = resources.getDimensionPixelSize(2131165305)
            val spacing: Int = resources.getDimensionPixelSize(2131165671)
            val m20: Int = resources.getDimensionPixelSize(2131165267)
            // System metrics give the full screen width, not the fragment's width.
            val displayMetrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
            val screenWidth = displayMetrics.widthPixels
            val notchY: Float = notchHeight / 2f
            // One eighth of the screen width, e.g. 1080 px gives a 135 px notch divider.
            val p2: Int = screenWidth.div(8)
            val m40: Int = resources.getDimensionPixelSize(2131165860)

            // A fresh list each bind; the adapter keeps its own copy of the old one.
            uiItems = ArrayList()

            /*-----------   divider   -----------*/
            uiItems.add(
                RideAlertUIModel.RideAlertDividerUIModel(
                    id = "NOTCH_DIVIDER",
                    dividerWidth = p2,
                    dividerHeight = notchHeight,
                    dividerBg = 2131099781,
                    marginStart = m20,
                    marginTop = m40,
                    marginEnd = m20,
                    marginBottom = m40,
                    curvedCorner = notchY
                )
            )
            /*-----------   Date Name   -----------*/
            val dateName = DateUtils.formatIsoDateTime(2, data.bookingDate ?: "", sessionPref.getTimeZone())

            uiItems.add(
                RideAlertUIModel.RideAlertTextUIModel(
                    id = "DATE_NAME",
                    textValue = dateName,
                    textColor = 2131100486,
                    textStyle = 2132018428,
                    paddingStart = m20,
                    paddingTop = m40,
                    paddingEnd = m20,
                    paddingBottom = m40
                )
            )
            /*-----------   Amount   -----------*/
            val currencySymbol = CurrencySymbols.getSymbol2(data.currencySymbol ?: "")
            // The estimate is shown by default and the professional commission when the payment
            // option counts as card; a null option keeps the estimate.
            val selectedPaymentType = data.payment.paymentOption
            var amountValue = data.invoice.actualEstimationAmount
            if (selectedPaymentType?.let { isCardPaymentType(it) } == true) {
                amountValue = data.invoice.professionalCommission
            }

            val amount = formatCurrencyAmount(amountValue.toString(), currencySymbol)
            uiItems.add(
                RideAlertUIModel.RideAlertTextUIModel(
                    id = "AMOUNT_NAME",
                    textValue = amount,
                    textColor = 2131099687,
                    textStyle = 2132018417,
                    paddingStart = m20,
                    paddingTop = 0,
                    paddingEnd = m20,
                    paddingBottom = 0
                )
            )
            /*-----------   Estimated Cost   -----------*/
            uiItems.add(
                RideAlertUIModel.RideAlertTextUIModel(
                    id = "ESTIMATED_COST",
                    textValue = resources.getString(2131952031),
                    textColor = android.R.color.darker_gray,
                    textStyle = 2132018443,
                    paddingStart = m20,
                    paddingTop = m40,
                    paddingEnd = m20,
                    paddingBottom = m40
                )
            )
            /*-----------  Category Chip ListItem -----------*/
            val items = ArrayList<RideCategoryItem>()
            // Chip order: packages (optional), vehicle category, rider rating, duration (when it
            // formats), stop count, assistance care.
            if (data.serviceCategory == "packages") {
                items.add(RideCategoryItem(textValue = resources.getString(2131951932), bgColor = 2131100592))
            }
            items.add(RideCategoryItem(textValue = data.vehicle.vehicleCategoryName?:"", bgColor = 2131100592))

            // The rating is cut to three characters, not rounded, e.g. 4.666 becomes "4.6"; a null
            // rating becomes an empty chip.
            items.add(RideCategoryItem(
                textValue = data.user.avgRating?.toString()?.take(3) ?: "",
                icon = 2131231240,
                bgColor = 2131100592))
            formatDuration(requireContext(), data.estimation.time.toLong())?.let {
                items.add(RideCategoryItem(textValue = it, bgColor = 2131100592))
            }

            /* -- Stop Points --*/
            val stopPointRequest = data.activity.rideStops.filter { it.addressType == "STOP" }

            if (stopPointRequest.isNotEmpty()) {
                items.add(RideCategoryItem(textValue = resources.getString(2131952778) + " - " + stopPointRequest.size, bgColor = 2131100592))
            }

            if (data.invoice.isEnableAssistanceCare) {
                items.add(RideCategoryItem(textValue = resources.getString(2131951725), bgColor = 2131100592))
            }

            uiItems.add(RideAlertUIModel.RideChipIListItemUIModel(
                rideCategoryList = items,
                id = "CATEGORY_CHIP_NAME",
                paddingStart = m20,
                paddingTop = m40,
                paddingEnd = m20,
                paddingBottom = m40
            ))
            /*-----------   divider   -----------*/
            uiItems.add(RideAlertUIModel.RideAlertDividerUIModel(
                id = "DIVIDER",
                dividerWidth = screenWidth,
                dividerHeight = statusHeight,
                marginTop = m40,
                marginBottom = m40
            ))
            /*-----------   Ride Accept Information   -----------*/

            var isAccepted = false

            // Another professional holds the booking: show an information row with no timer, and
            // leave isAccepted false so the status card is hidden.
            if (!professionalId.isNullOrEmpty() && professionalId != currentProfessionalId) {
                uiItems.add(
                    RideAlertUIModel.RideAcceptInformationUIModel(
                        id = "RIDE_ACCEPT_INFO",
                        remainingTimeBeforeThreshold = null,
                        timerPlayingTextValue = "",
                        timerFinishedText = null,
                        paddingStart = m20,
                        paddingTop = m40,
                        paddingEnd = m20,
                        paddingBottom = m40,
                        bgColor = 2131100616,
                        informationText = resources.getString(2131952508)
                    )
                )
                isAccepted = false
            } else {
                if (rideStatus != "ACCEPTED") {
                    // A null result counts as 0 elapsed seconds.
                    val diffInSeconds = DateUtils.elapsedSince(
                        rideData?.bookingDate,
                        TimeUnit.SECONDS,
                        true
                    ) ?: 0L

                    // Inside the window the row counts down the remainder, e.g. a 540 s window and
                    // 200 s elapsed leave 340 s.
                    if (diffInSeconds <= scheduleAcceptSeconds) {
                        uiItems.add(
                            RideAlertUIModel.RideAcceptInformationUIModel(
                                id = "RIDE_ACCEPT_INFO",
                                remainingTimeBeforeThreshold = scheduleAcceptSeconds - diffInSeconds,
                                timerPlayingTextValue = resources.getString(2131952509),
                                timerFinishedText = resources.getString(2131952510),
                                paddingStart = m20,
                                paddingTop = m40,
                                paddingEnd = m20,
                                paddingBottom = m40
                            )
                        )
                    } else {
                        // delay in seconds
                        val delay = diffInSeconds - scheduleAcceptSeconds

                        try {
                            countDownTimer?.cancel()
                            countDownTimer = null

                            val delayMillis = TimeUnit.SECONDS.toMillis(delay)

                            countDownTimer = ArrivalCountdownTimer(delayMillis, this)
                            countDownTimer?.start()
                        } catch (e: Exception) {
                            Timber.tag(logTag).e(e.toString())
                        }
                    }
                    // The slide button appears only after some time has elapsed and while the
                    // session holds no pending ride id. Its label depends on whether the window is
                    // still open; 0 elapsed seconds, including a null date, gives no button.
                    if (diffInSeconds > 0 && sessionPref.pendingRideId.isEmpty()) {
                        val userName =  if (diffInSeconds <= scheduleAcceptSeconds) {
                             resources.getString(2131952749)
                        } else {
                           resources.getString(2131952747)
                        }
                        uiItems.add(
                            RideAlertUIModel.RideSlideToButtonUIModel(
                                id = "SLIDING_BTN",
                                buttonText = userName,
                                isReset = false,
                                paddingStart = m20,
                                paddingTop = spacing,
                                paddingEnd = m20,
                                paddingBottom = spacing
                            )
                        )
                    }
                } else {
                    // Uses the raw interval, not the window minus one, e.g. 600 s shows 10; a null
                    // rideData falls back to 60 s, which shows 1.
                    val minutes = TimeUnit.SECONDS.toMinutes((rideData?.scheduleAcceptInterval ?: 60).toLong())
                    uiItems.add(
                        RideAlertUIModel.RideAcceptInformationUIModel(
                            id = "RIDE_ACCEPT_INFO",
                            remainingTimeBeforeThreshold = null,
                            timerPlayingTextValue = "",
                            timerFinishedText = null,
                            paddingStart = m20,
                            paddingTop = m40,
                            paddingEnd = m20,
                            paddingBottom = m40,
                            bgColor = 2131099787,
                            informationText = String.format(resources.getString(2131953273), minutes.toString())
                        )
                    )
                }
                // Both branches for this professional set the flag, so updateStatusCard shows the
                // card.
                isAccepted = true
            }
            /*-----------   divider   -----------*/
            uiItems.add(RideAlertUIModel.RideAlertDividerUIModel(
                id = "DIVIDER_1",
                dividerWidth = screenWidth,
                dividerHeight = statusHeight,
                marginTop = m40,
                marginBottom = spacing
            ))
            /*-----------   user info   -----------*/
            val user = data.user
            val userName = data.bookingFor.bookingForName?.capitalizeWords().toString()

            uiItems.add(RideAlertUIModel.RideUserInfoViewUIModel(
                id = "USER_INFO",
                userName = userName,
                userImage = null,
                userInitialText = data.bookingFor.bookingForName?.take(1)?.uppercase(),
                userRating = user.avgRating?.toDouble() ?: 5.0,
                isUserVerified = ! user.nationalIdNo.isNullOrBlank(),
                paddingStart = m20,
                paddingTop = m40 + spacing,
                paddingEnd = m20,
                paddingBottom = m40
            ))
/*-----------   divider   -----------*/
            uiItems.add(RideAlertUIModel.RideAlertDividerUIModel(
                id = "DIVIDER_2",
                dividerWidth = screenWidth,
                dividerHeight = statusHeight,
                marginTop = m40,
                marginBottom = m40
            ))
            /*-----------  location -----------*/
            val mStops = data.activity.rideStops
            // Estimated time in seconds is split into hours and minutes, e.g. 5400 s gives 1 h and
            // 30 min; toInt drops any fractional seconds.
            val durationInSeconds = data.estimation.time
            val hours = durationInSeconds.toInt().toString()
            var etaString = ""
            if (hours.isNotEmpty()) {
                try {
                    val hour = hours.toInt()
                    val hrs = hour / 3600
                    val min = (hour % 3600) / 60
                    etaString = DateUtils.formatHoursMinutes(hrs, min)
                } catch (e: Exception) {
                    Timber.tag("Error").e(e.toString())
                    etaString = ""
                }
            } else {
                etaString = "0 " + resources.getString(2131952260)
            }

            // Combined as "distance (eta)" and shown only on the destination row.
            val km = formatDistance(data.distanceUnit ?: "",data.estimation.distance)
            val kString = "$km ($etaString)"
            if (mStops.isNotEmpty()) {
                for ((index, data_) in mStops.withIndex()) {
                    // The indicator is the row's index in the full rideStops list, not its
                    // position among STOP rows; rows of other types get none.
                    val text = if(data_.addressType=="STOP") index.toString() else null

                    uiItems.add(RideAlertUIModel.RideAlertLocationUIModel(
                        id = data_.placeId?:"",
                        rideDistanceAndTime = if (data_.addressType == "DESTINATION") {
                            String.format(
                                Locale.ENGLISH,
                                resources.getString(2131951973),
                                kString)
                        } else "",
                        rideLocationText = data_.fullAddress,
                        rideLocationType = data_.addressType?:"",
                        indicatorText = text,
                        paddingStart = m20,
                        paddingEnd = m20,
                        paddingBottom = if (index == mStops.lastIndex) m20 else 0,
                    ))
                }
            }

            // The rows must be in place before the card is styled; both read state set above.
            refreshRideList()
            updateStatusCard(isAccepted)
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    fun updateStatusCard(isAccepted: Boolean) {
        try {
            // Working through _binding makes this a no-op after the view is destroyed, e.g. for a
            // late timer callback.
            _binding?.let { binding ->
                val displayText = when {
                    rideStatus == "ACCEPTED" -> resources.getString(2131952603)
                    isAwaitingStatus -> resources.getString(2131952607)
                    else -> resources.getString(2131952660)
                }

                val icon: Int
                val bg: Int

                if (rideStatus == "ACCEPTED") {
                    icon = 2131231191
                    bg = 2131100486
                } else {
                    icon =
                        if(isAwaitingStatus)
                            2131231178
                        else
                            2131231177
                    bg = 2131099700
                }

                binding.card.apply {
                    // Only isAccepted decides visibility, so a ride held by another professional
                    // hides the card.
                    visibility = if (isAccepted) View.VISIBLE else View.GONE
                    setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, bg)))
                }

                binding.titleText.apply {
                    alpha = 1f
                    text = displayText
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
                    setTextColor(ContextCompat.getColor(context, bg))
                    TextViewCompat.setCompoundDrawableTintList(
                        binding.titleText,
                        ColorStateList.valueOf(ContextCompat.getColor(context, bg))
                    )
                }

                // The icon view is tinted but always hidden here.
                binding.icon.apply {
                    visibility = View.GONE
                    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, bg))
                }
            }
        } catch (e:Exception)
        {
            ErrorLogger.log(logTag, e)
        }
    }

    fun refreshRideList() {
        // Each call builds a new adapter and layout manager, so the list redraws from the top
        // rather than animating changes.
        scrollPosition = 0
        // The adapter's second slot reports a row's laid-out height with its model; onReject takes
        // a booking id and does not fit it, so this screen passes no height listener.
        adapter = RideAlertAdapter(
            onAccept,
            null
        )

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@RideAlertFragment.adapter
            // Disabling the item animator stops rows from flashing when the whole adapter is
            // swapped.
            itemAnimator = null
        }
        // Hands over a copy, so later in-place edits to uiItems reach the screen only through
        // another refresh.
        adapter?.submitList(uiItems.toList())
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; binding wraps it for non-null access.
     */
    private var _binding: FragmentScheduledRideAlertBinding? = null
}
