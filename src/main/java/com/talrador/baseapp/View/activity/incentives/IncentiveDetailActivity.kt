/*
 * Shows the details of one incentive as a vertical list of row models, decoded from JSON passed in
 * the launching intent. onCreate inflates the binding, picks a window-insets controller by API
 * level, attaches a RideItemAdapter to the RecyclerView and then calls loadIncentiveDetails. That
 * method builds a fresh list of header, rating, task and guideline rows and submits a copy of it
 * to the adapter. Task progress comes from a TaskDispatcher built around the decoded model. Errors
 * in setup and list building are logged, not thrown: a missing extra submits an empty list, while
 * a parse failure submits nothing.
 */
package com.talrador.baseapp.View.activity.incentives

import android.os.Build
import app.util2.isDarkMode
import android.os.Bundle
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveResponseModel
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import date.DateUtils
import app.binding.ListPanelBinding
import app.ride.request.RideItemAdapter
import app.wallet.listeners.CallbackDispatcher
import app.ui.insets.LegacyInsetsController
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.WindowInsetsHelper
import app.core2.TaskDispatcher
import app.util2.CurrencySymbols
import formatting.CurrencyFormatter
import logging.ErrorLogger
import ui.WindowUtils
import app.misc.ColorHelper
import kotlin.Pair
import session.SessionPreferences
import app.ui.incentive.IncentiveTypeToken
import app.ui.incentive.IconWithTitleModel
import app.ui.incentive.IncentiveGuidesModel
import app.ui.incentive.IncentiveInfoModel
import app.ui.incentive.IncentiveTopUIModel
import app.ui.incentive.IncentiveTotalAmountModel

class IncentiveDetailActivity : BaseLocaleActivity(0), ViewContract {

    val logTag: String = "IncentiveDetailActivity"
    /**
     * Set in onCreate and nulled in onDestroy, and read with !!, so it is only usable between
     * those two callbacks.
     */
    private var binding: ListPanelBinding? = null
    private var adapter: RideItemAdapter? = null
    /**
     * Replaced on every loadIncentiveDetails call before rows are appended, so earlier contents
     * are never reused.
     */
    private var items: ArrayList<Any?> = ArrayList()

    // Assigned from outside this class before use
    lateinit var sessionPref: SessionPreferences

    /**
     * These five fields stay at their empty or zero defaults until loadIncentiveDetails copies
     * them from the decoded config.
     */
    var validFrom: String = ""
    var incentiveType: String = ""
    var validTo: String = ""
    var minimumReviewRating : Double = 0.0
    var serviceType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the list is built, since loadIncentiveDetails reads sessionPref.
        dagger.android.AndroidInjection.inject(this)
        this.binding = ListPanelBinding.inflate(this.layoutInflater)
        setContentView(binding!!.root)
        val window: Window = this.getWindow()
        isDarkMode(this)
        val statusBarView = WindowUtils.getStatusBarView(window, R.color.colorPrimaryLocal)

        // Branches are checked from the highest API level down, so Android R and later get the
        // insetsController-based helper, O through Q get the API 26 helper, and older devices get
        // the legacy one.
        val windowController : WindowInsetsHelper = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30WindowInsetsController(window.insetsController, ColorHelper(statusBarView)).also { it.window = window }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Api26WindowInsetsController(window, ColorHelper(statusBarView))
            else -> LegacyInsetsController(window, ColorHelper(statusBarView))
        }

        windowController.setLightStatusBar(false)
        try {
            // The adapter must exist before loadIncentiveDetails, which ends by calling submitList
            // on it.
            adapter = RideItemAdapter(CallbackDispatcher(this, 15))

            binding!!.listView.layoutManager = LinearLayoutManager(binding!!.listView.context)
            binding!!.listView.adapter = adapter
            // Removing the item animator means submitted lists replace rows without change
            // animations.
            binding!!.listView.itemAnimator = null
            // This sits inside the try, so a setup failure is logged and the back icon below is
            // still wired.
            loadIncentiveDetails()
        } catch (ex:Exception){
            ErrorLogger.log(logTag, ex)
        }

        // Routing through onBackPressedDispatcher lets any registered back callbacks run before
        // the activity finishes.
        binding!!.footerBinding.icon.setOnClickListener{
            onBackPressedDispatcher.onBackPressed()
        }

    }

    private fun loadIncentiveDetails(){
        try {

            val paddingEnd15dp = resources.getDimensionPixelSize(R.dimen.padding_end_dimen_15)
            val paddingVertical8dp = resources.getDimensionPixelSize(R.dimen.padding_vertical_dimen_8)

            items = ArrayList<Any?>()
            // A null intent or absent extra leaves incentiveDetail null, so no rows are added and
            // an empty list is submitted.
            val incentiveString = intent?.getStringExtra("incentiveDetail")


            val incentiveDetail: IncentiveResponseModel? = incentiveString?.let {
                // IncentiveTypeToken supplies the generic Type for Gson. Malformed JSON throws
                // here, and the catch at the end of this method logs it.
                Gson().fromJson(it, IncentiveTypeToken().type)
            }

            incentiveDetail?.let {

                val taskDispatcher = TaskDispatcher(this@IncentiveDetailActivity, it)

                // orEmpty turns null config strings into empty strings before they are stored.
                incentiveType = it.config.incentiveType.orEmpty()
                validFrom = it.config.validFrom.orEmpty()
                validTo = it.config.validTo.orEmpty()
                minimumReviewRating = it.config.minimumReviewRating
                serviceType = it.config.serviceType.orEmpty()

                // The "dd MMM" pattern yields a day and short month, e.g. "05 Mar", shown as "05
                // Mar - 20 Mar".
                val formattedValidFrom = DateUtils.formatIsoWithPattern(it.config.validFrom.orEmpty(), "dd MMM")
                val formattedValidTo = DateUtils.formatIsoWithPattern(it.config.validTo.orEmpty(), "dd MMM")

                val formattedStartTime = DateUtils.formatIsoWithPattern(it.config.startTime.orEmpty(), "hh:mm a")
                val formattedEndTime = DateUtils.formatIsoWithPattern(it.config.endTime.orEmpty(), "hh:mm a")

                // The second and third time windows are optional. They are formatted only when
                // present, and each gets a chip only when both of its ends are non-null.
                val formattedStartTime1 = it.config.startTime1?.let { DateUtils.formatIsoWithPattern(it, "hh:mm a")}
                val formattedEndTime1 = it.config.endTime1?.let { DateUtils.formatIsoWithPattern(it, "hh:mm a") }

                val formattedStartTime2 = it.config.startTime2?.let { DateUtils.formatIsoWithPattern(it, "hh:mm a") }
                val formattedEndTime2 = it.config.endTime2?.let { DateUtils.formatIsoWithPattern(it, "hh:mm a") }
                // Only the text half of the overall rating stat is used, as the rating row below.
                val (_, ratingText) = taskDispatcher.getOverallRatingStat()

                // Counts the active task criteria. For example, onlineTime 120, totalNoOfRides 0
                // and rideAcceptanceRate 80 give 2.
                val visibleCount = listOf(
                    it.config.onlineTime > 0L,
                    it.config.totalNoOfRides > 0,
                    it.config.rideAcceptanceRate > 0,
                ).count { isVisible -> isVisible }

                val settings =  sessionPref.getSettings()
                // A missing currency setting becomes an empty code passed to getSymbol2. The
                // amount is prefixed with the symbol and a space.
                val currencyCode = settings[sessionPref.Currency] as String?
                val currencyFormat = "${CurrencySymbols.getSymbol2(currencyCode ?: "")} ${CurrencyFormatter.formatAmount(it.config.amount)}"
                // Only an exact match on "BONOUS" selects earn_upto_text; any other campaign type
                // uses incentive_earn_upto.
                val earnAmountText = if (it.config.campaignType == "BONOUS") {
                    String.format(resources.getString(R.string.earn_upto_text), currencyFormat)
                }else{
                    String.format(resources.getString(R.string.incentive_earn_upto), currencyFormat)
                }

                // Each chip pairs its label with an optional drawable id. Chips keep insertion
                // order: service area, main time window, optional windows, earn amount, then
                // active-task count.
                val incentiveChips = ArrayList<Pair<String?, Int?>>()
                if (!it.config.serviceAreaName.isNullOrEmpty())
                    incentiveChips.add(
                        Pair(
                            it.config.serviceAreaName,
                            null
                        )
                    )

                // The main time window chip is added unconditionally, even when start or end time
                // is empty.
                incentiveChips.add(
                    Pair(
                        "$formattedStartTime - $formattedEndTime",
                        R.drawable.clock_info
                    )
                )
                if (formattedStartTime1 != null && formattedEndTime1 != null)
                    incentiveChips.add(
                        Pair(
                            "$formattedStartTime1 - $formattedEndTime1",
                            R.drawable.clock_info
                        )
                    )

                if (formattedStartTime2 != null && formattedEndTime2 != null)
                    incentiveChips.add(
                        Pair(
                            "$formattedStartTime2 - $formattedEndTime2",
                            R.drawable.clock_info
                        )
                    )

                incentiveChips.add(
                    Pair(
                        earnAmountText,
                        null
                    )
                )

                // For example, a visibleCount of 2 fills the switched-on template with "2". With
                // no active tasks, this chip is left out.
                if (visibleCount>0)
                    incentiveChips.add(
                        Pair(
                            String.format(resources.getString(R.string.switched_on_incentive_text), visibleCount.toString()),
                            null
                        )
                    )

                // The header row's id is the current time in milliseconds as text.
                items.add(
                    IncentiveTopUIModel(
                        id = System.currentTimeMillis().toString(),
                        titleText = it.config.title.orEmpty(),
                        descText = it.config.description.orEmpty(),
                        validFromToDateText = "$formattedValidFrom - $formattedValidTo",
                        chipItemList = incentiveChips,
                        paddingTop = paddingEnd15dp, paddingStart = paddingEnd15dp, paddingEnd = paddingEnd15dp, paddingBottom = paddingEnd15dp
                    )
                )

                items.add(
                    IncentiveTotalAmountModel(
                        totalAmountTVText = ratingText,
                        paddingStart = paddingEnd15dp,
                        paddingTop = paddingEnd15dp,
                        paddingEnd = paddingEnd15dp,
                        paddingBottom = paddingEnd15dp
                    )
                )

                // Sums the two resolved pixel sizes, e.g. 30 px + 16 px = 46 px. It serves as the
                // tasks header's top padding and as the guideline rows' start indent.
                val combinedPadding = paddingEnd15dp + paddingVertical8dp
                items.add(
                    IconWithTitleModel(
                        paddingStart = paddingEnd15dp,
                        paddingTop = combinedPadding,
                        paddingEnd = paddingEnd15dp,
                        paddingBottom = paddingVertical8dp,
                        icon = R.drawable.incentive_tasks,
                        titleText = getString(R.string.earn_rewards_with_activited_tasks)
                    )
                )

                // The value passed is onlineTime * 60. Only the first element of the returned
                // pair, truncated to Int, fills the template. For example, onlineTime 90 passes
                // 5400.
                if (it.config.onlineTime!=0L){
                    val onLineTime = DateUtils.toMinutesSeconds(it.config.onlineTime*60)
                    val (status, progressText) =  taskDispatcher.getOnlineTimeStat()
                    items.add(
                        IncentiveInfoModel(
                            System.currentTimeMillis().toString(),
                            String.format(getString(R.string.incentive_info_template), onLineTime.first.toInt().toString()),
                            "", false, status, progressText,
                            paddingEnd15dp, paddingVertical8dp,
                            paddingEnd15dp, paddingVertical8dp
                        )
                    )
                    // This explanatory row is added only together with the online-time row,
                    // directly beneath it.
                    items.add(
                        IncentiveTotalAmountModel(
                            totalAmountTVText = getString(R.string.earn_rewards_with_incentive_criteria),
                            paddingStart = paddingEnd15dp, paddingTop = 0, paddingEnd = paddingEnd15dp, paddingBottom = paddingVertical8dp
                        )
                    )
                }

                // totalNoOfRides is passed as an Int to the template, unlike the acceptance rate
                // below, which is passed as text.
                if (it.config.totalNoOfRides!=0){
                    val (status, progressText) =  taskDispatcher.getRideCountStat()
                    items.add(
                        IncentiveInfoModel(
                            System.currentTimeMillis().toString(),
                            String.format(getString(R.string.incentive_total_complete_rides), it.config.totalNoOfRides),
                            getString(R.string.incentive_area), false, status, progressText,
                            paddingEnd15dp, paddingVertical8dp,
                            paddingEnd15dp, paddingVertical8dp
                        )
                    )
                }

                // The highlight flag comes from the model's top-level rideAcceptanceRate, while
                // the label uses config.rideAcceptanceRate and config.minimumReviewRating.
                if (it.config.rideAcceptanceRate!=0){
                    val (status, progressText) =  taskDispatcher.acceptanceRateStat

                    items.add(
                        IncentiveInfoModel(
                            System.currentTimeMillis().toString(),
                            String.format(
                                getString(R.string.incentive_rode_acceptance),
                                it.config.rideAcceptanceRate.toString(),
                                it.config.minimumReviewRating.toString()
                            ),
                            getString(R.string.incentive_area),
                            it.rideAcceptanceRate>0,
                            status,
                            progressText,
                            paddingEnd15dp, paddingVertical8dp,
                            paddingEnd15dp, paddingVertical8dp
                        )
                    )
                }

                // A guidelines header is added once, followed by one row per guideline string in
                // list order, indented by combinedPadding.
                if (!it.config.guidelines.isNullOrEmpty()){
                    items.add(
                        IconWithTitleModel(
                            paddingStart = paddingEnd15dp,
                            paddingTop = paddingEnd15dp,
                            paddingEnd = paddingEnd15dp,
                            paddingBottom = paddingVertical8dp,
                            icon = R.drawable.guide_lines,
                            titleText = getString(R.string.guide_lines)
                        )
                    )
                    it.config.guidelines.forEach { item->
                        items.add(
                            IncentiveGuidesModel(
                                guideLinesText = item,
                                paddingStart = combinedPadding, paddingTop = paddingVertical8dp,
                                paddingEnd = paddingEnd15dp,
                                paddingBottom = paddingVertical8dp)
                        )
                    }
                }

            }

            // toList hands the adapter a snapshot, so later changes to items do not alter the list
            // it already holds.
            adapter?.submitList(items.toList())
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding means the destroyed activity stops holding its view hierarchy.
        binding = null;
    }
}
