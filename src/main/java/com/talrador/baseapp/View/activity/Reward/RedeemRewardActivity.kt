/*
 * Shows the user's reward point balance and lets them redeem points, or turn them into a phone
 * recharge, by entering an amount and, for recharge, a mobile number. onCreate reads intent extras
 * and session preferences. It then either shows a redeemed-today screen, or prepares the form and
 * asks the ProfessionalViewModel for the redeem configuration when both coordinates are non-zero.
 * The fields below hold the form's shared state, which the public methods read and update.
 * validateAndSubmit gates requestRedeem, and each request's LiveData is observed through
 * FunctionObserver with this activity as lifecycle owner until onDestroy drops the observers and
 * the binding.
 */
package com.talrador.baseapp.View.activity.Reward

import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import app.base.BaseLocaleActivity
import app.booking.FunctionObserver
import app.booking.TextWatcherDispatcher
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsConfigRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsResponseModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import formatting.CurrencyFormatter
import date.DateUtils
import ui.WindowUtils
import logging.ErrorLogger
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import javax.inject.Inject
import app.binding.ScrollFormBinding
import location.LocationUtils
import logging.LoggerFactory
import logtree.LogTree
import app.misc.ColorHelper
import rewardui.ActivityCallback
import rewardui.AmountInputFilter
import rewardui.ClickListener
import session.SessionPreferences
import app.picker.CountryListPicker
import app.util2.BlockSelectionCallback
import app.util2.CurrencySymbols
import app.util2.isDarkMode
import app.db.query.PhoneNumberValidator
import app.common.viewmodel.ProfessionalViewModel

class RedeemRewardActivity : BaseLocaleActivity(0), ViewContract {

    val logTag = "RedeemRewardActivity"

    /**
     * Backing reference for the view binding; it is set in onCreate and cleared in onDestroy, so
     * the binding getter's !! throws outside that window.
     */
    var _binding: ScrollFormBinding? = null
    val binding: ScrollFormBinding
        get() = _binding!!

    lateinit var commonViewModel: ProfessionalViewModel

    lateinit var dataStoreHolder: CountryListPicker

    /**
     * Point balance from the TOTAL_POINTS extra, 0 when absent; updateAmountDisplay subtracts the
     * entered amount from it.
     */
    var totalPoints: Int = 0
    var hasRedeemedToday: Boolean = false
    var isForRecharge: Boolean = false
    var minPoints: Double = 0.0
    var maxPoints: Double = 0.0
    /**
     * Parsed from the saved redeem map in onCreate; it stays 0.0 when the entry is missing or
     * empty.
     */
    var maxRedeemAmount: Double = 0.0
    var currencySymbol: String = ""
    /**
     * Replaced by each requestRedeem call, so onDestroy only detaches observers from the most
     * recent LiveData.
     */
    var redeemLiveData: MutableLiveData<*> = MutableLiveData<Any>()
    var configLiveData: MutableLiveData<*> = MutableLiveData<Any>()
    /**
     * Starts as a default instance; updateAmountDisplay multiplies the entered points by its
     * redeemPointValue.
     */
    var redeemConfig: RedeemRewardsResponseModel = RedeemRewardsResponseModel()
    var countryCode: String = "US"
    var accountNumber: String = ""
    /**
     * Sent as the redeem gateway; onCreate replaces it only in recharge mode and only when the
     * saved payment info has a non-empty gateway.
     */
    var paymentGateway: String = "NONE"
    var walletNumber: String = ""
    var rewardTitle: String = ""

    /** Dial code of the country picked for the recharge number (AnalyzerHolder sets it). */
    var dialCode: String? = null

    /** Shows the picked country: its dial code becomes the number prefix, its flag the icon. */
    fun showFlag(flagName: String?) {
        dialCode?.let { accountNumber = it }
        setPaymentIcon(flagName ?: "")
    }

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so sessionPref and viewModelFactory are set before
        // any setup code reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        _binding = ScrollFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Status bar colour and icon appearance
        val activityWindow = window
        val darkMode = isDarkMode(this@RedeemRewardActivity)
        val decorView = WindowUtils.applyStatusBarColor(activityWindow, R.color.Global_Neutral_White)
        val colorHelper = ColorHelper(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsHelper
        // The insets helper is picked by API level: 30 and above wraps the window's own insets
        // controller, 26 to 29 and older versions get separate helpers, and all then receive the
        // same light-icon flag.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val api30Controller = Api30WindowInsetsController(activityWindow.insetsController, colorHelper)
            insetsController = api30Controller
            api30Controller.window = activityWindow
        } else {
            insetsController = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(activityWindow, colorHelper)
            } else {
                LegacyInsetsController(activityWindow, colorHelper)
            }
        }
        insetsController.setLightStatusBars(!darkMode)

        try {
            commonViewModel =
                androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

            // When the extra is missing, hasRedeemedToday stays false and the form is shown.
            intent.getStringExtra("LAST_REDEEM_DATE")?.also {
                hasRedeemedToday = DateUtils.isToday(it)
            }
            totalPoints = intent.getIntExtra("TOTAL_POINTS", NO_FLAGS)
            isForRecharge = intent.getBooleanExtra("IS_FOR_RECHARGE", false)
            // Missing preference entries become empty strings, so the later request never carries
            // a null id or dial code.
            sessionPref.also {
                val prefs = it.getPreferenceMap()
                walletNumber = (prefs[it.professionalIdKey] as String?) ?: ""
                accountNumber = (prefs[it.dialCodeKey] as String?) ?: ""
                if (isForRecharge) {
                    it.getPaymentInfo().paymentGatway.also {
                        if (it.isNotEmpty()) paymentGateway = it
                    }
                    setPaymentIcon("us")
                }
            }

            // The venues caption and the point balance are set in both the redeemed-today layout
            // and the form layout.
            with(binding) {
                with(listBinding) {
                    captionView.text =
                        String.format(
                            "%s %s",
                            resources.getString(R.string.txt_coming_soon),
                            resources.getString(R.string.venues),
                        )
                    subtitleView.text = totalPoints.toString()
                    icon.setImageResource(R.drawable.ic_emoji_cool)
                    subtitle.text = resources.getString(R.string.txt_great_job)
                    // A same-day redemption hides the form and toolbar, shows the no-record
                    // layout, and skips the config request.
                    if (hasRedeemedToday) {
                        scrollView.isVisible = false
                        toolbarBinding.root.isVisible = false
                        noRecordLayout.isVisible = true
                        title.text = if (isForRecharge) {
                            resources.getString(R.string.txt_recharged_today)
                        } else {
                            resources.getString(R.string.txt_redeemed_today)
                        }
                    } else {
                        // rewardTitle defaults to the reward-points label and switches to the
                        // recharge title in recharge mode; updateAmountDisplay reuses it in the
                        // button label.
                        rewardTitle = resources.getString(R.string.txt_reward_points)
                        var captionText =
                            String.format(
                                "%s %s",
                                resources.getString(R.string.txt_coming_soon),
                                resources.getString(R.string.txt_reward_points),
                            )
                        var footerText = resources.getString(R.string.txt_youcan_redeem)
                        if (isForRecharge) {
                            rewardTitle = resources.getString(R.string.txt_recharge_title)
                            captionText =
                                String.format(
                                    "%s %s",
                                    resources.getString(R.string.txt_coming_soon),
                                    resources.getString(R.string.txt_recharge_title),
                                )
                            footerText = resources.getString(R.string.txt_youcan_recharge)
                        }
                        minPoints = LocationUtils.getLatitude()
                        maxPoints = LocationUtils.getLongitude()
                        sessionPref.getRedeemMap()[sessionPref.maxRedeemKey]?.also {
                            if (it.isNotEmpty()) maxRedeemAmount = it.toDouble()
                        }
                        // The symbol is looked up from the saved country entry, or from an empty
                        // string when none is saved.
                        currencySymbol = CurrencySymbols.getSymbol(
                            (sessionPref.getCountryMap()[sessionPref.countryKey] ?: "")
                        )
                        contentBinding.details.setBackgroundResource(R.drawable.spinner_normal_bg)
                        hintView.text = captionText
                        footerLabel.text = footerText
                        // Both coordinates must be non-zero; for example, a latitude of 0.0 skips
                        // the request and redeemConfig keeps its default value.
                        if (minPoints != 0.0 && maxPoints != 0.0) requestRedeemConfig()
                    }
                }
            }
        } catch (error: Exception) {
            ErrorLogger.log(logTag, error)
        }

        // Listener wiring sits outside the earlier try, so it still runs when the setup above
        // failed.
        with(binding) {
            iconView.setOnClickListener(ClickListener(this@RedeemRewardActivity, 0))
            with(contentBinding) {
                details.setOnClickListener(ClickListener(this@RedeemRewardActivity, 1))
            }
            headerRow.setOnClickListener(ClickListener(this@RedeemRewardActivity, 2))
            try {
                // The amount field gets AmountInputFilter and has long-press and text selection
                // turned off; a failure here is logged on its own, so the text watcher below is
                // still attached.
                emailInput.filters = arrayOf<InputFilter>(AmountInputFilter())
                emailInput.isLongClickable = false
                emailInput.setTextIsSelectable(false)
                emailInput.customSelectionActionModeCallback = BlockSelectionCallback()
            } catch (error: Exception) {
                ErrorLogger.log(logTag, error)
            }
            emailInput.addTextChangedListener(TextWatcherDispatcher(this@RedeemRewardActivity, 4))
        }
    }

    /**
     * Builds the redeem request from the form fields and the stored location, dial code, gateway
     * and id, then observes the ViewModel's LiveData for the result; validateAndSubmit calls it
     * once any recharge number passes.
     */
    fun requestRedeem() {
        try {
            // redeemPoints is parsed from the amount field, so empty or non-numeric input throws
            // here. The catch logs it and no request is sent.
            // minPoints/maxPoints hold the current latitude/longitude (the request's lat/lng);
            // walletNumber is the professional id and accountNumber the dial code.
            val redeemPointsRequest =
                RedeemRewardsRequestModel(
                    lat = minPoints,
                    lng = maxPoints,
                    redeemPoint = binding.emailInput.text.toString().toInt(),
                    phoneCode = accountNumber,
                    phoneNumber = binding.nameInput.text.toString(),
                    redeemPaymentGatway = paymentGateway,
                    professionalId = walletNumber,
                )
            // Each call assigns a fresh LiveData and observes it with this activity as owner, so
            // observation ends with the activity's lifecycle.
            redeemLiveData = commonViewModel.redeemRewards(redeemPointsRequest)
            redeemLiveData.observe(this, FunctionObserver(ActivityCallback(this, 0), 26))
        } catch (error: Exception) {
            ErrorLogger.log(logTag, error)
        }
    }

    /**
     * Asks the ViewModel for the redeem configuration at the stored coordinates; onCreate calls it
     * only when both coordinates are non-zero.
     */
    fun requestRedeemConfig() {
        try {
            val redeemRewardsConfigRequestModel =
                RedeemRewardsConfigRequestModel(
                    minPoints,
                    maxPoints,
                    "PROFESSIONAL",
                )
            configLiveData = commonViewModel.fetchRedeemRewardsConfig(redeemRewardsConfigRequestModel)
            configLiveData.observe(this, FunctionObserver(ActivityCallback(this, 1), 26))
        } catch (error: Exception) {
            LoggerFactory.tag(logTag)
            error.toString()
            LogTree.log()
            // Unlike the other methods, a failure here is shown to the user as a long toast with
            // the exception message when that message is non-empty.
            val message = error.message.toString()
            if (message.isNotEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Recomputes the money value and the remaining balance for the typed points. For example, with
     * 500 total points, input "120" and a redeemPointValue of 0.5, the formatted 60.0 is prefixed
     * by currencySymbol and the status shows the available-points label followed by 380. Empty or
     * non-numeric text makes toInt throw; the catch logs it and the views keep their previous
     * text.
     */
    fun updateAmountDisplay(pointsText: String) = try {
        val value = CurrencyFormatter.format(pointsText.toInt() * redeemConfig.redeemPointValue)
        val result = "$currencySymbol $value"
        val remPoints = totalPoints - pointsText.toInt()
        with(binding) {
            statusView.text =
                String.format(
                    "%s %s",
                    resources.getString(R.string.available_points),
                    remPoints.toString(),
                )
            titleView.text = result
            with(contentBinding) {
                // The button label combines the reward or recharge title with the same amount
                // string shown in titleView.
                title.text =
                    String.format(
                        "%s - %s",
                        rewardTitle,
                        result,
                    )
            }
        }
    } catch (error: Exception) {
        ErrorLogger.log(logTag, error)
    }

    /**
     * Resolves the drawable by name at run time, so iconName must match a drawable resource in
     * this package; the header label is refreshed with the current dial code at the same time.
     */
    fun setPaymentIcon(iconName: String) = try {
        val resId = resources.getIdentifier(iconName, "drawable", packageName)
        with(binding) {
            headerLabel.text = accountNumber
            avatarView.setImageResource(resId)
        }
    } catch (error: Exception) {
        ErrorLogger.log(logTag, error)
    }

    fun validateAndSubmit() = try {
        // Recharge mode requires a phone number that PhoneNumberValidator accepts for the dial
        // code and countryCode; an empty or invalid number sets the same error on the field and
        // nothing is sent. Plain redemption goes straight to requestRedeem, whose own parsing
        // handles a bad amount.
        if (isForRecharge) {
            with(binding) {
                val nameString = nameInput.text.toString()
                if (nameString.isEmpty()) {
                    nameInput.error = resources.getString(R.string.invalid_mobile_number)
                } else if (nameString.isNotEmpty() &&
                    !PhoneNumberValidator.isValidNumber(
                        accountNumber,
                        nameString,
                        countryCode,
                    )
                ) {
                    nameInput.error = resources.getString(R.string.invalid_mobile_number)
                } else {
                    requestRedeem()
                }
            }
        } else {
            requestRedeem()
        }
    } catch (error: Exception) {
        ErrorLogger.log(logTag, error)
    }

    /**
     * After the binding is nulled, any later binding access throws, so callbacks must not touch
     * views after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        configLiveData.removeObservers(this)
        redeemLiveData.removeObservers(this)
        _binding = null
    }

    companion object {

        /**
         * Default for the TOTAL_POINTS extra when the intent does not carry it.
         */
        const val NO_FLAGS = 0

        // Swaps the submit label for the progress indicator while a request runs
        @JvmStatic
        fun RedeemRewardActivity.setLoadingState(isLoading: Boolean) {
            with(binding) {
                val cb = contentBinding
                val pb = cb.progressBar
                val t = cb.title
                val d = cb.details
                if (isLoading) {
                    d.isEnabled = false
                    t.isVisible = false
                    pb.isVisible = true
                } else {
                    d.isEnabled = true
                    t.isVisible = true
                    pb.isVisible = false
                }
            }
        }
    }
}
