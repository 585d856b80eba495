/*
 * Runs the end-of-ride rating screen. It loads the ride through ProfessionalViewModel, turns it
 * into a flat list of rating UI models (distance and time, amount, wallet note, avatar, title,
 * description, star bar and reasons), and hands a fresh copy of that list to MultiViewAdapter.
 * uiItems is the shared state. A star tap rebuilds the whole list through buildUiItems, and a
 * reason tap patches only the reason list in selectReason. updateRatingCard and the submit button
 * then read the chosen stars and reason back out of uiItems. Reason texts come from server review
 * comments, filtered by star count and language, with bundled strings as the fallback. Submitting
 * sends the feedback, and every result the view model emits queues repository tasks and clears the
 * local database.
 */
package app.ride2

import logging.ErrorLogger
import app.api.typetokens.RepositoryTask
import app.binding.RatingPageBinding
import app.chart.AppExecutors
import app.common.viewmodel.ProfessionalViewModel
import app.data.service.OptionSheetFragment
import date.DateUtils
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.misc.ColorHelper
import app.rating.model.*
import app.ui.adapter2.MultiViewAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.util2.CurrencySymbols
import app.util2.capitalizeWords
import app.util2.formatCurrencyAmount
import app.util2.formatDistance
import app.util2.isCardPaymentType
import logging.LoggerFactory
import session.SessionPreferences
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.model.DataShareModel

/**
 * The lateinit fields viewModelFactory, sessionPref, appExecutors and database must be assigned
 * from outside before onViewCreated runs. If one is not, reading it throws
 * UninitializedPropertyAccessException, which the surrounding catch only logs, leaving the rest of
 * the setup undone.
 */
class RatingFragment : Fragment(), ViewContract {

    /**
     * Used only to build commonViewModel, so that the view model is created through the app's
     * factory and not the default one.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var dataShareModel: DataShareModel
    lateinit var sessionPref: SessionPreferences
    /**
     * Used with database only in fetchCommonData, where the table clear is queued on this executor
     * rather than on the repository's.
     */
    lateinit var appExecutors: AppExecutors
    lateinit var database: AppDB

    /**
     * Created in onViewCreated and attached to the RecyclerView there; every later submitList call
     * goes through this reference, so it stays null until setup succeeds.
     */
    var adapter: MultiViewAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may fire outside that
     * window go through binding?.let or check for null first.
     */
    var binding: RatingPageBinding? = null
    /**
     * Holds the ride-detail LiveData that observeDetails subscribes to, keeping the reference
     * alongside the observer.
     */
    var detailLiveData: androidx.lifecycle.LiveData<*>? = null
    var statusLiveData: androidx.lifecycle.LiveData<*>? = null
    var rideModel: NewRideModel? = null
    var rideRepository: OptionSheetFragment? = null
    /**
     * Survives full rebuilds because buildReasonItems marks whichever item has this id as
     * selected. For example, picking REASON_ITEM_ID_6 at 2 stars and then tapping 1 star keeps it
     * selected when both counts fall back to the bundled low-rating list.
     */
    var selectedReasonId: String? = null
    /**
     * When non-null, this replaces the label of the OTHER_REASON_ID item and adds a close icon,
     * both in buildReasonItems and in selectReason.
     */
    var otherReasonText: String? = null

    val TAG = RatingFragment::class.java.simpleName
    /**
     * Replaced by a new list on each buildUiItems call and edited by index in selectReason; the
     * adapter always receives toList() copies, so those edits never touch a list it already holds.
     */
    var uiItems = arrayListOf<RatingUIModel>()
    private var sessionId = ""
    /**
     * -1 means no star picked yet. Every branch tests rating >= 0, so a value of 0 counts as
     * picked, though getRatingDescription and buildReasonItems treat 0 like an out-of-range count.
     */
    var rating = -1
    /**
     * Defaults to true and changes only when the stored user info map has an entry under
     * showAmountOnlyKey; formatPaymentText reads it for credit payment types.
     */
    private var showAmountOnly = true
    /**
     * Stays empty until fetchReviewComments first emits; until then every star count falls back to
     * the bundled reason lists.
     */
    private var driverReasons: List<CommonDropDownItemResModel> = emptyList()
    /**
     * Replaced only by a non-empty stored language code; buildReasonItems matches it against each
     * server reason's languageKeys.
     */
    private var languageCode = "en"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val rowBinding = RatingPageBinding.inflate(layoutInflater, container, false)
        binding = rowBinding
        return rowBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected; the null checks in
        // the listeners and helpers depend on this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All setup sits in one try, so an exception at any step is logged and every later step,
        // including the observers, is skipped.
        try {
            activity?.let { act ->
                val window = act.window
                // Night mode is read from the current configuration; dark text on the status bar
                // is asked for only in day mode.
                val isDark = (act.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                val lightStatusBar = !isDark
                window.statusBarColor = ContextCompat.getColor(window.context, R.color.background)
                val bottomBarContrastWrapper = ColorHelper(window.decorView)
                // Picks an insets controller by API level, for example API 28 falls into the
                // second branch and gets Api26WindowInsetsController, while API 30 and above use
                // the platform window.insetsController.
                val controller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Api30WindowInsetsController(window.insetsController, bottomBarContrastWrapper)
                        .apply { this.window = window }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Api26WindowInsetsController(window, bottomBarContrastWrapper)
                } else {
                    LegacyInsetsController(window, bottomBarContrastWrapper)
                }
                controller.setLightStatusBars(lightStatusBar)
            }

            // Scoped to this fragment through the injected factory, while dataShareModel is scoped
            // to the activity, so the latter is the same instance other fragments of that activity
            // get.
            commonViewModel = ViewModelProvider(
                this, viewModelFactory
            )[ProfessionalViewModel::class.java]
            dataShareModel = ViewModelProvider(requireActivity())[DataShareModel::class.java]
            // A star tap rebuilds the whole list, because the title, description and reason list
            // all depend on the star count; a reason tap only patches the reason list.
            adapter = MultiViewAdapter(ratingListListener { item ->
                when (item) {
                    is RatingBarStarUIModel -> {
                        // The float level is truncated, so a level of 3.5 becomes 3 stars.
                        rating = item.ratingLevel.toInt()
                        buildUiItems()
                    }
                    is RatingReasonItemModel -> selectReason(item.id)
                }
            })

            val padding = resources.getDimensionPixelSize(R.dimen.four)

            // An empty stored session id falls back to the default one; observeDetails sends this
            // value, so it must be set before that call.
            sessionId = sessionPref.getSessionId().ifEmpty { sessionPref.getDefaultSessionId() }
            // The map value is assigned directly to a Boolean field, so the entry under this key
            // is used as a Boolean.
            sessionPref.getUserInfoLocalData()[sessionPref.showAmountOnlyKey]?.let { showAmountOnly = it }
            val language = sessionPref.getLanguageCode()
            if (language.isNotEmpty()) {
                languageCode = language
            }

            // onCreateView always assigns binding before onViewCreated runs, so it is non-null at
            // this point.
            val b = binding!!

            // Close icon
            val picContactDriver = b.tertiary.icon
            picContactDriver.setImageResource(R.drawable.ic_close)
            picContactDriver.setPadding(padding, padding, padding, padding)
            // Closing only pops the back stack and sends no rating.
            picContactDriver.setOnClickListener {
                findNavController().popBackStack()
            }

            b.secondary.content.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.background)
            )

            b.badge.thirdSlot.text = resources.getString(R.string.label_learn_how_to_use_ride_now)

            b.extra.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@RatingFragment.adapter
            }

            // Both branches set the same left-aligned, left-to-right layout and differ only in the
            // label text, so the label stays left-aligned even in right-to-left locales.
            b.icon.setOnCheckedChangeListener { _, isChecked ->
                if (binding == null) return@setOnCheckedChangeListener
                try {
                    if (isChecked) {
                        b.label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                        b.label.setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
                        // layoutDirection exists only from API 17 (JELLY_BEAN_MR1), hence the
                        // version guard.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) b.label.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        b.label.text = resources.getString(R.string.ride_now_title)
                    } else {
                        b.label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                        b.label.setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) b.label.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        b.label.text = resources.getString(R.string.ride_now_on_title)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(TAG, e)
                }
            }

            // findSelectedReasonLabel returns null when no reason list exists or none is selected,
            // and submitRating then sends an empty comment.
            b.badge.secondSlot.setOnClickListener {
                // The comment sent is the label of the selected reason, and the rating is sent as
                // a Double. With no star picked, this sends -1.0.
                submitRating(findSelectedReasonLabel(), rating.toDouble())
            }

            // The panel is shown now and is hidden by observeDetails on the first emission of the
            // ride details, whether or not that emission carries a ride.
            setBottomPanelVisible(true)
            // Passing null always hides both the switch and its label, because visibility needs a
            // non-blank result.
            updateSwitchVisibility(null)

            observeDetails()
            // The observer removes itself on the first emission, so driverReasons is set once.
            // Comments arriving after a star was picked show up only on the next buildUiItems,
            // that is, the next star tap.
            val reviewComments = commonViewModel.fetchReviewComments()
            reviewComments.observe(viewLifecycleOwner) { comments ->
                reviewComments.removeObservers(viewLifecycleOwner)
                driverReasons = comments ?: emptyList()
            }

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Queues seven RepositoryTask jobs on the repository's executor in the listed order, then
     * queues a clear of every Room table on this fragment's appExecutors. Any exception while
     * queuing is logged, and the tasks that follow it are not queued. submitRating's observer is
     * the only caller.
     */
    fun fetchCommonData() {
        try {
            val repository = commonViewModel.repository
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 9))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 4))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 2))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 8))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 5))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 6))
            repository.appExecutors.singleExecutor.execute(RepositoryTask(repository, 3))
            appExecutors.singleExecutor.execute { database.clearAllTables() }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Requests the ride status for sessionId with fixed extra arguments and keeps the LiveData in
     * detailLiveData. Each emission hides the bottom panel; a non-null ride is stored and the list
     * rebuilt, while a null one leaves the previous ride and list untouched.
     */
    fun observeDetails() {
        val rideDetails = commonViewModel.updateRideStatus(
            sessionId, "2", "", null, null
        )
        detailLiveData = rideDetails
        rideDetails.observe(viewLifecycleOwner) { ride ->
            setBottomPanelVisible(false)
            if (ride != null) {
                rideModel = ride
                buildUiItems()
            }
        }
    }

    /**
     * The switch shows only when the stored ride-now flag is true and result is non-blank. For
     * example, a true flag with a null result gives GONE, and null preferences count as false.
     */
    fun updateSwitchVisibility(result: String?) {
        try {
            val visible = (sessionPref.preferences?.getBoolean(
                sessionPref.rideNowEnabledKey, false
            ) ?: false) && !result.isNullOrBlank()

            binding?.let { b ->
                b.icon.setVisibility(if (visible) View.VISIBLE else View.GONE)
                b.label.setVisibility(if (visible) View.VISIBLE else View.GONE)
                try {
                    b.label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                    b.label.setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
                    // Unlike the switch listener, this sets layoutDirection without an API check,
                    // so on very old devices the failure is caught and logged by the inner catch.
                    b.label.layoutDirection = View.LAYOUT_DIRECTION_LTR
                } catch (e: Exception) {
                    LoggerFactory.tag("ERROR_MESSAGE").error(e.toString())
                }
                // The label text is set even when the label is hidden, so it is ready if the
                // visibility changes.
                b.label.text = resources.getString(R.string.ride_now)
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Maps 1 to 5 stars to their own strings; -1 (not picked), 0 and anything above 5 all get the
     * helpful_info text.
     */
    fun getRatingDescription(): String {
        if (rating < 0) return resources.getString(R.string.helpful_info)

        return when (rating) {
            1 -> resources.getString(R.string.ride_feedback_info_1)
            2 -> resources.getString(R.string.ride_feedback_info_2)
            3 -> resources.getString(R.string.ride_feedback_info_3)
            4 -> resources.getString(R.string.ride_feedback_info_4)
            5 -> resources.getString(R.string.ride_feedback_info_5)
            else -> resources.getString(R.string.helpful_info)
        }
    }

    /**
     * Builds the reason chips for the current star count. For 1 to 5 stars, server reasons with
     * code DRIVER_n and text in languageCode are preferred. When none qualify, 1 to 4 stars fall
     * back to the bundled low-rating list and 5 stars to the high-rating list, while any other
     * count always gets the low-rating list. The other-reason item is appended last, and selection
     * is re-applied from selectedReasonId.
     */
    fun buildReasonItems(): List<RatingReasonItemModel> {
        val highRatingReasons = listOf(
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_1",
                reasonText = resources.getString(R.string.ride_feedback_reason_1),
                isReasonSelected = false,
                endIcon = null),
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_2",
                reasonText = resources.getString(R.string.ride_feedback_reason_2),
                isReasonSelected = false,
                endIcon = null),
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_3",
                reasonText = resources.getString(R.string.ride_feedback_reason_3),
                isReasonSelected = false,
                endIcon = null),
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_4",
                reasonText = resources.getString(R.string.ride_feedback_reason_4),
                isReasonSelected = false,
                endIcon = null)
        )

        val lowRatingReasons = listOf(
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_5",
                reasonText = resources.getString(R.string.feedback_reason_item_id_5),
                isReasonSelected = false,
                endIcon = null),
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_6",
                reasonText = resources.getString(R.string.feedback_reason_item_id_6),
                isReasonSelected = false,
                endIcon = null),
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_7",
                reasonText = resources.getString(R.string.feedback_reason_item_id_7),
                isReasonSelected = false,
                endIcon = null),
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_8",
                reasonText = resources.getString(R.string.feedback_reason_item_id_8),
                isReasonSelected = false,
                endIcon = null),
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_9",
                reasonText = resources.getString(R.string.feedback_reason_item_id_9),
                isReasonSelected = false,
                endIcon = null),
            RatingReasonItemModel(
                id = "REASON_ITEM_ID_10",
                reasonText = resources.getString(R.string.feedback_reason_item_id_10),
                isReasonSelected = false,
                endIcon = null)
        )

        // While otherReasonText is null, the bundled label is shown with no end icon; once set,
        // its text is shown with a close icon.
        val otherReason = RatingReasonItemModel(
            id = "OTHER_REASON_ID",
            reasonText = otherReasonText ?: resources.getString(R.string.ride_feedback_reason_other),
            isReasonSelected = false,
            endIcon = if (otherReasonText != null) R.drawable.ic_close else null
        )

        // The five branches repeat one pattern and differ only in the code they filter on and, at
        // 5 stars, in the fallback list.
        val serverReasons = when (rating) {
            1 -> {
                // Show only DRIVER_1 reasons that have a text in the selected language
                val driver1Reasons = driverReasons.filter { it.code == "DRIVER_1" && it.languageKeys?.any { lk -> lk.key == languageCode && !lk.value.isNullOrBlank() } == true }

                if (driver1Reasons.isNotEmpty()) {
                    driver1Reasons.map { item ->
                        RatingReasonItemModel(
                            id = item.id ?: System.currentTimeMillis().toString(),
                            reasonText = item.languageKeys?.find { lk -> lk.key == languageCode }?.value,
                            isReasonSelected = false,
                            endIcon = null
                        )
                    }
                } else {
                    // Ratings of 1 to 4 with no usable server reasons share the same six bundled
                    // low-rating reasons.
                    lowRatingReasons // Fallback to hardcoded
                }
            }
            2 -> {
                // Show only DRIVER_2 reasons that have a text in the selected language
                val driver2Reasons = driverReasons.filter { it.code == "DRIVER_2" && it.languageKeys?.any { lk -> lk.key == languageCode && !lk.value.isNullOrBlank() } == true }

                if (driver2Reasons.isNotEmpty()) {
                    driver2Reasons.map { item ->
                        RatingReasonItemModel(
                            id = item.id ?: System.currentTimeMillis().toString(),
                            reasonText = item.languageKeys?.find { lk -> lk.key == languageCode }?.value,
                            isReasonSelected = false,
                            endIcon = null
                        )
                    }
                } else {
                    lowRatingReasons // Fallback to hardcoded
                }
            }
            3 -> {
                // Show only DRIVER_3 reasons that have a text in the selected language
                val driver3Reasons = driverReasons.filter { it.code == "DRIVER_3" && it.languageKeys?.any { lk -> lk.key == languageCode && !lk.value.isNullOrBlank() } == true }

                if (driver3Reasons.isNotEmpty()) {
                    driver3Reasons.map { item ->
                        RatingReasonItemModel(
                            id = item.id ?: System.currentTimeMillis().toString(),
                            reasonText = item.languageKeys?.find { lk -> lk.key == languageCode }?.value,
                            isReasonSelected = false,
                            endIcon = null
                        )
                    }
                } else {
                    lowRatingReasons // Fallback to hardcoded
                }
            }
            4 -> {
                // Show only DRIVER_4 reasons that have a text in the selected language
                val driver4Reasons = driverReasons.filter { it.code == "DRIVER_4" && it.languageKeys?.any { lk -> lk.key == languageCode && !lk.value.isNullOrBlank() } == true }

                if (driver4Reasons.isNotEmpty()) {
                    driver4Reasons.map { item ->
                        RatingReasonItemModel(
                            id = item.id ?: System.currentTimeMillis().toString(),
                            reasonText = item.languageKeys?.find { lk -> lk.key == languageCode }?.value,
                            isReasonSelected = false,
                            endIcon = null
                        )
                    }
                } else {
                    lowRatingReasons // Fallback to hardcoded
                }
            }
            5 -> {
                // Show only DRIVER_5 reasons that have a text in the selected language
                val driver5Reasons = driverReasons.filter { it.code == "DRIVER_5" && it.languageKeys?.any { lk -> lk.key == languageCode && !lk.value.isNullOrBlank() } == true }

                if (driver5Reasons.isNotEmpty()) {
                    driver5Reasons.map { item ->
                        RatingReasonItemModel(
                            id = item.id ?: System.currentTimeMillis().toString(),
                            reasonText = item.languageKeys?.find { lk -> lk.key == languageCode }?.value,
                            isReasonSelected = false,
                            endIcon = null
                        )
                    }
                } else {
                    // Only 5 stars fall back to the four bundled high-rating reasons.
                    highRatingReasons // Fallback to hardcoded
                }
            }
            else -> lowRatingReasons
        }

        // The selected list may be read-only, so it is copied into an ArrayList before the
        // other-reason item is appended.
        val list = ArrayList(serverReasons)
        list.add(otherReason)

        // Recomputes selection on every build: an item is selected only when its id equals
        // selectedReasonId, so with nothing picked no item matches.
        return list.map { item ->
            item.copy(isReasonSelected = selectedReasonId == item.id)
        }
    }

    /**
     * Rebuilds the screen list from rideModel and rating in a fixed order and submits a copy to
     * the adapter. It does nothing until observeDetails has stored a ride, and it shows the rating
     * card once a star is picked. Any exception is logged and the previous list stays on screen.
     */
    fun buildUiItems() {
        try {
            if (rideModel == null) return

            val tMargin = resources.getDimensionPixelSize(R.dimen.two)
            val profileTopMargin = resources.getDimensionPixelSize(R.dimen.ten)

            // A new list rather than clear(), so later index edits in selectReason never touch an
            // older list.
            uiItems = arrayListOf()

            // Distance and time
            val distance = formatDistance(
                rideModel!!.distanceunit, rideModel!!.estimation_distance.toDouble()
            )
            val timeStr = rideModel!!.estimation_time.let { t ->
                if (t.isNotEmpty()) {
                    try {
                        // estimation_time is read as seconds; for example 3725 gives 3725 / 3600 =
                        // 1 hour and (3725 % 3600) / 60 = 2 minutes.
                        val totalSeconds = t.toInt()
                        val hours = totalSeconds / 3600
                        val minutes = (totalSeconds % 3600) / 60
                        DateUtils.formatHoursMinutes(hours, minutes)
                    } catch (e: Exception) {
                        // A non-numeric value is logged and shown as an empty duration, while an
                        // empty value shows "0" plus the minutes label.
                        LoggerFactory.tag("Error").error(e.toString())
                        ""
                    }
                } else {
                    "0 ${resources.getString(R.string.min)}"
                }
            }

            uiItems.add(
                DistanceAndTimeUIModel(
                    distanceValue = distance,
                    durationValue = timeStr,
                    marginStart = tMargin,
                    marginEnd = tMargin,
                    marginTop = tMargin,
                    marginBottom = profileTopMargin
                )
            )

            val invoicelist = rideModel?.invoicelist ?: emptyList()

            // Discount text
            if (invoicelist.isNotEmpty() && invoicelist.first().isCouponApplied) {
                uiItems.add(
                    TextUiModel(
                        id = "DISCOUNT_TEXT_ID",
                        text = resources.getString(R.string.txt_discount),
                        color = R.color.appGreen,
                        style = R.style.car_ive_txt_small_regular,
                        startMargin = tMargin,
                        endMargin = profileTopMargin,
                        topMargin = tMargin,
                        bottomMargin = profileTopMargin
                    )
                )
            }

            // Amount view
            // Card: show professional earning. Otherwise just show payableamount.
            val amountToShow = if (invoicelist.isEmpty()) {
                // With no invoices the amount is 0.0; otherwise only the first invoice is read,
                // using the professional commission for card payments and the payable amount for
                // all others.
                0.0
            } else if (isCardPaymentType(rideModel?.payment_option)) {
                invoicelist[0].professionalcommission
            } else {
                invoicelist[0].payableamount
            }
            // A missing currency code is passed on as an empty string rather than null.
            val currencySymbol = CurrencySymbols.getSymbol(rideModel?.currencyCode ?: "")
            // The Double is turned into its default string before formatting, for example 12.5
            // becomes "12.5".
            val rawAmount = formatCurrencyAmount(amountToShow.toString(), currencySymbol)
            val amountText = formatPaymentText(
                formattedAmount = rawAmount,
                paymentOption = rideModel?.payment_option
            )
            uiItems.add(
                TextUiModel(
                    id = "AMOUNT_VIEW_ID",
                    text = amountText,
                    color = R.color.txtColorDark,
                    style = R.style.car_ive_txt_x_heading,
                    startMargin = tMargin,
                    endMargin = tMargin,
                    topMargin = tMargin,
                    bottomMargin = tMargin
                )
            )

            // Wallet note
            uiItems.add(
                TextUiModel(
                    id = "AMOUNT_ADDED_IN_WALLET_ID",
                    text = resources.getString(R.string.note_amount_credit_added_to_wallet),
                    color = R.color.txtColorDark,
                    style = R.style.car_ive_txt_small_regular,
                    startMargin = tMargin,
                    endMargin = profileTopMargin,
                    topMargin = tMargin,
                    bottomMargin = profileTopMargin
                )
            )

            // Profile avatar
            var avatarUrl = rideModel!!.user_avatar_image
            // The image base URL is prefixed only when it is non-empty and the avatar does not
            // already start with it. For example, base "B/" with avatar "a.png" gives "B/a.png",
            // while "B/a.png" is left as is.
            val baseUrl =
                sessionPref.appPreferences?.getString(sessionPref.imageBaseUrlKey, "")
            if (!baseUrl.isNullOrEmpty() && !avatarUrl.startsWith(baseUrl)) {
                avatarUrl = baseUrl + avatarUrl
            }
            uiItems.add(
                RatingUIProfileUIModel(
                    profileImgUrl = avatarUrl,
                    paddingStart = tMargin,
                    paddingEnd = profileTopMargin,
                    paddingTop = tMargin,
                    paddingBottom = profileTopMargin
                )
            )

            // Title text
            val bookingForName = rideModel?.booking_for_name
            // A blank booking name is replaced by two string resources joined with a space.
            val displayName = if (bookingForName.isNullOrBlank()) {
                resources.getString(R.string.a_passenger) + " " + resources.getString(R.string.anonymous)
            } else {
                rideModel?.booking_for_name?.capitalizeWords()
            }
            // Title and description swap emphasis on the first star: before it, the title is large
            // and dark and the description small and grey; after it, the title is small and grey
            // and the description large in the primary color.
            uiItems.add(
                TextUiModel(
                    id = "TITLE_TEXT_ID",
                    text = String.format(
                        resources.getString(R.string.label_how_was_your_ride_with_name),
                        displayName
                    ),
                    color = if (rating >= 0) R.color.greyIcon else R.color.txtColorDark,
                    style = if (rating >= 0) R.style.car_ive_txt_small_regular else R.style.car_ive_txt_large_regular,
                    startMargin = tMargin,
                    endMargin = profileTopMargin,
                    topMargin = tMargin,
                    bottomMargin = profileTopMargin
                )
            )

            // Description text
            uiItems.add(
                TextUiModel(
                    id = "DESC_TEXT_ID",
                    text = getRatingDescription(),
                    color = if (rating >= 0) R.color.colorPrimary else R.color.greyIcon,
                    style = if (rating >= 0) R.style.car_ive_txt_large_regular else R.style.car_ive_txt_small_regular,
                    startMargin = tMargin,
                    endMargin = profileTopMargin,
                    topMargin = tMargin,
                    bottomMargin = profileTopMargin
                )
            )

            // Rating bar
            uiItems.add(
                RatingBarStarUIModel(
                    id = "RATING_LIST_ID",
                    ratingLevel = rating.toFloat(),
                    paddingStart = tMargin,
                    paddingEnd = profileTopMargin,
                    paddingTop = tMargin,
                    paddingBottom = profileTopMargin
                )
            )

            // Reason list
            if (rating >= 0) {
                // The reason list is added only after a star is picked, so selectReason and
                // findSelectedReasonLabel find nothing before that.
                uiItems.add(
                    RatingReasonListUIModel(
                        "RATING_REASON_LIST_ID",
                        buildReasonItems(),
                        null,
                        paddingStart = tMargin,
                        paddingEnd = profileTopMargin,
                        paddingTop = tMargin,
                        paddingBottom = tMargin
                    )
                )
            }

            // Submits a copy, so the adapter never holds the mutable uiItems itself.
            adapter?.submitList(uiItems.toList())

            // Called only after a star is picked, so the card never slides in on the first load.
            if (rating >= 0) updateRatingCard()
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * While show is true, the third slot is hidden, the submit slot is disabled and the slot
     * indicator is shown; false reverses these.
     */
    fun showLoading(show: Boolean) {
        binding?.let { b ->
            val vStub = b.badge
            vStub.thirdSlot.setVisibility(if (show) View.GONE else View.VISIBLE)
            vStub.secondSlot.setEnabled(!show)
            vStub.slot.setVisibility(if (show) View.VISIBLE else View.GONE)
            b.tertiary.icon.setEnabled(show)
        }
    }

    /**
     * Toggles the secondary content panel, which is shown during setup and hidden once ride
     * details arrive.
     */
    fun setBottomPanelVisible(visible: Boolean) {
        binding?.let { b ->
            b.secondary.content.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Slides the detail card in only the first time it becomes visible, so repeated taps don't
     * replay the animation. It then enables and colors the submit slot. For example, 2 stars with
     * no reason gives a disabled grey button, 2 stars with a reason enables it, and 4 stars enable
     * it without any reason.
     */
    fun updateRatingCard() {
        binding?.let { b ->
            if (b.detail.getVisibility() != View.VISIBLE) {
                val anim = AnimationUtils.loadAnimation(b.detail.getContext(), R.anim.slide_up_anim)
                b.detail.startAnimation(anim)
                b.detail.setVisibility(View.VISIBLE)
            }

            // The star count is read back from uiItems rather than the field, so the check
            // reflects the list that was actually submitted.
            val rating = findRatingValue()
            // With no star model in uiItems, the button keeps whatever state and color it already
            // had.
            if (rating != null) {
                val reason = findSelectedReasonLabel()
                // Up to 5 stars; 3 or more need no reason, fewer need a selected reason
                val isValid = rating <= 5 && (rating >= 3 || !reason.isNullOrBlank())
                val colorRes = if (isValid) R.color.colorPrimary else R.color.greyIcon
                b.badge.secondSlot.setEnabled(isValid)
                b.badge.secondSlot.setCardBackgroundColor(ColorStateList.valueOf(
                    ContextCompat.getColor(b.badge.secondSlot.getContext(), colorRes)
                ))
            }
        }
    }

    /**
     * Records the chosen id, then rebuilds only the reason list model inside uiItems and resubmits
     * it. Before a star is picked there is no reason list, so only the id is stored, and
     * buildReasonItems applies it later. Choosing the other reason also resets its text and shows
     * the close icon.
     */
    fun selectReason(reasonId: String?) {
        try {
            selectedReasonId = reasonId
            val index = uiItems.indexOfFirst { it is RatingReasonListUIModel }
            // indexOfFirst returns -1 when no reason list exists, which falls outside the indices
            // and ends the call here.
            if (index !in uiItems.indices) return

            val item = uiItems[index] as RatingReasonListUIModel
            val updatedList = ArrayList(item.ratingReasonList)

            updatedList.indices.forEach { i ->
                val reason = updatedList[i]
                // Only the other-reason item gets its text and icon reset; every other item just
                // has its selection flag recomputed.
                updatedList[i] = if (reasonId == "OTHER_REASON_ID" && reason.id == "OTHER_REASON_ID") {
                    reason.copy(
                        reasonText = otherReasonText ?: resources.getString(R.string.ride_feedback_reason_other),
                        isReasonSelected = true, endIcon = R.drawable.ic_close)
                } else {
                    reason.copy(isReasonSelected = reason.id == reasonId)
                }
            }

            uiItems[index] = item.copy(ratingReasonList = updatedList.toList())
            adapter?.submitList(uiItems.toList())
            // Re-checks the submit button, since a low rating becomes valid only once a reason is
            // selected.
            updateRatingCard()
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Returns the star bar's level truncated to an Int, which is -1 before any star is picked, or
     * null if the list has no star model.
     */
    fun findRatingValue(): Int? =
        uiItems.firstOrNull { it is RatingBarStarUIModel }
            ?.let { it as RatingBarStarUIModel }
            ?.ratingLevel?.toInt()

    /**
     * Returns the text of the first selected reason, or null when there is no reason list, nothing
     * is selected or the selected text is null.
     */
    fun findSelectedReasonLabel(): String? =
        uiItems.find { it is RatingReasonListUIModel }
            ?.let { it as? RatingReasonListUIModel }
            ?.ratingReasonList
            ?.firstOrNull { it.isReasonSelected }
            ?.reasonText

    /**
     * Returns silently when no ride or ride id is loaded. The position sent is the last stop of
     * the first ride location, and 0.0 is used for any missing part. Every emission of the
     * feedback LiveData runs fetchCommonData.
     */
    fun submitRating(comment: String?, ratingValue: Double) {
        val rideId = rideModel?.ride_id ?: return

        val firstLocation = rideModel?.ride_location_list?.firstOrNull()
        val lastStop = firstLocation?.ride_stop_list?.lastOrNull()
        val lat = lastStop?.latitude ?: 0.0
        val lng = lastStop?.longitude ?: 0.0

        commonViewModel.submitRideFeedback(
            rideId, ratingValue, comment ?: "", lat, lng
        ).observe(viewLifecycleOwner) {
            fetchCommonData()
        }
    }

    /**
     * Matches the payment option case-insensitively, so "cash" and "CASH" both pick payment_cash.
     * Both credit types depend on showAmountOnly: true shows only the amount, while false adds the
     * passenger label. Any other option is shown through payment_other with its own name
     * capitalized.
     */
    fun formatPaymentText(formattedAmount: String?, paymentOption: String?): String {
        return when (paymentOption?.uppercase()) {
            "CARD" -> String.format(resources.getString(R.string.payment_credit_card), formattedAmount)
            "CASH" -> String.format(resources.getString(R.string.payment_cash), formattedAmount)
            "PIX" -> String.format(resources.getString(R.string.payment_pix), formattedAmount)
            "POS" -> String.format(resources.getString(R.string.payment_pos), formattedAmount)
            "WALLET" -> String.format(resources.getString(R.string.payment_wallet), formattedAmount)
            "CREDIT", "CORPORATE CREDIT" -> {
                if (showAmountOnly) {
                    String.format(resources.getString(R.string.txt0000), formattedAmount)
                } else {
                    String.format(
                        resources.getString(R.string.payment_business_credit),
                        formattedAmount, resources.getString(R.string.a_passenger)
                    )
                }
            }
            else -> String.format(
                resources.getString(R.string.payment_other),
                formattedAmount, paymentOption?.capitalizeWords()
            )
        }
    }

    /**
     * Called by RatingCallback once the rating is accepted and the booking status for the next page
     * has been set; the status change on dataShareModel is what moves the app on, so nothing more
     * is known to run here.
     */
    fun onRatingCompleted() {
    }
}
