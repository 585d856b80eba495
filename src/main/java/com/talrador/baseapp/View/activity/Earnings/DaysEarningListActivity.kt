/*
 * Requests earnings data for one day or a date range supplied by the intent. onCreate checks the
 * required views, builds a RecyclerListBinding with nested bindings for the loader and the footer,
 * and styles the status bar. Intent extras then set pageType and the dates, which are shown in the
 * footer title and packed into an EarningsDaysServerRequestModel. The LiveData returned by
 * fetchEarningsDays is observed with this activity as owner and handled through an ActionHandler,
 * while setLoading shows or hides the loader.
 */
package com.talrador.baseapp.View.activity.Earnings

import app.adapter.MultiTypeAdapter
import app.util2.isDarkMode
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.ui.click.ClickHandler
import app.callback.CallbackAdapter
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsDaysServerRequestModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.binding.ImageCardBinding
import app.binding.ProgressBinding
import app.binding.RecyclerListBinding
import date.DateUtils
import app.handlers.ActionHandler
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import logging.ErrorLogger
import app.misc.ColorHelper
import session.SessionPreferences
import app.common.viewmodel.ProfessionalViewModel
import ui.WindowUtils
import javax.inject.Inject

class DaysEarningListActivity : BaseLocaleActivity(0), ViewContract {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Set to this activity during onCreate, after the content view is in place.
     */
    var currentActivity: DaysEarningListActivity? = null

    val logTag = "DaysEarningListActivity"

    /**
     * Assigned only after every required view is found, so calling setLoading before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RecyclerListBinding
    var listAdapter: MultiTypeAdapter? = null
    /**
     * Set from fetchEarningsDays in onCreate; stays null if building the request throws.
     */
    var earningsState: MutableLiveData<*>? = null
    var layoutManager: LinearLayoutManager? = null

    val earningsList = ArrayList<Any?>()

    /**
     * Kept when the intent carries no pageType extra.
     */
    var pageType = "ALL"
    /**
     * startDate and endDate stay empty unless the intent provides billedDate, or both startDate
     * and endDate.
     */
    var startDate = ""
    var endDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558448, null, false)
        // Each required view is looked up in turn; the first missing one is reported below.
        var missingId = 2131362509
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362509)
        if (recyclerView != null) {
            missingId = 2131362678
            val loaderView = ViewBindings.findChildViewById<View>(rootView, 2131362678)
            if (loaderView != null) {
                // The loader is found as a plain view and wrapped in its own ProgressBinding
                // before being handed to the outer binding.
                val loader = ProgressBinding.bind(loaderView)
                missingId = 2131362894
                val contentLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362894)
                if (contentLayout != null) {
                    missingId = 2131363735
                    val footerRootView = ViewBindings.findChildViewById<View>(rootView, 2131363735)
                    if (footerRootView != null) {
                        // The footer is wrapped the same way, so its title and icon are reached
                        // through ImageCardBinding.
                        val footerView = ImageCardBinding.bind(footerRootView)
                        missingId = 2131363758
                        val titleText = ViewBindings.findChildViewById<TextView>(rootView, 2131363758)
                        if (titleText != null) {
                            // The inflated root must be a LinearLayout, otherwise this cast throws
                            // ClassCastException.
                            val root = rootView as LinearLayout
                            binding = RecyclerListBinding(root, recyclerView, loader, contentLayout, footerView, titleText)
                            setContentView(root)

                            val window = this.window
                            isDarkMode(this)
                            val procedureAppBackgroundColor =
                                WindowUtils.getWindowView(window, 2131100582)
                            val colorHelper = ColorHelper(procedureAppBackgroundColor)
                            val windowInsetsHelper = when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30WindowInsetsController(
                                    window.insetsController,
                                    colorHelper
                                ).also { it.window = window }

                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Api26WindowInsetsController(
                                    window,
                                    colorHelper
                                )

                                else -> LegacyInsetsController(window, colorHelper)
                            }
                            // Light status bars are always turned off here, whatever the theme.
                            windowInsetsHelper.setLightStatusBars(false)

                            currentActivity = this

                            commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]

                            // The default-factory provider creates or reuses a DataShareModel
                            // scoped to this activity.
                            val dataShareModel = ViewModelProvider(this)[DataShareModel::class.java]

                            // Failures while reading the dates are only logged. The fetch below
                            // still runs with whatever startDate and endDate were set before the
                            // failure.
                            try {
                                if (intent.getStringExtra("pageType") != null) {
                                    pageType = intent.getStringExtra("pageType").orEmpty()
                                }

                                val datesText = when {
                                    // billedDate takes precedence and is used as both start and
                                    // end, so the range covers a single day.
                                    intent.hasExtra("billedDate") -> {
                                        startDate = intent.getStringExtra("billedDate").orEmpty()
                                        endDate = startDate
                                        DateUtils.formatIsoDate(endDate)
                                    }

                                    // Both extras are required. With only one present, the else
                                    // branch leaves both dates empty and the title blank.
                                    intent.hasExtra("startDate") &&
                                            intent.hasExtra("endDate") -> {
                                        startDate = intent.getStringExtra("startDate").orEmpty()
                                        endDate = intent.getStringExtra("endDate").orEmpty()

                                        val formattedStartDate = DateUtils.formatIsoDate(startDate)
                                        val formattedEndDate = DateUtils.formatIsoDate(endDate)
                                        // Example: if both dates format to the same text, the
                                        // title shows it once. Otherwise it shows the two joined
                                        // as "start - end".
                                        if (formattedStartDate == formattedEndDate) {
                                            formattedStartDate
                                        } else {
                                            "$formattedStartDate - $formattedEndDate"
                                        }
                                    }

                                    else -> ""
                                }

                                (binding.footerView as ImageCardBinding).title.text = datesText
                            } catch (e: Exception) {
                                ErrorLogger.logError(logTag, e)
                            }

                            try {
                                // startDate fills two consecutive arguments. minimumReviewRating
                                // defaults to 0.0 and rideType to an empty string when missing.
                                // professionalId is null when no driver profile is stored.
                                val requestModel = EarningsDaysServerRequestModel(
                                    pageType,
                                    startDate,
                                    startDate,
                                    endDate,
                                    getIntent()?.getDoubleExtra("minimumReviewRating", 0.0) ?: 0.0,
                                    getIntent()?.getStringExtra("rideType") ?: "",
                                    "PROFESSIONAL",
                                    sessionPref.getDriverProfile()?.professionalId
                                )

                                // Observing with this activity as owner stops callbacks after
                                // destroy. The ActionHandler wrapped by CallbackAdapter receives
                                // this activity.
                                earningsState = commonViewModel.fetchEarningsDays(requestModel)
                                earningsState!!.observe(
                                    this@DaysEarningListActivity,
                                    CallbackAdapter(ActionHandler(this@DaysEarningListActivity, 3), 1)
                                )
                            } catch (e: Exception) {
                                ErrorLogger.logError(logTag, e)
                            }

                            (binding.footerView as ImageCardBinding).icon.setOnClickListener(ClickHandler(this, 0))
                            return
                        }
                    }
                }
            }
        }
        // missingId names the first required view that was not found, giving a readable error
        // message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** Show or hide the loader (progress bar) during data fetching */
    fun setLoading(isLoading: Boolean) {
        ((binding.titleView as ProgressBinding).contentView as View).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
