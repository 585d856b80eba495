/*
 * Shows a notice screen whose texts depend on the "type" extra and on values read from
 * SessionPreferences. onCreate inflates the layout and checks each required child view, throwing
 * if one is missing. Otherwise it builds a MultiLayoutBinding, sets the content view, styles the
 * status bar, and then chooses texts in a try that only logs failures. The details view of the
 * progress row gets a DispatchClickListener. setLoading later toggles that row between its button
 * and spinner states, so it may only be called after onCreate has assigned binding.
 */
package com.talrador.baseapp.View.activity.message

import androidx.lifecycle.ViewModelProvider
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.binding.MultiLayoutBinding
import app.binding.ProgressRowBinding
import app.ui.listeners2.DispatchClickListener
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.WindowInsetsHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import app.chart.SessionCleaner
import logging.ErrorLogger
import app.misc.ColorHelper
import session.SessionPreferences
import support.ActivitySupport
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import ui.WindowUtils
import dagger.android.AndroidInjection

/**
 * Inactive-account screen; text depends on the "type" extra and on the stored maintenance flag.
 */
class INActivePageActivity : BaseLocaleActivity(0), ViewContract {
    /**
     * Assigned in onCreate only after all required views are found; reading it earlier, including
     * through setLoading, throws UninitializedPropertyAccessException.
     */
    lateinit var binding:MultiLayoutBinding
    /**
     * Points back at this activity once onCreate reaches the window setup; it is null before that.
     */
    private var activity: INActivePageActivity? = null
    var type: String = ""
    var observer: MutableLiveData<*>? = null
    var commonViewModel: ProfessionalViewModel? = null
    var activitySupport: ActivitySupport? = null
    /**
     * Read from the stored boolean table in onCreate and chooses between the two non-developer
     * text sets.
     */
    var cardHolderNameFlag: Boolean = false

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    // Filled by ActivityMembersInjector case 8 from the session cleaner provider.
    @Inject
    lateinit var connectivityMonitor: SessionCleaner

    val tag = "INActivePageActivity"

    /** The cleaner the logout result (CallbackDispatcher kind 17) logs out through. */
    val commonLogout: app.chart.SessionCleaner
        get() = connectivityMonitor

    /**
     * Swaps the progress row between states: with true the details view is disabled, the progress
     * bar shown and the title hidden; with false the reverse.
     */
    fun setLoading(isLoading: Boolean) {
        val slot = binding.slot as ProgressRowBinding
        slot.details.isEnabled = !isLoading
        slot.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        slot.title.visibility = if (!isLoading) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(2131558465, null, false)
        // Tracks the ID of the view being checked so the final throw can name the first one that
        // was not found.
        var missingId = 2131362104
        val slotView = ViewBindings.findChildViewById<View>(root, 2131362104)
        if (slotView != null) {
            val slot = ProgressRowBinding.bind(slotView)
            missingId = 2131362575
            if ((ViewBindings.findChildViewById<LinearLayout>(root, 2131362575)) != null) {
                missingId = 2131362763
                val secondSlot = (ViewBindings.findChildViewById<TextView>(root, 2131362763))
                if (secondSlot != null) {
                    missingId = 2131362764
                    val thirdSlot = (ViewBindings.findChildViewById<TextView>(root, 2131362764))
                    if (thirdSlot != null) {
                        val layout = root as RelativeLayout
                        this.binding = MultiLayoutBinding(layout, slot, secondSlot, thirdSlot, 5)
                        setContentView(layout)

                        val window: Window = this.window
                        // Holds the negation of isDarkMode(this), so a non-dark theme passes true
                        // to setLightStatusBar below and a dark one passes false.
                        val isDarkMode: Boolean = !isDarkMode(this)
                        val decorView: View = WindowUtils.getWindowView(window, 2131100615)
                        val colorHelper = ColorHelper(decorView)
                        val windowInsetsHelper: WindowInsetsHelper
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // For API 30+
                            val api30Controller = Api30WindowInsetsController(window.insetsController, colorHelper)
                            windowInsetsHelper = api30Controller
                            api30Controller.window = window
                        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // API 26-29
                            windowInsetsHelper = Api26WindowInsetsController(window, colorHelper)
                        } else {
                            // For older APIs (below API 26)
                            windowInsetsHelper = LegacyInsetsController(window, colorHelper)
                        }

                        windowInsetsHelper.setLightStatusBar(isDarkMode)

                        activity = this
                        try {
                            commonViewModel =
                                ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

                            // The extra is read twice; type stays "" when absent, which selects
                            // the maintenance / inactive branch below.
                            if (intent.getStringExtra("type") != null) {
                                type = intent.getStringExtra("type")!!
                            }
                            // Both tables are indexed by keys that SessionPreferences itself
                            // supplies; the three string entries are read even on the
                            // developerEnabled path, where they go unused.
                            val tableValues = sessionPref.stringValues()
                            val values = sessionPref.boolValues()
                            val expiryYear = tableValues[sessionPref.expiryYear]
                            val expiryMonth = tableValues[sessionPref.expiryMonth]
                            val lastCardNumber =tableValues[sessionPref.cardNumber]
                            // A missing or null entry counts as false, which selects the branch
                            // that formats the card number and expiry year into the second text.
                            cardHolderNameFlag = values[sessionPref.cardHolderName] ?: false
                            // "developerEnabled" shows fixed texts and ignores the stored values.
                            if(type == "developerEnabled"){
                               (binding.thirdSlot as TextView).text = getResources().getString(2131953376)
                                (binding.secondSlot as TextView).text = getResources().getString(2131951941)
                                (binding.slot as ProgressRowBinding).title.text = getResources().getString(2131951942)
                                }else{
                                // Under maintenance the stored maintenance message is shown;
                                // otherwise the call center phone and e-mail the config stored
                                // fill the inactive-account notice.
                                if (cardHolderNameFlag) {
                                   (binding.thirdSlot as TextView).text = getResources().getString(2131952713)
                                    (binding.secondSlot as TextView).text = expiryMonth
                                } else {
                                    (binding.thirdSlot as TextView).text = getResources().getString(2131951661)
                                    (binding.secondSlot as TextView).text = String.format(
                                        getResources().getString(2131951660),
                                        lastCardNumber,
                                        expiryYear
                                    )
                                }
                                (binding.slot as ProgressRowBinding).title.text = getResources().getString(2131952032)
                            }
                        }catch (e:Exception){
                            // Failures while reading preferences or setting text are only logged,
                            // and the click listener below is still attached.
                            ErrorLogger.log(tag, e)
                        }
                        (binding.slot as ProgressRowBinding).details.setOnClickListener(DispatchClickListener(this, 8))
                        return
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null, naming the resource of the last
        // ID checked.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
