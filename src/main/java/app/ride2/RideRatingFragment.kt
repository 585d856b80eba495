/*
 * Shows a finished ride's summary (fare, coupon, payment method, customer, avatar, distance and
 * time), takes a 1 to 5 star rating with written feedback, and submits it through
 * ProfessionalViewModel.submitRideRating. onCreateView must run first because it injects
 * dependencies, inflates the binding and captures mContext, which later methods read.
 * onViewCreated calls setupViews, which creates both view models, and then observes the
 * activity-scoped DataShareModel, whose ride details are passed to bindRideDetails.
 * bindRideDetails fills rideId, the ride coordinates and userId, which submitRating then sends.
 * The result goes to handleRatingResult, which clears the ride, sets a booking-page status string
 * on DataShareModel and may queue background repository tasks.
 */
package app.ride2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.model.DataShareModel

import app.activity.callbacks.ActivityTaskB
import app.api.typetokens.RepositoryTask
import app.base.LocaleFragment
import app.binding.CardBinding
import app.chart.AppExecutors
import app.chart.Resource
import app.common.viewmodel.ProfessionalViewModel
import app.common.viewmodel.submitRideRating
import date.DateUtils
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import keyboard.KeyboardController
import app.ui.insets.LegacyInsetsController
import app.util2.CurrencySymbols
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import logging.LoggerFactory
import session.SessionPreferences
import ui.WindowUtils
import formatting.CurrencyFormatter
import app.util2.formatDistance
import app.util2.isDarkMode

/**
 * Fields declared lateinit here (viewModelFactory, sessionpref, appExecutors) are read without
 * checks, so they must be assigned before onViewCreated runs; onCreateView calls the Android
 * injector before anything else.
 */
class RideRatingFragment : LocaleFragment(), ViewContract {

    /**
     * Stays null until onCreateView inflates it, and every method then reads it with !!, so none
     * of them may run before onCreateView.
     */
    private var binding_progress: CardBinding? = null
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var mContext: Context
    /**
     * Selects which button shows progress (setSubmitProgress for the block button, setLoadingState
     * for the submit button), and in submitRating replaces empty feedback with "Block"; a submit
     * click resets it to false.
     */
    var isBlockFlow = false
    val logTag = RideRatingFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection happens before inflation so that injected members are ready for the rest of
        // this method and for onViewCreated.
        dagger.android.support.AndroidSupportInjection.inject(this)
        binding_progress = CardBinding.inflate(layoutInflater, container, false)
        val activity = requireActivity()
        val window = activity.window
        val lightBars = !isDarkMode(activity)
        // The status bar takes the star_color_selected colour; the view this call returns is
        // handed to the keyboard helper that the insets controller below uses.
        val statusBarView = WindowUtils.applyStatusBarColor(window, R.color.star_color_selected)
        val helper = KeyboardController(statusBarView)
        // The controller is picked by API level. API 30 and up wraps window.insetsController, 26
        // to 29 uses the Api26 variant, and anything older uses the legacy one. On API 28, for
        // example, Api26WindowInsetsController is chosen.
        val controller = Build.VERSION.SDK_INT.let { apiLevel ->
            when {
                apiLevel >= Build.VERSION_CODES.R -> Api30WindowInsetsController(window.insetsController, helper)
                    .also { it.window = window }
                apiLevel >= Build.VERSION_CODES.O -> Api26WindowInsetsController(window, helper)
                else -> LegacyInsetsController(window, helper)
            }
        }
        // Dark status bar icons are requested only when the app is not in dark mode.
        controller.setLightStatusBars(lightBars)
        // mContext is used later for toasts, Glide and colour lookups, so those calls depend on
        // this assignment.
        mContext = requireContext()
        return binding_progress!!.root
    }

    lateinit var appExecutors: AppExecutors
    lateinit var appDB: AppDB
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * handleRatingResult removes this LiveData's observers once a request finishes; while it is
     * null, the safe call does nothing.
     */
    var ratingLiveData: MutableLiveData<*>? = null
    var mediatorLiveData: MediatorLiveData<*>? = null
    lateinit var sessionpref: SessionPreferences

    /** The page binding under the name the result callbacks use. */
    val binding: CardBinding? get() = binding_progress

    /** The session preferences under the name the result callbacks use. */
    val sessionPrefs: SessionPreferences get() = sessionpref

    /** The pending block request; its observers are dropped once its result is handled. */
    var submitLiveData: androidx.lifecycle.LiveData<*>? = null

    /** The block request under the name the click dispatcher stores it by. */
    var liveData: androidx.lifecycle.LiveData<*>?
        get() = submitLiveData
        set(value) { submitLiveData = value }

    /** The pending ride-status request that loads the ride details. */
    var loadingState: androidx.lifecycle.LiveData<*>? = null

    /**
     * Starts at 5.0, so a submit without touching the bar sends 5 and skips the feedback check,
     * because 5 is not below 3.
     */
    var rating = 5.0
    /**
     * Empty until bindRideDetails receives ride details; a submit before that sends an empty ride
     * id.
     */
    var rideId = ""
    /**
     * Taken from the first stop of the first ride location; both stay 0.0 when either list is
     * empty.
     */
    private var rideLatitude = 0.0
    private var rideLongitude = 0.0
    /**
     * Holds the ride's avatar path, prefixed by bindRideDetails with the image base URL when
     * needed, and is read by loadAvatar.
     */
    private var avatarUrl = ""
    /**
     * Filled in setupViews only when the user details contain the category key; otherwise it stays
     * empty.
     */
    var selectedCategory = ""
    var userId = ""
    var serviceCategory = ""

    lateinit var dataShareModel: DataShareModel

    /**
     * setupViews has to run first because it initialises dataShareModel. If it throws, the outer
     * catch logs the error, and neither the observer nor the event is set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            setupViews()
            try {
                // Each emission of the shared ride details rebinds the page; observing through
                // viewLifecycleOwner stops delivery once the view is destroyed.
                dataShareModel
                    .onRide_Details_Share_to_Rating_Page
                    .observe(viewLifecycleOwner) { result ->
                        bindRideDetails(result)
                    }
            } catch (e: Exception) {
                ErrorLogger.log(logTag, e)
            }
            try {
                // Posts an EventBus event naming this page. Failures here are caught separately so
                // they cannot undo the observer registered above.
                val ev = SendMessageEvent()
                ev.setEventName("updateLiveLocation")
                ev.setActivePage("Ride_Rating_Page")
                EventBus.getDefault().post(ev)
            } catch (e: Exception) {
                LoggerFactory.tag(logTag).error(e.toString())
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    private fun setupViews() {
        // The rating view model is scoped to this fragment and built by the injected factory.
        // DataShareModel is scoped to the activity, so it is the same instance other fragments of
        // that activity use.
        commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
        dataShareModel = ViewModelProvider(requireActivity())[DataShareModel::class.java]
            .apply { setgoogle_map_clear_status(true) }
        dataShareModel.setRemoveMapAnimation(false)

        val binding = binding_progress!!
        binding.submitButton.title.text = requireContext().getString(R.string.service_rating_based_text)

        // The feedback field is forced to left-to-right, left-aligned text whatever the locale; a
        // failure here is only logged.
        binding.feedbackInput.let { editText ->
            try {
                editText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                editText.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                editText.layoutDirection = View.LAYOUT_DIRECTION_LTR
            } catch (e: Exception) {
                ErrorLogger.log("ERROR_MESSAGE", e)
            }
        }

        // Reads false when the preferences object is null or the key is absent, which hides the
        // block row.
        val blockOptionEnabled =
            sessionpref.preferences?.getBoolean(sessionpref.blockUserOptionKey, false) ?: false
        if (blockOptionEnabled) {
            binding.blockUserLayout.visibility = View.VISIBLE
            binding.blockUserTitle.text =
                requireContext().getString(R.string.ride_end_detail_report_problem)
        } else {
            binding.blockUserLayout.visibility = View.GONE
        }

        sessionpref.getUserDetails().get(sessionpref.categoryKey)?.let {
            selectedCategory = it
        }

        // Every change is stored in rating, whether or not the user made it, because fromUser is
        // ignored. The tint follows three bands: 1 to 2 uses rating_color, 3 to 4 uses
        // rating_color_three, and exactly 5 uses rating_color_five; 3.5, for example, gets
        // rating_color_three. A value outside these bands, such as 0, keeps the current tint.
        binding.ratingBar.setOnRatingBarChangeListener(object :
            RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, value: Float, fromUser: Boolean) {
                rating = value.toDouble()
                when (value) {
                    in 1f..2f -> ratingBar?.progressTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.rating_color))

                    in 3f..4f -> ratingBar?.progressTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.rating_color_three))

                    in 5f..5f -> ratingBar?.progressTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.rating_color_five))
                }
            }
        })

        // Clearing isBlockFlow first means a plain submit always uses the submit button's spinner
        // and sends feedback exactly as typed.
        binding.submitButton.details.setOnClickListener {
            isBlockFlow = false
            submitRating()
        }

        // The block button's clicks are handed to FragmentClickListener with this fragment and the
        // code 1.
        binding.blockButton.setOnClickListener(FragmentClickListener(this, 1))
    }

    /**
     * Builds the feedback text, applies the low-rating rule, then starts the request and observes
     * it. With rating 2 and no text, only a toast appears and nothing is sent; with rating 2 and
     * "late", the request is sent. In block flow, empty text becomes "Block", so the
     * empty-feedback branch cannot be reached there.
     */
    fun submitRating() {
        try {
            val binding = binding_progress!!
            val feedback =
                if (isBlockFlow) {
                    if (binding.feedbackInput.text.toString().isEmpty()) "Block"
                    else binding.feedbackInput.text.toString()
                } else {
                    binding.feedbackInput.text.toString()
                }

            if (rating < 3) {
                // A low rating needs written feedback before it is sent
                when {
                    feedback.isEmpty() -> {
                        val context = mContext
                        val customerTextStr = requireContext()
                            .getString(R.string.payment_option_alert_feedback_customer)
                        // The toast appears only if the resource string is non-empty.
                        if (customerTextStr.isNotEmpty()) {
                            Toast.makeText(context, customerTextStr, Toast.LENGTH_LONG).show()
                        }
                    }
                    else -> {
                        // Shows the spinner on the button that matches the flow and disables both
                        // buttons until handleRatingResult resets them, which blocks duplicate
                        // submits.
                        if (isBlockFlow) setSubmitProgress(true) else setLoadingState(true)
                        // Each call creates a new request LiveData, observed for the life of the
                        // view, and every emission goes to handleRatingResult.
                        commonViewModel
                            .submitRideRating(rideId, rating, feedback, rideLatitude, rideLongitude)
                            .observe(viewLifecycleOwner) { resource ->
                                handleRatingResult(this, resource)
                            }
                    }
                }
            } else {
                // Ratings of 3 and above are sent even when the feedback is empty.
                if (isBlockFlow) setSubmitProgress(true) else setLoadingState(true)
                commonViewModel
                    .submitRideRating(rideId, rating, feedback, rideLatitude, rideLongitude)
                    .observe(viewLifecycleOwner) { resource ->
                        handleRatingResult(this, resource)
                    }
            }
        } catch (e: Exception) {
            // Any exception resets the submit button's progress state and then logs the error.
            setLoadingState(false)
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Disables both buttons and swaps the block button's label for its spinner. INVISIBLE, rather
     * than GONE, keeps the button at the same size while the two swap.
     */
    fun setSubmitProgress(loading: Boolean) {
        val binding = binding_progress!!
        val isEnabled = !loading
        binding.submitButton.details.isEnabled = isEnabled
        binding.blockButton.isEnabled = isEnabled
        val normal = binding.blockButtonText
        val pb = binding.blockProgressBar
        if (loading) {
            pb.visibility = View.VISIBLE
            normal.visibility = View.INVISIBLE
        } else {
            pb.visibility = View.INVISIBLE
            normal.visibility = View.VISIBLE
        }
    }

    /**
     * The submit button's counterpart to setSubmitProgress: its title is GONE while the spinner
     * shows, and both buttons are disabled together.
     */
    private fun setLoadingState(loading: Boolean) {
        try {
            val binding = binding_progress!!
            val isEnabled = !loading
            binding.submitButton.let {
                it.details.isEnabled = isEnabled
                it.title.visibility = if (loading) View.GONE else View.VISIBLE
                it.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            }
            binding.blockButton.isEnabled = isEnabled
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Copies ride ids, coordinates and the avatar path into fields, then fills the page and hides
     * the loader. Any exception hides the loader and toasts the exception text, leaving later
     * steps unrun.
     */
    fun bindRideDetails(result: NewRideModel) {
        var currency_symbol = ""
        try {
            // Details arriving re-enable both buttons and remove the submit spinner.
            setLoadingState(false)
            rideId = result.ride_id
            serviceCategory = result.serviceCategory
            userId = result.userId

            if (result.ride_location_list.isNotEmpty()) {
                val stopList = result.ride_location_list[0].ride_stop_list
                if (stopList.isNotEmpty()) {
                    rideLatitude = stopList[0].latitude
                    rideLongitude = stopList[0].longitude
                }
            }
            // Looks up the symbol that prefixes the fare and coupon amounts from the ride's
            // currency code.
            currency_symbol = CurrencySymbols.getSymbol2(result.currencyCode)

            avatarUrl = result.user_avatar_image
            // A missing or empty base URL leaves the path as it is. Otherwise the base is
            // prepended unless the path already contains it; for example, base "B/" and path
            // "a.png" give "B/a.png", while "B/a.png" stays unchanged.
            val baseUrl = sessionpref.basePreferences?.getString(sessionpref.imageBaseUrlKey, "")
            if (!baseUrl.isNullOrEmpty() && !avatarUrl.contains(baseUrl)) {
                avatarUrl = baseUrl + avatarUrl
            }
            val binding = binding_progress!!
            // The fare section is hidden only for the "shareride" category.
            binding.fareLayout.visibility =
                if (result.serviceCategory != "shareride") View.VISIBLE else View.GONE

            // Only the first invoice is read; with no invoices, the amount and coupon views keep
            // their current content.
            if (result.invoicelist.isNotEmpty()) {

                // CARD and WALLET rides show professionalcommission, while every other method,
                // such as CASH, shows payableamount. The text is built as symbol, space, formatted
                // amount.
                val amountToShow = when (result.payment_option) {
                    "CARD", "WALLET" ->
                        result.invoicelist[0].professionalcommission
                    else ->
                        result.invoicelist[0].payableamount
                }

                binding.amountText.text =
                    currency_symbol + " " + CurrencyFormatter.format(amountToShow)
                // The coupon line appears only when the invoice has a coupon applied, as the promo
                // label followed by symbol and amount.
                if (result.invoicelist[0].isCouponApplied) {
                    val discount = result.invoicelist[0].couponAmount
                    val discountStr = CurrencyFormatter.format(discount)

                    val discountmessage =
                        "${getString(R.string.Promooffserver)} $currency_symbol $discountStr"

                    binding.couponText.apply {
                        visibility = View.VISIBLE
                        text = discountmessage
                    }
                } else {
                    binding.couponText.visibility = View.GONE
                }
            }

            // Only "packages" rides relabel the service-type and ride-details headings.
            if (result.serviceCategory == "packages") {
                binding.serviceTypeLabel.text = requireContext().getString(R.string.service_type)
                binding.rideDetailsLabel.text = requireContext().getString(R.string.ride_details)
            }
            binding.customerName.text = result.booking_for_name

            // Each of these three calls catches its own exceptions, so a failure in one does not
            // stop the others or reach the catch below.
            setPaymentBadge(result.payment_option)
            loadAvatar()
            displayDistanceAndTime(result)  // get distance and time taken for ride

            binding_progress!!.loaderLayout.loader.visibility = View.GONE

            // The block button reads as the report-problem label followed by the customer's name.
            val reportText =
                "${requireContext().getString(R.string.ride_end_report_problem)} ${result.booking_for_name}"
            binding_progress!!.blockButtonText.text = reportText

            // With no user id, the block row is hidden even if setupViews showed it.
            if (userId.isEmpty()) {
                binding_progress!!.blockUserLayout.visibility = View.GONE
            }

        } catch (ex: Exception) {
            binding_progress!!.loaderLayout.loader.visibility = View.GONE
            val context = requireContext()
            // The toast shows the exception's own text, and only if that text is non-empty.
            ex.toString().takeIf { it.isNotEmpty() }?.let { msg ->
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * estimation_time is read as whole seconds: "5400" gives 1 hour and 30 minutes for
     * formatHoursMinutes. Non-numeric text logs an error and shows an empty duration, and empty
     * text shows "0" plus the minutes label. If estimation_distance cannot be converted, the outer
     * catch logs it and neither text is set.
     */
    private fun displayDistanceAndTime(model: NewRideModel) {
        try {
            val distanceText =
                formatDistance(model.distanceunit, model.estimation_distance.toDouble())
            val estimatedTimeText = if (model.estimation_time.isNotEmpty()) {
                try {
                    val seconds = model.estimation_time.toInt()
                    val hours = seconds / 3600
                    val minutes = (seconds % 3600) / 60

                    DateUtils.formatHoursMinutes(hours, minutes)
                } catch (e: Exception) {
                    LoggerFactory.tag("Error").error(e.toString())
                    ""
                }
            } else {
                "0 ${requireContext().getString(R.string.minutes_time)}"
            }

            val binding = binding_progress!!
            binding.distanceText.text = distanceText
            binding.durationText.text = estimatedTimeText
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Matches the exact method string. CASH, POS and PIX get black text on colorPrimary; CARD,
     * WALLET, PAID and CORPORATE CREDIT get white text on black_btn_card. Any other value shows
     * the payment label followed by the raw method, in white on black_btn_card.
     */
    private fun setPaymentBadge(method: String) {
        try {
            binding_progress!!.apply {
                when (method) {
                    "CASH" -> {
                        paymentBadge.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                        paymentBadge.text = paymentBadge.resources.getString(R.string.paymentOptions_cash)
                        paymentBadge.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorPrimary
                            )
                        )
                    }

                    "CARD" -> {
                        val buttonText =
                            requireContext().getString(R.string.payment_option) + " " +
                                    requireContext().getString(R.string.bookinghistory_paymethod_card)
                        paymentBadge.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.white_color
                            )
                        )
                        paymentBadge.text = buttonText
                        paymentBadge.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_btn_card
                            )
                        )
                    }

                    "WALLET" -> {
                        val buttonText =
                            requireContext().getString(R.string.payment_option) + " " +
                                    requireContext().getString(R.string.wallet_text)
                        paymentBadge.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.white_color
                            )
                        )
                        paymentBadge.text = buttonText
                        paymentBadge.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_btn_card
                            )
                        )
                    }

                    "POS" -> {
                        paymentBadge.text = paymentBadge.resources.getString(R.string.POS_Label)
                        paymentBadge.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black
                            )
                        )
                        paymentBadge.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorPrimary
                            )
                        )
                    }

                    "PIX" -> {
                        paymentBadge.text = paymentBadge.resources.getString(R.string.pix_Label)
                        paymentBadge.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black
                            )
                        )
                        paymentBadge.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorPrimary
                            )
                        )
                    }

                    "PAID" -> {
                        paymentBadge.setTextColor(ContextCompat.getColor(mContext, R.color.white_color))
                        paymentBadge.text = paymentBadge.resources.getString(R.string.strPaid)
                        paymentBadge.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_btn_card
                            )
                        )
                    }

                    "CORPORATE CREDIT" -> {
                        val buttonText =
                            requireContext().getString(R.string.payment_option) + " " +
                                    requireContext().getString(R.string.payment_option_corporate)
                        paymentBadge.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.white_color
                            )
                        )
                        paymentBadge.text = buttonText
                        paymentBadge.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_btn_card
                            )
                        )
                    }

                    else -> {
                        val buttonText =
                            requireContext().getString(R.string.payment_option) + " " + method
                        paymentBadge.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.white_color
                            )
                        )
                        paymentBadge.text = buttonText
                        paymentBadge.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_btn_card
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * The default user image is shown while loading and also when the URL fails, including an
     * empty URL.
     */
    private fun loadAvatar() {
        try {
            Glide.with(mContext).load(avatarUrl)
                .placeholder(R.drawable.user_default_image)
                .error(R.drawable.user_default_image)
                .into(binding_progress!!.userAvatar)
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Queues seven repository tasks, in the order written, on the repository's single executor,
     * then an activity task on this fragment's own appExecutors. If that field is uninitialised,
     * the exception is caught and logged after the repository tasks are already queued.
     */
    private fun runBackgroundTasks() {
        try {
            val repository = commonViewModel.repository

            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 9))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 4))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 2))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 8))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 5))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 6))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 3))
            appExecutors.singleExecutor.execute(ActivityTaskB(this, 29))
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    companion object {
        /**
         * Runs on every emission of a submit request. A result with a next ongoing booking stores
         * it and sets status "0" without background tasks. Otherwise, PARTNERDEALS, or POINTS with
         * more than 0 points, saves the rewards and sets "8"; POINTS with 0 or null points, any
         * other reward type, or null data sets "0"; all of these then run the background tasks.
         */
        fun handleRatingResult(
            fragment: RideRatingFragment,
            resource: Resource<*>,
        ) {
            // Status ordinal 1 carries the submit result; 2 to 4 end the request with a message
            when (resource.status.ordinal) {
                1 -> {
                    // Drops the observers of ratingLiveData, if it is set, before the page state
                    // changes.
                    fragment.ratingLiveData?.removeObservers(fragment.viewLifecycleOwner)
                    if (fragment.isBlockFlow) fragment.setSubmitProgress(false) else fragment.setLoadingState(false)
                    // The rated ride is over: cleared, as RatingCallback does, so status "0" shows the home page.
                    fragment.sessionpref.clearRide()
                    val rawData = resource.data
                    if (rawData != null) {
                        // The data must be a RatingSubmitResModel; any other type throws a
                        // ClassCastException, which this method does not catch.
                        val data = rawData as RatingSubmitResModel
                        val nextBooking = data.nextOngoingBooking
                        if (!nextBooking.isNullOrEmpty()) {
                            fragment.sessionpref.setOngoingBooking(data.nextOngoingBooking)
                            fragment.dataShareModel.set_booking_fragment_status("0")
                        } else {
                            val rewardType = data.rewardType
                            val points = data.points
                            if (rewardType == "PARTNERDEALS" || rewardType == "POINTS") {
                                // Null points count as 0: POINTS with 12 gives "8", POINTS with 0
                                // gives "0", and PARTNERDEALS gives "8" whatever the points are.
                                if ((points ?: 0) > 0 || rewardType != "POINTS") {
                                    fragment.dataShareModel.setRideRewards(data)
                                    fragment.dataShareModel.set_booking_fragment_status("8")
                                } else {
                                    fragment.dataShareModel.set_booking_fragment_status("0")
                                }
                            } else {
                                fragment.dataShareModel.set_booking_fragment_status("0")
                            }
                            fragment.runBackgroundTasks()
                        }
                    } else {
                        fragment.dataShareModel.set_booking_fragment_status("0")
                        fragment.runBackgroundTasks()
                    }
                }

                // These statuses only reset the spinner for the active flow and toast the message
                // when it is present and non-empty; the ride and the page status are left
                // untouched.
                2, 3, 4 -> {
                    fragment.ratingLiveData?.removeObservers(fragment.viewLifecycleOwner)
                    if (fragment.isBlockFlow) fragment.setSubmitProgress(false) else fragment.setLoadingState(false)
                    val msg = resource.message
                    if (msg != null) {
                        val context = fragment.mContext
                        val txt = msg
                        if (txt.isNotEmpty()) {
                            Toast.makeText(context, txt, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }
}
