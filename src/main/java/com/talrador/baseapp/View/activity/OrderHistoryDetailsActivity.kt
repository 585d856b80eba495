/*
 * Shows one past ride, passed in as JSON in the "data" intent extra, and lets the professional
 * block or unblock the rider of that ride. onCreate injects dependencies, inflates the binding,
 * colours the status bar and registers with EventBus. It then parses the JSON into rideModel and
 * calls bindRideDetails, which fills the views and calls showPickUpAndDropTimes,
 * calculateDurationAndDistance and setupRecyclerView. When a rider ID is available,
 * blockUser("CHECK") asks ProfessionalViewModel for the block state, and the LiveData reply
 * updates the action card through setLoadingState. Every method reads the shared binding field,
 * which exists only from onCreate until onDestroy clears it.
 */
package com.talrador.baseapp.View.activity

import app.base.BaseLocaleActivity
import app.binding.ActivityOrderHistoryDetailsBinding
import app.activity.callbacks.RideActionListener
import app.common.viewmodel.ProfessionalViewModel
import date.DateUtils
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.misc.ColorHelper
import app.ui.document.MultiTypeDocumentAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.util2.CurrencySymbols
import app.util2.alignTextViewLtr
import app.util2.capitalizeWords
import app.util2.formatDistance
import app.util2.RideUiFactory.paymentLabel
import app.util2.setStatusBarLightMode
import logging.ErrorLogger
import session.SessionPreferences
import formatting.CurrencyFormatter
import logging.LoggerFactory
import ui.WindowUtils

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.android.AndroidInjection
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.AddressResModel
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserRequestModel

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each clickable view gets a RideActionListener built from this activity and its own index, 0 to
 * 4.
 */
class OrderHistoryDetailsActivity : BaseLocaleActivity(0), ViewContract {
    /**
     * Filled by AndroidInjection.inject in onCreate, which runs before ViewModelProvider reads
     * this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Read in bindRideDetails for the signed-in account's ID and for the flag that allows
     * blocking.
     */
    @Inject
    lateinit var sessionPref: SessionPreferences

    private lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Nullable so onDestroy can drop the views; the `!!` reads throw if they run after that.
     */
    private var binding: ActivityOrderHistoryDetailsBinding? = null
    /**
     * Set to this activity in onCreate and used as the EventBus subscriber, the Glide context and
     * the colour lookup context.
     */
    lateinit var mContext: OrderHistoryDetailsActivity
    /**
     * If JSON parsing throws, this stays uninitialised and the same try skips bindRideDetails, so
     * blockUser is never reached.
     */
    lateinit var rideModel: CommonRideDataModel
    val logTag = "OrderHistoryDetailsActivity"


    /**
     * Holds the last non-null block state reported by blockUser; true means the rider is blocked,
     * so setLoadingState offers unblock.
     */
    var isLoading = false
    /**
     * Each blockUser call replaces this with the LiveData of the latest request.
     */
    private var blockUserResult: LiveData<Boolean?>? = null
    /**
     * The signed-in account's ID from session preferences, left empty when absent, sent as the
     * second field of BlockUserRequestModel.
     */
    private var userId = ""
    /**
     * Controls both the action card's visibility and whether the CHECK request is sent.
     */
    private var hasUserId = false
    /**
     * Replaced with the ride's stop list in bindRideDetails before setupRecyclerView hands it to
     * the adapter.
     */
    private var rideStops: ArrayList<AddressResModel> = arrayListOf()
    private lateinit var locationListAdapter: MultiTypeDocumentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)
        binding = ActivityOrderHistoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Configure system bars
        val window: Window = window
        setStatusBarLightMode(this, false, R.color.aquaBlue)
        val color =
            WindowUtils.applyStatusBarColor(window, R.color.aquaBlue)
        val color_status = ColorHelper(color)
        // Picks a controller by API level: 30 and up wraps window.insetsController, 26 to 29 wraps
        // the window, older levels use the legacy controller. On API 28, for example,
        // Api26WindowInsetsController is used.
        val insetsController =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Api30WindowInsetsController(window.insetsController, color_status).also {
                    it.window = window
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, color_status)
            } else {
                LegacyInsetsController(window, color_status)
            }
        // Passes false, matching the false given to setStatusBarLightMode above.
        insetsController.setLightStatusBars(false)


        mContext = this@OrderHistoryDetailsActivity
        // A registration failure is only tagged, and the screen keeps working without ride events.
        try {
            EventBus.getDefault().register(mContext)
        } catch (e: Exception) {
            LoggerFactory.tag("EventBus--$e")
        }
        // The view model, the parsing and the binding share one try: a missing "data" extra (the
        // `!!` throws) or malformed JSON is logged and the details stay unfilled.
        try {
            commonViewModel =
                ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
            val gson = Gson()
            rideModel =
                gson.fromJson(intent.getStringExtra("data")!!, CommonRideDataModel::class.java)
            bindRideDetails()

        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }

        // Set up back button click listener
        binding!!.bookingIdCard.icon.setOnClickListener(
            RideActionListener(
                this,
                0
            )
        )
        // Set up packages card click listener
        binding!!.packagesCard
            .setOnClickListener(
                RideActionListener(
                    this,
                    1
                )
            )

        // Set up cancel button click listener
        binding!!.cancelButton
            .setOnClickListener(
                RideActionListener(
                    this,
                    2
                )
            )


        // Set up block button click listener
        binding!!.actionCard
            .setOnClickListener(
                RideActionListener(
                    this,
                    3
                )
            )

        // Set up help section click listener
        val linearLayout3 = (binding!!.helpSection.container as LinearLayout)
        linearLayout3.setOnClickListener(
            RideActionListener(
                this,
                4
            )
        )
    }

    /**
     * Unregisters the subscriber and drops the binding so the views are no longer referenced after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(mContext)
        this.binding = null
    }

    /**
     * Delivered on the main thread; the comparison is case-sensitive, so only the exact
     * "RIDE_REQUEST_COMING" name closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RideNotificationModel) {
        if (event.eventName.equals("RIDE_REQUEST_COMING", false)) {
            finish()
        }
    }


    /**
     * Everything runs inside one try, so an exception at any step is logged and leaves the later
     * views unfilled.
     */
    fun bindRideDetails() {
        try {

            // Get user ID from preferences
            (sessionPref.all[sessionPref.userIdKey] as String?)?.let { userId = it }

            // A null prefs object is treated the same as a stored false.
            hasUserId = sessionPref.prefs?.getBoolean(sessionPref.hasUserIdKey, false) ?: false

            // Exact match only, so "Packages" would count as a normal booking.
            val isPackages = rideModel.serviceCategory == "packages"

            // A ride with no rider ID hides the block card even when the settings enable blocking,
            // because there would be no one to block.
            if (rideModel.user.userId.isNullOrEmpty()) {
                hasUserId = false
            }
            // Format booking details
            val rideStatus = "${resources.getString(R.string.booking_id_card_text)} ${rideModel.bookingId}"

            // Calculate fare amount
            val fareAmount = if (
                rideModel.payment.paymentOption == "CARD" ||
                rideModel.payment.paymentOption == "WALLET"
            ) {
                // CARD and WALLET rides show the professional's commission; any other option,
                // including null, shows payableAmount. A "CASH" ride, for example, shows
                // payableAmount.
                rideModel.invoice.professionalCommission
            } else {
                rideModel.invoice.payableAmount
            }

            // Format fare with currency
            val currency = CurrencySymbols.getSymbol2(rideModel.currencyCode ?: "")
            // Symbol and formatted amount are joined by a space; a null currencyCode is looked up
            // as "".
            val formattedFare = "$currency ${CurrencyFormatter.formatAmount(fareAmount)}"

            // A null payment option is passed as "" to the label factory.
            val paymentLabel = paymentLabel(this, rideModel.payment.paymentOption ?: "")

            // Ride type title
            if (isPackages) {
                binding!!.rideTypeTv.text = resources.getString(R.string.Package_create_ride)
            } else {
                binding!!.rideTypeTv.text = resources.getString(R.string.title_bookings)
            }

            // No gender is known here, so the default avatar is used
            val icon = when (null as String?) {
                "FEMALE" -> R.drawable.female_default_profile
                else -> R.drawable.default_profile
            }

            // Set booking details
            val binding = binding!!
            // The local val shadows the field, so the block below works on one non-null reference
            // captured once.
            binding.apply {
                bookingIdCard.title.text = rideStatus
                vehicleModelTv.text = rideModel.vehicle.vehicleModel

                licensePlateTv.text =
                    rideModel.vehicle.licensePlateNo

                // Set fare and payment method
                fareTv.text = formattedFare
                paymentTv.text = paymentLabel

                // Set date
                alignTextViewLtr(binding.dateLabelTv)

                // vehicle category
                vehicleCategoryTv.text = rideModel.vehicle.vehicleCategoryName?.capitalizeWords()



                // Load map image with Glide
                Glide.with(mContext).load(rideModel.rideMapRouteImage)
                    .placeholder(R.drawable.default_map_icon)
                    .error(R.drawable.default_map_icon)
                    .into(mapImage)


                // The avatar falls back to the icon chosen above both while loading and on error.
                Glide.with(mContext)
                    .load(rideModel.user.avatar)
                    .placeholder(icon)
                    .error(icon)
                    .into(avatarImage)

                // The vehicle image falls back to the sedan drawable both while loading and on
                // error.
                Glide.with(mContext)
                    .load(rideModel.vehicle.vehicleCategoryImage)
                    .placeholder(R.drawable.sedan)
                    .error(R.drawable.sedan)
                    .into(vehicleImage)

                // rating
                ratingBar.isEnabled = false
                // Disabled and not clickable, so the bar only shows the rider's review.
                ratingBar.isClickable = false

                // The review rating is converted to Float for RatingBar.
                ratingBar.rating = rideModel.bookingReview.userReview.rating.toFloat()

                // bookingFor
                bookingForTv.text = rideModel.bookingFor.bookingForName?.capitalizeWords()


                // Show appropriate status icon
                val statusIcon = binding.statusIcon



                // No else branch: any status other than these three keeps the layout's default
                // icon and cancel button visibility.
                when {
                    (rideModel.bookingStatus == "USERCANCELLED")
                        -> {
                        cancelButton.visibility = View.GONE
                        statusIcon
                            .setImageResource(R.drawable.carcanceled)
                    }

                    // Either cancelled status hides the cancel button and shows the cancelled-car
                    // icon.
                    rideModel.bookingStatus == "PROFESSIONALCANCELLED" -> {
                        cancelButton.visibility = View.GONE
                        statusIcon
                            .setImageResource(R.drawable.carcanceled)
                    }

                    // A finished ride keeps the cancel button as laid out and only changes the
                    // icon.
                    rideModel.bookingStatus == "ENDED" ->
                        statusIcon
                            .setImageResource(R.drawable.carfinished)
                }

                // Show/hide action buttons based on user ID
                actionCard.isVisible = hasUserId

                // Show/hide packages card based on service category
                packagesCard.isVisible = isPackages


                // Show/hide assistance care based on the invoice
                assistanceView.isVisible =
                    rideModel.invoice.isEnableAssistanceCare



                // The help section's views are cast to their concrete widget types before they are
                // configured.
                helpSection.apply {
                    (iconIv as ImageView).setImageResource(R.drawable.info_icon)
                    (subtitleTv as TextView).visibility = View.INVISIBLE
                    val titleView = titleTv as TextView
                    titleView.text = titleView.resources.getString(R.string.activity_more_help)
                    titleView.isAllCaps = false
                    alignTextViewLtr(titleView)

                    // The link text is aligned left to right in the same way as the title.
                    val linkView = linkTv as TextView
                    linkView.text = linkView.resources.getString(R.string.huge)
                    alignTextViewLtr(linkView)
                }

                // Must be assigned before setupRecyclerView, which passes this list to the
                // adapter.
                rideStops = rideModel.activity.rideStops

                // Set up time texts
                showPickUpAndDropTimes()
                // Each helper has its own try, so a failure in one still lets the others run.
                calculateDurationAndDistance()

                // Set up RecyclerView for stops
                setupRecyclerView()

                // Gated by the same flag that shows the action card, so the check is never sent
                // for a card that stays hidden.
                if (hasUserId) {
                    // Call block user API to check if blocked
                    blockUser("CHECK")
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * The adapter receives the stops together with the pick-up and drop times.
     */
    fun setupRecyclerView() {
        try {
            // Create stop adapter with the pick-up and drop times
            locationListAdapter = MultiTypeDocumentAdapter(
                mContext,
                rideStops,
                rideModel.activity.pickUpTime,
                rideModel.activity.dropTime
            )

            // Configure RecyclerView
            with(binding!!.recyclerView) {
                layoutManager = LinearLayoutManager(mContext)
                adapter = locationListAdapter
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }


    /**
     * Shows the date or date range in pickUpTv and the time range in dropTv.
     */
    fun showPickUpAndDropTimes() {
        try {
            if (binding != null) {
                // Null times become "" before they are formatted.
                val pickupTime = rideModel.activity.pickUpTime ?: ""
                val dropTime = rideModel.activity.dropTime ?: ""

                val pickupDate = DateUtils.formatIsoDateUtc(pickupTime)
                val dropDate = DateUtils.formatIsoDateUtc(dropTime)
                val pickupTimeFormatted = DateUtils.formatIsoTime(pickupTime)
                val dropTimeFormatted = DateUtils.formatIsoTime(dropTime)

                // Both dates must format to non-empty strings, or both views are hidden. Equal
                // dates show once, as in "D"; different dates show as "D1 - D2". The times always
                // show as "T1 - T2".
                if (pickupDate.isNotEmpty() && dropDate.isNotEmpty()) {
                    val dateText =
                        if (pickupDate != dropDate) "$pickupDate - $dropDate" else pickupDate
                    val timeText = "$pickupTimeFormatted - $dropTimeFormatted"

                    binding!!.apply {
                        pickUpTv.apply {
                            visibility = View.VISIBLE
                            text = dateText
                        }
                        dropTv.apply {
                            visibility = View.VISIBLE
                            text = timeText
                        }
                    }
                } else {
                    binding!!.pickUpTv.visibility = View.GONE
                    binding!!.dropTv.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }


    /**
     * Only ENDED rides show their estimated distance and time; every other status formats zero for
     * both.
     */
    fun calculateDurationAndDistance() {
        try {
            val distanceData = formatDistance(
                rideModel.distanceUnit ?: "",
                if (rideModel.bookingStatus == "ENDED") {
                    rideModel.estimation.distance
                } else {
                    0.0
                }
            )

            // Calculate duration
            var durationInSeconds =
                if (rideModel.bookingStatus == "ENDED")
                    rideModel.estimation.time
                else
                    0.0

            // toInt truncates fractions. For example, 3725.9 seconds becomes 3725, so 3725 / 3600
            // gives 1 hour and 3725 % 3600 / 60 = 125 / 60 gives 2 minutes; the leftover 5 seconds
            // are dropped.
            val durationInSecondsString =
                (durationInSeconds.toInt()).toString()

            var durationInFormattedTime = ""

            try {
                val totalSeconds = Integer.parseInt(durationInSecondsString)
                val hours = totalSeconds / 3600
                val minutes = totalSeconds % 3600 / 60
                durationInFormattedTime =
                    DateUtils.formatHoursMinutes(hours, minutes)
            } catch (e: Exception) {
                // On failure the error is logged and the duration text stays empty.
                LoggerFactory.tag("Error").log(e.toString())
            }

            // Safe call, so nothing is written once onDestroy has cleared the binding.
            binding?.apply {
                durationTv.text = durationInFormattedTime
                distanceTv.text = distanceData
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }


    /**
     * true disables the action card, greys it silver and shows the loading text. false re-enables
     * the card and labels it from isLoading.
     */
    fun setLoadingState(loading: Boolean) {
        val binding = binding!!

        if (loading) {
            binding.actionCard.isEnabled = false
            binding.actionCard.setCardBackgroundColor(
                ContextCompat.getColor(mContext, R.color.silver)
            )
            binding.actionTv.text = resources.getString(R.string.state_loading)
        } else {
            binding.actionCard.isEnabled = true
            // A blocked rider (isLoading true) gets the unblock label on deep carrot orange;
            // otherwise the card reads block on red.
            if (isLoading) {
                binding.actionTv.text = resources.getString(R.string.unblock)
                binding.actionCard.setCardBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.deepCarrotOrange)
                )
            } else {
                binding.actionTv.text = resources.getString(R.string.block)
                binding.actionCard.setCardBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.red)
                )
            }
        }
    }

    /**
     * Enters the loading state before the request, so the card cannot be tapped again while a
     * reply is pending.
     */
    fun blockUser(type: String) {
        // Set loading state to true
        setLoadingState(true)

        // Holds the request type, the signed-in account's ID and the rider's ID, which is "" when
        // null.
        val blockUserModel = BlockUserRequestModel(type, userId, rideModel.user.userId ?: "")
        val result = commonViewModel.blockUser(blockUserModel)
        blockUserResult = result

        // The observer is tied to this activity's lifecycle, so it stops after destruction. A null
        // reply keeps the previous isLoading but still ends the loading state.
        result.observe(this) { isBlocked ->
            // The response reports whether the user is blocked
            if (isBlocked != null) {
                isLoading = isBlocked
            }

            // Reset loading state
            setLoadingState(false)
        }
    }


    companion object {
        const val defaultValue = 0
    }

}
